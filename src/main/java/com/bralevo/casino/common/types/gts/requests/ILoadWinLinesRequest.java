/*
 * Win-lines request keyed only by the inherited game title and game id.
 */
package com.bralevo.casino.common.types.gts.requests;

public interface ILoadWinLinesRequest extends IGtsGameRequest {
	
}
