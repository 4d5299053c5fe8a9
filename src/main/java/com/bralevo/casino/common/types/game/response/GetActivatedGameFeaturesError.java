/*
 * Error for fetching activated game features; it extends BaseError directly and passes code 0 when
 * built without an argument.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.system.common.types.api.error.BaseError;

public class GetActivatedGameFeaturesError extends BaseError {

    public GetActivatedGameFeaturesError() {
        super(0);
    }

    public GetActivatedGameFeaturesError(int errorCode) {
        super(errorCode);
    }
    
}
