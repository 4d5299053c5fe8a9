/*
 * True only when the GL thread is registered and the game view is not paused; a null input throws.
 */
package com.bralevo.gameplatform.fragments.helpers

import rx.functions.Func2

/**
 * Combines two status streams into one flag for the right-hand menu advisor.
 */
internal object AdvisorVisibleFunction :
    Func2<Boolean?, Boolean?, Boolean> {
  override fun call(
      isGLThreadRegistered: Boolean?,
      gameViewPausedStatus: Boolean?,
  ): Boolean = isGLThreadRegistered!! && !gameViewPausedStatus!!
}
