/*
 * Error for the GSB bonus response, extending BaseError directly; the no-argument form passes code
 * 0.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.system.common.types.api.error.BaseError;

public class GSBBonusError extends BaseError {
    public GSBBonusError(int errorCode) {
        super(errorCode);
    }

    public GSBBonusError() {
        super(0);
    }

}
