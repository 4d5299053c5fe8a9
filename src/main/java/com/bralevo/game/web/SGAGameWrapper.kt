/*
 * Implements the GameWrapper contract for "sga" games, which allow demo mode but keep no local
 * files. Download, asset, removal and update hooks return empty, null or false results, and the
 * download info and update callbacks report the game as Installed. The setter stores a Single of
 * downloaded game names, while getObserveDownloadedGames builds its own empty result. No analytics
 * event is sent when a game starts, and startGame passes through to the interface default.
 */
package com.bralevo.game.web

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.bralevo.game.GameWrapper
import com.bralevo.game.download.GameDownloadInfo
import com.bralevo.game.download.GameDownloadInfoProvider
import com.bralevo.game.download.GameState
import com.bralevo.unified.commons.analytics.SimpleTracker
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.LobbyGameInfo
import io.reactivex.Single
import java.io.File

class SGAGameWrapper : GameWrapper {
    override fun isDemoModeSupported() = true
    override fun isSupportGameUpdates() = false
    override fun isQuickSwitchSupported() = false
    fun setObserveDownloadedGames(observeDownloadedGames: Single<MutableList<String>>) {
        this.observeDownloadedGames = observeDownloadedGames
    }

    private var observeDownloadedGames = Single.just(mutableListOf<String>())

    // Always reports an empty list, regardless of the stored value
    override fun getObserveDownloadedGames(): Single<List<String>> = Single.just(mutableListOf())
    override fun getGameType(): String = "sga"
    /**
     * The engine type here is 3, while createDownloadInfo below passes 5 to the download info
     * provider.
     */
    override fun getEngineType(): Int = 3

    override fun createDownloadInfo(gameInfo: GameInfo): GameDownloadInfo {
        return GameDownloadInfoProvider.createGameDownloadInfo(gameInfo.id,
                5, object : GameDownloadInfoProvider.DownloadInfoFiller() {
            // Sets the state to Installed no matter what installedPackageList holds, so these
            // games are never queued for download.
            override fun fillImpl(gameDownloadInfo: GameDownloadInfo, installedPackageList: List<String>) {
                gameDownloadInfo.state = GameState.Installed
            }
        })
    }

    /**
     * After an update download, the result is always Installed, whatever the inputs.
     */
    override fun onGameUpdateDownloaded(gameInfo: GameInfo, installedPackageList: List<String>): GameState {
        return GameState.Installed
    }
    override fun prepareForDownloading(gameInfo: GameInfo, installedPackageList: List<String>) = Unit
    override fun isGameSupported(gameInfo: GameInfo): Boolean = true
    override fun createLoadingIconUri(context: Context, gameInfo: GameInfo): Uri? = null
    override fun copyGamesFromAssets(context: Context): MutableMap<String, List<File>> = HashMap()
    override fun hasGamesFromPreviousBuilds(): Boolean = false
    override fun removeGamesFromPreviousBuilds() = mutableListOf<String>()
    override fun getDownloadedGameDirectory(gameInfo: GameInfo): File? = null
    override fun gameCanBeRemoved() = false
    override fun hasNotCopiedFromAssetsGames(context: Context): Boolean = false
    /**
     * Only delegates, so launch behavior comes from GameWrapper's default implementation.
     */
    override fun startGame(activity: Activity, launchGameParams: LaunchGameParams) {
        super.startGame(activity, launchGameParams)
    }

    /**
     * The empty body means an sga game start sends nothing to the tracker, in real and demo mode
     * alike.
     */
    override fun trackGameStartEvent(tracker: SimpleTracker, gameInfo: LobbyGameInfo, isRealMode: Boolean) {
    }
}
