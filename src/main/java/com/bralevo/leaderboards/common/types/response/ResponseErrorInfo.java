/*
 * Holder for an error code and message. The setters cast this to T and return it, so a subclass
 * declared as X extends ResponseErrorInfo<X> gets X back from each setter and can keep chaining
 * its own setters.
 */
package com.bralevo.leaderboards.common.types.response;

import com.bralevo.core.common.types.api.IData;

/**
 * Base of the leaderboard error payloads (and of the notifications, which may carry an error):
 * an error code and message. Setters return the subclass type T so calls can be chained.
 */
@SuppressWarnings("unchecked")
public class ResponseErrorInfo<T extends ResponseErrorInfo> implements IData {

    private static final long serialVersionUID = 1L;

    private Integer errorCode;
    private String errorMessage;

    public Integer getErrorCode() {
        return errorCode;
    }

    public T setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
        return (T) this;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public T setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return (T) this;
    }

    @Override
    public String toString() {
        // getSimpleName gives the runtime subclass name, so a fresh instance of this class prints
        // as "ResponseErrorInfo [errorCode=null, errorMessage=null]".
        return getClass().getSimpleName() + " [errorCode=" + errorCode + ", errorMessage=" + errorMessage + "]";
    }
}
