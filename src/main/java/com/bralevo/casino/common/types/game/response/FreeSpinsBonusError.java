/*
 * Error for the free spins bonus response; without an argument the code is 0.
 */
package com.bralevo.casino.common.types.game.response;

public class FreeSpinsBonusError extends AbstractCasinoGameError {

    public FreeSpinsBonusError(int errorCode) {
        super(errorCode);
    }

    public FreeSpinsBonusError() {
        super(0);
    }

}
