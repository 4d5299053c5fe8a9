/*
 * Read-only game request that adds an action type and a pick, both as strings.
 */
package com.bralevo.casino.common.types.gts.requests;

public interface IActionRequest extends IGtsGameRequest {
		
		String getType();
		String getPick();
 		
}
