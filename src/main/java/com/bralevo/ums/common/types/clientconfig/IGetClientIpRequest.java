/*
 * Request contract whose only required accessor returns a correlation id.
 */
package com.bralevo.ums.common.types.clientconfig;

public interface IGetClientIpRequest {
	String getCorrelationId();
}
