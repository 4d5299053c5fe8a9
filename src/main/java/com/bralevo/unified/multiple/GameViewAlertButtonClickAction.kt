/*
 * Sends one alert button click to a game view.
 */
package com.bralevo.unified.multiple

import android.os.Bundle

import com.bralevo.unified.commons.game.GameContract

import rx.functions.Action1

/**
 * Same forwarding as the other alert-click action, but its constructor is not internal.
 */
internal class GameViewAlertButtonClickAction constructor(
	private val requestId: Int,
	private val buttonType: Int,
	private val extras: Bundle?
) : Action1<GameContract.View> {

	/**
	 * Passes the request id, button type and extras as captured.
	 */
	override fun call(view: GameContract.View) {
		view.onAlertButtonClicked(requestId, buttonType, extras)
	}
}
