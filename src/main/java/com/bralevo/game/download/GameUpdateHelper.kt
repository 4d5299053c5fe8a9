/*
 * Coordinates game updates by marking installed games for an update check, keeping a
 * first-in-first-out queue of game ids, and starting each queued update once its downloaded state
 * allows it. The queue and the pending and failed lists are mostly changed inside tasks posted to
 * one lazily started HandlerThread, so those tasks run one after another. Before an update is
 * handed to the delegate, packages made obsolete by the new files or by unused languages are
 * uninstalled. The helper also answers whether installed native games already hold a package for a
 * given language.
 */
package com.bralevo.game.download

import android.content.Context
import android.os.Handler
import android.os.HandlerThread

import com.bralevo.game.GameLayer
import com.bralevo.game.GameWrapper
import com.bralevo.game.GameWrapperFactory
import com.bralevo.middle.data.Repository
import com.bralevo.middle.data.games.GamesRepository
import com.bralevo.middle.downloadmanager.DownloadItem
import com.bralevo.middle.downloadmanager.DownloadManager
import com.bralevo.middle.downloadmanager.DownloadService
import com.bralevo.middle.recentlyplayed.RecentlyPlayed
import com.bralevo.unified.commons.model.GameEngine
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.utils.Logger
import com.bralevo.utils.Utils

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.Subject

import java.io.File
import java.util.Arrays
import java.util.LinkedList
import java.util.Locale

class GameUpdateHelper(
    private val context: Context,
    private val repository: Repository,
    internal val gamesRepository: GamesRepository,
    downloadManager: DownloadManager,
    private val gamePackageManager: GamePackageManager,
    private val recentlyPlayed: RecentlyPlayed,
    internal val gamesStateSubject: Subject<GameLayer.StateChangedEvent>,
    internal val delegate: Delegate
) {
    /**
     * Started by the first postToWorkerThread call; tasks posted to it run in order on its looper.
     */
    private val workerThread: WorkerThread = WorkerThread()

    /**
     * Head is the only entry processUpdateQueue looks at, and updateGame's contains check keeps
     * each id in here at most once.
     */
    internal val updateQueueList: LinkedList<String> = LinkedList()
    /**
     * Ids whose downloaded update reported WaitingForUpdate; processUpdateQueue starts the update
     * when such an id reaches the head.
     */
    private val pendingList: MutableList<String> = LinkedList()
    /**
     * Ids that reach the head while in this list are removed from the queue without starting
     * anything.
     */
    internal val failedList: MutableList<String> = LinkedList()

    private val downloadServiceListener: DownloadService.DownloadServiceListener =
        GameUpdateDownloadServiceListener(
            this
        )

    /**
     * The DownloadManager is not stored; it is only needed here to register the listener, which is
     * built with this helper.
     */
    init {
        downloadManager.addListener(downloadServiceListener)
    }

    /**
     * Posting the clear orders it after queue tasks that were already posted.
     */
    fun onStart() {
        postToWorkerThread(Runnable {
            updateQueueList.clear()
            pendingList.clear()
            failedList.clear()
        })
    }

    /**
     * Filters the repository games with InstalledNativeGameWithIdPredicate for inGameInfo and checks them all.
     * singleOrError relies on the zip emitting exactly one value.
     */
    fun hasTranslation(inGameInfo: GameInfo, language: String): Single<Boolean> {
        Logger.d("UPDATE TAG", "[hasTranslation], inGameInfo - $inGameInfo")

        // An empty filtered list makes checkGameListForTranslation emit true, so a game that is
        // not installed natively counts as translated.
        return Observable.fromIterable(gamesRepository.games)
            .filter(InstalledNativeGameWithIdPredicate(inGameInfo))
            .toList()
            .flatMapObservable { gameInfoList: List<GameInfo> ->
                checkGameListForTranslation(gameInfoList, language)
            }
            .singleOrError()
    }

    /**
     * Same check over every installed native game; the result is true only if each one has a
     * package ending in "_<language>.zip".
     */
    fun hasTranslation(language: String): Single<Boolean> {
        return Observable.fromIterable(gamesRepository.games)
            .filter(InstalledNativeGamePredicate)
            .toList()
            .flatMapObservable { gameInfoList: List<GameInfo> ->
                checkGameListForTranslation(
                    gameInfoList,
                    language
                )
            }
            .singleOrError()
    }

    /**
     * JvmOverloads gives Java callers an overload that checks all repository games. The queue is
     * not touched here, and the work runs on the caller's thread.
     */
    @JvmOverloads
    fun updateGames(
        @GameEngine.Type engine: Int,
        gamesToUpdate: List<GameInfo> = gamesRepository.games
    ) {
        for (gameInfo: GameInfo in gamesToUpdate) {
            if (gameInfo.engineType != engine) {
                continue
            }

            val downloadInfo: GameDownloadInfo =
                GameWrapperFactory
                    .getGameWrapper(gameInfo)
                    .createDownloadInfo(gameInfo)

            // Installed or mid-update games of the requested engine go back to CheckingUpdate with
            // one state event each; any other state is left as it is.
            when (downloadInfo.state) {
                GameState.Installed,
                GameState.CheckingUpdate,
                GameState.WaitingForUpdate,
                GameState.Updating,
                GameState.InstallingUpdate,
                GameState.Paused -> {
                    downloadInfo.state = GameState.CheckingUpdate
                    gamesStateSubject.onNext(GameLayer.StateChangedEvent)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Runs on the worker thread. For a queue of [a, b, c], updateGame(b) gives [a, c, b] and
     * reprocesses the queue; updateGame(a) changes nothing because a is already the head.
     */
    fun updateGame(gameInfo: GameInfo) {
        Logger.d("UPDATE TAG", "[updateGame] $gameInfo")

        postToWorkerThread(Runnable {
            val id: String = gameInfo.id

            Logger.d("UPDATE TAG", "[updateGame] $updateQueueList")

            if (updateQueueList.contains(id)) {
                if (updateQueueList.peek() != id) {
                    updateQueueList.remove(id)
                    updateQueueList.offer(id)
                    processUpdateQueue()
                }
            } else {
                // A new id is marked CheckingUpdate, prepared against its installed packages, and
                // appended before the delegate is asked to queue it.
                val gameWrapper: GameWrapper = GameWrapperFactory.getGameWrapper(gameInfo)

                gameWrapper
                    .createDownloadInfo(gameInfo)
                    .state = GameState.CheckingUpdate

                gameWrapper.prepareForDownloading(
                    gameInfo,
                    gamePackageManager.getInstalledPackageList(id)
                )

                updateQueueList.add(id)

                // Passes the repository's GameInfo for the id; if the repository no longer has it,
                // the delegate is not called but the id stays queued.
                gamesRepository.getGame(id)?.let { gameInfo ->
                    delegate.queueGameUpdate(gameInfo)
                }
            }
        })
    }

    fun startUpdateGames() {
        Logger.d("UPDATE TAG", "[startUpdateGames] ")

        // The list is built on the io scheduler and then handed to QueueGameUpdatesConsumer, which
        // is given this helper.
        getUpdatingGames().subscribe(QueueGameUpdatesConsumer(this))
    }

    /**
     * Unlike onStart, this clears the lists on the calling thread rather than posting to the
     * worker thread.
     */
    fun onConnectionLost() {
        updateQueueList.clear()
        pendingList.clear()
        failedList.clear()
    }

    /**
     * Maps recently played lobby entries to ids, then collects every game whose download info is
     * in CheckingUpdate and prepares each one for download. The collected ids are ordered by
     * RecentlyPlayedOrderComparator.
     */
    private fun getUpdatingGames(): Single<List<String>> =
        recentlyPlayed
            .getAllRecentlyPlayed()
            .toObservable()
            .flatMapIterable(LobbyGameListIdentityFunction)
            .map(LobbyGameIdFunction)
            .toList()
            .map<List<String>> { recentlyPlayedIdList: List<String> ->
                ArrayList<String>().apply {
                    for (gameInfo: GameInfo in gamesRepository.games) {
                        val gameWrapper: GameWrapper = GameWrapperFactory.getGameWrapper(gameInfo)
                        val downloadInfo: GameDownloadInfo =
                            gameWrapper.createDownloadInfo(gameInfo)
                        val gameId: String = gameInfo.id

                        if (downloadInfo.state == GameState.CheckingUpdate) {
                            add(gameId)
                            gameWrapper
                                .prepareForDownloading(
                                    gameInfo,
                                    gamePackageManager.getInstalledPackageList(gameId)
                                )
                        }
                    }

                    if (isNotEmpty()) {
                        sortWith(RecentlyPlayedOrderComparator(recentlyPlayedIdList))
                    }
                }
            }
            .subscribeOn(Schedulers.io())

    /**
     * A game missing from the repository yields Downloaded and leaves gameDownloadInfo untouched.
     * Otherwise the wrapper's verdict is written into gameDownloadInfo.state, and the returned
     * state may differ from it: for a zip-supporting Installed result, the stored state stays
     * Installed while InstallingUpdate is returned.
     */
    internal fun onGameUpdateDownloaded(
        gameId: String,
        gameDownloadInfo: GameDownloadInfo,
        downloadItem: DownloadItem
    ): GameState {
        val gameInfo: GameInfo = gamesRepository.getGame(gameId) ?: return GameState.Downloaded
        val gameWrapper: GameWrapper = GameWrapperFactory.getGameWrapper(gameInfo)
        val downloadedGameState: GameState = gameWrapper.onGameUpdateDownloaded(
            gameInfo,
            gamePackageManager.getInstalledPackageList(gameId)
        ).also {
            gameDownloadInfo.state = it
        }

        Logger.d("UPDATE TAG", "[onGameUpdateDownloaded] $gameId $downloadedGameState")

        return when (downloadedGameState) {
            GameState.WaitingForUpdate -> {
                // Marks the game pending and rescans the queue, so it starts right away if it is
                // the head. processUpdateQueue posts again, so the scan runs in a later task.
                postToWorkerThread(Runnable {
                    pendingList.add(gameId)
                    processUpdateQueue()
                })

                downloadedGameState
            }

            GameState.Installed -> {
                if (gameDownloadInfo.zipSupport()) {
                    delegate.installGameUpdate(gameDownloadInfo, downloadItem)

                    GameState.InstallingUpdate
                } else {
                    GameState.Installed
                }
            }

            else -> {
                downloadedGameState
            }
        }
    }

    /**
     * Called from processUpdateQueue with a repository lookup; an id no longer in the repository
     * arrives as null and throws here.
     */
    private fun startGameUpdate(gameInfo: GameInfo?) {
        if (gameInfo == null) throw NullPointerException()

        Logger.d("UPDATE TAG", "[startGameUpdate] ${gameInfo.id}")

        val gameWrapper: GameWrapper = GameWrapperFactory.getGameWrapper(gameInfo)
        val gameId: String = gameInfo.id

        gameWrapper.prepareForDownloading(
            gameInfo,
            gamePackageManager.getInstalledPackageList(gameId)
        )

        // With no download info for the id nothing is queued. Otherwise the delegate is called
        // only after the obsolete packages finish uninstalling.
        GameDownloadInfoProvider.getGameDownloadInfo(gameId)?.let { gameDownloadInfo ->
            removeUpdatingFiles(gameDownloadInfo)
                .subscribe(
                    Action {
                        delegate.queueGameUpdate(gameInfo)
                    }
                )
        }
    }

    /**
     * Zips installed package names with the file names of downloadFiles and computes the obsolete
     * list. Each name is then uninstalled on the io scheduler, and the Completable completes once
     * every uninstall has finished.
     */
    private fun removeUpdatingFiles(
        gameDownloadInfo: GameDownloadInfo
    ): Completable {
        val gameId: String = gameDownloadInfo.id

        return Completable.fromObservable(
            Single
                .zip<List<String>, List<String>, List<String>>(
                    gamePackageManager.getInstalledPackages(gameId),

                    Observable
                        .fromIterable<File>(gameDownloadInfo.downloadFiles.values)
                        .map(FileNameFunction)
                        .toList(),

                    BiFunction<List<String>, List<String>, List<String>> { installedList: List<String>, updatingList: List<String> ->
                        getObsoleteFileList(installedList, updatingList)
                    }
                )
                .flatMapObservable(PackageNamesObservableFunction)
                .flatMap<Any> { packageName: String ->
                    gamePackageManager
                        .uninstallPackage(gameId, packageName)
                        .toObservable()
                }
                .subscribeOn(Schedulers.io())
        )
    }

    /**
     * Installed {core.zip, core_de.zip, core_fr.zip}, updating {core.zip}, language "de" and
     * default "en" give [core.zip, core_fr.zip]. A language package that is also being updated is
     * added once by each loop.
     */
    private fun getObsoleteFileList(
        installedList: List<String>,
        updatingList: List<String>
    ): List<String> =
        ArrayList<String>()
            .apply {
                for (updatingName: String in updatingList) {
                    if (installedList.contains(updatingName)) {
                        add(updatingName)
                    }
                }

                val installedLang = Utils.getLanguage(context, repository)
                val defaultLanguage =
                    repository.configs.licenseeSettings.defaultLanguage
                val isoLanguageList = Arrays.asList(*Locale.getISOLanguages())

                Logger.d("UPDATE TAG", "[getObsoleteFileList] installedList:$installedList")
                Logger.d("UPDATE TAG", "[getObsoleteFileList] updatingList:$updatingList")

                // Language packages ("..._<lang>.<ext>") other than the current and default language
                for (packageName: String in installedList) {
                    // For "pack_de.zip", firstPos is 4 and lastPos is 7, so the code is "de".
                    // "pack.zip" (no underscore), "x_.zip" (empty code) and "a.b_c" (dot before
                    // underscore) are skipped.
                    val firstPos: Int = packageName.lastIndexOf('_')
                    val lastPos: Int = packageName.lastIndexOf('.')

                    if (firstPos == -1 || lastPos == -1 || lastPos - (firstPos + 1) <= 0) {
                        continue
                    }

                    val lang: String =
                        packageName.substring(firstPos + 1, lastPos)

                    // Only exact matches to Locale.getISOLanguages two-letter codes count, so a
                    // suffix like "_v2" or "_DE" is never removed.
                    if (isoLanguageList.contains(lang) &&
                        lang != installedLang &&
                        lang != defaultLanguage
                    ) {
                        add(packageName)
                    }
                }

                Logger.d("UPDATE TAG", "[getObsoleteFileList] installedUpdatingList:$this")
            }

    /**
     * Emits a single Boolean, true only if every game has a matching package; the loop stops at
     * the first false result.
     */
    private fun checkGameListForTranslation(
        gameInfoList: List<GameInfo>,
        language: String
    ): Observable<Boolean> {
        Logger.d("UPDATE TAG", "[checkGameListForTranslation]")

        return if (gameInfoList.isEmpty()) {
            Observable.just(true)
        } else {
            val languageEnding = "_$language.zip"

            val checkResultObservableList: MutableList<Observable<Boolean>> =
                LinkedList()

            for (gameInfo: GameInfo in gameInfoList) {
                val checkResultObservable: Observable<Boolean> =
                    checkGameForTranslation(gameInfo, languageEnding).toObservable()

                checkResultObservableList.add(checkResultObservable)
            }

            // Each source is a converted Single, so the zip emits exactly one combined value for
            // singleOrError.
            return Observable.zip(checkResultObservableList) { checkResults ->
                var hasDownloadedTranslation = true

                for (checkResult in checkResults) {
                    if (checkResult is Boolean) {
                        hasDownloadedTranslation = checkResult

                        if (!hasDownloadedTranslation) {
                            break
                        }
                    }
                }

                hasDownloadedTranslation
            }.subscribeOn(Schedulers.io())
        }
    }

    /**
     * With the ending "_de.zip", "base_de.zip" matches while "base_de.obb" does not.
     */
    private fun checkGameForTranslation(
        gameInfo: GameInfo,
        languageEnding: String
    ): Single<Boolean> =
        gamePackageManager
            .getInstalledPackages(gameInfo.id)
            .map { packageList: List<String> ->
                Logger.d(
                    "UPDATE TAG",
                    "[checkGameForTranslation] Installed packages for" + gameInfo.id + ": " + packageList
                )

                for (packageName: String in packageList) {
                    if (packageName.endsWith(languageEnding)) {
                        return@map true
                    }
                }

                false
            }

    /**
     * Repeatedly removes the head while it is pending (its update starts) or failed (it is
     * dropped). The loop stops at the first other id or at an empty queue, where peek returns null
     * and neither list contains it. For a queue of [a, b, c] with a failed and b pending, a is
     * dropped, b starts and c stays.
     */
    internal fun processUpdateQueue() {
        postToWorkerThread(Runnable {
            var found = true

            while (found) {
                val gameId: String? = updateQueueList.peek()
                val inPending = pendingList.contains(gameId)
                val failed = failedList.contains(gameId)

                Logger.d(
                    "UPDATE TAG", "[processUpdateQueue] " + gameId +
                            " pendingListContains - " + inPending + " failedListContains - " + failed
                )
                Logger.d("UPDATE TAG", "updateQueueList${updateQueueList.toString()}")

                when {
                    inPending -> {
                        pendingList.remove(gameId)

                        updateQueueList.remove()

                        // Reached only when the head was found in pendingList, so it is not null.
                        startGameUpdate(gamesRepository.getGame(gameId!!))
                    }

                    failed -> {
                        failedList.remove(gameId)

                        updateQueueList.remove()
                    }

                    else -> {
                        found = false
                    }
                }
            }
        })
    }

    /**
     * The thread is started before prepare() because HandlerThread's looper exists only once the
     * thread runs, and prepare() builds the handler from that looper.
     */
    internal fun postToWorkerThread(task: Runnable) {
        if (!workerThread.isAlive) {
            workerThread.start()
            workerThread.prepare()
        }

        workerThread.post(task)
    }

    interface CompletableAction {
        fun onCompleted()
    }

    private class WorkerThread :
        HandlerThread(
            "GameUpdateHelper.WorkerThread"
        ) {
        /**
         * Stays null until prepare(); until then, post throws IllegalStateException.
         */
        private var handler: Handler? = null

        fun prepare() {
            handler = Handler(looper)
        }

        fun post(task: Runnable) {
            checkNotNull(handler) { "WorkerThread is not prepared" }.post(task)
        }
    }

    /**
     * This helper calls queueGameUpdate from updateGame and startGameUpdate, and installGameUpdate
     * from onGameUpdateDownloaded.
     */
    interface Delegate {
        fun queueGameUpdate(gameInfo: GameInfo)
        fun downloadGameUpdate(gameInfo: GameInfo)
        fun installGameUpdate(
            gameDownloadInfo: GameDownloadInfo,
            downloadItem: DownloadItem
        )
    }

}
