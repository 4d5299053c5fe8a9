/*
 * Settle request that adds a draw id to the inherited game title and id.
 */
package com.bralevo.casino.common.types.gts.requests.fo;

import com.bralevo.casino.common.types.gts.requests.IGtsGameRequest;

public interface ISettleBetsRequest extends IGtsGameRequest {
	
	Long getDrawId();
	
}
