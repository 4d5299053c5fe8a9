/*
 * Declares the callbacks a host screen implements for an HTML game's messages: loading progress,
 * readiness and busy state, reload, switching games, saving the window id, closing, opening pages
 * or URLs, and real-money or deposit requests.
 */
package com.bralevo.unified.html.game

import com.bralevo.unified.commons.game.GameWrapper
import com.bralevo.unified.commons.game.LaunchGameParams

interface HtmlMessageView {
    val gameWrapper: GameWrapper?
    fun setLoadingView(isVisible: Boolean)
    fun setLoadingViewProgress(intermediate: Boolean, progress: Int)
    fun onInitializationRequest(version: String, features: List<String>)
    fun onGameReady()
    fun onGameBusy(isBusy: Boolean)
    fun onReload()
    fun switchGame(params: LaunchGameParams)
    fun saveWindowId(windowSessionId: String)
    fun closeGame(showCloseDialog: Boolean)
    fun closeGameEventually()
    fun openPage(pageType: String)
    fun openUrl(url: String)
    fun playForReal()
    fun openDeposit()
}
