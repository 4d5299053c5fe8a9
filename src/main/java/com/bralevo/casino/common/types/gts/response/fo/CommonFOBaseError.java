/*
 * Base class for the FO error responses that adds nothing to GtsBaseError and passes the code and
 * message straight up.
 */
package com.bralevo.casino.common.types.gts.response.fo;

import com.bralevo.casino.common.types.gts.response.GtsBaseError;

public class CommonFOBaseError extends GtsBaseError {

    public CommonFOBaseError() {
        super();
    }

    public CommonFOBaseError(String code, String message) {
        super(code, message);
    }

}
