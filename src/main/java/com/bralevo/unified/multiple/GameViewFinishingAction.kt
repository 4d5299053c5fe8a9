/*
 * Tells a game view that it is finishing.
 */
package com.bralevo.unified.multiple

import com.bralevo.unified.commons.game.GameContract

import rx.functions.Action1

/**
 * A stateless singleton, so one instance serves every view it is applied to.
 */
internal object GameViewFinishingAction : Action1<GameContract.View> {

	/**
	 * Only calls onFinishing; nothing else is passed.
	 */
	override fun call(view: GameContract.View) {
		view.onFinishing()
	}
}
