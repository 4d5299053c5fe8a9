/*
 * Tracks the real or demo game mode and broadcasts each change. It fetches the player's broken
 * games from the game service, filters them for display and ends stored game window sessions.
 * Results flow from getBrokenGames into getFilteredBrokenGames, and only the filtered result is
 * cached. getBrokenGames returns that cache until a forced refresh clears it. Window session ids
 * come from GamePreferences and are removed once their kill request is sent.
 */
package com.bralevo.middle.userservice.game

import com.bralevo.casino.client.game.proxy.api.IGameService
import com.bralevo.casino.gateway.game.messages.BrokenGamesListResponse
import com.bralevo.core.messages.api.ResponseMessage
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.userservice.BrokenGames
import com.bralevo.middle.userservice.BrokenGamesInfo
import com.bralevo.middle.userservice.KriseGames
import com.bralevo.middle.userservice.NoBrokenGames
import com.bralevo.middle.userservice.NotInitialized
import com.bralevo.unified.commons.GamePreferences
import com.bralevo.unified.commons.game.user.UserGameService
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

class UserGameServiceImpl(internal val middleLayer: MiddleLayer, private val gamePreferences: GamePreferences) : UserGameService {
    private var realMode: Boolean = false
    private val maxNumberOfGamesToShow = 4
    private var brokenGameCache: BrokenGamesInfo = NotInitialized
    /**
     * This hot subject has no replay, so only subscribers present when isRealMode is set receive
     * the new value.
     */
    private var gameModeObservable: PublishSubject<Boolean> = PublishSubject.create()

    override var isRealMode: Boolean get() {
        return realMode
    }
        set(value) {
        realMode = value
        gameModeObservable.onNext(isRealMode)
    }

    override fun getBrokenGames(): Single<BrokenGamesInfo> {
        return getBrokenGames(false)
    }

    override fun getBrokenGames(forceUpdate: Boolean): Single<BrokenGamesInfo> {
        // Clearing the cache makes the later check take the network branch. The cache is filled
        // again only when getFilteredBrokenGames runs.
        if (forceUpdate) {
            brokenGameCache = NotInitialized
        }

        return if (brokenGameCache !is NotInitialized && !forceUpdate) {
            Single.just(brokenGameCache)
        } else {
            // Deferred so that the network call starts on each subscription, not when this method
            // is called.
            Single.defer<BrokenGamesInfo> {
                middleLayer.network.networkManager
                    .apiCall<BrokenGamesListResponse, ResponseMessage>(BrokenGamesListResponse::class.java, null) {
                        getGameService().getBrokenGames(null)
                    }
                    .map { brokenGamesListResponse ->
                        if (brokenGamesListResponse.data.brokenGames.size > 0) {
                            // Here the second argument carries forceUpdate, while
                            // getFilteredBrokenGames puts the repair-button flag in the same slot.
                            BrokenGames(brokenGamesListResponse.data.brokenGames, forceUpdate)
                        } else {
                            NoBrokenGames
                        }
                    }
                    .onErrorReturn {
                        // Any network or mapping failure is reported as NoBrokenGames rather than
                        // as an error.
                        NoBrokenGames
                    }
            }
        }
    }

    override fun getFilteredBrokenGames(brokenGamesInfo: BrokenGamesInfo): BrokenGamesInfo {
        val forceRestoreEnabled: Boolean = middleLayer.repository.configs.licenseeSettings.brokenGameConfig?.forceRestoreEnabled == true
        val autoRepairThreshold: Int = middleLayer.repository.configs.licenseeSettings.brokenGameConfig?.threshold ?: 0
        // Codes are de-duplicated, then swapped for configured replacement codes, then kept only
        // if the lobby knows them. For example, [a, b, a, c] with c missing from the lobby gives
        // [a, b], so with threshold 2 and force restore on, the repair button is shown.
        val brokenGames = when (brokenGamesInfo) {
            is BrokenGames -> brokenGamesInfo.games
            is KriseGames -> listOf(brokenGamesInfo.game)
            else -> emptyList()
        }.toSet().map { code -> middleLayer.repository.configs.licenseeSettings.brokenGameConfig?.replacementCodesForRestore?.get(code) ?: code }
        val lobbyGames = brokenGames.filter { middleLayer.gamesRepository.getLobbyGame(it) != null }
        val availableGames = lobbyGames.size
        val lobbyGamesToShow = lobbyGames.take(maxNumberOfGamesToShow)
        // A missing threshold defaults to 0, so any count passes when force restore is enabled.
        val showDoRepairButton = forceRestoreEnabled && availableGames >= autoRepairThreshold

        // Other input types, or no game found in the lobby, give NoBrokenGames.
        val result: BrokenGamesInfo = if (lobbyGamesToShow.isNotEmpty() && brokenGamesInfo is BrokenGames) {
            BrokenGames(lobbyGamesToShow, showDoRepairButton)
        } else if (lobbyGamesToShow.isNotEmpty() && brokenGamesInfo is KriseGames) {
            KriseGames(lobbyGamesToShow[0])
        } else {
            NoBrokenGames
        }

        // Stored so that the next unforced getBrokenGames returns this filtered value without a
        // network call.
        brokenGameCache = result
        return result
    }


    override fun killAllWindowSessions() {
        val windowSessionIds = gamePreferences.getWindowSessionIds()
        if (!windowSessionIds.isEmpty()) {
            val gameService = getGameService()
            windowSessionIds.entries.forEach { entry ->
                val gameId = entry.key
                gameService.killGameWindowSession(gameId, entry.value)
                // The preference entry is removed right after the kill call is made.
                gamePreferences.removeWindowSessionId(gameId)
            }
        }
    }

    override fun killWindowSession(gameId: String) {
        val windowSessionId = gamePreferences.getWindowSessionIds()[gameId]
        if (windowSessionId != null) {
            getGameService().killGameWindowSession(gameId, windowSessionId)
            gamePreferences.removeWindowSessionId(gameId)
        }
    }

    override fun gameModeObservable(): Observable<Boolean> {
        return gameModeObservable
    }

    internal fun getGameService(): IGameService {
        return middleLayer.network.networkManager.getServiceImplementation(IGameService::class.java)
    }
}
