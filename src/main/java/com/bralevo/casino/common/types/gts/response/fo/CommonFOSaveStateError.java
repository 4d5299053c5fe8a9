/*
 * CommonFOBaseError subclass with no extra state, so its type alone tells it apart; both
 * constructors pass through.
 */
package com.bralevo.casino.common.types.gts.response.fo;

public class CommonFOSaveStateError extends CommonFOBaseError {

    public CommonFOSaveStateError() {
        super();
    }

    public CommonFOSaveStateError(String code, String message) {
        super(code, message);
    }

}
