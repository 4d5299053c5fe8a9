/*
 * Close-window reply with no fields of its own; it prints its class name and the base text.
 */
package com.bralevo.casino.common.types.game.response;

/**
 * Success reply; it carries only the window and correlation data of its base.
 */
public class CloseGameWindowInfo extends AbstractCasinoGameInfo {

	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		return "CloseGameWindowInfo [" + super.toString() + "]";
	}

}
