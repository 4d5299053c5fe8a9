/*
 * Pairs one user-facing error code with its message; OGPBaseUmsError holds a list of these beside
 * its own overall code.
 */
package com.bralevo.system.common.types.galaxy;

import com.bralevo.core.common.types.api.IInfo;

/**
 * One error detail meant for the user, carried alongside an error code.
 */
public class UserErrorData implements IInfo {

    private static final long serialVersionUID = 1L;

    /**
     * Primitive int, so an instance whose code was never set reports 0.
     */
    private int errorCode;
    private String errorMessage;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "UserErrorData [errorCode=" + errorCode + ", errorMessage=" + errorMessage + "]";
    }
}
