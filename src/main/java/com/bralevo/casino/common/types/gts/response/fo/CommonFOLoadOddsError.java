/*
 * CommonFOBaseError subclass with no extra state, so its type is what sets it apart; both
 * constructors delegate unchanged.
 */
package com.bralevo.casino.common.types.gts.response.fo;

public class CommonFOLoadOddsError extends CommonFOBaseError {

    public CommonFOLoadOddsError() {
        super();
    }

    public CommonFOLoadOddsError(String code, String message) {
        super(code, message);
    }

}
