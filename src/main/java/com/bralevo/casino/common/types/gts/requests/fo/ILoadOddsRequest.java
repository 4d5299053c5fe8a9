/*
 * Odds request that adds a boxed event-set flag and a draw id to the game key.
 */
package com.bralevo.casino.common.types.gts.requests.fo;

import com.bralevo.casino.common.types.gts.requests.IGtsGameRequest;

public interface ILoadOddsRequest extends IGtsGameRequest {
	
	Boolean getEventSet();
	Long getDrawId();

}
