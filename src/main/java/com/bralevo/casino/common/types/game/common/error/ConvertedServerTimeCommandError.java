/*
 * BaseError subclass that adds only constructors; the no-argument form passes 0 where the one-int
 * form passes commandId.
 */
package com.bralevo.casino.common.types.game.common.error;

import com.bralevo.system.common.types.api.error.BaseError;

public class ConvertedServerTimeCommandError extends BaseError {

    public ConvertedServerTimeCommandError(){
        super(0);
    }

    public ConvertedServerTimeCommandError(int commandId){
        super(commandId);
    }

    /**
     * Hands BaseError argumentIndex first and then errorId, reversing its own parameter order.
     */
    public ConvertedServerTimeCommandError(int errorId, int argumentIndex, String description){
        super(argumentIndex, errorId, description);
    }
}
