/*
 * Marker request that carries only the inherited window id.
 */
package com.bralevo.casino.common.types.game.requests;

public interface IGetActivatedGameFeatures extends IGameRequest {
	
}
