/*
 * Rx Action1 that, on each call, passes its constructor flag to setQuickSwitchEnabled of the game
 * view it receives.
 */
package com.bralevo.unified.multiple

import com.bralevo.unified.commons.game.GameContract

import rx.functions.Action1

/**
 * Applies the same quick-switch flag to each game view.
 */
internal class GameViewQuickSwitchEnabledAction internal constructor(private val isEnabled: Boolean) : Action1<GameContract.View> {

	override fun call(view: GameContract.View) {
		view.setQuickSwitchEnabled(isEnabled)
	}
}
