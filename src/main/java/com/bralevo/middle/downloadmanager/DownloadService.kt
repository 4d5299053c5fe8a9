/*
 * Runs PARALLEL_DOWNLOADS worker threads inside a bound service, and each worker pulls
 * DownloadItems from a shared queue and downloads them part by part. addDownload appends to
 * downloadItems and wakes waiting workers through queueLock. A worker moves its item to
 * currentDownloads, marks it Downloading and calls downloadPart until the item reaches a stop
 * state. pause and cancelDownload set waitForRemoving, so a worker that has just taken an item
 * blocks in checkCancelation until the removal finishes. Listeners are told of state changes,
 * progress and failures, mostly from worker threads.
 */
package com.bralevo.middle.downloadmanager

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.bralevo.game.download.GameDownloadInfoProvider
import com.bralevo.game.download.GameState
import com.bralevo.unified.utils.Logger
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

class DownloadService : Service() {

    private val binder = DownloadServiceBinder()

    /**
     * Each worker runs an endless loop, so the pool size is the number of items that can download
     * at the same time.
     */
    private val executor = Executors.newFixedThreadPool(PARALLEL_DOWNLOADS)
    /**
     * Runs the reset and cleanup of canceled paused items off the caller's thread.
     */
    private val cancelationExecutor = Executors.newFixedThreadPool(3)

    private val downloadItems = CopyOnWriteArrayList<DownloadItem>()
    private val currentDownloads = CopyOnWriteArrayList<DownloadItem>()
    /**
     * Holds items stopped by pause. addDownload takes an item out of here again when it is
     * re-queued, and cancelDownload removes it.
     */
    private val pausedItems = ArrayList<DownloadItem>()

    private val queueLock = Object()
    private val cancelLock = Object()
    /**
     * True while pause or cancelDownload is removing an item. Workers wait on cancelLock in
     * checkCancelation until it is false again.
     */
    private val waitForRemoving = AtomicBoolean()
    private val listeners = CopyOnWriteArrayList<DownloadServiceListener>()

    // blocks until the queue has an item, then takes the first one
    private val item: DownloadItem
        get() = synchronized(queueLock) {
            // The loop re-checks after each wake-up, because notifyAll wakes every idle worker but
            // each item can be taken only once. An interrupt is logged and the wait resumes.
            while (downloadItems.isEmpty()) {
                try {
                    queueLock.wait()
                } catch (e: InterruptedException) {
                    Logger.e(e)
                }
            }
            return downloadItems.removeAt(0)
        }

    override fun onCreate() {
        // Workers are started once here, and each one blocks on the queue until addDownload
        // notifies.
        for (i in 0 until PARALLEL_DOWNLOADS) {
            val worker = DownloadWorker("worker $i")
            executor.execute(worker)
        }

    }

    internal fun addDownload(downloadItem: DownloadItem) {
        if (pausedItems.contains(downloadItem)) {
            pausedItems.remove(downloadItem)
        }
        downloadItems.add(downloadItem)
        // The state is set and listeners are told before the workers are woken.
        downloadItem.state = DownloadItem.State.InQueue
        fireStateChanged(downloadItem)
        notifyDownloader()
    }

    /**
     * A paused item is not held by any worker, so its reset and cleanup run here on
     * cancelationExecutor. Otherwise the item is only dropped from both queues; a worker already
     * running it stops once its state is a stop state, and cleans it up itself if that state is
     * Canceled.
     */
    internal fun cancelDownload(downloadItem: DownloadItem) {
        waitForRemoving.set(true)
        synchronized(cancelLock) {
            downloadItem.cancel()
            if (pausedItems.contains(downloadItem)) {
                pausedItems.remove(downloadItem)
                fireStateChanged(downloadItem)
                cancelationExecutor.execute {
                    downloadItem.reset()
                    downloadItem.cleanUp()
                }
            } else {
                downloadItems.remove(downloadItem)
                currentDownloads.remove(downloadItem)
            }
            // Cleared before notifying, so workers woken in checkCancelation see false and carry
            // on.
            waitForRemoving.set(false)
            notifyCancelation()
        }
    }

    /**
     * Holds queueLock rather than cancelLock, so it excludes workers taking from the queue and the
     * start check in DownloadWorker.
     */
    internal fun pause(downloadItem: DownloadItem) {
        waitForRemoving.set(true)
        synchronized(queueLock) {
            downloadItem.pause()
            if (isDownloading(downloadItem)) {
                downloadItems.remove(downloadItem)
                currentDownloads.remove(downloadItem)
            }
            // The item is added even when it was neither queued nor running.
            pausedItems.add(downloadItem)
            waitForRemoving.set(false)
        }
        notifyCancelation()
    }

    fun isDownloading(downloadItem: DownloadItem): Boolean {
        return downloadItems.contains(downloadItem) || currentDownloads.contains(downloadItem)
    }

    internal fun addListener(listener: DownloadServiceListener) {
        listeners.add(listener)
    }

    internal fun removeListener(listener: DownloadServiceListener) {
        listeners.remove(listener)
    }

    /**
     * notifyAll must be called while holding queueLock, otherwise it throws
     * IllegalMonitorStateException.
     */
    @Synchronized
    private fun notifyDownloader() {
        synchronized(queueLock) {
            queueLock.notifyAll()
        }
    }

    /**
     * Blocks a worker while a pause or cancel is in progress, using the same re-check loop as the
     * queue wait.
     */
    private fun checkCancelation() {
        synchronized(cancelLock) {
            while (waitForRemoving.get()) {
                try {
                    cancelLock.wait()
                } catch (e: InterruptedException) {
                    Logger.e(e)
                }

            }
        }
    }

    private fun notifyCancelation() {
        synchronized(cancelLock) {
            cancelLock.notifyAll()
        }
    }

    private fun fireFailed(downloadItem: DownloadItem, exception: Exception?) {
        for (listener in listeners) {
            listener.onFailed(downloadItem, exception)
        }
    }

    private fun fireStateChanged(downloadItem: DownloadItem) {
        for (listener in listeners) {
            listener.stateChanged(downloadItem)
        }
    }

    private fun fireProgress(downloadItem: DownloadItem) {
        for (listener in listeners) {
            listener.onProgress(downloadItem, downloadItem.downloadedSize, downloadItem.totalSize)
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    /**
     * Returned from onBind, so DownloadManager can cast the IBinder and call the service object
     * directly.
     */
    inner class DownloadServiceBinder : Binder() {
        val service: DownloadService
            get() = this@DownloadService
    }

    private inner class DownloadWorker internal constructor(private val name: String) : Runnable {

        override fun run() {
            // One buffer per worker, reused for every part of every item that worker downloads.
            val buf = ByteArray(BUFFER_SIZE)
            while (true) {
                var item: DownloadItem? = null
                try {
                    item = this@DownloadService.item
                    val id = DownloadItemProvider.gameIdForDownloadItem(item)
                    val gameDownloadInfo = GameDownloadInfoProvider.getGameDownloadInfo(id)
                    // For a game update, failed files do not mark the item Failed after the
                    // download loop.
                    val isGameUpdate = gameDownloadInfo != null && GameState.isUpdate(gameDownloadInfo.state)
                    Logger.d("downloads size " + downloadItems.size)
                    Logger.d(name + " checkCancelation")
                    Logger.d("DownloadWorker, gameId =  $id isGameUpdate -  $isGameUpdate")
                    checkCancelation()
                    val taken: DownloadItem = item
                    // A cancel or pause that landed after the item left the queue keeps its state,
                    // and the item is not started.
                    val started = synchronized(queueLock) {
                        // The locks are taken in the order queueLock then cancelLock. pause holds
                        // only queueLock and cancelDownload holds only cancelLock, so neither can
                        // run while the state is checked here.
                        synchronized(cancelLock) {
                            if (taken.state == DownloadItem.State.Canceled || taken.state == DownloadItem.State.Paused) {
                                false
                            } else {
                                currentDownloads.add(taken)
                                taken.state = DownloadItem.State.Downloading
                                true
                            }
                        }
                    }
                    // A skipped item has already left downloadItems and never enters
                    // currentDownloads, so the worker goes straight back to the queue.
                    if (!started) continue
                    fireStateChanged(item)
                    // prepare runs only for an item that is not prepared yet, so a re-queued item
                    // that was prepared before goes straight to downloadPart.
                    if (!item.isPrepared) {
                        fireProgress(item)
                        item.prepare()
                    }
                    fireProgress(item)
                    // The loop ends only when the item's state becomes Failed, Downloaded,
                    // Canceled or Paused, which can be changed from another thread.
                    while (!stopDownloading(item)) {
                        item.downloadPart(buf)
                        fireProgress(item)
                    }
                    //skip checking for game update
                    if (!isGameUpdate && !item.getFailedFiles().isEmpty()) item.state = DownloadItem.State.Failed
                    // The Failed state set just above for failed files is taken into account by
                    // this check.
                    if (item.isFailed) {
                        handleFailed(item, item.exception)
                    } else {
                        if (item.state == DownloadItem.State.Canceled) {
                            item.reset()
                            item.cleanUp()
                        }
                        fireStateChanged(item)
                    }
                    currentDownloads.remove(item)
                } catch (e: Exception) {
                    Logger.d(LOG_TAG, "$name crashed\n" + e.message)
                    if (item != null) {
                        handleFailed(item, e)
                        currentDownloads.remove(item)
                    }
                }

            }
        }

        private fun stopDownloading(item: DownloadItem): Boolean {
            val state = item.state
            return state == DownloadItem.State.Failed || state == DownloadItem.State.Downloaded || state == DownloadItem.State.Canceled || state == DownloadItem.State.Paused
        }
    }

    /**
     * When the client handles cleanup (set by forGame for the root item), the files are kept and
     * only a state change is fired, with no onFailed call.
     */
    private fun handleFailed(downloadItem: DownloadItem, exception: Exception?) {
        if (!downloadItem.isCleanUpWillBeHandledByClient) {
            downloadItem.reset()
            downloadItem.cleanUp()
            Logger.d(LOG_TAG, "fire failed")
            fireFailed(downloadItem, exception)
        } else {
            Logger.d(LOG_TAG, "fire state changed with Failed")
            fireStateChanged(downloadItem)
        }
    }

    companion object {

        private val LOG_TAG = DownloadService::class.java.simpleName

        private var PARALLEL_DOWNLOADS = 20
        private var BUFFER_SIZE = 32768
    }

    interface DownloadServiceListener {
        fun onProgress(downloadItem: DownloadItem, downloadedSize: Long, totalSize: Long)

        fun onFailed(downloadItem: DownloadItem, exception: Exception?)

        fun stateChanged(downloadItem: DownloadItem)
    }

    /**
     * The empty implementations let a listener override only the callbacks it needs.
     */
    abstract class DownloadServiceListenerAdapter : DownloadServiceListener {
        override fun onProgress(downloadItem: DownloadItem, downloadedSize: Long, totalSize: Long) {

        }

        override fun onFailed(downloadItem: DownloadItem, exception: Exception?) {

        }

        override fun stateChanged(downloadItem: DownloadItem) {

        }
    }

}
