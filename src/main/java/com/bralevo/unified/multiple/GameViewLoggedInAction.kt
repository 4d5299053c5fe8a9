/*
 * Stateless singleton Rx Action1, so one shared instance can be applied in turn to every game
 * view.
 */
package com.bralevo.unified.multiple

import com.bralevo.unified.commons.game.GameContract

import rx.functions.Action1

internal object GameViewLoggedInAction : Action1<GameContract.View> {

	/**
	 * Each game view is told through onLoggedIn.
	 */
	override fun call(view: GameContract.View) {
		view.onLoggedIn()
	}
}
