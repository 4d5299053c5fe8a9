/*
 * BaseError subclass with constructors only; the no-argument form passes 0 where the one-int form
 * passes commandId.
 */
package com.bralevo.casino.common.types.game.common.error;

import com.bralevo.system.common.types.api.error.BaseError;

public class RefreshBalanceError extends BaseError {

    public RefreshBalanceError(){
        super(0);
    }

    public RefreshBalanceError(int commandId){
        super(commandId);
    }

    /**
     * Hands BaseError argumentIndex first and errorId second.
     */
    public RefreshBalanceError(int errorId, int argumentIndex, String description){
        super(argumentIndex, errorId, description);
    }
}
