/*
 * Implements the GameWrapper contract for "live" games, which keep no local files. The download,
 * asset, removal and update hooks do nothing and return empty, null or false results, and download
 * info always marks the game as Installed. The only real logic is analytics: trackGameStartEvent
 * picks an event name by play mode and sends it with the lobby game's name and id. startGame just
 * passes through to the interface default.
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

class LiveGameWrapper : GameWrapper {
    override fun isDemoModeSupported() = false
    override fun isSupportGameUpdates(): Boolean = false
    override fun isQuickSwitchSupported() = false
    /**
     * A fresh empty list is emitted on each call, so observers never see any downloaded live
     * games.
     */
    override fun getObserveDownloadedGames(): Single<List<String>> = Single.just(mutableListOf())
    override fun getGameType(): String = "live"
    override fun getEngineType(): Int = 4
    override fun prepareForDownloading(gameInfo: GameInfo, installedPackageList: List<String>) = Unit
    override fun isGameSupported(gameInfo: GameInfo): Boolean = true
    override fun createLoadingIconUri(context: Context, gameInfo: GameInfo): Uri? = null
    override fun copyGamesFromAssets(context: Context): MutableMap<String, List<File>> = HashMap()
    override fun hasGamesFromPreviousBuilds(): Boolean = false
    override fun removeGamesFromPreviousBuilds() = mutableListOf<String>()
    override fun getDownloadedGameDirectory(gameInfo: GameInfo): File? = null
    override fun gameCanBeRemoved() = false
    override fun hasNotCopiedFromAssetsGames(context: Context): Boolean = false
    override fun trackGameStartEvent(tracker: SimpleTracker, gameInfo: LobbyGameInfo, isRealMode: Boolean) {
        // For example, isRealMode true sends "game_start_live_play_for_real" and false sends
        // "game_start_live_play_for_fun".
        val eventName = if (isRealMode) {
            "game_start_live_play_for_real"
        } else {
            "game_start_live_play_for_fun"
        }
        tracker.sendEvent(Events.gameEvent(eventName, gameInfo.name, gameInfo.id))
    }

    override fun createDownloadInfo(gameInfo: GameInfo): GameDownloadInfo {
        // Passes the same number, 4, that getEngineType returns.
        return GameDownloadInfoProvider.createGameDownloadInfo(gameInfo.id,
                4, object : GameDownloadInfoProvider.DownloadInfoFiller() {
            // Ignores installedPackageList and sets the state to Installed unconditionally, so a
            // live game never shows as needing a download.
            override fun fillImpl(gameDownloadInfo: GameDownloadInfo, installedPackageList: List<String>) {
                gameDownloadInfo.state = GameState.Installed
            }
        })
    }

    /**
     * A finished update also resolves straight to Installed.
     */
    override fun onGameUpdateDownloaded(gameInfo: GameInfo, installedPackageList: List<String>): GameState {
        return GameState.Installed
    }

    override fun startGame(activity: Activity, launchGameParams: LaunchGameParams) {
        // Only delegates, so launch behavior is whatever GameWrapper provides by default.
        super.startGame(activity, launchGameParams)
    }
}
