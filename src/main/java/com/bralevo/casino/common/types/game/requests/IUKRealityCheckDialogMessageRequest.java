/*
 * Game request that carries a dialog id and an input string with the window id.
 */
package com.bralevo.casino.common.types.game.requests;

public interface IUKRealityCheckDialogMessageRequest extends IGameRequest {

	String getDialogId();

	String getInput();
}
