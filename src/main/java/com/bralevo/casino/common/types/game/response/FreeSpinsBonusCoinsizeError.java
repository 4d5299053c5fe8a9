/*
 * Error for the free spins bonus coin size response; the no-argument form uses code 0.
 */
package com.bralevo.casino.common.types.game.response;

public class FreeSpinsBonusCoinsizeError extends AbstractCasinoGameError {

    public FreeSpinsBonusCoinsizeError(int errorCode) {
        super(errorCode);
    }

    public FreeSpinsBonusCoinsizeError() {
        super(0);
    }

}
