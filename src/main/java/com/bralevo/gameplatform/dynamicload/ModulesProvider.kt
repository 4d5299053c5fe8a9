/*
 * Keeps a process-wide cache of ModuleResource objects keyed by id and copies bundled module files
 * out of the APK assets into local files. getModuleById creates and caches a resource on first
 * request, and loadModule calls load on it unless it is already loaded and not marked updated.
 * copyGamesFromAssets resets a shared failure flag and walks the "modules" asset folder, copying
 * each module's file map. When no copy failed, it records success in the "modules" shared
 * preferences, which gamesCopied reads back.
 */
package com.bralevo.gameplatform.dynamicload

import android.content.Context
import com.bralevo.unified.utils.Logger
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

object ModulesProvider {
    const val MODULE_PREFS = "modules"
    const val MODULE_FOLDER = "modules"
    /**
     * Shared by addModule and getModuleById; addModule with an id already present replaces the
     * cached instance.
     */
    val modules: MutableMap<String, ModuleResource> = HashMap()
    /**
     * Set only by copyFileFromAssetsToInternal on an I/O error other than a missing file, and
     * cleared at the start of every copyGamesFromAssets run.
     */
    private var copyFailed = false

    fun addModule(id: String, module: ModuleResource) {
        modules[id] = module
    }

    fun getModuleById(context: Context, id: String): ModuleResource {
        var module = modules[id]
        if (module == null) {
            module = ModuleResource(id, context)
            modules[id] = module
        }
        return module!!
    }

    fun loadModule(id: String, context: Context) {
        val module = getModuleById(context, id)
        // A module that was never loaded, or one marked updated, goes through load again; only a
        // loaded, unchanged module is skipped.
        if (!module.isUpdated && module.isLoaded) return
        loadModule(module, context)
    }

    fun loadModule(module: ModuleResource, context: Context) {
        module.load(context)
    }

    fun gamesCopied(context: Context): Boolean {
        val prefs = context.getSharedPreferences(MODULE_PREFS, Context.MODE_PRIVATE)
        return prefs.getBoolean("copied", false)
    }

    fun copyGamesFromAssets(context: Context, language: String, defaultLanguage: String): Map<String, List<File>> {
        val prefs = context.getSharedPreferences(MODULE_PREFS, Context.MODE_PRIVATE)
        copyFailed = false
        val files = copyModulesFromAssetsToInternal(context, language, defaultLanguage)
        // The flag is set only when no file copy failed, so failed copies are retried later.
        if (!copyFailed) {
            // commit writes synchronously, so the flag is stored before the copied files are
            // returned.
            prefs.edit().putBoolean("copied", true).commit()
        }
        return files
    }

    private fun copyModulesFromAssetsToInternal(context: Context, userLang: String, defaultLang: String): Map<String, List<File>> {
        Logger.i("ModulesProvider copyModulesFromAssetsToInternal")
        val allFiles = HashMap<String, List<File>>()
        try {
            // If listing throws, the exception is only logged: the result map is empty and
            // copyFailed is not set.
            val assets = context.assets.list(MODULE_FOLDER)
            for (asset in assets!!) {
                // Only module folders are copied; plain files and META entries are skipped
                if (!asset.contains(".") && !asset.contains("META")) {
                    val modulesFiles = copyModule(asset, context, userLang, defaultLang)
                    allFiles[asset] = modulesFiles
                }
            }
        } catch (e: IOException) {
            Logger.e(e)
        }

        return allFiles
    }

    private fun copyModule(moduleId: String, context: Context, userLang: String, defaultLang: String): List<File> {
        val module = getModuleById(context, moduleId)
        // Keys of the returned map are used as asset paths and values as destination files.
        val gameDownloadFiles = module.getDownloadFilesMap(MODULE_FOLDER, userLang, defaultLang, true, null)
        for ((key, value) in gameDownloadFiles) {
            // Replaces each doubled slash with one, so "modules//slots/a.js" is opened as
            // "modules/slots/a.js".
            copyFileFromAssetsToInternal(key.replace("//".toRegex(), "/"), value, context)
        }
        // Holds every destination file in the map, including any whose asset was missing and so
        // was not written.
        return ArrayList(gameDownloadFiles.values)
    }

    private fun copyFileFromAssetsToInternal(pathToAssets: String, pathToInternal: File, context: Context) {
        if(!pathToInternal.parentFile.exists()){
            pathToInternal.parentFile.mkdir()
        }
        try {
            val inputStream = context.assets.open(pathToAssets)
            val bufferedInputStream = BufferedInputStream(inputStream)
            val bufferedOutputStream = BufferedOutputStream(FileOutputStream(pathToInternal))
            val buffer = ByteArray(8 * 1024)
            var read: Int

            // read returns -1 at end of stream, which ends the loop; each pass writes only the
            // bytes actually read, up to 8 KiB.
            while (bufferedInputStream.read(buffer, 0, buffer.size).also { read = it } > 0) {
                bufferedOutputStream.write(buffer, 0, read)
            }
            bufferedOutputStream.close()
            bufferedInputStream.close()
        } catch (e: FileNotFoundException) {
            // A file the bundled module lacks, such as a language it does not ship, is skipped.
            Logger.e(e)
        } catch (e: IOException) {
            // Any other I/O error marks the whole run failed, so copyGamesFromAssets leaves the
            // "copied" flag unset and a later run copies again.
            copyFailed = true
            Logger.e(e)
        }
    }
}
