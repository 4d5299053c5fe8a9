/*
 * CommonFOBaseError subclass that adds no state, so only its type distinguishes it; both
 * constructors pass through.
 */
package com.bralevo.casino.common.types.gts.response.fo;

public class CommonFOLoadResultsError extends CommonFOBaseError {

    public CommonFOLoadResultsError() {
        super();
    }

    public CommonFOLoadResultsError(String code, String message) {
        super(code, message);
    }

}
