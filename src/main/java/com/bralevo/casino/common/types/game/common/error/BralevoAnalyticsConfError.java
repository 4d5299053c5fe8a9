/*
 * BaseError subclass that adds only constructors; the no-argument form passes 0 where the one-int
 * form passes commandId.
 */
package com.bralevo.casino.common.types.game.common.error;

import com.bralevo.system.common.types.api.error.BaseError;

public class BralevoAnalyticsConfError extends BaseError {

    public BralevoAnalyticsConfError(){
        super(0);
    }

    public BralevoAnalyticsConfError(int commandId){
        super(commandId);
    }

    /**
     * Hands BaseError argumentIndex first and errorId second.
     */
    public BralevoAnalyticsConfError(int errorId, int argumentIndex, String description){
        super(argumentIndex, errorId, description);
    }
}
