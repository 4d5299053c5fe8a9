/*
 * Manages storage for downloaded games. It reports space and game counts, and keeps the game
 * limit, Wi-Fi-only and auto-removing settings in Settings. Game lists come from GamesRepository,
 * filtered or sorted by the state and installation date that GameLayer reports for each game.
 * Removal splits the chosen games by state: games still installing wait until GameLayer's state
 * stream shows they have finished, and then all the chosen games are removed together. Removal
 * suggestions sort removable games by last play, spare the five newest, spare favourites when
 * favourites are enabled, and keep only games idle for at least the auto-removing period in weeks.
 */
package com.bralevo.game

import android.content.Context

import com.bralevo.game.download.GameState.CheckingUpdate
import com.bralevo.game.download.GameState.Installed
import com.bralevo.game.download.GameState.Installing
import com.bralevo.game.download.GameState.InstallingUpdate
import com.bralevo.game.download.GameState.WaitingForUpdate
import com.bralevo.middle.data.games.GamesRepository
import com.bralevo.middle.settings.Settings
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.LobbyGameInfo

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.MainThreadDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.Collections
import java.util.Comparator
import java.util.GregorianCalendar

import kotlin.math.max
import kotlin.math.min

class GameManagementImpl(
    private val context: Context,
    private val gameLayer: GameLayer,
    private val gamesRepository: GamesRepository,
    private val settings: Settings) : GameManagement() {

    /**
     * Read once at construction, so getUsedSpace subtracts the current free space from this fixed
     * value.
     */
    private val totalInternalSpace: Long = AndroidUtils.getTotalInternalMemorySize(context)

    override fun getTotalSpace(): Long = totalInternalSpace

    /**
     * Never below 1, so a limit picked between getMinLimit and getMaxLimit is at least 1 even with
     * nothing downloaded; with 3 downloaded games it is 3.
     */
    override fun getMinLimit(): Int = Math.max(1, downloadedGames.size)

    override fun getGameLimit(): Int {
        val gameLimit = settings.getGameLimit()
        // A stored -1 means no limit was set, and the limit then equals the count of removable
        // games, re-queried on every call.
        return if (gameLimit == -1) removableGames.size else gameLimit
    }

    /**
     * Keeps games whose wrapper allows removal and whose state is one of removableStates;
     * downloadedGames elsewhere in this class reads this method.
     */
    override fun getDownloadedGames(): List<LobbyGameInfo> =
        removableGames.filter { removableStates.contains(gameLayer.getGameState(it as GameInfo)) }

    override fun getReadyToPlayGames(): List<LobbyGameInfo> {
            // Copied into a mutable list so sorting does not reorder the repository's list.
            val games = gamesRepository.lobbyGames.toMutableList()
            Collections.sort(games, Comparator<LobbyGameInfo> { game1, game2 ->
                val diff = gameLayer.getGameInstallationDate(game2) - gameLayer.getGameInstallationDate(game1)
                when {
                    diff > 0 -> 1
                    diff < 0 -> -1
                    else -> 0
                }
            })
            return games
                .filter { readyToPlayStates.contains(gameLayer.getGameState(it as GameInfo)) }
        }

    override fun checkWifiOnly(): Boolean {
        // True when Wi-Fi-only mode is off, or when it is on and a Wi-Fi connection exists.
        return !onWifiOnly() || AndroidUtils.hasWiFiConnection(context)
    }

    override fun checkGameLimit(): Boolean {
        // Strict comparison, so this is true only while one more game fits, e.g. 4 downloaded
        // games under a limit of 5.
        return downloadedGames.size < getGameLimit()
    }

    override fun getDownloadedGamesSize(): Single<Long> {
        return getSelectedGamesSize(downloadedGames)
    }

    override fun getSelectedGamesSize(games: List<GameInfo>): Single<Long> {
        return games
                .map { gameLayer.getDownloadedGameSize(it).toObservable() }
                .let { if (it.isNotEmpty()) it else listOf(Single.just(0L).toObservable()) }
                .let { Observable.merge(it) }
                .reduce { a, b -> a + b }
                .subscribeOn(Schedulers.computation())
                .onErrorReturn { 0L }
                .toSingle()
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getFreeSpace(): Long {
        return AndroidUtils.getFreeMemorySpace(context)
    }

    override fun removeGames(games: List<LobbyGameInfo>): Completable {
        val gamesToRemove = mutableListOf<LobbyGameInfo>()
        val gamesToWaitInstalling = mutableListOf<LobbyGameInfo>()
        games.forEach {
            when (gameLayer.getGameState(it as GameInfo)) {
                // Games that are still installing are not removed at once; they are held back
                // until their installation ends.
                Installing,
                InstallingUpdate -> gamesToWaitInstalling.add(it)
                else -> gamesToRemove.add(it)
            }
        }

        return removeGames(gamesToRemove, gamesToWaitInstalling)
    }

    private fun removeGames(gamesToRemoveInstantly: MutableList<LobbyGameInfo>, gamesToWaitInstalling: MutableList<LobbyGameInfo>): Completable {
        return (if (gamesToWaitInstalling.isEmpty()) {
            simpleRemoveGames(gamesToRemoveInstantly)
        } else {
            // waitObservable emits the held-back games once all have left the installing states;
            // they join the instant list and everything is removed in one pass.
            waitObservable(gamesToWaitInstalling).flatMapCompletable {
                gamesToRemoveInstantly.addAll(it)
                simpleRemoveGames(gamesToRemoveInstantly)
            }
        })
            .cache()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun simpleRemoveGames(games: List<LobbyGameInfo>): Completable
            = Completable.defer {
                Completable.fromAction { games.forEach { gameLayer.removeGame(it as GameInfo) } }
            }

    private fun waitObservable(games: MutableList<LobbyGameInfo>): Observable<List<LobbyGameInfo>> {
        // The copy is taken before the check below empties the caller's list, so the full set is
        // what gets emitted.
        val original = ArrayList(games)
        val observable: Observable<List<LobbyGameInfo>> = Observable.create { subscriber ->
            fun checkGamesState()
            {
                // Games no longer installing are dropped from the pending list; once the list is
                // empty, the original set is emitted and the stream completes.
                val list = games.filter {
                    val state = gameLayer.getGameState(it as GameInfo)
                    state != Installing && state != InstallingUpdate
                }
                games.removeAll(list)
                // The disposed check stops a second emission when state events arrive after
                // completion.
                if (games.isEmpty() && !subscriber.isDisposed) {
                    subscriber.onNext(original)
                    subscriber.onComplete()
                }
            }
            val disposable = gameLayer.gameStateObservable
                    .subscribe { checkGamesState() }
            // MainThreadDisposable runs onDispose on the main thread, which ends the state
            // subscription when the waiter is disposed or completes.
            subscriber.setDisposable(object : MainThreadDisposable() {
                override fun onDispose() {
                    disposable.dispose()
                }
            })
            // Checked once right away, because the games may have finished installing before any
            // state event arrives.
            checkGamesState()
        }

        return observable
    }

    override fun setGameLimit(limit: Int) {
        // Clamped to the range from 1 to the removable count: with 4 removable games, 10 is stored
        // as 4 and 0 as 1; with none removable, 1 is stored.
        val max = max(1, min(limit, removableGames.size))
        settings.setGameLimit(max)
    }

    override fun getMaxLimit() = removableGames.size

    override fun onWifiOnly(): Boolean {
        return settings.isWifiUpdateOnly()
    }

    override fun setWifiOnly(wifiOnly: Boolean) {
        settings.setWifiUpdateOnly(wifiOnly)
    }

    override fun getUsedSpace(): Long = totalSpace - AndroidUtils.getFreeMemorySpace(context)

    override fun getAutoRemovingPeriod(): Int = settings.getAutoRemovingPeriod()
    override fun setAutoRemovingPeriod(period: Int) {
            settings.setAutoRemovingPeriod(period)
        }

    override fun getAutoRemovingStatus(): Boolean = settings.getAutoRemovingStatus()
    override fun setAutoRemovingStatus(status: Boolean) {
            settings.setAutoRemovingStatus(status)
        }

    override fun getGamesByFilter(filter: GamesRepository.Filter) = gamesRepository.getLobbyGames(filter)

    override fun observeSuggestedForRemovingGames(): Single<List<LobbyGameInfo>> {
        // A candidate must allow removal through its wrapper and must be in one of
        // removableStates.
        return Observable.fromIterable(gamesRepository.getLobbyGames(true)
                .filter {
                    val gameWrapper = GameWrapperFactory.getGameWrapper(it as GameInfo)
                    gameWrapper.gameCanBeRemoved() && removableStates.contains(gameLayer.getGameState(it))
                })
                .map { game ->
                    if (game.lastPlayedDate == 0L) {
                        // A never-played game is dated from its installation, and this value is
                        // written onto the game object itself.
                        game.lastPlayedDate = gameLayer.getGameInstallationDate(game)
                    }
                    game
                }
                .sorted { game1, game2 -> if (game2.lastPlayedDate > game1.lastPlayedDate) 1 else -1 }
                // the five most recently played games are never suggested
                .skip(5)
                .filter { game -> !gameLayer.isFavorite(game) || !settings.getFavoritesEnabled() }
                .filter { game -> gameHasNotBeenPlayedWeeks(game) >= settings.getAutoRemovingPeriod() }
                .toList()
                .subscribeOn(Schedulers.io())
    }

    /**
     * Counts calendar days from the last play, or from installation if the game was never played,
     * to now.
     */
    private fun gameHasNotBeenPlayedTime(game: LobbyGameInfo): Long {
        var lastPlayedDate = game.lastPlayedDate
        if (lastPlayedDate == 0L) {
            lastPlayedDate = gameLayer.getGameInstallationDate(game)
        }
        val currentDate = System.currentTimeMillis()
        return getTimeDiffDays(lastPlayedDate, currentDate).toLong()
    }

    private fun gameHasNotBeenPlayedWeeks(game: LobbyGameInfo): Long = gameHasNotBeenPlayedTime(game) / 7

    private val removableGamesFilter = object : GamesRepository.Filter {
        override fun call(game: LobbyGameInfo): Boolean {
            val gameWrapper = GameWrapperFactory.getGameWrapper(game as GameInfo)
            return gameWrapper.gameCanBeRemoved()
        }
    }

    /**
     * A getter, so each use queries the repository again rather than reusing a list.
     */
    private val removableGames
        get() = gamesRepository.getLobbyGames(removableGamesFilter)

    companion object {
        // Both lists hold the same four states; removal and the ready-to-play list each filter
        // with their own list.
        private val removableStates = listOf(Installed, CheckingUpdate, WaitingForUpdate, InstallingUpdate)
        private val readyToPlayStates = listOf(Installed, CheckingUpdate, WaitingForUpdate, InstallingUpdate)

        // Counts calendar days by day-of-year and year rather than by elapsed milliseconds, so two
        // times on the same calendar day give 0.
        fun getTimeDiffDays(compare: Long, now: Long): Int {
            val compareDate = GregorianCalendar()
            compareDate.timeInMillis = compare

            val nowDate = GregorianCalendar()
            nowDate.timeInMillis = now

            if (compareDate[Calendar.DAY_OF_YEAR] == nowDate[Calendar.DAY_OF_YEAR]
                    && compareDate[Calendar.YEAR] == nowDate[Calendar.YEAR]) {
                return 0
            } else {
                var result = 0

                val leftDate: Calendar
                val rightDate: Calendar
                var isRightMore = false

                // When compare falls in an earlier year, it becomes the left date and the count
                // stays positive.
                if (compareDate[Calendar.YEAR] < nowDate[Calendar.YEAR] ||
                        compareDate[Calendar.YEAR] <= nowDate[Calendar.YEAR] &&
                        compareDate[Calendar.DAY_OF_YEAR] > nowDate[Calendar.DAY_OF_YEAR]) {
                    leftDate = compareDate
                    rightDate = nowDate
                    isRightMore = true
                } else {
                    // For an earlier day in the same year, now becomes the left date and the
                    // difference comes out negative before the negation below: compare on day 10
                    // and now on day 17 gives 10 - 17 = -7, then 7.
                    leftDate = nowDate
                    rightDate = compareDate
                }

                if (rightDate[Calendar.YEAR] == leftDate[Calendar.YEAR]) {
                    result = rightDate[Calendar.DAY_OF_YEAR] - leftDate[Calendar.DAY_OF_YEAR]
                } else {
                    // Across years, the count is the days left in the left year, plus the days
                    // into the right year, plus the full lengths of any years between: day 360 of
                    // a 365-day year to day 5 of the next gives 5 + 5 = 10.
                    result += leftDate.getActualMaximum(Calendar.DAY_OF_YEAR) - leftDate[Calendar.DAY_OF_YEAR]
                    result += rightDate[Calendar.DAY_OF_YEAR]

                    val inBetweenYear = Calendar.getInstance()

                    val max = rightDate[Calendar.YEAR]

                    for (i in leftDate[Calendar.YEAR] + 1 until max) {
                        inBetweenYear.set(Calendar.YEAR, i)
                        // getActualMaximum gives 365 or 366 for the year set here.
                        result += inBetweenYear.getActualMaximum(Calendar.DAY_OF_YEAR)
                    }
                }

                // Restores the sign for the case where the dates were swapped.
                if (!isRightMore) {
                    result *= -1
                }
                return result
            }
        }
    }
}
