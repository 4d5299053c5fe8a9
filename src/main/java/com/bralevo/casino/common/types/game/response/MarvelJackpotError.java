/*
 * Casino game error carrying an integer code; the no-argument constructor uses code 0.
 */
package com.bralevo.casino.common.types.game.response;

public class MarvelJackpotError extends AbstractCasinoGameError {
	private static final long serialVersionUID = -216962859249435295L;

	public MarvelJackpotError(int code) {
		super(code);
	}

	public MarvelJackpotError() {
		super(0);
	}
}
