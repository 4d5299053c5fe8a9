package com.bralevo.system.common.types.api.connection;

import com.bralevo.system.common.types.api.ICorrelationIdRequest;

/**
 * <pre>
 * Create context request message interface which must be implemented by implementing classes
 * </pre>
 * 
 */
public interface ICreateContextRequest extends ICorrelationIdRequest {

	/**
	 * Get casino name
	 * 
	 * @return name of the casino
	 */
	String getCasinoName();
}
