/*
 * BaseError subclass that adds only constructors; the no-argument form passes 0 where the one-int
 * form passes commandId.
 */
package com.bralevo.casino.common.types.game.common.error;

import com.bralevo.system.common.types.api.error.BaseError;

public class GetBalanceHistoryError extends BaseError {

    public GetBalanceHistoryError(){
        super(0);
    }

    public GetBalanceHistoryError(int commandId){
        super(commandId);
    }

    /**
     * Forwards errorId, argumentIndex and description in the order given.
     */
    public GetBalanceHistoryError(int errorId, int argumentIndex, String description){
        super(errorId, argumentIndex, description);
    }

    /**
     * Fills argumentIndex with a fixed -1.
     */
    public GetBalanceHistoryError(int errorId, String description){
        this(errorId, -1, description);
    }
}
