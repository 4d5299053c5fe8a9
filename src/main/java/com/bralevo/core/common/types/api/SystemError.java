/*
 * Mutable IError holding an integer code and a message, set through the interface setters.
 */
package com.bralevo.core.common.types.api;

/**
 * Error payload of a gateway-level failure (OAPIGW_BadResponseErrorMessage).
 */
public class SystemError implements IError {

    private static final long serialVersionUID = 1L;

    private int errorCode;
    private String message;

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public void setErrorCode(int code) {
        this.errorCode = code;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // getClass() makes a subclass print under its own simple name; errorCode reads 0 and
        // message null when they were never set.
        return TypesUtils.getClassName(getClass()) + " [errorCode=" + errorCode + ", message=" + message + "]";
    }
}
