/*
 * BaseError subclass with constructors only; the no-argument form passes 0 where the one-int form
 * passes commandId.
 */
package com.bralevo.casino.common.types.game.common.error;

import com.bralevo.system.common.types.api.error.BaseError;

public class UpdateNicknameError extends BaseError {

    public UpdateNicknameError(){
        super(0);
    }

    public UpdateNicknameError(int commandId){
        super(commandId);
    }

    /**
     * Hands BaseError argumentIndex first and errorId second.
     */
    public UpdateNicknameError(int errorId, int argumentIndex, String description){
        super(argumentIndex, errorId, description);
    }
}
