/*
 * Adapts the commons-4 game core to ICoreHelperDelegate, mirroring the commons-32 delegate but
 * against the common4 packages. It differs in two places: reinitNetworkManager also installs a
 * message serializer, and getGameMode has a DEMO fallback. State lives only in the core's static
 * GameContext, Network and Stage objects.
 */
package com.bralevo.gameplatform.core.helper

import com.bralevo.core.client.api.INetworkManager
import com.bralevo.core.messages.api.ITypeResolver
import com.bralevo.nativeclient.context.helper.ICoreHelperDelegate
import com.bralevo.nativeclient.games.event.GameMode
import com.bralevo.ngm.games.common4.core.context.GameContext
import com.bralevo.ngm.games.common4.core.context.Network
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration
import com.bralevo.ngm.games.common4.core.ui.debug.GameDebug
import com.bralevo.ngm.games.common4.java.net.MessageSerializer
import com.bralevo.ngm.uicore.project.Stage
import com.bralevo.ngm.uicore.stage.Scene

class LobbyCommons40Delegate : ICoreHelperDelegate {

    override fun clearGame() {
    }

    override fun gamePreset(gameId: String?) {
    }

    override fun initCore() {
    }

    override fun isGameContextRegistered(): Boolean {
        // Constant false, independent of GameContext.
        return false
    }

    override fun reinitNetworkManager(
        networkManager: INetworkManager?,
        typeResolver: ITypeResolver?
    ) {
        Network.setManager(networkManager)
        // Each call builds a new MessageSerializer from the given resolver and replaces the one in
        // Network, so both halves of the network setup change together.
        Network.setMessageSerializer(MessageSerializer(typeResolver))
    }

    override fun registerWebView(id: Int) {
    }

    override fun resetGameContext() {
    }

    override fun setParams(gameId: String?) {
    }

    override fun setPathes(path: String?) {
    }

    override fun resume() {
        GameContext.resume()
    }

    override fun getWindowId(): String? {
        var result: String? = null
        try {
            // The login session id doubles as the window id; any exception during the lookup is
            // swallowed, and null is returned.
            result = GameContext.user().loginData.sessionId
        } catch (ex: Exception) {
            // no user session available: window id stays null
        }
        return result
    }

    override fun switchDebugForCore2(enable: Boolean) {
        // The check against the current flag keeps add and remove paired. Enabling twice adds the
        // overlay once, and disabling when already off removes nothing.
        if (GameContext.config<GameConfiguration>().isAllowDebug != enable) {
            GameContext.config<GameConfiguration>().isAllowDebug = enable
            if (enable) {
                // The cast is needed because Stage overlays are Scenes.
                Stage.addOverlay(GameDebug.getInstance() as Scene<*>)
            } else {
                Stage.removeOverlay(GameDebug.getInstance() as Scene<*>)
            }
        }
    }

    override fun getGameMode(): GameMode {
        // Converts the core's game mode to the platform enum.
        return when (GameContext.user().gameMode) {
            com.bralevo.ngm.games.common4.core.model.GameMode.FOR_FUN -> GameMode.FOR_FUN
            com.bralevo.ngm.games.common4.core.model.GameMode.DEMO -> GameMode.DEMO
            com.bralevo.ngm.games.common4.core.model.GameMode.REAL -> GameMode.REAL
            // Bonus rounds map to REAL.
            com.bralevo.ngm.games.common4.core.model.GameMode.GAME_BONUS -> GameMode.REAL
            else -> GameMode.DEMO
        }
    }

    override fun getGameId(): String {
        return GameContext.gameData().gameCode
    }

    override fun mute(mute: Boolean) {
    }

}
