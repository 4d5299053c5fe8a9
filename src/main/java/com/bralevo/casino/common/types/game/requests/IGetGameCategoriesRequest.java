/*
 * Game request that carries a template type string with the window id.
 */
package com.bralevo.casino.common.types.game.requests;

public interface IGetGameCategoriesRequest extends IGameRequest {
	String getTemplateType();
}
