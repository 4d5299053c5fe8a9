/*
 * Game request registered under the CasinoGSBBonusRequest id that adds one bonus id, exposed
 * through IGSBBonusRequest.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IGSBBonusRequest;

public class GSBBonusRequest extends AbstractGameRequest implements IGSBBonusRequest {

    private static final long serialVersionUID = -8187734159095559183L;

    /**
     * Message identifier
     */
    public static final int ID = MessagesEnumCasino.CasinoGSBBonusRequest.getId();
    
    /**
     * Boxed Long, so it stays null until setBonusId is called.
     */
    private Long bonusId;

    public GSBBonusRequest() {
        super(ID);
    }

    @Override
    public Long getBonusId() {
        return bonusId;
    }

    public void setBonusId(Long bonusId) {
        this.bonusId = bonusId;
    }

    @Override
    public String toString() {
        // A null bonus id prints as null before the superclass string.
        return "GSBBonusRequest [bonusId=" + bonusId + ", " + super.toString() + "]";
    }
}
