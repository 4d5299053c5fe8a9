/*
 * Game request that carries a mode string with the window id.
 */
package com.bralevo.casino.common.types.game.requests;

public interface IProxyModeRequest extends IGameRequest {
	String getMode();
}
