/*
 * Save-state request with a title, a game id, a String version and a list of saved states.
 */
package com.bralevo.casino.common.types.gts.requests;

import com.bralevo.casino.common.types.gts.pojo.request.CommonSavedState;

import java.util.List;

/**
 * Declares its own title and game id instead of extending IGtsGameRequest.
 */
public interface ISaveStateRequest {
	
	String getGameTitle();
	
	Long getGameId();

	String getVer();

	List<CommonSavedState> getSavedStates();

}
