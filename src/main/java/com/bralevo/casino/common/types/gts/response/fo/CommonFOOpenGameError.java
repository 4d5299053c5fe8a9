/*
 * CommonFOBaseError subclass with no added state, so its type alone sets it apart; both
 * constructors only delegate.
 */
package com.bralevo.casino.common.types.gts.response.fo;

public class CommonFOOpenGameError extends CommonFOBaseError {

    public CommonFOOpenGameError() {
        super();
    }

    public CommonFOOpenGameError(String code, String message) {
        super(code, message);
    }

}
