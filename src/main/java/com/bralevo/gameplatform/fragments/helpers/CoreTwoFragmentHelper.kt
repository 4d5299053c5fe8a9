/*
 * Prepares and launches a Core 2 game inside a Core2GameFragment. The commons version is chosen
 * from the game info at construction, and a non-null gameInfo is required. preInitCore writes
 * launch arguments into Project. initCoreInterface builds the core by reflection. getGame wires
 * the lobby's network manager and messengers into both the GameContext/Network pair and its
 * common4 counterpart, then asks the core to create the Game. These static registrations are
 * shared process-wide, and getGame overwrites whatever an earlier call set.
 */
package com.bralevo.gameplatform.fragments.helpers

import android.content.res.Configuration
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest
import com.bralevo.core.messages.api.RequestMessage
import com.bralevo.gameplatform.GameLaunchMode
import com.bralevo.gameplatform.NCGamePlatform
import com.bralevo.gameplatform.PlatformGameInfo
import com.bralevo.gameplatform.fragments.Core2GameFragment
import com.bralevo.nativeclient.context.helper.CoreVersion
import com.bralevo.nativeclient.game.IGameCore
import com.bralevo.ngm.games.common.core.context.GameContext
import com.bralevo.ngm.games.common.core.context.Network
import com.bralevo.ngm.games.common.core.platform.PlatformMessenger
import com.bralevo.ngm.games.common4.java.net.MessageSerializer
import com.bralevo.ngm.uicore.platform.GameClient
import com.bralevo.ngm.uicore.project.Device
import com.bralevo.ngm.uicore.project.Project
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.utils.Logger
import playn.core.Game
import playn.core.PlayN

/**
 * Game fragment helper for [Core2GameFragment].
 */
class CoreTwoFragmentHelper(
  fragment: Core2GameFragment,
  gameInfo: PlatformGameInfo?,
  private val brandName: String?,
) : AbstractGameFragmentHelper(
        fragment,
        if (gameInfo!!.isCore2Common40()) CoreVersion.CORE20_COMMONS40 else CoreVersion.CORE20_COMMONS32,
    ) {
  /**
   * Set only by initCoreInterface, and left as it was if reflective instantiation throws.
   */
  var coreInterface: IGameCore? = null

  override fun contextNotRegistered(): Boolean {
    return false
  }

  override fun shutdown() {
    Logger.d(TAG, "shutdown")
    fragment.shutdown()
  }

  /**
   * Instantiation and access failures are logged and swallowed. A class that is not an IGameCore
   * would throw ClassCastException, which is not caught.
   */
  override fun initCoreInterface(className: Class<*>) {
    try {
      coreInterface = className.newInstance() as IGameCore
    } catch (e: InstantiationException) {
      Logger.e(e)
    } catch (e: IllegalAccessException) {
      Logger.e(e)
    }
  }

  override fun clearPlayNShaders() {
    // Each shader is checked for null before its program is cleared, since it may not exist.
    if (PlayN.graphics().ctx().quadShader(null) != null) {
      PlayN.graphics().ctx().quadShader(null).clearProgram()
    }
    if (PlayN.graphics().ctx().trisShader(null) != null) {
      PlayN.graphics().ctx().trisShader(null).clearProgram()
    }
  }

  override fun dispose() {
    // Resets the static Device#handler field
    AndroidUtils.changePrivateStaticFinalField(
        Device::class.java,
        "handler",
        null,
    )
  }

  override fun onConfigurationChanged(
      newConfig: Configuration,
  ) {
    super.onConfigurationChanged(newConfig)
    // The resize is applied only when Device has a handler with a display.
    requestWindowResize()
  }

  public override fun preInitCore() {
    super.preInitCore()
    // Only REAL_MODE gives "1". Every other launch mode gives "0".
    Project.setArgument(
        "real",
        if (lobby.gameLaunchMode === GameLaunchMode.REAL_MODE) "1" else "0",
    )
    Project.setArgument("username", lobby.userName)
    Project.setArgument("sidebets", "1")
    Project.setArgument("brand", brandName)
    Project.setArgument(
        "language",
        lang,
    )
  }

  fun getGame(
      coreInterface: IGameCore?,
      isDebugEnabled: Boolean,
  ): Game {
    val networkManager =
        NCGamePlatform.get()
            .lobby
            .networkManager
    // Game requests get the session id as their window id. It is taken from the first context that
    // has a user, with the older GameContext checked before the common4 one. With no user in
    // either, the request is sent unchanged.
    networkManager.setRequestInterceptor { request: RequestMessage ->
      if (request is AbstractGameRequest) {
        val sessionId: String? =
            if (GameContext.user() !=
                null
            ) {
              GameContext.user().getLoginData().getSessionId()
            } else if (
                com.bralevo.ngm.games.common4.core.context.GameContext.user() !=
                    null
            ) {
              com.bralevo.ngm.games.common4.core.context.GameContext.user().getLoginData().getSessionId()
            } else {
              null
            }

        if (sessionId != null) {
          request.setWindowId(sessionId)
        }
      }
    }
    // Network callbacks are queued onto the game view's event thread rather than run on the
    // caller's thread.
    networkManager.setGameThreadExecutor { r: Runnable ->
      fragment.gameView().queueEvent(r)
    }
    // Both Network variants receive the same manager, so games built against either commons
    // version share it.
    Network.setManager(networkManager)
    com.bralevo.ngm.games.common4.core.context.Network.setManager(networkManager)
    com.bralevo.ngm.games.common4.core.context.Network.setMessageSerializer(
        MessageSerializer(
            networkManager.getConnector().getResolver(),
        ),
    )
    GameContext.setPlatformMessenger(PlatformMessenger(remoteMessenger))
    com.bralevo.ngm.games.common4.core.context.GameContext.setPlatformMessenger(
        com.bralevo.ngm.games.common4.core.platform.PlatformMessenger(messenger, remoteMessenger),
    )
    // Debug mode only adds a trailing true argument. Both branches need a non-null core and a
    // fragment that is a GameClient, otherwise they throw.
    return if (isDebugEnabled) {
      coreInterface!!.createGame(
          fragment as GameClient,
          messenger,
          remoteMessenger,
          networkManager,
          true,
      )
    } else {
      coreInterface!!.createGame(
          fragment as GameClient,
          messenger,
          remoteMessenger,
          networkManager,
      )
    }
  }

  private fun requestWindowResize() {
    val handler =
        Device.getHandler()
    if (handler != null && handler.getDisplay() != null) {
      setGameViewSize()
    }
  }

  companion object {
    private val TAG: String = CoreTwoFragmentHelper::class.java.simpleName
  }
}
