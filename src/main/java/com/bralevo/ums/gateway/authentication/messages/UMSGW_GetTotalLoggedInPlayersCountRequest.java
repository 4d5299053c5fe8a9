/*
 * Request message for the total count of logged-in players, narrowed by client type, client
 * platform and casino strings. The getters implement IGetTotalLoggedInPlayersCountRequest and
 * return the fields unchanged, and the setters store values without checks, so any field may be
 * null. The class-wide ID comes from MessagesEnum and goes to the correlation-id base constructor.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.google.gson.annotations.SerializedName;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.IGetTotalLoggedInPlayersCountRequest;

public class UMSGW_GetTotalLoggedInPlayersCountRequest extends AbstractCorrelationIdGalaxyRequest implements IGetTotalLoggedInPlayersCountRequest {

    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_GetTotalLoggedInPlayersCountRequest.getId();

    /**
     * Gson writes this field as "clienttype" and, when reading, accepts that name or the three
     * alternates listed, so both lower- and mixed-case clients reach this field.
     */
    @SerializedName(value = "clienttype", alternate = {"clientType", "ClientType", "Clienttype"})
    private String clientType;
    private String clientPlatform;
    private String casino;
    
    public UMSGW_GetTotalLoggedInPlayersCountRequest() {
        super(ID);
    }
    
    @Override
    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }
    
    @Override
    public String getClientPlatform() {
        return clientPlatform;
    }

    public void setClientPlatform(String clientPlatform) {
        this.clientPlatform = clientPlatform;
    }

    @Override
    public String getCasino() {
        return casino;
    }

    public void setCasino(String casino) {
        this.casino = casino;
    }

    @Override
    public String toString() {
        // Null fields print as "null"; the base class's text is appended inside its own brackets.
        return "UMSGW_GetTotalLoggedInPlayersCountRequest [clientType=" + clientType + ", clientPlatform=" + clientPlatform + ", casino=" + casino
                + ", [" + super.toString() + "]" + "]";
    }

}
