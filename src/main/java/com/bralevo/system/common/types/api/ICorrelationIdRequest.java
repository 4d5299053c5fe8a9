package com.bralevo.system.common.types.api;

/**
 * The interface introduces request is capable of having correlation identifier to trace it in(between) services
 * 
 */
public interface ICorrelationIdRequest {
	
	/**
	 * Setter for correlation identifier
	 * @param correlationId the correlation identifier
	 * 
	 */
	void setCorrelationId(String correlationId);
	
	/**
	 * Getter for correlation identifier
	 * 
	 * @return the correlation identifier raw value {@link String} data type
	 * 
	 */
	String getCorrelationId();
}
