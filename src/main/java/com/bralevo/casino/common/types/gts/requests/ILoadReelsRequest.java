/*
 * Reels request keyed by game title and game id, plus a boxed draw id.
 */
package com.bralevo.casino.common.types.gts.requests;

public interface ILoadReelsRequest extends IGtsGameRequest {
	
	Long getDrawId();
	
}
