/*
 * Save-state request that is also a game request, with a Long version and a list of saved states.
 */
package com.bralevo.casino.common.types.gts.requests.fo;

import com.bralevo.casino.common.types.gts.pojo.request.CommonSavedState;
import com.bralevo.casino.common.types.gts.requests.IGtsGameRequest;

import java.util.List;

public interface ISaveStateRequest extends IGtsGameRequest {
	
	 	/**
	 	 * Both overrides repeat the parent signatures unchanged, so implementers see the full key
	 	 * here.
	 	 */
	 	@Override
	    String getGameTitle();
	    @Override
	    Long getGameId();

	    /**
	     * This version is a Long, while the save-state request outside this package returns a
	     * String.
	     */
	    Long getVer();

	    List<CommonSavedState> getSavedStates();

}
