/*
 * Game request that carries one chat message string with the window id.
 */
package com.bralevo.casino.common.types.game.requests;

public interface IChatRequest extends IGameRequest {
	
	String getChatMessage();
}
