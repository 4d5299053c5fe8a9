/*
 * Login error that extends GtsBaseError directly, passing the code and message straight up.
 */
package com.bralevo.casino.common.types.gts.response;

public class GtsLoginError extends GtsBaseError {

    public GtsLoginError() {
    }

    public GtsLoginError(String errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
}
