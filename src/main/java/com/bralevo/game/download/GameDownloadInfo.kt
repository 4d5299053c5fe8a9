/*
 * Holds the download plan for one game, built from its id and engine: URL-to-file targets, nested
 * dependency infos and the zip flag. It also keeps progress, total size, version, installation
 * date and state in one shared preferences file. The plan's setters throw unless the insideFiller
 * flag is on, which DownloadInfoFiller.fill switches on only around fillImpl. Reading state
 * combines the stored value with the dependency tree. A game reports Installed only when every
 * dependency, at every depth, is Installed too.
 */
package com.bralevo.game.download

import android.content.Context
import android.content.SharedPreferences
import com.bralevo.unified.commons.model.GameEngine
import java.io.File

/**
 * Contains full info for downloading
 * Should be filled inside of a GameDownloadInfoProvider.DownloadInfoFiller implementation
 */
class GameDownloadInfo(
        private val context: Context?,
        val id: String,
        @GameEngine.Type val engine: Int
) {
    /**
     * For id "slots" and engine 2 the key is "slots_2". State is stored under the bare key,
     * progress under "slots_2_progress".
     */
    private val key: String
        get() = id + "_" + engine

    /**
     * No separator is added, so the example above gives "slots_2installationDate".
     */
    private val installationDateKey: String
        get() = key + "installationDate"

    val dependencies: MutableList<GameDownloadInfo> = ArrayList()

    val downloadFiles: MutableMap<String, File> = HashMap()

    /**
     * Guard flag checked by setZipSupport, putFile, addDependency and setDownloadFiles.
     */
    private var insideFiller: Boolean = false
    private var zipSupport: Boolean = false
    /**
     * Unlike the plan fields above, this flag has no filler check and can be set at any time.
     */
    var isNotRequiredFilesCanBeSkipped: Boolean = false

    fun setZipSupport(zipSupport: Boolean) {
        checkFillerState()
        this.zipSupport = zipSupport
    }

    fun zipSupport(): Boolean {
        return zipSupport
    }

    fun putFile(url: String, destination: File) {
        checkFillerState()
        downloadFiles[url] = destination
    }

    fun addDependency(gameDownloadInfo: GameDownloadInfo) {
        checkFillerState()
        dependencies.add(gameDownloadInfo)
    }

    /**
     * Reads 0 when nothing is stored. Writes use apply(), so they reach disk asynchronously.
     */
    var progress: Int
        get() = getPreferences(context)!!.getInt(key + "_progress", 0)
        set(percents) = getPreferences(context)!!.edit().putInt(key + "_progress", percents).apply()

    var totalSize: Long
        get() = getPreferences(context)!!.getLong(key + "_size", 0)
        set(size) = getPreferences(context)!!.edit().putLong(key + "_size", size).apply()

    /**
     * Version and state are written with commit(), so the value is on disk before the setter
     * returns.
     */
    var gameVersion: String?
        get() = getPreferences(context)!!.getString(key + "_game_version", null)
        set(version) {
            getPreferences(context)!!.edit().putString(key + "_game_version", version).commit()
        }

    /**
     * Reads -1 when no installation date was ever stored.
     */
    var installationDate: Long
        get() = getPreferences(context)!!.getLong(installationDateKey, -1)
        set(installationDate) {
            getPreferences(context)!!.edit().putLong(installationDateKey, installationDate).apply()
        }

    var state: GameState
        get() {
            // A missing key falls back to Non. The stored string is parsed back with valueOf, so
            // the round trip depends on toString giving the enum constant's name. Any other string
            // throws IllegalArgumentException.
            val strValue = getPreferences(context)!!.getString(key, GameState.Non.toString())
            val state = GameState.valueOf(strValue ?: "")
            // A game stored as Installed whose dependency tree is not fully installed is reported
            // as Installing.
            if (state == GameState.Installed) {
                return if (dependenciesState == GameState.Installed) GameState.Installed else GameState.Installing
            }
            return state

        }
        set(gameState) {
            getPreferences(context)!!.edit().putString(key, gameState.toString()).commit()
        }


    /**
     * Replaces the whole file map. A null argument throws NullPointerException after the map has
     * already been cleared.
     */
    fun setDownloadFiles(downloadFiles: Map<String, File>?) {
        checkFillerState()
        this.downloadFiles.clear()
        this.downloadFiles.putAll(downloadFiles!!)
    }

    /**
     * Depth-first walk: each dependency's own state is checked, then its sub-dependencies, before
     * moving on. The first non-Installed state found is returned. An empty list gives Installed.
     */
    val dependenciesState: GameState
        get() {
            for (dependency in dependencies) {
                val dependencyState = dependency.state

                if (dependencyState != GameState.Installed) {
                    return dependencyState
                }

                val depOfDep = dependency.dependenciesState

                if (depOfDep != GameState.Installed) {
                    return depOfDep
                }
            }

            return GameState.Installed
        }

    override fun toString(): String {
        return ("GameDownloadInfo{"
                + "context=" + context
                + ", id='" + id
                + "', state='" + state
                + "', engine=" + engine
                + ", dependencies=" + dependencies
                + ", downloadFiles=" + downloadFiles
                + ", insideFiller=" + insideFiller
                + ", zipSupport=" + zipSupport
                + ", notRequiredFilesCanBeSkipped=" + isNotRequiredFilesCanBeSkipped
                + '}'.toString())
    }

    /**
     * Has no guard of its own; DownloadInfoFiller.fill calls it to open and close the filling
     * window.
     */
    fun setInsideFiller(insideFiller: Boolean) {
        this.insideFiller = insideFiller
    }

    private fun checkFillerState() {
        if (!insideFiller) {
            throw IllegalStateException("GameDownloadInfo can be filled with data only inside of GameDownloadInfoProvider.DownloadInfoFiller subclass")
        }
    }

    companion object {
        /**
         * A single preferences handle shared by every instance, opened from the first context
         * seen.
         */
        private var preferences: SharedPreferences? = null

        /**
         * Throws NullPointerException only while no handle exists and the context is null. Once
         * the handle is open, later contexts, null included, are ignored.
         */
        private fun getPreferences(context: Context?): SharedPreferences? {
            if (preferences == null) {
                if (context == null) {
                    throw NullPointerException()
                }

                preferences = context.getSharedPreferences("GameStatePrefs", Context.MODE_PRIVATE)
            }

            return preferences
        }
    }
}
