/*
 * Sends one alert link tap to a game view.
 */
package com.bralevo.unified.multiple

import com.bralevo.unified.commons.game.GameContract

import rx.functions.Action1

/**
 * The url may be null and is passed on unchanged.
 */
internal class GameViewAlertUrlClickAction internal constructor(
	private val requestId: Int, private val url: String?
) : Action1<GameContract.View> {

	/**
	 * Called with the view to notify.
	 */
	override fun call(view: GameContract.View) {
		view.onAlertUrlClicked(requestId, url)
	}
}
