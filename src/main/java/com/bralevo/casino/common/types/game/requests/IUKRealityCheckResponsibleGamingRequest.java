/*
 * Game request with the same two strings as the dialog message request: a dialog id and an input.
 */
package com.bralevo.casino.common.types.game.requests;

public interface IUKRealityCheckResponsibleGamingRequest extends IGameRequest {
	String getDialogId();

	String getInput();
}
