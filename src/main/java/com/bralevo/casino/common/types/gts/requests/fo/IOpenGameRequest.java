/*
 * Open-game request with a title, an int real mode and a boxed Long from getSsVer.
 */
package com.bralevo.casino.common.types.gts.requests.fo;

public interface IOpenGameRequest {
	
	String getGameTitle();
	
	int getRealMode();
	
	Long getSsVer();
	
}
