/*
 * Request to change a player's favourites, holding a request type string and a list of game type
 * names behind the IChangePlayerFavorites getters. Both fields start null and are filled through
 * setters after the constructor supplies this message's ID.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.IChangePlayerFavorites;

import java.util.List;

public class UMSGW_ChangePlayerFavoritesRequest extends AbstractCorrelationIdGalaxyRequest implements
        IChangePlayerFavorites {

    private static final long serialVersionUID = 1384102174651437613L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSChangePlayerFavoritesRequest.getId();

    private String requestType;
    private List<String> gameTypes;
    
    public UMSGW_ChangePlayerFavoritesRequest() {
        super(ID);
    }

    @Override
    public String getRequestType() {
        return requestType;
    }
    @Override
    public List<String> getGameTypes() {
        return gameTypes;
    }
    
    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }
    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getGameTypes.
     */
    public void setGameTypes(List<String> gameTypes) {
        this.gameTypes = gameTypes;
    }
    @Override
    public String toString() {
        // Labels the output ChangePlayerFavoritesRequest, without the class prefix, and appends
        // the superclass text in brackets.
        return "ChangePlayerFavoritesRequest [requestType=" + requestType + ", gameTypes=" + gameTypes + ", [" + super.toString() + "]" + "]";
    }

}
