/*
 * Adapts the commons-32 game core to ICoreHelperDelegate by reading from and writing to the core's
 * static GameContext, Network and Stage objects. Six hooks have real bodies: network setup,
 * resume, window id, debug overlay, game mode and game id. The other hooks are empty, and
 * isGameContextRegistered is a constant, so the class keeps no state of its own.
 */
package com.bralevo.gameplatform.core.helper

import com.bralevo.core.client.api.INetworkManager
import com.bralevo.core.messages.api.ITypeResolver
import com.bralevo.nativeclient.context.helper.ICoreHelperDelegate
import com.bralevo.nativeclient.games.event.GameMode
import com.bralevo.ngm.games.common.core.context.GameContext
import com.bralevo.ngm.games.common.core.context.Network
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration
import com.bralevo.ngm.games.common.core.ui.debug.GameDebug
import com.bralevo.ngm.uicore.project.Stage
import com.bralevo.ngm.uicore.stage.Scene

class LobbyCommons32Delegate : ICoreHelperDelegate {

    override fun clearGame() {
    }

    override fun gamePreset(gameId: String?) {
    }

    override fun initCore() {
    }

    override fun isGameContextRegistered(): Boolean {
        // Always false, whatever GameContext currently holds.
        return false
    }

    override fun reinitNetworkManager(
        networkManager: INetworkManager?,
        typeResolver: ITypeResolver?
    ) {
        // Only the manager is installed; unlike the commons-40 delegate, no message serializer is
        // set here.
        Network.setManager(networkManager)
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
            // The session id of the current login serves as the window id; any exception from the
            // lookup leaves the result null.
            result = GameContext.user().loginData.sessionId
        } catch (ex: Exception) {
            // no user session available: window id stays null
        }
        return result
    }

    override fun switchDebugForCore2(enable: Boolean) {
        // Acts only when the flag really changes, so the overlay is never added twice or removed
        // when absent. For example, with isAllowDebug false, enable=true sets it true and adds the
        // overlay, and a repeated true call does nothing.
        if (GameContext.config<GameConfiguration>().isAllowDebug != enable) {
            GameContext.config<GameConfiguration>().isAllowDebug = enable
            if (enable) {
                // The overlay API takes a Scene, hence the cast of the GameDebug singleton.
                Stage.addOverlay(GameDebug.getInstance() as Scene<*>)
            } else {
                Stage.removeOverlay(GameDebug.getInstance() as Scene<*>)
            }
        }
    }

    override fun getGameMode(): GameMode {
        // Translates the core's own GameMode into the platform enum. With no else branch, this
        // when must name every constant of the core enum to compile.
        return when (GameContext.user().gameMode) {
            com.bralevo.ngm.games.common.core.model.GameMode.FOR_FUN -> GameMode.FOR_FUN
            com.bralevo.ngm.games.common.core.model.GameMode.DEMO -> GameMode.DEMO
            com.bralevo.ngm.games.common.core.model.GameMode.REAL -> GameMode.REAL
            // Bonus play is reported as real-money mode.
            com.bralevo.ngm.games.common.core.model.GameMode.GAME_BONUS -> GameMode.REAL
        }
    }

    override fun getGameId(): String {
        return GameContext.gameData().gameCode
    }

    override fun mute(mute: Boolean) {
    }

}
