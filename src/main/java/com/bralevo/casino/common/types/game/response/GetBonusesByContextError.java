/*
 * Error for the bonuses-by-context request; the no-argument constructor passes code 0 to the
 * parent.
 */
package com.bralevo.casino.common.types.game.response;

public class GetBonusesByContextError extends AbstractCasinoGameError {

    public GetBonusesByContextError() {
        super(0);
    }

    public GetBonusesByContextError(int errorCode) {
        super(errorCode);
    }
    
}
