/*
 * Implements IOGPUmsError as a mutable payload: an int code, a message, an optional description
 * and a list of per-user errors, plus the inherited correlation id. The constructors chain, so the
 * three-argument form reuses the two-argument one. The getMessage and setMessage pair of the wider
 * error contract maps onto errorMessage and has no field of its own.
 */
package com.bralevo.system.common.types.galaxy;

import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

import java.util.List;

/**
 * Base of the UMS error payloads: a code, a message, an optional description and per-user errors.
 * The IError message is the error message.
 */
public class OGPBaseUmsError extends AbstractCorrelationIdInfo implements IOGPUmsError {

    private static final long serialVersionUID = 1L;

    /**
     * Primitive, so the empty constructor leaves it at 0, which looks the same as an explicit code
     * 0.
     */
    private int errorCode;
    private String errorMessage;
    private String errorDescription;
    private List<UserErrorData> userErrors;

    public OGPBaseUmsError() {
    }

    public OGPBaseUmsError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public OGPBaseUmsError(int errorCode, String errorMessage, String errorDescription) {
        // Chained so the code and message are set in one place; the description is added
        // afterwards, and the two-argument form leaves it null.
        this(errorCode, errorMessage);
        this.errorDescription = errorDescription;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public void setErrorCode(final int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public void setErrorMessage(final String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String getMessage() {
        return errorMessage;
    }

    /**
     * Writes the same field as setErrorMessage, so whichever of the two runs last decides what
     * both getters return.
     */
    @Override
    public void setMessage(String message) {
        this.errorMessage = message;
    }

    @Override
    public String getErrorDescription() {
        return errorDescription;
    }

    @Override
    public void setErrorDescription(final String errorDescription) {
        this.errorDescription = errorDescription;
    }

    @Override
    public List<UserErrorData> getUserErrors() {
        return userErrors;
    }

    /**
     * Keeps the caller's list reference; null is allowed and prints as "userErrors=null".
     */
    @Override
    public void setUserErrors(final List<UserErrorData> userErrors) {
        this.userErrors = userErrors;
    }

    @Override
    public String toString() {
        return "OGPBaseUmsError [errorCode=" + errorCode + ", errorMessage=" + errorMessage + ", errorDescription="
                + errorDescription + ", userErrors=" + userErrors + ", [" + super.toString() + "]]";
    }
}
