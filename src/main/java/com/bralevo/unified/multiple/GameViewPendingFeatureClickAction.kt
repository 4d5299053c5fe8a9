/*
 * Rx Action1 holding a request id, a button type and optional extras; each call hands all three
 * unchanged to the given view's onAlertButtonClicked, null extras included.
 */
package com.bralevo.unified.multiple

import android.os.Bundle

import com.bralevo.unified.commons.game.GameContract

import rx.functions.Action1

/**
 * Captures the alert arguments so the same click can be replayed on each game view.
 */
internal class GameViewPendingFeatureClickAction internal constructor(
	private val requestId: Int,
	private val buttonType: Int,
	private val extras: Bundle?
) : Action1<GameContract.View> {

	override fun call(view: GameContract.View) {
		view.onAlertButtonClicked(requestId, buttonType, extras)
	}
}
