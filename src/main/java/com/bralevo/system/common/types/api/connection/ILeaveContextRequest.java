package com.bralevo.system.common.types.api.connection;

import com.bralevo.system.common.types.api.ICorrelationIdRequest;

/**
 * <pre>
 * Leave context request message interface which must be implemented by implementing classes
 * </pre>
 * @see ICorrelationIdRequest request interface doc for more information
 * 
 */
public interface ILeaveContextRequest extends ICorrelationIdRequest {

}
