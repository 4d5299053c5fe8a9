/*
 * Close-game request in this package, adding nothing to the game title and id.
 */
package com.bralevo.casino.common.types.gts.requests.fo;

import com.bralevo.casino.common.types.gts.requests.IGtsGameRequest;

public interface ICloseGameRequest extends IGtsGameRequest {
	
	
}
