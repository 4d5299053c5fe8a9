/*
 * Coordinates game downloads with a download manager, keeping at most five games in the active set
 * and holding the rest in a queue. All changes to the two deques run as tasks posted to one lazily
 * started HandlerThread, so they happen one at a time in posting order. Download-service callbacks
 * are turned into game state changes, progress events and errors published on the subjects. A game
 * whose download finishes, fails or resets gives up its active slot, and another queued game is
 * started. Deletion removes the game directory on the io scheduler before state is reset, and the
 * update-helper delegate calls reuse the same queue, start and install paths.
 */
package com.bralevo.game.download

import android.content.Context
import android.os.Handler
import android.os.HandlerThread

import com.akaita.java.rxjava2debug.RxJava2Debug
import com.bralevo.unified.commons.model.GameEngine
import com.google.gson.JsonParseException
import com.bralevo.game.GameLayer.ProgressEvent
import com.bralevo.game.GameLayer.StateChangedEvent
import com.bralevo.game.GameWrapperFactory
import com.bralevo.game.GameWrapperFactory.getGameWrapper
import com.bralevo.game.download.GameDownloadInfoProvider.getGameDownloadInfo
import com.bralevo.game.download.GameUpdateHelper.CompletableAction
import com.bralevo.gameplatform.NCGamePlatform
import com.bralevo.middle.data.games.GamesRepository
import com.bralevo.middle.downloadmanager.DownloadItem
import com.bralevo.middle.downloadmanager.DownloadItem.DownloadFile
import com.bralevo.middle.downloadmanager.DownloadItemProvider
import com.bralevo.middle.downloadmanager.DownloadManager
import com.bralevo.middle.downloadmanager.DownloadService.DownloadServiceListener
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.commons.utils.AppPreferences
import com.bralevo.unified.utils.Logger

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.io.File
import java.io.FileNotFoundException
import java.util.ArrayDeque
import java.util.Deque
import java.util.LinkedList
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

class GameDownloadHelper(
    private val context: Context,
    private val gamesRepository: GamesRepository,
    private val downloadManager: DownloadManager,
    private val gamePackageManager: GamePackageManager,
    private val gamesStateSubject: PublishSubject<StateChangedEvent>,
    private val gamesErrorSubject: PublishSubject<Throwable>,
    private val gameDownloadedSubject: PublishSubject<LobbyGameInfo>,
    private val okHttpClient: OkHttpClient) : GameUpdateHelper.Delegate {

    /**
     * Progress is only exposed through getGameDownloadProgressObservable, which filters it per
     * game and delivers it on the main thread.
     */
    private val gamesProgressSubject = PublishSubject.create<ProgressEvent>()

    /**
     * Registered with the download manager in init, so callbacks can arrive as soon as the object
     * is constructed.
     */
    private val downloadServiceListener: DownloadServiceListener = object : DownloadServiceListener {
        override fun onProgress(downloadItem: DownloadItem, downloadedSize: Long, totalSize: Long) {
            val gameId = DownloadItemProvider.gameIdForDownloadItem(downloadItem)
            val info = getGameDownloadInfo(gameId)
            if (info != null && gamesRepository.getGame(gameId) != null) {
                // While an update check is running, the downloaded amount is reported as zero, so
                // progress stays empty until a real download begins; otherwise a call with 50 of
                // 200 bytes yields ProgressEvent(gameId, 50, 200).
                val progressEvent: ProgressEvent = if (info.state === GameState.CheckingUpdate) {
                    ProgressEvent(gameId, 0, totalSize)
                } else {
                    ProgressEvent(gameId, downloadedSize, totalSize)
                }
                gamesProgressSubject.onNext(progressEvent)
                // The percentage is also stored on the info so that later readers see the last
                // published value.
                info.progress = progressEvent.percentageProgress
            }
        }

        override fun stateChanged(downloadItem: DownloadItem) {
            val gameId = DownloadItemProvider.gameIdForDownloadItem(downloadItem)
            val info = getGameDownloadInfo(gameId)
            if (info != null) {
                val currentGameState = info.state
                var currentDownloadState = downloadItem.state
                if (currentDownloadState === DownloadItem.State.Failed) {
                    // A Failed item is treated as Downloaded when the files that failed are not
                    // needed; otherwise the manager cleans up the partial item before the failure
                    // is reported.
                    if (isAllRequiredFilesDownloaded(downloadItem)) {
                        currentDownloadState = DownloadItem.State.Downloaded
                    } else {
                        downloadManager.cleanUp(downloadItem)
                    }
                }
                if (currentDownloadState === DownloadItem.State.Failed) {
                    onFailed(downloadItem, downloadItem.exception)
                    return
                }
                // The new state depends on both the previous game state and the download state,
                // and only Failed, Downloaded or Non free the game's active slot.
                var newGameState = GameState.mapFromDownloadState(currentGameState, currentDownloadState)
                updateDownloadDeques(newGameState, gameId)
                // isUpdate is taken from the state before this event; for updates the game state
                // is left as it is and no install starts here, since installGameUpdate handles
                // that path.
                val isUpdate = GameState.isUpdate(currentGameState)
                if (currentDownloadState === DownloadItem.State.Downloaded) {
                    cleanUpDownloadInfo(downloadItem.id)
                    if (!isUpdate) {
                        // For zip-capable games the state becomes Installing here, and
                        // installModule's success callback sets Installed later.
                        if (info.zipSupport()) {
                            newGameState = GameState.Installing
                            installModule(info, downloadItem)
                        } else {
                            newGameState = GameState.Installed
                            gameDownloadedSubject.onNext(gamesRepository.getLobbyGame(gameId)!!)
                        }
                    }
                }
                if (!isUpdate) {
                    info.state = newGameState
                    gamesStateSubject.onNext(StateChangedEvent)
                }
            }
        }

        // Frees the slot even when no download info exists, but resets the state to Non only for
        // games that are not updating, and always publishes the exception.
        override fun onFailed(downloadItem: DownloadItem, exception: Exception?) {
            val gameId = DownloadItemProvider.gameIdForDownloadItem(downloadItem)
            val info = getGameDownloadInfo(gameId)
            updateDownloadDeques(GameState.Failed, gameId)
            if (info != null && !GameState.isUpdate(info.state)) {
                info.state = GameState.Non
                gamesStateSubject.onNext(StateChangedEvent)
            }
            gamesErrorSubject.onNext(exception!!)
        }
    }

    private val workerThread = WorkerThread()
    private val queuedDownloadDeque = LinkedList<String>()
    private val activeDownloadDeque: Deque<String> = ArrayDeque(MAX_GAME_DOWNLOAD_PARALLEL_COUNT)

    // For engine type 2 a failed download still counts as complete when none of the failed files is in the assets model
    private fun isAllRequiredFilesDownloaded(downloadItem: DownloadItem): Boolean {
        val gameId = DownloadItemProvider.gameIdForDownloadItem(downloadItem)
        val currentDownloadState = downloadItem.state
        val game = gamesRepository.getGame(gameId)
        // Games that are unknown or use a different engine count as complete only when the item
        // really reached Downloaded.
        return if (game == null || game.engineType != GameEngine.NGM_GAME_TYPE) {
            currentDownloadState === DownloadItem.State.Downloaded
        } else {
            if (currentDownloadState === DownloadItem.State.Downloaded) {
                return true
            }
            val failedFiles: List<File> = downloadItem.getFailedFiles()
            // A missing or unparsable assets model means the failure cannot be excused, so the
            // download counts as failed.
            val assetsModel = try {
                NCGamePlatform.get().loadAssetsModel(gameId)
            } catch (e: FileNotFoundException) {
                return false
            } catch (e: JsonParseException) {
                return false
            }
            // Any failed file whose name is listed in the model makes the download incomplete; for
            // example, if a.png and b.json failed and the model lists b.json, the result is false,
            // while a null model excuses every failed file.
            for (downloadFile in failedFiles) {
                val isRequiredFile = assetsModel != null && assetsModel.hasFile(downloadFile.getName())
                if (isRequiredFile) {
                    return false
                }
            }
            true
        }
    }

    private fun cleanUpDownloadInfo(downloadItemId: String) {
        DownloadItemProvider.get().cleanUp(downloadItemId)
    }

    /**
     * Only terminal states release the slot, and the removal runs on the worker thread before
     * startQueuedDownload posts its own task, so the next start sees the freed slot.
     */
    private fun updateDownloadDeques(gameState: GameState, gameId: String) {
        when (gameState) {
            GameState.Failed, GameState.Downloaded, GameState.Non -> postToWorkerThread(object : Runnable {
                override fun run() {
                    activeDownloadDeque.remove(gameId)
                    startQueuedDownload()
                }
            })
            else -> {}
        }
    }

    /**
     * On success the version, Installed state and installation time are written before listeners
     * are told; on failure the state returns to Non, the error is published and the game's files
     * are deleted.
     */
    private fun installModule(gameDownloadInfo: GameDownloadInfo, downloadItem: DownloadItem) {
        val files = downloadItem.files
        val gameId = DownloadItemProvider.gameIdForDownloadItem(downloadItem)
        gamePackageManager.installPackages(gameId, files).subscribe(object : Action {
            override fun run() {
                gameDownloadInfo.gameVersion = NCGamePlatform.get().lobby
                    .getGameVersionById(gameId, gameDownloadInfo.engine)
                gameDownloadInfo.state = GameState.Installed
                gameDownloadInfo.installationDate = System.currentTimeMillis()
                gamesStateSubject.onNext(StateChangedEvent)
                gameDownloadedSubject.onNext(gamesRepository.getLobbyGame(gameId)!!)
            }
        }, object : Consumer<Throwable?> {
            override fun accept(e: Throwable?) {
                Logger.e(RxJava2Debug.getEnhancedStackTrace(e!!))
                gameDownloadInfo.state = GameState.Non
                gamesStateSubject.onNext(StateChangedEvent)
                gamesErrorSubject.onNext(e)
                val gameInfo = gamesRepository.getGame(gameId)
                if (gameInfo != null) {
                    deleteGame(gameInfo, null)
                }
            }
        })
    }

    /**
     * Resets states saved by an earlier run, only for games that have a wrapper, and resets their
     * dependencies as well.
     */
    fun onStart() {
        for (game in gamesRepository.games) {
            if (GameWrapperFactory.hasGameWrapper(game)) {
                resetState(getGameWrapper(game).createDownloadInfo(game))
            }
        }
    }

    fun startDownload(gameInfo: GameInfo) {
        // The size lookup runs alongside the worker task below; the download itself does not wait
        // for it.
        getGameSize(gameInfo).subscribe(object : Consumer<Long?> {
            override fun accept(size: Long?) {
                // The measured size is cached in preferences; an error is handled by
                // StartDownloadErrorLogger and does not stop the download below.
                AppPreferences.instance(context).putGameSize(gameInfo.id, size!!)
            }
        }, StartDownloadErrorLogger)
        postToWorkerThread(object : Runnable {
            override fun run() {
                // Starting a game that is already active does nothing.
                if (activeDownloadDeque.contains(gameInfo.id)) {
                    return
                }
                // When all five slots are taken, the game at the tail is paused and put back at
                // the head of the queue; because that pause is posted, the active deque briefly
                // holds six ids until the pause task runs.
                if (activeDownloadDeque.size == MAX_GAME_DOWNLOAD_PARALLEL_COUNT) {
                    val gameId = activeDownloadDeque.peekLast()
                    if (gameId != null) {
                        pauseDownload(gamesRepository.getGame(gameId), true)
                    }
                }
                queuedDownloadDeque.remove(gameInfo.id)
                // Games started here go to the head, so the most recently started game is never
                // the one paused to make room.
                activeDownloadDeque.offerFirst(gameInfo.id)
                val downloadItems: List<DownloadItem?> = createDownloadItems(gameInfo)
                for (downloadItem in downloadItems) {
                    downloadManager.download(downloadItem!!)
                }
            }
        })
    }

    /**
     * Takes the tail of the queue, where queueDownload appends, while games paused to make room
     * were put at the head and are therefore picked last; any capacity check is left to
     * startDownload.
     */
    private fun startQueuedDownload() {
        postToWorkerThread(object : Runnable {
            override fun run() {
                val nextGameId = queuedDownloadDeque.peekLast()
                if (nextGameId != null) {
                    val nextGame = gamesRepository.getGame(nextGameId)
                    if (nextGame != null) {
                        startDownload(nextGame)
                    }
                }
            }
        })
    }

    /**
     * A game that is already active or queued is ignored, which keeps each id in the deques at
     * most once.
     */
    fun queueDownload(gameInfo: GameInfo) {
        postToWorkerThread(object : Runnable {
            override fun run() {
                val gameId = gameInfo.id
                if (activeDownloadDeque.contains(gameId) || queuedDownloadDeque.contains(gameId)) {
                    return
                }
                if (activeDownloadDeque.size < MAX_GAME_DOWNLOAD_PARALLEL_COUNT) {
                    // The game id is offered once, however many download items it has, so a
                    // single remove in updateDownloadDeques frees its slot.
                    activeDownloadDeque.offerLast(gameId)
                    val downloadItems: List<DownloadItem?> = createDownloadItems(gameInfo)
                    for (downloadItem in downloadItems) {
                        downloadManager.download(downloadItem!!)
                    }
                } else {
                    queuedDownloadDeque.offerLast(gameId)
                }
            }
        })
    }

    /**
     * With shouldBeAddedToQueue the game goes to the head of the queue and no new download starts;
     * without it the slot is freed and the next queued game is started.
     */
    fun pauseDownload(gameInfo: GameInfo?, shouldBeAddedToQueue: Boolean) {
        postToWorkerThread(object : Runnable {
            override fun run() {
                activeDownloadDeque.remove(gameInfo!!.id)
                if (shouldBeAddedToQueue) {
                    queuedDownloadDeque.offerFirst(gameInfo.id)
                }
                val downloadItems: List<DownloadItem?> = createDownloadItems(gameInfo)
                for (downloadItem in downloadItems) {
                    downloadManager.pauseDownload(downloadItem!!)
                }
                if (!shouldBeAddedToQueue) {
                    startQueuedDownload()
                }
            }
        })
    }

    /**
     * The state is set to Non on the caller's thread right away, while removal from the queue and
     * cancellation run later on the worker thread.
     */
    fun cancelDownload(gameInfo: GameInfo) {
        val gameDownloadInfo = getGameWrapper(gameInfo).createDownloadInfo(gameInfo)
        gameDownloadInfo.state = GameState.Non
        postToWorkerThread(object : Runnable {
            override fun run() {
                queuedDownloadDeque.remove(gameInfo.id)
                val downloadItems: List<DownloadItem?> = createDownloadItems(gameInfo)
                for (downloadItem in downloadItems) {
                    downloadManager.cancelDownload(downloadItem!!)
                }
            }
        })
    }

    /**
     * The state is set to Deleting and published before any file work; success and failure both
     * end in cleanUpAfterDeleting and the callback, so completion does not prove the directory was
     * removed.
     */
    fun deleteGame(gameInfo: GameInfo, completableAction: CompletableAction?) {
        val gameWrapper = getGameWrapper(gameInfo)
        val engineDir = gameWrapper.getDownloadedGameDirectory(gameInfo)
        val gameDownloadInfo = gameWrapper.createDownloadInfo(gameInfo)
        gameDownloadInfo.state = GameState.Deleting
        gamesStateSubject.onNext(StateChangedEvent)
        if (engineDir != null) {
            // Package-manager uninstall bookkeeping runs only after the directory removal has
            // completed without error.
            removeDirectoryCompletable(engineDir)
                .andThen(gamePackageManager.onGameUninstalled(gameInfo.id))
                .subscribe(object : Action {
                    override fun run() {
                        cleanUpAfterDeleting(gameInfo, gameDownloadInfo)
                        completableAction?.onCompleted()
                    }
                }, object : Consumer<Throwable?> {
                    override fun accept(throwable: Throwable?) {
                        Logger.e(RxJava2Debug.getEnhancedStackTrace(throwable!!))
                        cleanUpAfterDeleting(gameInfo, gameDownloadInfo)
                        completableAction?.onCompleted()
                    }
                })
        }
    }

    private fun cleanUpAfterDeleting(gameInfo: GameInfo, gameDownloadInfo: GameDownloadInfo) {
        DownloadItemProvider.get().cleanUp(gameInfo)
        gameDownloadInfo.state = GameState.Non
        gamesStateSubject.onNext(StateChangedEvent)
    }

    /**
     * The three delegate methods route game updates through the same queue, start and install
     * paths as normal downloads.
     */
    override fun queueGameUpdate(gameInfo: GameInfo) {
        queueDownload(gameInfo)
    }

    override fun downloadGameUpdate(gameInfo: GameInfo) {
        startDownload(gameInfo)
    }

    override fun installGameUpdate(gameDownloadInfo: GameDownloadInfo, downloadItem: DownloadItem) {
        installModule(gameDownloadInfo, downloadItem)
    }

    fun getGameDownloadProgressObservable(gameInfo: GameInfo): Observable<ProgressEvent> {
        // Throttling happens before the per-game filter, so the 16 ms window is shared by all
        // games, and distinctUntilChanged drops repeated equal events for the same game.
        return gamesProgressSubject
            .subscribeOn(Schedulers.computation())
            .throttleFirst(16L, TimeUnit.MILLISECONDS)
            .filter(gameProgressEventFilter(gameInfo))
            .distinctUntilChanged()
            .toFlowable(BackpressureStrategy.LATEST)
            .toObservable()
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * A cached total above zero is returned at once; otherwise the size of each download file is
     * fetched on the io scheduler and summed, so files of 3 and 5 bytes store and emit 8, and a
     * total of zero is measured again on every call.
     */
    fun getGameSize(gameInfo: GameInfo): Single<Long> {
        val gameDownloadInfo = getGameWrapper(gameInfo).createDownloadInfo(gameInfo)
        val totalSize = gameDownloadInfo.totalSize
        return if (totalSize > 0) {
            Single.just(totalSize)
        } else Single.defer(object : Callable<Single<Long>> {
            @Throws(Exception::class)
            override fun call(): Single<Long> {
                var indexJsonSize: Long = 0
                for ((key, value) in gameDownloadInfo.downloadFiles.entries) {
                    val downloadFile =
                        DownloadFile(key!!, value!!, okHttpClient)
                    val size = downloadFile.getSize()
                    indexJsonSize += size
                }
                gameDownloadInfo.totalSize = indexJsonSize
                return Single.just(indexJsonSize)
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Each call builds the item list from the provider, so start, pause and cancel all act on the
     * same set of items for a game.
     */
    private fun createDownloadItems(gameInfo: GameInfo): List<DownloadItem?> {
        val gameWrapper = getGameWrapper(gameInfo)
        return DownloadItemProvider.get().forGame(gameInfo, gameWrapper)
    }

    /**
     * Update-related states go back to CheckingUpdate, CheckingUpdate and Installed are kept, and
     * every other state becomes Non, and the same rule is applied recursively to every dependency.
     */
    private fun resetState(info: GameDownloadInfo) {
        when (info.state) {
            GameState.CheckingUpdate, GameState.Installed -> {}
            GameState.Updating, GameState.InstallingUpdate, GameState.WaitingForUpdate -> info.state = GameState.CheckingUpdate
            GameState.Paused -> info.state = GameState.Non
            else -> info.state = GameState.Non
        }
        for (dependency in info.dependencies) {
            resetState(dependency)
        }
    }

    private fun removeDirectoryCompletable(file: File): Completable {
        // The directory is only removed when the Completable is subscribed, and then on the io
        // scheduler.
        return Completable.fromAction(RemoveDirectoryAction(file))
            .subscribeOn(Schedulers.io())
    }

    private fun gameProgressEventFilter(gameInfo: GameInfo): Predicate<ProgressEvent> {
        return SameGameProgressEventPredicate(gameInfo)
    }

    // The worker thread is started lazily on first use
    private fun postToWorkerThread(task: Runnable) {
        // start must come before prepare, because the Handler is built on the thread's looper,
        // which exists only after the thread is running.
        if (!workerThread.isAlive) {
            workerThread.start()
            workerThread.prepare()
        }
        workerThread.post(task)
    }

    /**
     * post throws until prepare has created the Handler, so tasks are only accepted once
     * postToWorkerThread has started and prepared the thread.
     */
    private class WorkerThread : HandlerThread("GameDownloadHelper.WorkerThread") {
        private var handler: Handler? = null
        fun prepare() {
            handler = Handler(looper)
        }

        fun post(task: Runnable) {
            if (handler == null) {
                throw IllegalStateException("WorkerThread is not prepared")
            }
            handler!!.post(task)
        }
    }

    companion object {
        /**
         * Also used as the initial capacity of the active deque.
         */
        private const val MAX_GAME_DOWNLOAD_PARALLEL_COUNT = 5
        /**
         * Equals 104,857,600 bytes; multiplying by a Long makes the whole expression a Long.
         */
        const val FREE_SPACE_LIMIT = 100 * 1024 * 1024.toLong()
    }

    init {
        // The listener stays registered for as long as the download manager keeps it.
        downloadManager.addListener(downloadServiceListener)
    }
}
