/*
 * BaseError subclass with constructors only; the no-argument form passes 0 where the one-int form
 * passes commandId.
 */
package com.bralevo.casino.common.types.game.common.error;

import com.bralevo.system.common.types.api.error.BaseError;

public class PlayerGameSuitInfoError extends BaseError {

    public PlayerGameSuitInfoError(){
        super(0);
    }

    public PlayerGameSuitInfoError(int commandId){
        super(commandId);
    }

    /**
     * Hands BaseError argumentIndex first and errorId second.
     */
    public PlayerGameSuitInfoError(int errorId, int argumentIndex, String description){
        super(argumentIndex, errorId, description);
    }
}
