/*
 * Bet request with the win lines and line count as strings and the stake as a boxed Double.
 */
package com.bralevo.casino.common.types.gts.requests;

public interface IPlaceBetsRequest extends IGtsGameRequest {
	
	String getWinlines();
	
	Double getStake();
	
	String getNumLines();	
	
}
