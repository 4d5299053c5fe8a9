/*
 * Rx Action1 that passes its constructor flag to setLoadingView of each game view it is called
 * with.
 */
package com.bralevo.unified.multiple

import com.bralevo.unified.commons.game.GameContract

import rx.functions.Action1

/**
 * Applies the same loading flag to every game view it is invoked on.
 */
internal class GameViewLoadingViewAction internal constructor(private val isVisible: Boolean) : Action1<GameContract.View> {

	override fun call(view: GameContract.View) {
		view.setLoadingView(isVisible)
	}
}
