/*
 * BaseError subclass that adds only constructors; the no-argument form passes 0 where the one-int
 * form passes commandId.
 */
package com.bralevo.casino.common.types.game.common.error;

import com.bralevo.system.common.types.api.error.BaseError;

public class SessionLimitsUpdateError extends BaseError {

    public SessionLimitsUpdateError(){
        super(0);
    }

    public SessionLimitsUpdateError(int commandId){
        super(commandId);
    }

    /**
     * Hands BaseError argumentIndex first and errorId second.
     */
    public SessionLimitsUpdateError(int errorId, int argumentIndex, String description){
        super(argumentIndex, errorId, description);
    }
}
