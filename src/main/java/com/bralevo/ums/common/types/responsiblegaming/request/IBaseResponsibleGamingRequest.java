/*
 * Shared parent of several limit requests; it adds a type string to the correlation-id request.
 */
package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.api.ICorrelationIdRequest;

/**
 * API request
 */
public interface IBaseResponsibleGamingRequest extends ICorrelationIdRequest
{
    String getType();
}
