/*
 * Operations a core-specific delegate supplies. CoreHelper forwards mute, reinitNetworkManager,
 * getGameId, setParams, resume and getWindowId; the remaining members are not called from
 * CoreHelper.
 */
package com.bralevo.nativeclient.context.helper

import com.bralevo.core.client.api.INetworkManager
import com.bralevo.core.messages.api.ITypeResolver
import com.bralevo.nativeclient.games.event.GameMode

interface ICoreHelperDelegate {
    fun mute(mute: Boolean)
    @Deprecated("")
    fun registerWebView(id: Int)
    fun isGameContextRegistered(): Boolean
    fun initCore()
    fun clearGame()
    fun getGameId(): String?
    fun setPathes(path: String?)
    fun reinitNetworkManager(networkManager: INetworkManager?, typeResolver: ITypeResolver?)
    fun setParams(gameId: String?)
    fun resume()
    fun resetGameContext()
    fun getWindowId(): String?
    fun switchDebugForCore2(enable: Boolean)

    fun gamePreset(gameId:String?)
    /**
     * Converts the core's user game mode into the client GameMode enum.
     */
    fun getGameMode(): GameMode
}
