/*
 * Tracks the current game and lists of other games the user can quick-switch to, so callers can
 * ask for the previous or next one. onGameStart looks up the current game and starts an
 * asynchronous load that filters recently played games on the io scheduler and fills nextList on
 * the main thread. getNext and getPrevious answer at once when the list or load state already
 * decides it, and otherwise wait for the load to signal through a subject. onGameSwitch moves
 * games between the current slot and the heads of the two lists without reloading, unless the
 * target is at neither head.
 */
package com.bralevo.game

import com.akaita.java.rxjava2debug.RxJava2Debug
import com.bralevo.gameplatform.NCGamePlatform
import com.bralevo.game.download.GameState
import com.bralevo.middle.data.Repository
import com.bralevo.middle.data.games.GamesRepository
import com.bralevo.middle.recentlyplayed.RecentlyPlayed
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.commons.utils.rx.RxBridge
import com.bralevo.unified.utils.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.LinkedList
import rx.Single

class GameSwitcherImpl(
    private val repository: Repository,
    private val gamesRepository: GamesRepository,
    private val gameLayer: GameLayer,
    private val recentlyPlayed: RecentlyPlayed
) : GameSwitcher {
    /**
     * Games left behind by moving forward; its head is what getPrevious offers. A load never fills
     * it; only onGameSwitch does.
     */
    private val previousList: MutableList<LobbyGameInfo?> = LinkedList()
    /**
     * Candidates for getNext, kept sorted by lastPlayedDate descending so the head is the most
     * recently played; sortByDescending puts null dates last.
     */
    private val nextList: MutableList<LobbyGameInfo?> = LinkedList()
    /**
     * Kept so a new load can dispose one still running for an earlier game.
     */
    private var listsInitializationSubscription: Disposable? = null
    /**
     * Tells "loaded and empty", answered with null at once, from "not loaded yet", answered by
     * waiting on a subject.
     */
    private var listsLoaded = false

    override var currentGameInfo: LobbyGameInfo? = null

    /**
     * Each emits an empty string once per finished load; waiting getters ignore the value and read
     * the list at that moment.
     */
    private val nextListInitializationSubject: PublishSubject<String> = PublishSubject.create()
    private val previousListInitializationSubject: PublishSubject<String> = PublishSubject.create()

    /**
     * Get previous open game info
     */
    override fun getPrevious(): Single<LobbyGameInfo?> {
        return if (currentGameInfo == null) {
            Single.just<LobbyGameInfo?>(null)
        } else if (previousList.isNotEmpty()) {
            Single.just<LobbyGameInfo?>(previousList[0])
        } else if (listsLoaded) {
            Single.just<LobbyGameInfo?>(null)
        } else {
            // Waits for the next finished load, then reads the head; a PublishSubject delivers
            // only emissions made after this subscription.
            RxBridge.create(previousListInitializationSubject.firstOrError())
                .map { s -> if (previousList.isEmpty()) null else previousList[0] }
        }
    }

    /**
     * Get next open game info
     */
    override fun getNext(): Single<LobbyGameInfo?> {
        return if (currentGameInfo == null) {
            Single.just(null)
        } else if (nextList.isNotEmpty()) {
            Single.just(nextList[0])
        } else if (listsLoaded) {
            Single.just(null)
        } else {
            RxBridge.create(nextListInitializationSubject.firstOrError())
                .map { s -> if (nextList.isEmpty()) null else nextList[0] }
        }
    }

    /**
     * Initialize current game info
     */
    override fun onGameStart(gameInfo: GameInfo) {
        // The lookup can give null, in which case no load starts and both getters answer null.
        currentGameInfo = gamesRepository.getLobbyGame(gameInfo.id)
        initializeLists()
    }

    /**
     * Reset current game info
     */
    override fun onGameClose(gameId: String) {
        // Clears the current game only when the ids match; the lists stay, but the getters answer
        // null while currentGameInfo is null.
        if (currentGameInfo?.id == gameId) {
            currentGameInfo = null
        }
    }

    /**
     * Update current game info and next/prev games
     */
    override fun onGameSwitch(gameInfo: GameInfo) {
        // Example: current A, next [B, C]. Switching to B gives previous [A], current B, next [C];
        // switching back to A gives next [B, C] re-sorted by date, current A, previous [].
        if (previousList.isNotEmpty() && previousList[0]?.id == gameInfo.id) {
            nextList.add(0, currentGameInfo)
            if (nextList.size > 1) nextList.sortByDescending { it?.lastPlayedDate }
            currentGameInfo = previousList.removeAt(0)
        } else if (nextList.isNotEmpty() && nextList[0]?.id == gameInfo.id) {
            previousList.add(0, currentGameInfo)
            currentGameInfo = nextList.removeAt(0)
            if (nextList.size > 1) nextList.sortByDescending { it?.lastPlayedDate }
        } else {
            // A game at neither head triggers a full lookup and reload around it.
            onGameStart(gameInfo)
        }
    }

    /**
     * State is reset and any unfinished earlier load disposed, so its result cannot land in the
     * cleared lists.
     */
    private fun initializeLists() {
        previousList.clear()
        nextList.clear()
        listsLoaded = false

        val disposable = listsInitializationSubscription
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }

        currentGameInfo?.run {
            // Both sources run on the io scheduler and are combined once each has produced a
            // value; the filtered list is applied on the main thread.
            listsInitializationSubscription = io.reactivex.Single.zip(
                io.reactivex.Single.fromCallable {
                    gamesRepository.getLobbyGames(object : GamesRepository.Filter {
                        override fun call(gameInfo: LobbyGameInfo): Boolean {
                            return gameLayer.getGameState(gameInfo) === GameState.Installed
                        }
                    })
                },
                recentlyPlayed.getAllRecentlyPlayed(),
                BiFunction { downloaded: List<LobbyGameInfo>, recentlyPlayedList: List<LobbyGameInfo> ->
                    // keep only games that can be quick-switched to
                    val list = recentlyPlayedList.toMutableList()
                    // A recently played game is kept only when it is not the current game, is
                    // installed, supports quick switch, is not fun-mode-disabled for a logged-out
                    // user, has a translation for the lobby language and has the configured engine
                    // version installed.
                    val itr = list.iterator()
                    while (itr.hasNext()) {
                        var remove = true
                        val game = itr.next()
                        val isCurrentGame = game == currentGameInfo
                        val isDownloaded = downloaded.contains(game)
                        val isQuickSwitchSupported = gameLayer.isQuickSwitchSupported(game)
                        val isFunModeDisabledForGame =
                            !repository.userInfo.isLoggedIn() && game.isFunModeDisabled
                        // Blocks the io thread until the translation check answers, once for each
                        // game.
                        val hasTranslation = gameLayer.hasTranslation(
                            game,
                            NCGamePlatform.get().lobby.getLanguage(true)
                        ).blockingGet()
                        val engineVersion = repository.gameVersionsConfig!!
                            .getGameEngineVersion(game.id, game.engineType)

                        // With no engine version configured for the game, any installed version
                        // counts as correct.
                        val isCorrectVersionInstalled =
                            engineVersion?.let {
                                engineVersion == GameWrapperFactory.getGameWrapper(game)
                                    .createDownloadInfo(game).gameVersion
                            } ?: true
                        if (!isCurrentGame &&
                            isDownloaded &&
                            isQuickSwitchSupported &&
                            !isFunModeDisabledForGame &&
                            hasTranslation &&
                            isCorrectVersionInstalled
                        ) {
                            remove = false
                        }
                        if (remove) {
                            itr.remove()
                        }
                    }
                    list
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    nextList.addAll(list!!)
                    if (nextList.size > 1) nextList.sortByDescending { it?.lastPlayedDate }
                    listsLoaded = true
                    // Wakes getters waiting on this load; previousList is still empty here, so a
                    // waiting getPrevious receives null.
                    nextListInitializationSubject.onNext("")
                    previousListInitializationSubject.onNext("")
                }, { e ->
                    Logger.e(RxJava2Debug.getEnhancedStackTrace(e!!))
                })
        }
    }
}
