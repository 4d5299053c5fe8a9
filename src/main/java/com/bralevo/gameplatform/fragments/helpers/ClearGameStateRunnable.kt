/*
 * Runs the teardown of a game session against one AbstractGameFragmentHelper. It resets game
 * events, logs out in real mode when asked, and releases the messenger, shaders, network handlers
 * and login handler. It then shuts the helper down, disposes it at most once on the UI thread and
 * leaves the network manager with an offline server and no interceptor or executor. The
 * constructor only stores the flags; all the work happens in run.
 */
package com.bralevo.gameplatform.fragments.helpers

import com.bralevo.core.client.api.IOfflineServer
import com.bralevo.gameplatform.GameLaunchMode
import com.bralevo.unified.utils.Logger

/**
 * A command to clear the state of the game fragment.
 *
 * @param helper The game fragment helper whose state is cleared
 * @param logout Indicates whether user must be logged out or not
 * @param shouldStayAlive When false, the core helper is resumed
 */
internal class ClearGameStateRunnable(
  private val helper: AbstractGameFragmentHelper,

  private val logout: Boolean,

  private val shouldStayAlive: Boolean,
) : Runnable {
  /**
   * Tears down the game session; steps run in order on the calling thread except the UI-thread
   * posts.
   */
  override fun run() {
    helper.coreManager.gameEvents.resetGame()

    // Identity comparison with the enum constant; a logout is only attempted in real mode, so a
    // game played for fun never logs the player out.
    if (GameLaunchMode.REAL_MODE === helper.lobby
            .gameLaunchMode
    ) {
      // A logout failure is logged and swallowed so the rest of the teardown still runs.
      try {
        if (logout) {
          // The activity indicator touches views, so it is posted to the UI thread.
          helper.fragment.requireActivity().runOnUiThread {
            helper.activityDelegate.showActivityIndicator()
          }
          // The logout call itself runs on this thread; only the indicator is posted.
          helper.lobby.logout()
        }
      } catch (e: Exception) {
        Logger.i("Tried to log out, but networkManager is offline")
      }
    }

    if (!shouldStayAlive) {
      helper.coreManager.coreHelper.resume()
    }

    helper.messenger.initHandler(null)
    helper.clearGLShaders()
    helper.networkManager.clearAllHandlers()
    // Throws if platform or loginHandlerRegistration is null, skipping every later step.
    helper.platform!!.notifyGameExit(helper.gameId)
    helper.loginHandlerRegistration!!.removeHandler()
    helper.shutdown()
    helper.fragment.requireActivity().runOnUiThread {
      // getAndSet(false) ensures dispose runs at most once even if teardown is triggered
      // repeatedly.
      if (helper.needToDispose.getAndSet(false)) {
        helper.dispose()
      }
    }
    helper.networkManager.setRequestInterceptor(null)
    helper.networkManager.setGameThreadExecutor(null)
    // The offline server answers every request with no responses.
    helper.networkManager.setOfflineServer(IOfflineServer { emptyList() })
    helper.regulation.setListener(null)
    helper.unsubscribeGameAdvisor()
    // Game settings are reset last, after every handler, listener and subscription has been
    // detached.
    helper.gameConfig.resetGameSettings()
  }
}
