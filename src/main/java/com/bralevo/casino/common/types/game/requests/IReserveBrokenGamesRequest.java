/*
 * Standalone request that holds one broken-game string; it has no window id.
 */
package com.bralevo.casino.common.types.game.requests;

public interface IReserveBrokenGamesRequest {

	String getBrokenGameString();
}
