/*
 * Shared request contract: every comp point request supplies remote IP, secret key and local time.
 */
package com.bralevo.ums.common.types.comppoints.request;

import com.bralevo.system.common.types.api.ICorrelationIdRequest;

public interface IComppointsRequest extends ICorrelationIdRequest {
	String getRemoteIp();
	String getSecretKey();
	String getLocaltime();
}
