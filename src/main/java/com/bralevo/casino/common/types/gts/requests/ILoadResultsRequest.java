/*
 * Results request keyed by game and draw id, with a boxed index that can be null.
 */
package com.bralevo.casino.common.types.gts.requests;

public interface ILoadResultsRequest extends IGtsGameRequest {
	
	Long getDrawId();
	Integer getIndex();
	
}
