/*
 * BaseError subclass with constructors only; the no-argument form passes 0 where the one-int form
 * passes commandId.
 */
package com.bralevo.casino.common.types.game.common.error;

import com.bralevo.system.common.types.api.error.BaseError;

public class WopSpinCommandError extends BaseError {

    public WopSpinCommandError(){
        super(0);
    }

    public WopSpinCommandError(int commandId){
        super(commandId);
    }

    /**
     * Hands BaseError argumentIndex first and errorId second.
     */
    public WopSpinCommandError(int errorId, int argumentIndex, String description){
        super(argumentIndex, errorId, description);
    }
}
