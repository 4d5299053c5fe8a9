/*
 * A request to extend the session timer, carrying the number of minutes as a nullable Integer set
 * after construction.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IRespGamingSessionTimerExtend;

/**
 * Responsible gaming - session timer extend request
 */
public class RespGamingSessionTimerExtendRequest extends AbstractGameRequest implements IRespGamingSessionTimerExtend {

    private static final long serialVersionUID = 20130221L;
    public static final int ID = MessagesEnumCasino.CasinoRespGamingSessionTimerExtendRequest.getId();
  
    /**
     * Null until setExtendForMinutes is called. No range is checked here, so zero or negative
     * values pass through unchanged.
     */
    private Integer extendForMinutes;

    public RespGamingSessionTimerExtendRequest() {
        super(ID);
    }

    @Override
    public Integer getExtendForMinutes() {
        return extendForMinutes;
    }

    public void setExtendForMinutes(Integer extendForMinutes) {
        this.extendForMinutes = extendForMinutes;
    }

    @Override
    public String toString() {
        // Prints the static ID constant instead of the superclass toString, so inherited request
        // fields are absent from the output.
        return "RespGamingSessionTimerExtendRequest [extendForMinutes=" + extendForMinutes + ", ID=" + ID + "]";
    }
}
