/*
 * Adapts the core 2.0 game context to ICoreHelperDelegate. Most lifecycle methods are no-ops. The
 * real work is network wiring, which feeds the same manager to both core Network holders, and
 * lookups of game code, session id and game mode through GameContext. Debug switching toggles the
 * config flag and the GameDebug overlay on Stage together.
 */
package com.bralevo.nativeclient.context.helper

import com.bralevo.core.client.api.INetworkManager
import com.bralevo.core.messages.api.ITypeResolver
import com.bralevo.nativeclient.games.event.GameMode
import com.bralevo.ngm.games.common.core.context.GameContext
import com.bralevo.ngm.games.common.core.context.Network
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration
import com.bralevo.ngm.games.common.core.model.GameMode as CoreGameMode
import com.bralevo.ngm.games.common.core.ui.debug.GameDebug
import com.bralevo.ngm.games.common4.java.net.MessageSerializer
import com.bralevo.ngm.uicore.project.Stage
import com.bralevo.ngm.uicore.stage.Scene

@Deprecated("")
class LobbyCore2Delegate : ICoreHelperDelegate {

    override fun mute(mute:Boolean){
        //nothing
    }
    @Deprecated("")
    override fun registerWebView(id:Int){
        //nothing
    }

    override fun isGameContextRegistered(): Boolean { return false }

    override fun initCore(){
        //nothing
    }

    override fun clearGame(){
        //nothing
    }

    override fun gamePreset(gameId:String?){
        //nothing
    }

    override fun getGameId(): String? {
        return GameContext.gameData().gameCode
    }

    override fun setPathes(path:String?){
        //nothing
    }


    /**
     * The manager goes to both the core and common4 Network objects; only common4 also gets a
     * MessageSerializer built from typeResolver.
     */
    override fun reinitNetworkManager(networkManager: INetworkManager?, typeResolver: ITypeResolver?) {
        Network.setManager(networkManager)
        com.bralevo.ngm.games.common4.core.context.Network.setManager(networkManager)
        com.bralevo.ngm.games.common4.core.context.Network.setMessageSerializer(MessageSerializer(typeResolver))
    }


    override fun setParams(gameId: String?) = Unit

    override fun resume() {
        GameContext.resume()
    }

    override fun resetGameContext(){
        //nothing
    }

    /**
     * Prefers the core session id and falls back to common4 only when it is null; any exception in
     * either lookup leaves res null, so callers get a null id.
     */
    override fun getWindowId(): String? {
        var res: String? = null
        try {
            res = GameContext.user().loginData.sessionId
            if (res == null) {
                res = com.bralevo.ngm.games.common4.core.context.GameContext.user().loginData.sessionId
            }
        } catch (e: Exception) {
        }
        return res
    }

    override fun switchDebugForCore2(enable: Boolean){
        // Acts only when the flag changes, so repeated calls with the same value never add or
        // remove the overlay twice.
        if (GameContext.config<GameConfiguration>().isAllowDebug != enable) {
            //Core2
            GameContext.config<GameConfiguration>().isAllowDebug = enable
            if(enable)
                Stage.addOverlay(GameDebug.getInstance() as Scene<*>)
            else
                Stage.removeOverlay(GameDebug.getInstance() as Scene<*>)
        }
    }

    override fun getGameMode(): GameMode {
        return when(GameContext.user().gameMode){
            CoreGameMode.DEMO -> GameMode.DEMO
            CoreGameMode.FOR_FUN -> GameMode.FOR_FUN
            CoreGameMode.REAL -> GameMode.REAL
            // Bonus play is reported to the client as REAL.
            CoreGameMode.GAME_BONUS -> GameMode.REAL
        }
    }
}
