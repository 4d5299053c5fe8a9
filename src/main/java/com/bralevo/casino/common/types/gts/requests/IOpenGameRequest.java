/*
 * Open-game request with a title and a primitive int real mode, but no game id.
 */
package com.bralevo.casino.common.types.gts.requests;

public interface IOpenGameRequest {

	String getGameTitle();
	
	int getRealMode();

}
