/*
 * Error for the game login response; the no-argument form uses code 0.
 */
package com.bralevo.casino.common.types.game.response;

public class GameLoginError extends AbstractCasinoGameError {

    public GameLoginError() {
        super(0);
    }

    public GameLoginError(int errorCode) {
        super(errorCode);
    }
}
