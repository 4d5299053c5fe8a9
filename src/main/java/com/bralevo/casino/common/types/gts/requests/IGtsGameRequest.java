/*
 * Adds a boxed game id, which can be null, to the inherited game title.
 */
package com.bralevo.casino.common.types.gts.requests;

public interface IGtsGameRequest extends IGtsGameTitleRequest {

	Long getGameId();
	
}
