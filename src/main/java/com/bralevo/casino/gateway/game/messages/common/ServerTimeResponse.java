/*
 * Reply carrying ServerTimeInfo both as the base payload and in a local field; the getter reads
 * the field first and falls back to the base payload.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.response.ServerTimeInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class ServerTimeResponse extends DataResponseMessage<ServerTimeInfo> {

    private static final long serialVersionUID = 4719478208303807737L;
    
    public static final Integer ID = MessagesEnumCasino.CasinoServerTimeResponse.getId();
    /**
     * Stays null after the no-argument constructor; the other constructor sets it to the same
     * object it gives the base class.
     */
    private ServerTimeInfo serverTimeInfo = null;
    
    public ServerTimeResponse() {
        super(ID);
    }
    
    public ServerTimeResponse(ServerTimeInfo serverTimeInfo) {
        super(ID, serverTimeInfo);
        this.serverTimeInfo = serverTimeInfo;
    }

    public ServerTimeInfo getServerTimeInfo() {
        // Example: built with no arguments and never set, the field is null, so the result of the
        // base getData() is returned.
        return serverTimeInfo == null ? getData() : serverTimeInfo;
    }

    public void setServerTimeInfo(ServerTimeInfo serverTimeInfo) {
        // Updates only the local field; getData() still returns whatever payload the base holds.
        this.serverTimeInfo = serverTimeInfo;
    }

    @Override
    public String toString() {
        // Prints the field, not getServerTimeInfo(), so a null field shows as null even when the
        // base payload is set.
        return "ServerTimeResponse [serverTimeInfo=" + serverTimeInfo + ", " + super.toString() + "]";
    }
}
