/*
 * Error for the GSB breakdown response; code 0 when built without an argument.
 */
package com.bralevo.casino.common.types.game.response;

public class GSBBreakdownError extends AbstractCasinoGameError {

    public GSBBreakdownError(int errorCode) {
        super(errorCode);
    }
    
    public GSBBreakdownError() {
        super(0);
    }

}
