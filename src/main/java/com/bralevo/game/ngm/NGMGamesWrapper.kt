/*
 * Adapts the NCGamePlatform singleton to the GameWrapper contract for engine type 2 games, handing
 * file maps, asset copying and old-build cleanup to the platform. Every GameDownloadInfo is
 * created with downloadFiller, and prepareForDownloading then fills it again through one of three
 * fillers chosen by the state it reports. Updates run in two stages: in CheckingUpdate only the
 * checking files are fetched, and onGameUpdateDownloaded then asks the platform which update files
 * are still needed. Once those files arrive, the platform is told to apply them and the game
 * reports Installed; IOExceptions in the update paths become GameState.Failed.
 */
package com.bralevo.game.ngm

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.bralevo.game.GameWrapper
import com.bralevo.game.download.GameDownloadInfo
import com.bralevo.game.download.GameDownloadInfoProvider
import com.bralevo.game.download.GameState
import com.bralevo.gameplatform.NCGamePlatform
import com.bralevo.unified.commons.analytics.SimpleTracker
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.commons.utils.rx.RxBridge
import com.bralevo.unified.utils.Logger
import io.reactivex.Single
import java.io.File
import java.io.IOException

class NGMGamesWrapper : GameWrapper {

    /**
     * Passed to the provider when each info is created and also used as the fallback branch in
     * prepareForDownloading; it ignores the installed package list.
     */
    private val downloadFiller = object : GameDownloadInfoProvider.DownloadInfoFiller() {
        override fun fillImpl(gameDownloadInfo: GameDownloadInfo, installedPackageList: List<String>) {
            fillForDownload(gameDownloadInfo)
        }
    }


    /**
     * Used only when the info reports CheckingUpdate.
     */
    private val checkingUpdateFiller = object : GameDownloadInfoProvider.DownloadInfoFiller() {
        override fun fillImpl(gameDownloadInfo: GameDownloadInfo, installedPackageList: List<String>) {
            fillForCheckingUpdate(gameDownloadInfo)
        }
    }


    /**
     * The only filler that passes installedPackageList on, which createUpdateFilesMap takes to
     * build the update file map.
     */
    private val updatingFiller = object : GameDownloadInfoProvider.DownloadInfoFiller() {
        override fun fillImpl(gameDownloadInfo: GameDownloadInfo, installedPackageList: List<String>) {
            fillForUpdate(gameDownloadInfo, installedPackageList)
        }
    }


    override fun startGame(activity: Activity, launchGameParams: LaunchGameParams) {
        super.startGame(activity, launchGameParams)
    }


    /**
     * Converts the platform's downloadedGames source into an RxJava Single through RxBridge.
     */
    override fun getObserveDownloadedGames(): Single<List<String>> = RxBridge.create(NCGamePlatform.get().downloadedGames)


    override fun createDownloadInfo(gameInfo: GameInfo): GameDownloadInfo {
        // Engine type 2 here matches getEngineType.
        val downloadInfo = GameDownloadInfoProvider.createGameDownloadInfo(
            gameInfo.id,
            2,
            downloadFiller
        )
        // Set after creation, so the infos built inside prepareForDownloading and
        // onGameUpdateDownloaded also carry the flag.
        downloadInfo.isNotRequiredFilesCanBeSkipped = true
        return downloadInfo
    }


    override fun prepareForDownloading(gameInfo: GameInfo, installedPackageList: List<String>) {
        // Built fresh on each call, so the state below is whatever createGameDownloadInfo gives
        // for this game id, not state kept by this wrapper.
        val downloadInfo = createDownloadInfo(gameInfo)
        Logger.d("UPDATE TAG", "[prepareForDownloading] $downloadInfo")
        // CheckingUpdate fetches the checking files without zip support, WaitingForUpdate or
        // Updating fetch the update files, and any other state gets the full download map.
        when (downloadInfo.state) {
            GameState.CheckingUpdate -> checkingUpdateFiller.fill(downloadInfo)
            GameState.WaitingForUpdate, GameState.Updating -> updatingFiller.fill(downloadInfo, installedPackageList)
            else -> downloadFiller.fill(downloadInfo)
        }
    }


    /**
     * The returned state drives the next step; for example, in CheckingUpdate an empty map from
     * prepareForUpdate yields Installed at once, and a non-empty map yields WaitingForUpdate so
     * those files are downloaded next.
     */
    override fun onGameUpdateDownloaded(gameInfo: GameInfo, installedPackageList: List<String>): GameState {
        val downloadInfo = createDownloadInfo(gameInfo)
        // Any state other than the three update states is treated as a finished full download.
        return when (downloadInfo.state) {
            GameState.CheckingUpdate -> onModuleFileDownloaded(gameInfo, installedPackageList)
            GameState.WaitingForUpdate, GameState.Updating -> {
                onUpdateFilesDownloaded(gameInfo)
                GameState.Installed
            }
            else -> GameState.Installed
        }
    }


    override fun getDownloadedGameDirectory(gameInfo: GameInfo): File? {
        return NCGamePlatform.get().getGameDestinationDirectory(gameInfo.id)
    }


    private fun fillForDownload(gameDownloadInfo: GameDownloadInfo) {
        gameDownloadInfo.setDownloadFiles(NCGamePlatform.get().createDownloadFilesMap(gameDownloadInfo.id))
        // Zip support is on for full downloads and update files but off for the checking files.
        gameDownloadInfo.setZipSupport(true)
    }


    private fun fillForCheckingUpdate(gameDownloadInfo: GameDownloadInfo) {
        gameDownloadInfo.setDownloadFiles(NCGamePlatform.get().createCheckingUpdateFilesMap(gameDownloadInfo.id))
        gameDownloadInfo.setZipSupport(false)
    }


    private fun fillForUpdate(gameDownloadInfo: GameDownloadInfo, installedPackageList: List<String>) {
        try {
            gameDownloadInfo.setDownloadFiles(NCGamePlatform.get().createUpdateFilesMap(gameDownloadInfo.id, installedPackageList))
            gameDownloadInfo.setZipSupport(true)
        } catch (e: IOException) {
            // On an IOException no file map is set and the info is marked Failed instead of the
            // exception reaching the caller.
            gameDownloadInfo.state = GameState.Failed
        }
    }


    private fun onModuleFileDownloaded(gameInfo: GameInfo, installedPackageList: List<String>): GameState {
        return try {
            // The returned map holds the files the update still needs; only whether it is empty is
            // used here.
            val mapsToDownloading = NCGamePlatform.get().prepareForUpdate(gameInfo.id, installedPackageList)
            if (mapsToDownloading.isEmpty()) {
                // Nothing left to fetch, so the update is applied straight away.
                onUpdateFilesDownloaded(gameInfo)
                GameState.Installed
            } else {
                GameState.WaitingForUpdate
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // The stack trace is printed and the game reports Failed rather than staying in an
            // update state.
            GameState.Failed
        }
    }


    private fun onUpdateFilesDownloaded(gameInfo: GameInfo) {
        NCGamePlatform.get().onUpdateFilesDownloaded(gameInfo.id)
    }


    /**
     * The context is not used; the check goes to the platform.
     */
    override fun hasNotCopiedFromAssetsGames(context: Context): Boolean {
        return NCGamePlatform.get().hasNotCopiedGames()
    }


    override fun copyGamesFromAssets(context: Context): Map<String, List<File>> {
        return NCGamePlatform.get().copyGamesFromAssets()
    }


    override fun hasGamesFromPreviousBuilds(): Boolean {
        return NCGamePlatform.get().hasGamesFromPreviousBuilds()
    }


    override fun removeGamesFromPreviousBuilds(): List<String> {
        return NCGamePlatform.get().removeGamesFromPreviousBuilds()
    }


    override fun createLoadingIconUri(context: Context, gameInfo: GameInfo): Uri? {
        // No loading icon is provided for this engine.
        return null
    }


    override fun gameCanBeRemoved() = true


    override fun getEngineType() = 2


    override fun getGameType(): String {
        return "ngm"
    }


    override fun isDemoModeSupported(): Boolean {
        return true
    }


    override fun isGameSupported(gameInfo: GameInfo): Boolean {
        return true
    }


    override fun isQuickSwitchSupported(): Boolean {
        return true
    }


    override fun isSupportGameUpdates(): Boolean {
        return true
    }


    override fun trackGameStartEvent(tracker: SimpleTracker, gameInfo: LobbyGameInfo, isRealMode: Boolean) {
    }
}
