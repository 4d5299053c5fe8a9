package com.bralevo.core.common.types.api;

/**
 * Interface for all error messages
 * 
 *
 */
public interface IError extends IData {

    /**
     * Gets error code
     * @return code 
     */
    int getErrorCode();

    /**
     * Gets error message
     * @return message
     */
    String getMessage();

    /**
     * Sets error code
     * @param code error code
     */
    void setErrorCode(int code);

    /**
     * Sets error message
     * @param message error message
     */
    void setMessage(String message);
}
