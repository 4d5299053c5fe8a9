/*
 * Implements GameWrapper for html games of engine type 3, which are not downloaded. Their download
 * info is marked Installed as soon as it is filled, the update and asset hooks return fixed or
 * empty values, and there is no game directory. Apart from the capability flags, the only real
 * behaviour is an analytics start event that tells real mode apart from fun mode.
 */
package com.bralevo.game.web

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.bralevo.game.GameWrapper
import com.bralevo.game.download.GameDownloadInfo
import com.bralevo.game.download.GameDownloadInfoProvider
import com.bralevo.game.download.GameState
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.commons.analytics.SimpleTracker
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.LobbyGameInfo
import io.reactivex.Single
import java.io.File

class Html5GameWrapper : GameWrapper {
    private val isDemoModeSupported = true
    private val isSupportGameUpdates = false
    private val isQuickSwitchSupported = false
    private var observeDownloadedGames: Single<List<String>> = Single.just(ArrayList())


    override fun startGame(activity: Activity, launchGameParams: LaunchGameParams) {
        super.startGame(activity, launchGameParams)
    }


    override fun isDemoModeSupported(): Boolean {
        return isDemoModeSupported
    }


    override fun isSupportGameUpdates(): Boolean {
        return isSupportGameUpdates
    }


    override fun isQuickSwitchSupported(): Boolean {
        return isQuickSwitchSupported
    }


    fun setObserveDownloadedGames(observeDownloadedGames: Single<List<String>>) {
        this.observeDownloadedGames = observeDownloadedGames
    }


    /**
     * Returns a new Single that emits an empty list on each call.
     */
    override fun getObserveDownloadedGames(): Single<List<String>> = Single.just(ArrayList())


    override fun getGameType(): String {
        return "html"
    }


    /**
     * Engine type 3 here matches the value passed in createDownloadInfo.
     */
    override fun getEngineType() = 3


    override fun trackGameStartEvent(tracker: SimpleTracker, gameInfo: LobbyGameInfo, isRealMode: Boolean) {
        // The event name depends only on isRealMode; for example, false sends
        // "game_start_html5_play_for_fun" with the game's name and id.
        val realandfun = if (isRealMode) "game_start_html5_play_for_real" else "game_start_html5_play_for_fun"
        tracker.sendEvent(Events.gameEvent(realandfun, gameInfo.name, gameInfo.id))
    }


    override fun createDownloadInfo(gameInfo: GameInfo): GameDownloadInfo {
        // The info gets no download files, and whenever the provider runs the filler its state
        // becomes Installed, so nothing is fetched.
        return GameDownloadInfoProvider.createGameDownloadInfo(
            gameInfo.id,
            3, object : GameDownloadInfoProvider.DownloadInfoFiller() {
                override fun fillImpl(gameDownloadInfo: GameDownloadInfo, installedPackageList: List<String>) {
                    gameDownloadInfo.state = GameState.Installed
                }
            })
    }


    override fun onGameUpdateDownloaded(gameInfo: GameInfo, installedPackageList: List<String>): GameState {
        // Always Installed, whatever the installed package list holds.
        return GameState.Installed
    }


    override fun prepareForDownloading(gameInfo: GameInfo, installedPackageList: List<String>) {
    }


    override fun copyGamesFromAssets(context: Context): Map<String, List<File>> {
        return HashMap()
    }


    override fun hasNotCopiedFromAssetsGames(context: Context): Boolean {
        return false
    }


    override fun hasGamesFromPreviousBuilds() = false


    override fun removeGamesFromPreviousBuilds(): List<String> {
        return ArrayList()
    }


    override fun createLoadingIconUri(context: Context, gameInfo: GameInfo): Uri? {
        return null
    }


    override fun gameCanBeRemoved(): Boolean {
        // Returns false, unlike the NGM wrapper.
        return false
    }


    override fun getDownloadedGameDirectory(gameInfo: GameInfo): File? {
        // Null, since this wrapper keeps no local game directory.
        return null
    }


    override fun isGameSupported(gameInfo: GameInfo): Boolean {
        return true
    }
}
