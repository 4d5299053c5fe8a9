/*
 * CommonFOBaseError subclass that adds no state, so only its type tells it apart; both
 * constructors delegate unchanged.
 */
package com.bralevo.casino.common.types.gts.response.fo;

public class CommonFOCloseGameError extends CommonFOBaseError {

    public CommonFOCloseGameError() {
        super();
    }

    public CommonFOCloseGameError(String code, String message) {
        super(code, message);
    }

}
