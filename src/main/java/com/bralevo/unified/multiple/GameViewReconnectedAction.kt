/*
 * Rx Action1 whose only effect, on every call, is to invoke onReconnected on the game view it is
 * given.
 */
package com.bralevo.unified.multiple

import com.bralevo.unified.commons.game.GameContract

import rx.functions.Action1

/**
 * Stateless singleton that tells each game view the connection came back.
 */
internal object GameViewReconnectedAction : Action1<GameContract.View> {
	override fun call(view: GameContract.View) {
		view.onReconnected()
	}
}
