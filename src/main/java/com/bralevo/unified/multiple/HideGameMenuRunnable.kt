/*
 * Runnable bound to one GameUiFragment, so hiding that fragment's menu can be handed to anything
 * that runs a Runnable.
 */
package com.bralevo.unified.multiple

import com.bralevo.gameplatform.nativeui.GameUiFragment

internal class HideGameMenuRunnable(private val gameUiFragment: GameUiFragment) : Runnable {

	/**
	 * Only hides the fragment's menu.
	 */
	override fun run() {
		gameUiFragment.hideMenu()
	}
}
