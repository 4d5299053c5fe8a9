/*
 * Error type extending AbstractCasinoGameError, and its no-argument constructor passes error code
 * 0.
 */
package com.bralevo.casino.common.types.game.response;

public class DragonJackpotError extends AbstractCasinoGameError {

    private static final long serialVersionUID = 3815670456724394738L;

    public DragonJackpotError(int errorCode) {
        super(errorCode);
    }

    public DragonJackpotError() {
        super(0);
    }

}
