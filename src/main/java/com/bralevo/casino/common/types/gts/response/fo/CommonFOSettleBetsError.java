/*
 * CommonFOBaseError subclass that adds no state, so only its type sets it apart; both constructors
 * delegate unchanged.
 */
package com.bralevo.casino.common.types.gts.response.fo;

public class CommonFOSettleBetsError extends CommonFOBaseError {

    public CommonFOSettleBetsError() {
        super();
    }

    public CommonFOSettleBetsError(String code, String message) {
        super(code, message);
    }

}
