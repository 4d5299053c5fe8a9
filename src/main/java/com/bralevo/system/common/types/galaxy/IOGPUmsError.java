/*
 * Declares a mutable error record. On top of the inherited error code and synchronous correlation
 * data, it adds a description, a message and a list of per-user error entries, each with a getter
 * and a setter.
 */
package com.bralevo.system.common.types.galaxy;

import com.bralevo.core.common.types.api.IError;
import com.bralevo.core.common.types.api.ISynchronousCorrelationIdData;

import java.util.List;

public interface IOGPUmsError extends IError, ISynchronousCorrelationIdData {

    @Override
    int getErrorCode();

    @Override
    void setErrorCode(final int errorCode);

    String getErrorDescription();

    void setErrorDescription(final String errorDescription);

    String getErrorMessage();

    void setErrorMessage(final String errorMessage);

    List<UserErrorData> getUserErrors();

    void setUserErrors(final List<UserErrorData> userErrors);
}
