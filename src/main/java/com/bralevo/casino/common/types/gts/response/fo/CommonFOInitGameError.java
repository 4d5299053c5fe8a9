/*
 * Extends GtsBaseError directly rather than CommonFOBaseError, so an instanceof CommonFOBaseError
 * check is false for it; both constructors only delegate.
 */
package com.bralevo.casino.common.types.gts.response.fo;

import com.bralevo.casino.common.types.gts.response.GtsBaseError;

public class CommonFOInitGameError extends GtsBaseError {

    public CommonFOInitGameError() {
        super();
    }

    public CommonFOInitGameError(String code, String message) {
        super(code, message);
    }

}
