/*
 * Deprecated casino game error carrying an integer code, which defaults to 0 in the no-argument
 * constructor.
 */
package com.bralevo.casino.common.types.game.response;

@Deprecated
public class MarvelOtherWinError extends AbstractCasinoGameError {
	private static final long serialVersionUID = -3215880660713019243L;

	public MarvelOtherWinError(int code) {
		super(code);
	}

	public MarvelOtherWinError() {
		super(0);
	}
}
