/*
 * Holds the settings for launching one game. It is built either by chained setter calls or by
 * fromIntent, which reads the game id, real mode, broken-game skip flag and analytics map from
 * Intent extras under the companion's keys. Setter calls mutate this same instance and return it.
 * Any property not read from the Intent keeps its constructor default.
 */
package com.bralevo.unified.commons.game

import android.content.Intent
import android.os.Bundle

import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.model.LobbyGameInfo

data class LaunchGameParams(
    var gameId: String,
    var gameInfo: LobbyGameInfo? = null,
    var isRealMode: Boolean = true,
    var options: Bundle? = null,
    var brandName: String? = "",
    var multipleGamesEnabled: Boolean = false,
    var skipBrokenGameCheck: Boolean = false,
    var skipKriseCheck: Boolean = false,
    var analyticsParams: Map<String, String> = emptyMap(),
    var isGameSwitch: Boolean = false,
    var gameTour: GameTourModel? = null,
    var htmlGameLaunch: Boolean = false
) {
    /**
     * Takes only the game id; every other property gets its primary-constructor default.
     */
    constructor(
        gameCode: String,
    ) : this(
        gameId = gameCode
    )

    fun gameId(): String {
        return gameId ?: gameInfo?.id ?: ""
    }

    /**
     * Each setter below assigns one property and returns this, so calls can be chained on one
     * shared instance.
     */
    fun gameId(gameId: String): LaunchGameParams {
        this.gameId = gameId
        return this
    }

    fun gameInfo(gameInfo: LobbyGameInfo?): LaunchGameParams {
        this.gameInfo = gameInfo
        return this
    }

    fun realMode(isRealMode: Boolean): LaunchGameParams {
        this.isRealMode = isRealMode
        return this
    }

    fun options(options: Bundle?): LaunchGameParams {
        this.options = options
        return this
    }

    fun brandName(brandName: String?): LaunchGameParams {
        this.brandName = brandName
        return this
    }

    fun multipleGamesEnabled(isEnabled: Boolean): LaunchGameParams {
        this.multipleGamesEnabled = isEnabled
        return this
    }

    fun skipBrokenGameCheck(isSkip: Boolean): LaunchGameParams {
        this.skipBrokenGameCheck = isSkip
        return this
    }

    fun analyticParams(analyticsParams: Map<String, String>?): LaunchGameParams {
        // A null argument keeps the current map instead of clearing it, so analyticsParams never
        // becomes null.
        if (analyticsParams != null) {
            this.analyticsParams = analyticsParams
        }
        return this
    }

    fun gameSwitch(isGameSwitch: Boolean): LaunchGameParams {
        this.isGameSwitch = isGameSwitch
        return this
    }

    fun gameTour(gameTour: GameTourModel?): LaunchGameParams {
        this.gameTour = gameTour
        return this
    }

    fun skipKRiseCheck(skipKriseCheck: Boolean): LaunchGameParams {
        this.skipKriseCheck = skipKriseCheck
        return this
    }

    /**
     * Intent extra keys that fromIntent reads; whoever builds the Intent must store values under
     * these same names.
     */
    companion object {
        const val KEY_ANALYTIC_PARAMS = "Analytic_params"
        const val GAME_ID = "gameID"
        const val REAL_MODE = "realMode"
        const val SKIP_BROKEN_GAME_CHECK = "SKIP_BROKEN_GAME_CHECK_KEY"
        const val SKIP_KRISE_CHECK = "SKIP_KRISE_CHECK_KEY"

        fun fromIntent(data: Intent): LaunchGameParams {
            // Throws NullPointerException when the Intent carries no GAME_ID extra.
            val gameId = data.getStringExtra(GAME_ID)!!
            // A missing extra yields false, while the constructor default is true, so an Intent
            // without REAL_MODE launches with isRealMode false.
            val realMode = data.getBooleanExtra(REAL_MODE, false)
            val skipBrokenGameCheck = data.getBooleanExtra(SKIP_BROKEN_GAME_CHECK, false)
            // When bundleToMap returns null, an empty map is used instead.
            val analyticsParams =
                AndroidUtils.bundleToMap(data.getBundleExtra(KEY_ANALYTIC_PARAMS)) ?: mutableMapOf()
            return LaunchGameParams(
                gameId,
                isRealMode = realMode,
                skipBrokenGameCheck = skipBrokenGameCheck,
                analyticsParams = analyticsParams
            )
        }
    }
}
