/*
 * Sends one alert checkbox change to a game view.
 */
package com.bralevo.unified.multiple

import com.bralevo.unified.commons.game.GameContract

import rx.functions.Action1

/**
 * Captures the request id and checkbox state for delivery to each game view.
 */
internal class GameViewAlertCheckBoxAction internal constructor(
	private val requestId: Int,
	private val isChecked: Boolean
) : Action1<GameContract.View> {

	/**
	 * Passes the captured values unchanged.
	 */
	override fun call(view: GameContract.View) {
		view.onAlertCheckBoxStateChanged(requestId, isChecked)
	}
}
