/*
 * Builds the launch URL for one HTML game from its LobbyGameInfo and the lobby, and answers
 * questions about that game. gameUrl checks connectivity, picks the id, then takes a white-label
 * URL directly or asks the lobby for one, and passes either through addAdditionalParams.
 * setCurrentUrl must run before isUrlToGame, which compares a new URL with the stored one. Handler
 * registration goes to the web view client, and isRealMode changes go to the lobby.
 */
package com.bralevo.unified.html.game

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import android.webkit.URLUtil

import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.GamesLobbyInterface
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.model.GameEngine
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.GameInfo.GameTechnology
import com.bralevo.unified.commons.model.GameInfo.IntegrationType
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.commons.webkit.HtcmdCommandHandler
import com.bralevo.unified.commons.webkit.UnifiedWebViewClient

import java.util.HashMap

import rx.Single

class HtmlGameModel(
    val context: Activity,
    private val webViewClient: UnifiedWebViewClient,
    val lobby: GamesLobbyInterface,
    private val gameInfo: LobbyGameInfo,
    realMode: Boolean
) : HtmlGameContract.Model {
    override val gameId: String
    override val integrationType: GameInfo.IntegrationType?
    override var isRealMode: Boolean = realMode
        set(value) {
            // Every assignment, including the one in init, tells the lobby first and then stores
            // the value.
            lobby.setRealMode(value)
            field = value
        }
    @GameEngine.Type
    private val engineType: Int
    private var currentUri: Uri? = null


    init {
        gameId = gameInfo.id
        integrationType = gameInfo.integrationType
        // Assigning again here runs the setter, so the lobby learns the initial mode; the property
        // initializer alone would not.
        isRealMode = realMode
        engineType = gameInfo.engineType
    }

    /**
     * Each read builds a new Single; with no connection it fails at once without touching the
     * lobby.
     */
    override val gameUrl: Single<String>
        get() {
            if (!AndroidUtils.hasConnection(context)) {
                return Single.error(HtmlGameContract.NoInternetException())
            }
            var gameId: String? = this.gameId
            // 4: live dealer engine, which may launch under its own live game id
            if (gameInfo.engineType == GameEngine.LIVE_GAME_TYPE) {
                if (!gameInfo.liveGameId.isNullOrEmpty()) {
                    gameId = gameInfo.liveGameId
                }
            }
            // Only white-label builds with a non-empty gameURL override; a valid one skips the
            // lobby, while an invalid one goes to lobby.getUrl in place of the technology's URL
            // type.
            val overrideUrl = lobby.isWhiteLabelBuild && !TextUtils.isEmpty(gameInfo.gameURL)
            return if (overrideUrl && URLUtil.isValidUrl(gameInfo.gameURL)){//true when overrideUrl is true and gameInfo URL is valid url
                Single.just(addAdditionalParams(engineType, gameInfo.gameURL))
            } else lobby.getUrl(
                if (overrideUrl) { gameInfo.gameURL!! } else getUrlType(gameInfo.gameTechnology),
                gameId!!, gameInfo.tableId ?: "", gameInfo.networkId ?: "", gameInfo.physicalTableId ?: "",
                getOverriddenPlaceholders(engineType)
            ).map { url -> addAdditionalParams(engineType, url) }
        }

    /**
     * Appends engine params, then sets the digit after the last real= to 1 in real mode, 2 when
     * logged in with logged-in demo enabled and not a quick spin game, else 0; for example
     * ...&real=0&x=y in real mode becomes ...&real=1&x=y, and a URL without real= and a digit is
     * left unchanged.
     */
    private fun addAdditionalParams(@GameEngine.Type engineType: Int, url: String?): String {
        val builder = Uri.parse(url).buildUpon()
        for (entry in getAdditionalQueryParams(engineType).entries)
            builder.appendQueryParameter(entry.key, entry.value)
        val replaceMode = if (isRealMode) 1
                            else if (lobby.userInfo.isLoggedIn() && lobby.isDemoModeLoggedInEnabled && !isQuickSpinGame) 2
                            else 0
        return builder.build().toString().replaceFirst("(^.*real=)(\\d)(.*$)".toRegex(), "$1$replaceMode$3")
    }

    override fun setCurrentUrl(url: String) {
        currentUri = Uri.parse(url)
    }

    /**
     * Only for the HTML5 engine after setCurrentUrl: if the current URL has path /play and game=a,
     * a next URL on the same host with path /play and game=b returns b when the lobby reports that
     * game exists; another host or path, no game parameter or the same id gives null.
     */
    override fun isUrlToGame(url: String?): String? {
        // 3: HTML engine
        if (engineType == GameEngine.HTML5_GAME_TYPE && currentUri != null) {
            val nextUri = Uri.parse(url)
            val currentUri = currentUri

            if (currentUri!!.host == nextUri.host && currentUri.path == nextUri.path) {
                val nextGameId = nextUri.getQueryParameter(GAME_PARAMETER_KEY)
                if (nextGameId != null && nextGameId != gameId && lobby.isGameExists(nextGameId, true)) {
                    return nextGameId
                }
            }
        }
        return null
    }

    override fun registerHtcmdCommandHandler(commandName: String, commandHandler: HtcmdCommandHandler) {
        webViewClient.registerHtcmdCommandHandler(commandName, commandHandler)
    }

    override fun unregisterHtcmdCommandHandler(handler: HtcmdCommandHandler) {
        webViewClient.unregisterHtcmdCommandHandler(handler)
    }

    override fun isGameInstalled(nextGameId: String?): Boolean {
        // nextGameId must not be null, since !! throws; the params mark the check as an HTML game
        // launch.
        val params = LaunchGameParams(nextGameId!!).apply {
            htmlGameLaunch = true
        }
        return lobby.isGameInstalled(nextGameId, params)
    }

    override val isGpasGame: Boolean
        get() = gameInfo.gameTechnology == GameTechnology.GPAS || gameId.startsWith(GPAS_GAME_PREFIX)
    override val isRedirectMode: Boolean
        get() = gameInfo.integrationType == IntegrationType.REDIRECT

    override val isLiveGame: Boolean
        get() = engineType == GameEngine.LIVE_GAME_TYPE || gameInfo.gameTechnology == GameTechnology.LIVE
    override val isIgtMode: Boolean
        get() = gameInfo.integrationType == IntegrationType.IGT

    override val isLoggedIn: Boolean
        get() = lobby.userInfo.isLoggedIn()

    private fun getUrlType(gameTechnology: GameTechnology?): String {
        val launchUrl = gameTechnology?.let { lobby.getGameTechnologySetting(it) }?.launchUrl
        // Falls back to a marker string, for example LAUNCH_URL_FOR_null_IS_EMPTY when no
        // technology is set, which then reaches lobby.getUrl as the URL type.
        return launchUrl ?: "LAUNCH_URL_FOR_" + gameTechnology + "_IS_EMPTY"
    }

    /**
     * Maps temptoken to an engine-specific placeholder for lobby.getUrl; engines other than HTML5
     * and live get an empty map.
     */
    private fun getOverriddenPlaceholders(@GameEngine.Type engineType: Int): Map<String, String> {
        val params = HashMap<String, String>()
        when (engineType) {
            GameEngine.HTML5_GAME_TYPE -> params["temptoken"] = "{htmltoken}"
            GameEngine.LIVE_GAME_TYPE -> params["temptoken"] = "{livetoken}"
        }
        return params
    }

    /**
     * Only the HTML5 engine gets extra query parameters: viewport=css and an empty swipeUpOff.
     */
    private fun getAdditionalQueryParams(@GameEngine.Type engineType: Int): Map<String, String> {
        val params = HashMap<String, String>()
        when (engineType) {
            GameEngine.HTML5_GAME_TYPE -> {
                params[VIEWPORT_PARAM_NAME] = VIEWPORT_PARAM_VALUE
                params[SWIPEUPOFF_PARAM_NAME] = SWIPEUPOFF_PARAM_VALUE
            }
        }
        return params
    }

    /**
     * Used only by addAdditionalParams to keep quick spin games out of the real=2 case.
     */
    private val isQuickSpinGame: Boolean
        get() {
            val gameTechnology = gameInfo.gameTechnology
            return gameTechnology == GameTechnology.QSP || gameId.endsWith(
                QSP_GAME_POSTFIX
            )
        }

    companion object {
        private const val GPAS_GAME_PREFIX = "gpas_"
        private const val QSP_GAME_POSTFIX = "_qsp"
        private const val VIEWPORT_PARAM_NAME = "viewport"
        private const val VIEWPORT_PARAM_VALUE = "css"
        private const val SWIPEUPOFF_PARAM_NAME = "swipeUpOff"
        private const val SWIPEUPOFF_PARAM_VALUE = ""
        private const val GAME_PARAMETER_KEY = "game"
    }
}
