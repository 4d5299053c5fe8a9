/*
 * A game request carrying a single mode string. Unlike the other requests here, its message id is
 * chosen by the caller: the constructor forwards its Integer argument rather than the ID constant.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IProxyModeRequest;

public class ProxyModeRequest extends AbstractGameRequest implements IProxyModeRequest {

    private static final long serialVersionUID = 5653359821084617656L;

    public static final int ID = MessagesEnumCasino.CasinoCommonRequest.getId();

    private String mode;


    @Override
    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public ProxyModeRequest(Integer integer) {
        super(integer);
    }

    @Override
    public String toString() {
        // A null mode prints as "null", and the trailing comma separates it from the superclass
        // text.
        String s = mode + " , ";
        return "ProxyModeRequest [ mode: " + s + super.toString() + "]";
    }
}
