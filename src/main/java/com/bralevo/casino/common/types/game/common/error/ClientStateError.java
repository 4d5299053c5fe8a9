/*
 * BaseError subclass with constructors only; the no-argument form passes 0 in place of commandId.
 */
package com.bralevo.casino.common.types.game.common.error;

import com.bralevo.system.common.types.api.error.BaseError;

public class ClientStateError extends BaseError {

    public ClientStateError(){
        super(0);
    }

    public ClientStateError(int commandId){
        super(commandId);
    }

    /**
     * Hands BaseError argumentIndex first and errorId second.
     */
    public ClientStateError(int errorId, int argumentIndex, String description){
        super(argumentIndex, errorId, description);
    }
}
