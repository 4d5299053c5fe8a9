/*
 * Acts as the process-wide entry point that starts games and manages their downloaded modules.
 * init builds the single instance once and wraps the lobby. It creates the games facade and
 * registers the game list module. Each per-game file operation looks up the game's ModuleResource
 * and feeds it the lobby's assets URL and languages. get() and startGame require init to have run
 * first.
 */
package com.bralevo.gameplatform

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.bralevo.gameplatform.dynamicload.AssetsModel
import com.bralevo.gameplatform.dynamicload.GameFacadeImpl
import com.bralevo.gameplatform.dynamicload.GamesFacade
import com.bralevo.gameplatform.dynamicload.ModuleResource
import com.bralevo.gameplatform.dynamicload.ModulesProvider
import com.bralevo.unified.commons.GamesLobbyInterface
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.concurrent.Callable
import rx.Single
import rx.schedulers.Schedulers

/**
 * The constructor is private, so the only instance is the one init creates.
 */
class NCGamePlatform private constructor(
    private val context: Context,
    private val launcher: ILauncher,
    val lobby: Lobby
) {

    /**
     * Counts running games rather than storing a flag. For example, two true calls and one false
     * call leave it at 1, and isGameRunning stays true.
     */
    private var gameRunningCount: Int = 0

    val isGameRunning: Boolean
        get() = gameRunningCount > 0

    /**
     * Passes true as practice, which ILauncher documents as demo mode.
     */
    fun startGame(activity: Activity, options: Bundle, gameId: String, gameName: String) {
        checkInit()
        launcher.startGame(activity, options, gameId, gameName, true)
    }

    fun setGameRunning(gameRunning: Boolean) {
        if (gameRunning) {
            this.gameRunningCount++
        } else {
            this.gameRunningCount--
        }
    }

    fun createDownloadFilesMap(gameId: String): Map<String, File> {
        return getModule(gameId).getDownloadFilesMap(
            lobby.getAssetsServerUrl(gameId),
            lobby.getLanguage(true),
            lobby.getDefaultLanguage(true),
            true,
            null
        )
    }

    fun createCheckingUpdateFilesMap(gameId: String): Map<String, File> {
        return getModule(gameId).getCheckingUpdateFilesMap(lobby.getAssetsServerUrl(gameId))
    }

    @Throws(IOException::class)
    fun createUpdateFilesMap(gameId: String, installedAssetList: List<String>): Map<String, File> {
        return getModule(gameId).getUpdateFilesMap(
            lobby.getAssetsServerUrl(gameId), lobby.getLanguage(true), lobby.getDefaultLanguage(true), installedAssetList)
    }

    @Throws(IOException::class)
    fun prepareForUpdate(gameId: String, installedAssetList: List<String>): Map<String, File> {
        return getModule(gameId).prepareForUpdate(
            lobby.getAssetsServerUrl(gameId), lobby.getLanguage(true), lobby.getDefaultLanguage(true), installedAssetList)
    }

    @Throws(FileNotFoundException::class)
    fun loadAssetsModel(gameId: String): AssetsModel {
        return getModule(gameId).loadAssetsModel()
    }

    fun onUpdateFilesDownloaded(gameId: String) {
        getModule(gameId).onUpdateFilesDownloaded()
    }

    fun getGameDestinationDirectory(gameId: String): File {
        return getModule(gameId).resourcesDir
    }

    /**
     * Every per-game method below resolves its module here, using the stored application context
     * and the game id.
     */
    private fun getModule(gameId: String): ModuleResource {
        return ModulesProvider.getModuleById(context, gameId)
    }

    /**
     * Fetched from GameFacadeImpl each time it is read, rather than cached in a field.
     */
    val gamesFacade: GamesFacade
        get() = GameFacadeImpl.getInstance(context)

    fun copyGamesFromAssets(): Map<String, List<File>> {
        return ModulesProvider.copyGamesFromAssets(context, this.lobby.getLanguage(true), this.lobby.getDefaultLanguage(true))
    }

    fun hasNotCopiedGames(): Boolean {
        val gamesCopied = ModulesProvider.gamesCopied(context)
        return !gamesCopied
    }

    /**
     * True only when the modules directory exists and lists at least one entry.
     */
    fun hasGamesFromPreviousBuilds(): Boolean {
        val modulesDir = ModuleResource.getModulesDir(context)
        return modulesDir.exists() && modulesDir.list() != null && modulesDir.list().size != 0
    }

    /**
     * Collects the top-level names before deleting, because the entries are gone afterwards. The
     * deletion then removes each entry recursively.
     */
    fun removeGamesFromPreviousBuilds(): List<String> {
        val modulesDir = ModuleResource.getModulesDir(context)
        val gameFolders = ArrayList(listOf(*modulesDir.list()))
        for (file in modulesDir.listFiles()) {
            remove(file)
        }
        return gameFolders
    }

    /**
     * @return list of downloaded games
     */
    val downloadedGames: Single<List<String>>
        get() = Single.fromCallable<List<String>>(Callable {
            ArrayList(listOf(*ModuleResource.getModulesDir(context).list()))
        })
            .subscribeOn(Schedulers.io())

    companion object {
        const val TEMP_DIR = "tempdir"
        @Transient
        private var inited = false
        @SuppressLint("StaticFieldLeak")
        private lateinit var instance: NCGamePlatform

        // Idempotent: once inited is true, later calls return at once, even with a different
        // context, lobby or launcher.
        fun init(context: Context, lobby: GamesLobbyInterface, launcher: ILauncher) {

            if (inited) {
                return
            }

            instance = NCGamePlatform(context, launcher, GamesLobbyInterfaceWrapper(lobby))
            inited = true

            // creates the games facade instance up front
            GameFacadeImpl.getInstance(context)

            // Registers the game list module by id so ModulesProvider lookups for that id resolve.
            ModulesProvider.addModule("gamelistmodule", ModuleResource("gamelistmodule", context))
        }

        fun get(): NCGamePlatform {
            checkInit()
            return instance
        }

        // Ends the process with System.exit(0) if init has not run, so calling get() or startGame
        // too early closes the app.
        private fun checkInit() {
            if (!inited) {
                System.exit(0)
            }
        }

        val isInited: Boolean
            get() {
                return inited
            }

        // Deletes depth first, because File.delete does not remove a non-empty directory. For
        // example, for dir/a.txt it deletes a.txt first and then dir.
        private fun remove(file: File) {
            if (file.isFile) {
                file.delete()
                return
            }
            val list = file.listFiles()
            if (list != null && list.size > 0) {
                for (curFile in list) {
                    remove(curFile)
                }
            }
            file.delete()
        }
    }
}
