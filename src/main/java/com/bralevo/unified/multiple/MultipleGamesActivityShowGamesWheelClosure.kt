package com.bralevo.unified.multiple

import com.bralevo.gameplatform.nativeui.GameUiFragment

internal class MultipleGamesActivityShowGamesWheelClosure(private val gameUiFragment: GameUiFragment) : Runnable {

	/**
	 * Only hides the fragment's menu.
	 */
	override fun run() {
		gameUiFragment.hideMenu()
	}
}
