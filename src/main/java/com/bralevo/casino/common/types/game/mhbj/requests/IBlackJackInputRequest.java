package com.bralevo.casino.common.types.game.mhbj.requests;

import com.bralevo.casino.common.types.game.requests.IGameRequest;
import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipsRequestData;

/**
 * This interface used when happen action input at second game state.
 */
public interface  IBlackJackInputRequest extends IGameRequest{
	
	/**
	 * This method used to get action 
	 */
	int getAction();
	
	/**
	 * This method used to get gcUsed
	 */
	boolean getGcUsed();
	
	/**
	 * This method used to get golden chips
	 */
	GoldenChipsRequestData getGoldenChips();
	

}
