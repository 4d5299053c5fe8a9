/*
 * Game request that carries a list of client debug message strings under the
 * CasinoClientDebugRequest id, alongside the inherited window id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IClientDebugRequest;

import java.util.List;

public class ClientDebugRequest extends AbstractGameRequest implements IClientDebugRequest{

    private static final long serialVersionUID = 8626860609810327645L;
    
    public static final int ID = MessagesEnumCasino.CasinoClientDebugRequest.getId();
    
    /**
     * Keeps the caller's list reference without copying it; null until it is set.
     */
    private List<String> clientDebugMessages;

    public ClientDebugRequest(){
        super(ID);
    }
    
    @Override
    public List<String> getClientDebugMessages() {
        return clientDebugMessages;
    }

    public void setClientDebugMessages(List<String> val) {
        this.clientDebugMessages = val;
    }

    @Override
    public String toString() {
        // Prints only the debug messages and leaves out the parent's text, window id included.
        return "ClientDebugRequest [clientDebugMessages=" + clientDebugMessages + "]";
    }

}
