/*
 * CommonFOBaseError subclass that adds no state, so only its type distinguishes it; both
 * constructors delegate unchanged.
 */
package com.bralevo.casino.common.types.gts.response.fo;

public class CommonFOPlaceBetsError extends CommonFOBaseError {

    public CommonFOPlaceBetsError() {
        super();
    }

    public CommonFOPlaceBetsError(String code, String message) {
        super(code, message);
    }

}
