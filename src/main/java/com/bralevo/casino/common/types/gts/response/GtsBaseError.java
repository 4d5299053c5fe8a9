/*
 * Holds an error code and an error message as plain strings, with no parsing or checks. Either
 * constructor may be used, and the setters can overwrite both values later.
 */
package com.bralevo.casino.common.types.gts.response;

import com.bralevo.core.common.types.api.IInfo;

/**
 * Base of the GTS errors: the error code and message the GTS returned, both as text.
 */
public abstract class GtsBaseError implements IInfo {

    private String errorCode;
    private String errorMessage;

    public GtsBaseError() {
    }

    public GtsBaseError(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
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
        // getClass() gives the runtime subclass, so a subclass named X prints as X [errorCode=...,
        // errorMessage=...] without overriding toString.
        return getClass().getSimpleName() + " [errorCode=" + errorCode + ", errorMessage=" + errorMessage + "]";
    }
}
