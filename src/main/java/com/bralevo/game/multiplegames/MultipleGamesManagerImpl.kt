/*
 * Tracks the games open in a multi-game screen and publishes whether more than one is open.
 * Opening a game kills its window session, records it, saves a last-played date and emits the
 * status; closing removes it and re-emits. The open list also hides those games from the lobby
 * games offered, and is cleared when the activity starts.
 */
package com.bralevo.game.multiplegames

import android.content.Context

import com.bralevo.middle.data.games.GamesRepository
import com.bralevo.middle.recentlyplayed.RecentlyPlayed
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.game.multiple.MultipleGamesManager
import com.bralevo.unified.commons.game.user.UserGameService
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.utils.Utils

import java.util.ArrayList
import java.util.Date

import rx.Observable
import rx.subjects.BehaviorSubject

class MultipleGamesManagerImpl(
        private val context: Context,
        private val gamesRepository: GamesRepository,
        private val recentlyPlayed: RecentlyPlayed,
        private val userGameService: UserGameService
) : MultipleGamesManager {

    /**
     * Starts as false, so subscribers get a value before any game opens.
     */
    private val multiGameStatus = BehaviorSubject.create<Boolean>(false)
    private val openedGames: MutableList<String> = ArrayList()

    override fun isMultiGameStarted(): Observable<Boolean> {
        return multiGameStatus
                .distinctUntilChanged()
    }

    /**
     * Recomputed on each read, so games opened since the last read are left out.
     */
    override val availableGames: List<LobbyGameInfo> get() =
            gamesRepository.getLobbyGames(object : GamesRepository.Filter {
                override fun call(gameInfo: LobbyGameInfo): Boolean =
                        Utils.hasGameMultiGameSupport(gameInfo) && !openedGames.contains(gameInfo.id)
            })

    /**
     * A null id returns false without querying the repository.
     */
    override fun isMultiGameSupported(gameId: String?): Boolean =
            gameId != null &&
                    Utils.hasGameMultiGameSupport(gamesRepository.getLobbyGame(gameId)) &&
                    isDeviceSupportMultiGame()

    override fun onMultipleGamesActivityStarted() {
        openedGames.clear()
    }

    override fun onGameOpened(gameId: String) {
        userGameService.killWindowSession(gameId)
        // Duplicates are kept, so opening one id twice gives size 2 and emits true.
        openedGames.add(gameId)
        saveLastPlayedDate(gameId)
        multiGameStatus.onNext(openedGames.size > 1)
    }

    override fun onGameClosed(gameId: String) {
        // Removes only the first matching entry; an unknown id leaves the list unchanged and
        // re-emits the current status.
        openedGames.remove(gameId)
        multiGameStatus.onNext(openedGames.size > 1)
    }

    private fun saveLastPlayedDate(gameId: String) {
        // A game the repository doesn't return gets no date saved.
        gamesRepository.getLobbyGame(gameId).let {
            if (it != null) {
                recentlyPlayed.saveLastPlayedDate(it as GameInfo, Date())
            }
        }
    }

    private fun isDeviceSupportMultiGame(): Boolean = !AndroidUtils.isXlargeScreen(context)

}
