/*
 * Error for the extended game advisor response, built from a code; without an argument it passes
 * code 0.
 */
package com.bralevo.casino.common.types.game.response;

public class ExtendedGameAdvisorError extends AbstractCasinoGameError {

    public ExtendedGameAdvisorError(int errorCode) {
        super(errorCode);
    }

    public ExtendedGameAdvisorError() {
        super(0);
    }

}
