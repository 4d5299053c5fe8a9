/*
 * Routes callbacks from three game-message protocols onto the hosting view, the lobby and the game
 * wrapper. Each receiver object (platform, UCIP, IGT) turns its protocol's callbacks into calls on
 * a shared set of helpers. That way loading, busy, sound, close and game-switch handling is the
 * same whichever protocol the game speaks. The only mutable state is isUCIPInitialized, which is
 * set when a UCIP initialization request arrives. Construction requires gameWrapper.lobby to be
 * non-null.
 */
package com.bralevo.unified.html

import android.webkit.URLUtil
import com.bralevo.unified.commons.GamesLobbyInterface
import com.bralevo.unified.commons.game.GameWrapper
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.html.game.HtmlMessageView
import com.bralevo.unified.html.igt.IGTProtocol
import com.bralevo.unified.html.platform.ClientPlatform
import com.bralevo.unified.html.ucip.UniversalClientIntegrationProtocol
import com.bralevo.unified.utils.Logger

internal class MessageHandler(
    private val view: HtmlMessageView,
    private val gameWrapper: GameWrapper,
    private val messageSender: MessageSender
) {

    /**
     * The non-null assertion throws during construction if the wrapper has no lobby, so a handler
     * can only exist for a wrapper that has a lobby attached.
     */
    private val lobby: GamesLobbyInterface = gameWrapper.lobby!!
    /**
     * Starts false and is only ever set to true, by onInitializationRequest; nothing in this class
     * resets it.
     */
    var isUCIPInitialized: Boolean = false

    /**
     * Receiver for the platform's own message protocol; each callback delegates to a helper of the
     * enclosing class or to messageSender.
     */
    val protocolHandler: ClientPlatform = object : ClientPlatform {
        override fun showGameLoadingProgress(percent: Int) {
            // A progress update implies that loading is under way, so every update first makes the
            // loading view visible and then sets the percentage.
            onShowGameLoading(true)
            onShowGameLoadingProgress(percent)
        }

        override fun showGameReady() {
            onShowGameLoading(false)
            onGameReady()
        }

        override fun onAutoPlay(isAutoPlayStart: Boolean) {
            if (isAutoPlayStart)
                onAutoPlayStart()
            else
                onAutoPlayEnd()
        }

        override fun onGameBusy(isBusy: Boolean) {
            // The qualifier is needed because an unqualified call would resolve to this override
            // itself and recurse.
            this@MessageHandler.onGameBusy(isBusy)
        }

        override fun saveWindowId(windowId: String?) {
            Logger.d("WindowSessionId = $windowId")
            // Throws NullPointerException if the game sends a null window id.
            view.saveWindowId(windowId!!)
        }

        override fun showPage(pageType: String) {
            onOpenPage(pageType)
        }

        override fun onGameReadyTakeMessage() {
            messageSender.onGameReady()
        }

        override fun onGetAllLocalStorageValuesRequest(frameName: String?) {
            messageSender.onGetAllLocalStorageValuesRequest(frameName)
        }

        override fun onPlayForReal() {
            // Qualified for the same reason as onGameBusy: an unqualified call would resolve to
            // this override.
            this@MessageHandler.onPlayForReal()
        }

        override fun onGameLogOut() {
            onCloseGame()
        }

        override fun setLocalStorageValue(key: String?, value: String?) {
            Logger.d("setLocalStorageValue: key - $key, value - $value")
            // Both key and value must be non-null; a null from the game throws here instead of
            // being stored.
            lobby.gamePreferences.saveLocalStorageValue(key!!, value!!)
        }

        override fun onLaunchGame(gameId: String) {
            // The game's own id is mapped through the lobby before launching, and both ids are
            // logged side by side.
            val resolvedGameId = lobby.convertToImsGameId(gameId)
            Logger.d("onLaunchGame: gameId - " + gameId + " and resolved gameId: " + resolvedGameId)
            // Flagged as an HTML launch and tagged with game source in-game lobby for analytics;
            // no real-mode flag is set here, unlike in onSwitchGame.
            gameWrapper.launchGame(LaunchGameParams(resolvedGameId).apply {
                htmlGameLaunch = true
                analyticsParams = hashMapOf(
                    "{game_source}" to "in-game lobby"
                )
            })
        }

        override fun onGamePromptReload() {
            view.onReload()
        }

    }

    /**
     * Receiver for UCIP; the callbacks commented as not needed do nothing, so those notifications
     * arrive but have no effect.
     */
    val ucipHandler: UniversalClientIntegrationProtocol.Receiver =
        object : UniversalClientIntegrationProtocol.Receiver {
            override fun initializationRequest(version: String, features: List<String>) {
                // Marks UCIP as initialized before passing version and features to the view, so
                // MessageManager.isCloseRequestNeeded returns true from this point on.
                onInitializationRequest(version, features)
            }

            override fun loadingStartNotification() {
                // Only shows the loading view; loadingEndNotification does not hide it, and hiding
                // happens in onGameReady.
                onShowGameLoading(true)
            }

            override fun loadingEndNotification() {
                // not needed
            }

            override fun uiStateNotification(isBusy: Boolean) {
                onGameBusy(isBusy)
            }

            override fun pauseNotification() {
                // not needed
            }

            override fun soundUpdateNotification(isMute: Boolean) {
                // UCIP reports mute while onSoundUpdate takes enabled, so the flag is inverted:
                // isMute true stores isSoundEnabled false.
                onSoundUpdate(!isMute)
            }

            override fun loadingProgressNotification(progress: Int) {
                onShowGameLoadingProgress(progress)
            }

            override fun closeGameResponse() {
                // A close response, a close command and a logout all end in the same onCloseGame
                // call.
                onCloseGame()
            }

            override fun closeGameErrorResponse() {
                // not needed
            }

            override fun gameReadyNotification() {
                onGameReady()
            }

            override fun closeGameCommand() {
                onCloseGame()
            }

            override fun betUpdateNotification() {
                // not needed
            }

            override fun gameRoundEndNotification() {
                // not needed
            }

            override fun gameRoundStartNotification() {
                // not needed
            }

            override fun bettingPeriodEndNotification() {
                // not needed
            }

            override fun bettingPeriodStartNotification() {
                // not needed
            }

            override fun errorNotification() {
                // not needed
            }

            override fun switchGameCommand(gameCode: String, options: Map<String, String>?) {
                // A switch command and a game-change notification are handled identically, both
                // through onSwitchGame.
                onSwitchGame(gameCode, options)
            }

            override fun gameChangeNotification(gameCode: String, options: Map<String, String>?) {
                onSwitchGame(gameCode, options)
            }

            override fun autoPlayStartNotification() {
                onAutoPlayStart()
            }

            override fun autoPlayEndNotification() {
                onAutoPlayEnd()
            }

            override fun balanceUpdateNotification() {
                // not needed
            }

            override fun openPageCommand(pageId: String, url: String) {
                // Passes the URL along so that onOpenPage can open it directly when it is a
                // network URL.
                onOpenPage(pageId, url)
            }

            override fun playForRealCommand() {
                onPlayForReal()
            }

            override fun customActionCommand() {
                // not needed
            }

        }

    /**
     * Receiver for IGT messages; wager start and completion map to the busy state, and
     * insufficient funds opens the deposit page.
     */
    val igtHandler: IGTProtocol.Receiver = object : IGTProtocol.Receiver {
        override fun gameInit() {
            onGameReady()
        }

        override fun insufficientFunds() {
            view.openDeposit()
        }

        override fun audioEnabled(isEnabled: Boolean) {
            // IGT already reports enabled, so unlike the UCIP mute flag no inversion is needed.
            onSoundUpdate(isEnabled)
        }

        override fun wagerStarted() {
            onGameBusy(true)
        }

        override fun wagerComplete() {
            onGameBusy(false)
        }

        override fun closeGame() {
            onCloseGame()
        }
    }

    private fun onSoundUpdate(isEnabled: Boolean) {
        Logger.d("onSoundUpdate - $isEnabled")
        // Stored on the lobby, which MessageSender reads when it builds sound-related messages, so
        // the game's choice feeds later outgoing messages.
        lobby.isSoundEnabled = isEnabled
    }

    private fun onInitializationRequest(version: String, features: List<String>) {
        isUCIPInitialized = true
        view.onInitializationRequest(version, features)
    }

    private fun onOpenPage(pageType: String, url: String? = null) {
        Logger.d("showPage - $pageType")
        when (pageType) {
            "lobby" -> view.closeGame(false)
            else -> {
                if (url != null && URLUtil.isNetworkUrl(url))
                    view.openUrl(url)
                else
                    view.openPage(pageType)
            }
        }
    }

    private fun onGameBusy(isBusy: Boolean) {
        Logger.d("onGameBusy - $isBusy")
        view.onGameBusy(isBusy)
    }

    private fun onSwitchGame(gameCode: String, options: Map<String, String>?) {
        val resolvedGameId = lobby.convertToImsGameId(gameCode)
        Logger.d("onSwitchGame: gameId - " + gameCode + " and resolved gameId: " + resolvedGameId)
        view.switchGame(LaunchGameParams(resolvedGameId).apply {
            // Unlike onLaunchGame, the switched game inherits the lobby's current real-mode
            // setting and is tagged with game source unknown.
            isRealMode = lobby.isRealMode()
            htmlGameLaunch = true
            analyticsParams = hashMapOf(
                "{game_source}" to "unknown"
            )
        })
    }

    private fun onCloseGame() {
        Logger.d("onCloseGame")
        // Close signals from all three protocols end up here.
        view.closeGameEventually()
    }

    private fun onAutoPlayStart() {
        Logger.d("onAutoPlayStart")
        // Auto-play state goes to the game wrapper, not to the view.
        gameWrapper.onAutoPlayStarted()
    }

    private fun onAutoPlayEnd() {
        Logger.d("onAutoPlayEnd")
        gameWrapper.onAutoPlayStopped()
    }

    private fun onPlayForReal() {
        view.playForReal()
    }

    fun onShowGameLoading(isVisible: Boolean) {
        view.setLoadingView(isVisible)
    }

    fun onShowGameLoadingProgress(progress: Int) {
        Logger.d("showGameLoadingProgress - $progress")
        // Always passes false as the first argument; the progress value is forwarded unchanged,
        // with no range check.
        view.setLoadingViewProgress(false, progress)
    }

    fun onGameReady() {
        Logger.d("onGameReady")
        // Hides the loading view before notifying the view, so it is hidden even if no explicit
        // loading-end event arrived.
        view.setLoadingView(false)
        view.onGameReady()
    }

}
