/*
 * An ErrResponse subtype that adds an optional Integer error code. Its toString prints that code
 * before the parent's text.
 */
package com.bralevo.casino.common.types.game.common.mathless.error;

public class MpcgLoginError extends ErrResponse {

    /**
     * The field is boxed, so it stays null until the setter is called, and toString then prints
     * mpcgErrorCode=null.
     */
    private Integer mpcgErrorCode;

    public Integer getMpcgErrorCode() {
        return mpcgErrorCode;
    }

    public void setMpcgErrorCode(Integer mpcgErrorCode) {
        this.mpcgErrorCode = mpcgErrorCode;
    }

    @Override
    public String toString() {
        return "MpcgLoginError{" +
                "mpcgErrorCode=" + mpcgErrorCode +
                ", " + super.toString() +
                '}';
    }

}
