package com.bralevo.system.common.types.api.connection;

import com.bralevo.system.common.types.api.ICorrelationIdRequest;

/**
 * <pre>
 * Join context request message interface which must be implemented by implementing classes.
 * </pre>
 * @see ICorrelationIdRequest request interface doc for more information
 * 
 */
public interface IJoinContextRequest extends ICorrelationIdRequest {

	/**
	 * Get the context ID which must be joined. It is used for identifying proper context.
	 * 
	 * @return the context identifier
	 */
	String getContextId();

	/**
	 * The last message number received in context
	 * @return the last known message number
	 */
	Integer getLastKnownNumber();
}
