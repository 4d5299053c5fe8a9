/*
 * Bridges download service callbacks into the game update flow. For each download item it resolves
 * the game id and its GameDownloadInfo, and it acts only while that info is in an update state.
 * State changes are mapped to a new GameState, a finished download is handed to GameUpdateHelper,
 * and a failure either falls back to CheckingUpdate or marks the game failed and moves the update
 * queue on. Each state written here is followed by a StateChangedEvent on the helper's subject.
 */
package com.bralevo.game.download

import com.bralevo.game.GameLayer
import com.bralevo.gameplatform.NCGamePlatform
import com.bralevo.middle.downloadmanager.DownloadItem
import com.bralevo.middle.downloadmanager.DownloadItemProvider
import com.bralevo.middle.downloadmanager.DownloadService
import com.bralevo.unified.utils.Logger

/**
 * Listens to download service events and moves update-related games through their GameState,
 * notifying gamesStateSubject after each change.
 */
class GameUpdateDownloadServiceListener(val helper: GameUpdateHelper) : DownloadService.DownloadServiceListener {

    override fun stateChanged(downloadItem: DownloadItem) {
        val gameId = DownloadItemProvider.gameIdForDownloadItem(downloadItem)

        // Null for games with no download info, which makes the let below do nothing.
        val downloadInfo = GameDownloadInfoProvider.getGameDownloadInfo(gameId)
        downloadInfo?.let {
            // Only games already in an update state are handled here; other downloads are ignored.
            if (GameState.isUpdate(downloadInfo.state)) {
                val downloadState = downloadItem.state
                // This mapped state is provisional: for a Downloaded item it is replaced below by
                // the helper's choice.
                var newState = GameState.mapFromDownloadState(downloadInfo.state, downloadState)

                // A finished download lets the helper decide the final state, and the version is
                // refreshed from the lobby for the downloaded item and engine.
                if (downloadState == DownloadItem.State.Downloaded) {
                    newState = helper.onGameUpdateDownloaded(gameId, downloadInfo, downloadItem)
                    // The version lookup uses downloadItem.id with the engine, not gameId.
                    downloadInfo.gameVersion = NCGamePlatform.get().lobby.getGameVersionById(downloadItem.id, downloadInfo.engine)
                }

                // The state is written before the event is emitted, so subscribers read the new
                // state.
                downloadInfo.state = newState
                helper.gamesStateSubject.onNext(GameLayer.StateChangedEvent)
            }
        }
    }

    /**
     * Progress is not tracked; only state changes and failures move the GameState.
     */
    override fun onProgress(downloadItem: DownloadItem,  downloadedSize: Long, totalSize: Long) {}

    override fun onFailed(downloadItem: DownloadItem, exception: Exception?) {
        val gameId = DownloadItemProvider.gameIdForDownloadItem(downloadItem)
        Logger.d("UPDATE TAG", "[onFailed] DownloadService, download failed $gameId ${exception!!.message}")
        val downloadInfo = GameDownloadInfoProvider.getGameDownloadInfo(gameId)
        downloadInfo?.let {
            val state = downloadInfo.state
            // A failure while in CheckingUpdate marks the game failed on the worker thread and
            // moves the queue on; any other update state falls back to CheckingUpdate.
            if (GameState.isUpdate(state)) {
                if (state == GameState.CheckingUpdate) {
                    // On this path the state is left as it is and no StateChangedEvent is sent
                    // here; the helper's queue processing takes over on its worker thread.
                    helper.postToWorkerThread(Runnable {
                        helper.failedList.add(gameId)
                        helper.processUpdateQueue()
                    })
                } else {
                    // Other update states return to CheckingUpdate and notify subscribers at once,
                    // on the calling thread.
                    downloadInfo.state = GameState.CheckingUpdate
                    helper.gamesStateSubject.onNext(GameLayer.StateChangedEvent)
                }
            }
        }
    }
}
