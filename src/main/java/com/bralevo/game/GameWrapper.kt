/*
 * Declares the per-engine contract for games: update support, handling games from earlier builds,
 * copying bundled games out of assets, building download info, launch capabilities and start
 * tracking. Only startGame has a body; every other member is left to the implementing wrapper.
 * startGame first reports the start through the wrapper's own trackGameStartEvent, then hands the
 * launch to MultipleGamesPlatform.
 */
package com.bralevo.game

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.bralevo.game.download.GameDownloadInfo
import com.bralevo.game.download.GameState
import com.bralevo.unified.commons.analytics.SimpleTracker
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.model.GameEngine
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.multiple.MultipleGamesPlatform
import io.reactivex.Single
import java.io.File

interface GameWrapper {

    fun isSupportGameUpdates(): Boolean

    fun hasGamesFromPreviousBuilds(): Boolean

    fun removeGamesFromPreviousBuilds(): List<String>

    fun copyGamesFromAssets(context: Context): Map<String, List<File>>

    fun hasNotCopiedFromAssetsGames(context: Context): Boolean

    fun isGameSupported(gameInfo: GameInfo): Boolean

    fun createDownloadInfo(gameInfo: GameInfo): GameDownloadInfo

    fun getObserveDownloadedGames(): Single<List<String>>

    fun prepareForDownloading(gameInfo: GameInfo, installedPackageList: List<String>)

    @GameEngine.Type
    fun getEngineType(): Int

    fun getGameType(): String

    fun isDemoModeSupported(): Boolean

    fun isQuickSwitchSupported(): Boolean

    fun gameCanBeRemoved(): Boolean

    fun trackGameStartEvent(tracker: SimpleTracker, gameInfo: LobbyGameInfo, isRealMode: Boolean)

    fun getDownloadedGameDirectory(gameInfo: GameInfo): File?

    fun createLoadingIconUri(context: Context, gameInfo: GameInfo): Uri?

    fun onGameUpdateDownloaded(gameInfo: GameInfo, installedPackageList: List<String>): GameState

    /**
     * Tracking happens only when launchGameParams.gameInfo is non-null, but the launch itself
     * always runs.
     */
    fun startGame(activity: Activity, launchGameParams: LaunchGameParams) {
        launchGameParams.gameInfo?.let {
            // The lobby's analytics object is cast to SimpleTracker, so any other analytics type
            // makes this throw ClassCastException before the game starts.
            trackGameStartEvent(MultipleGamesPlatform.lobby.analytics as SimpleTracker, it, launchGameParams.isRealMode)
        }

        MultipleGamesPlatform.startGame(activity, launchGameParams)
    }
}
