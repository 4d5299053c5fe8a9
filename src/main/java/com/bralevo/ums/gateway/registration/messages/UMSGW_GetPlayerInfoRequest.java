/*
 * Holds the parameters of a get-player-info call as a mutable bean: each field is set through its
 * setter and read back through the matching getter that IGetPlayerInfoRequest requires. The
 * constructor fixes the message id from MessagesEnum, and the correlation id is handled by
 * AbstractCorrelationIdGalaxyRequest. Each field starts as null and stays null until its setter is
 * called.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.system.common.types.galaxy.KeyValue;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.IGetPlayerInfoRequest;

import java.util.List;

public class UMSGW_GetPlayerInfoRequest extends AbstractCorrelationIdGalaxyRequest implements IGetPlayerInfoRequest {

    private static final long serialVersionUID = 8326099137930219656L;
    /**
     * Read once when the class is initialised; the constructor passes this same value to the
     * superclass, so every instance carries this id.
     */
    public static final Integer ID = MessagesEnum.UMSGW_UMSGetPlayerInfoRequest.getId();

    private String requestType;
    /**
     * The list setters store the caller's list itself rather than a copy, so later changes to that
     * list show through the getters.
     */
    private List<Integer> requestedPlayerData;
    private List<String> playerNetworkDataFilters;
    /**
     * A Boolean rather than a boolean, so null (never set) stays distinct from false.
     */
    private Boolean returnContactPreferences;
    private List<KeyValue> customData;
    private List<String> requestedNetworkTypes;

    public UMSGW_GetPlayerInfoRequest() {
        super(ID);
    }

    @Override
    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    @Override
    public List<Integer> getRequestedPlayerData() {
        return requestedPlayerData;
    }

    public void setRequestedPlayerData(List<Integer> requestedPlayerData) {
        this.requestedPlayerData = requestedPlayerData;
    }

    @Override
    public List<String> getPlayerNetworkDataFilters() {
        return playerNetworkDataFilters;
    }

    public void setPlayerNetworkDataFilters(List<String> playerNetworkDataFilters) {
        this.playerNetworkDataFilters = playerNetworkDataFilters;
    }

    @Override
    public Boolean getReturnContactPreferences() {
        return returnContactPreferences;
    }

    public void setReturnContactPreferences(Boolean returnContactPreferences) {
        this.returnContactPreferences = returnContactPreferences;
    }

    @Override
    public List<KeyValue> getCustomData() {
        return customData;
    }

    public void setCustomData(List<KeyValue> customData) {
        this.customData = customData;
    }

    @Override
    public List<String> getRequestedNetworkTypes() {
        return requestedNetworkTypes;
    }

    public void setRequestedNetworkTypes(List<String> requestedNetworkTypes) {
        this.requestedNetworkTypes = requestedNetworkTypes;
    }

    @Override
    public String toString() {
        // Prints every field, with null ones as the text null, then appends the superclass string
        // in brackets; the label lacks the UMSGW_ prefix of the class name.
        return "GetPlayerInfoRequest [requestType=" + requestType + ", requestedPlayerData=" + requestedPlayerData
                + ", playerNetworkDataFilters=" + playerNetworkDataFilters + ", returnContactPreferences=" + returnContactPreferences
                + ", customData=" + customData + ", requestedNetworkTypes=" + requestedNetworkTypes + ", [" + super.toString() + "]" + "]";
    }

}
