/*
 * CommonFOBaseError subclass with no added state, so its type alone distinguishes it; both
 * constructors only delegate.
 */
package com.bralevo.casino.common.types.gts.response.fo;

public class CommonFOCompositeError extends CommonFOBaseError {

    public CommonFOCompositeError() {
        super();
    }

    public CommonFOCompositeError(String code, String message) {
        super(code, message);
    }

}
