/*
 * Common contract for requests identified by a correlation id, each typed with the success
 * response R and error response E it can carry.
 */
package com.bralevo.leaderboards.common.types.request;

import com.bralevo.leaderboards.common.types.response.ResponseErrorInfo;
import com.bralevo.leaderboards.services.AbstractCorrelationIdInfo;

public interface IBaseCorrelationIdRequest<R extends AbstractCorrelationIdInfo, E extends ResponseErrorInfo> {

    String getCorrelationId();

    R getResponse();

    E getErrorResponse();

}
