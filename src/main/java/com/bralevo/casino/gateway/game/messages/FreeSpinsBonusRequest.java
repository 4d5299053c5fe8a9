/*
 * Game request registered under the CasinoFreeSpinsBonusRequest id that adds one optional fsbSpin
 * flag, exposed through IFreeSpinsBonusRequest.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IFreeSpinsBonusRequest;

public class FreeSpinsBonusRequest extends AbstractGameRequest implements IFreeSpinsBonusRequest {

    private static final long serialVersionUID = -8387734159095559180L;

    /**
     * Message identifier
     */
    public static final int ID = MessagesEnumCasino.CasinoFreeSpinsBonusRequest.getId();
    
    /**
     * Boxed Boolean with three states: null until set, then true or false.
     */
    private Boolean fsbSpin;

    public FreeSpinsBonusRequest() {
        super(ID);
    }

    @Override
    public Boolean getFsbSpin() {
        return fsbSpin;
    }

    public void setFsbSpin(Boolean fsbSpin) {
        this.fsbSpin = fsbSpin;
    }

    @Override
    public String toString() {
        // A null fsbSpin prints as null, so an unset flag is visible in the output.
        return "FreeSpinsBonusRequest [fsbSpin= " + fsbSpin + ", " + super.toString() + "]";
    }
}
