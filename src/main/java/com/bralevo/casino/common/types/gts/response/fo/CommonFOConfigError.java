/*
 * CommonFOBaseError subclass that adds no state, so only its type sets it apart; the constructors
 * pass through.
 */
package com.bralevo.casino.common.types.gts.response.fo;

public class CommonFOConfigError extends CommonFOBaseError {

    public CommonFOConfigError() {
        super();
    }

    public CommonFOConfigError(String code, String message) {
        super(code, message);
    }

}
