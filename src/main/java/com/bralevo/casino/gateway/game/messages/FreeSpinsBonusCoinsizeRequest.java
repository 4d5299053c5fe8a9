/*
 * Game request registered under the CasinoFreeSpinsBonusCoinsizeRequest id; it declares no fields
 * of its own beyond what AbstractGameRequest holds.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IFreeSpinsBonusCoinsizeRequest;

public class FreeSpinsBonusCoinsizeRequest extends AbstractGameRequest implements IFreeSpinsBonusCoinsizeRequest {

    private static final long serialVersionUID = 7631765827337202620L;

    /**
     * Message identifier
     */
    public static final int ID = MessagesEnumCasino.CasinoFreeSpinsBonusCoinsizeRequest.getId();
    
    public FreeSpinsBonusCoinsizeRequest() {
        super(ID);
    }
    
    @Override
    public String toString() {
        // Wraps only the superclass string, since this class has nothing else to print.
        return "FreeSpinsBonusCoinsizeRequest [" + super.toString() + "]";
    }
}
