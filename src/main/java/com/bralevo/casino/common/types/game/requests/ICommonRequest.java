/*
 * Generic game request made of a boxed command id and a list of string parameters.
 */
package com.bralevo.casino.common.types.game.requests;

import java.util.List;

public interface ICommonRequest extends IGameRequest {
	Long getCommandId();

	List<String> getParams();
}
