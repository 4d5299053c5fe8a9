/*
 * Root request contract whose one value is the game title string.
 */
package com.bralevo.casino.common.types.gts.requests;

public interface IGtsGameTitleRequest {

	String getGameTitle();
	
}
