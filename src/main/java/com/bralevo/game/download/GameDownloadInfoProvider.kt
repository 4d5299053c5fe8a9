/*
 * Caches GameDownloadInfo objects by game id for the whole process. init stores the context handed
 * to each new info, so it must run before infos that touch their preferences are created.
 * createGameDownloadInfo returns the cached instance when there is one. Otherwise it builds an
 * info, runs the filler over it and caches the result. reset empties only this cache, not the
 * stored preference values.
 */
package com.bralevo.game.download

import android.content.Context
import com.bralevo.unified.commons.model.GameEngine

object GameDownloadInfoProvider {

    private var context: Context? = null
    private val gameDownloadInfoMap = HashMap<String, GameDownloadInfo>()

    fun init(context: Context?) {
        this.context = context
    }

    fun reset() {
        gameDownloadInfoMap.clear()
    }

    fun getGameDownloadInfo(id: String): GameDownloadInfo? {
        return gameDownloadInfoMap[id]
    }

    fun createGameDownloadInfo(id: String, @GameEngine.Type engine: Int, filler: DownloadInfoFiller): GameDownloadInfo {
        // The cache is keyed by id alone, so a later call with the same id but a different engine
        // or filler gets the first instance back unchanged.
        if (gameDownloadInfoMap.containsKey(id) && null != gameDownloadInfoMap[id]) {
            return gameDownloadInfoMap[id]!!
        }

        val gameDownloadInfo = GameDownloadInfo(context, id, engine)
        // Calls the single-argument form, so fillImpl receives an empty installed-package list.
        filler.fill(gameDownloadInfo)
        gameDownloadInfoMap[id] = gameDownloadInfo
        return gameDownloadInfo
    }

    abstract class DownloadInfoFiller {

        /**
         * Also generates a Java overload without installedPackageList, which defaults to an empty
         * list.
         */
        @JvmOverloads
         fun fill(gameDownloadInfo: GameDownloadInfo,
                          installedPackageList: List<String> = ArrayList()) {
            // If fillImpl throws, the reset below is skipped and the flag stays on.
            gameDownloadInfo.setInsideFiller(true)
            fillImpl(gameDownloadInfo, installedPackageList)
            gameDownloadInfo.setInsideFiller(false)
        }

        protected abstract fun fillImpl(gameDownloadInfo: GameDownloadInfo,
                                        installedPackageList: List<String>)
    }
}
