/*
 * BaseError subclass that adds only constructors; the no-argument form passes 0 where the one-int
 * form passes commandId.
 */
package com.bralevo.casino.common.types.game.common.error;

import com.bralevo.system.common.types.api.error.BaseError;

public class BaccSetSqueezeCommandError extends BaseError {

    public BaccSetSqueezeCommandError(){
        super(0);
    }

    public BaccSetSqueezeCommandError(int commandId){
        super(commandId);
    }

    /**
     * Hands BaseError argumentIndex first and errorId second.
     */
    public BaccSetSqueezeCommandError(int errorId, int argumentIndex, String description){
        super(argumentIndex, errorId, description);
    }
}
