package com.bralevo.gameplatform.dynamicload

import android.app.Application
import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import com.bralevo.nativeclient.prefs.MultiProcessPrefsDB
import com.bralevo.nativeclient.utils.DexLoader
import com.bralevo.nativeclient.utils.JsonLoader
import com.bralevo.unified.utils.Logger
import org.json.JSONException
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader

class ModuleResource(val id: String?, private val context: Context) {

    init {
        // prefs is shared by all instances, so only the first ModuleResource to be built opens it.
        if (prefs == null) {
            prefs = MultiProcessPrefsDB(context).db
        }
    }

    var isLoaded: Boolean = false
        get() = hasLogicAssets() && field

    var model: ModuleModel? = null
        get() {

            // Parses the module JSON lazily on first read; a failed parse leaves it null so the
            // next read tries again.
            if (null == field) {
                try {
                    val json = JsonLoader.getExternalJson(moduleJSON)
                    field = ModuleModel(json)
                } catch (e: IOException) {
                    Logger.e(e)
                } catch (e: JSONException) {
                    Logger.e(e)
                }

            }
            return field
        }
        private set

    /**
     * Loads module and all required modules
     */
    fun load(context: Context) {
        // Skips when there is no dex file or the module is already loaded.
        if (!(hasLogicAssets() && !isLoaded)) return
        try {
            val json = JsonLoader.getExternalJson(moduleJSON)
            model = ModuleModel(json)
        } catch (e: IOException) {
            Logger.e(e)
        } catch (e: JSONException) {
            Logger.e(e)
        }

        // A parse failure above is only logged, so a missing model here aborts loading.
        val model = model ?: throw RuntimeException("Module is broken: $id")

        val size = model.requiredModules.size
        // Required modules are loaded before this module's own dex, so their classes are present
        // first.
        for (i in 0..size - 1) {
            ModulesProvider.loadModule(model.requiredModules[i], context)
        }
        DexLoader.loadDex(moduleDexFile, context)
        isLoaded = true
        isUpdated = false
    }

    var isDownloading: Boolean = false

    val moduleDexFile: File
        get() = File(resourcesDir, id + DEX_FILE_EXT)

    val moduleAssetsDir: File
        get() = File(resourcesDir, ASSETS_DIR)

    val moduleJSON: File
        get() = File(resourcesDir, id + JSON_FILE_EXT)

    /**
     * Check if exist jar file at modules directory that related to module with [.getId] id
     *
     * @return true if related jar exist, false if not.
     */
    fun hasLogicAssets(): Boolean {
        return moduleDexFile.exists()
    }

    var isUpdated: Boolean = false


    val resourcesDir: File
        get() = File(getModulesDir(context), id)

    /**
     * Generates map of remote assets files urls with local files correspondent to them.
     *
     * @param serverUrl - url string of game assets server
     * @param language - language of game to be downloaded
     * @param defaultLanguage - default game language for this country
     * @param includeAssetsFile - if map should be with base assets file that contains info about rest assets. Should be
     * 'true' for first time installation and 'false' for later updates.
     * @param availableAssets - @AssetsModel Model with language assets that should be downloaded.
     *
     * @return map with assets urls in key and destination local file in value.
     */
    fun getDownloadFilesMap(serverUrl: String?,
                            language: String?,
                            defaultLanguage: String?,
                            includeAssetsFile: Boolean,
                            availableAssets: AssetsModel?): MutableMap<String, File> {

        val map = HashMap<String, File>()
        if (includeAssetsFile) {
            map[getAssetsUrl(serverUrl)] = File(resourcesDir, assetsFileName)
        }
        map[getGeneralAssetsUrl(serverUrl)] = File(resourcesDir, generalAssetsFileName)
        // With no assets model every language file is requested; otherwise only languages the
        // model lists are fetched.
        if (availableAssets == null || availableAssets.hasFile(getTranslationAssetsFileName(language))) {
            map[getTranslationAssetsUrl(serverUrl, language)] = File(resourcesDir, getTranslationAssetsFileName(language))
        }
        // The default language is added without checking availableAssets.
        if (language != defaultLanguage) {
            map[getTranslationAssetsUrl(serverUrl, defaultLanguage)] = File(resourcesDir, getTranslationAssetsFileName(defaultLanguage))
        }
        // English is always fetched unless it is already the chosen or default language. Example:
        // language "de", default "fr" gives de, fr and en entries.
        if (REQUIRED_ASSETS_LANGUAGE != language && REQUIRED_ASSETS_LANGUAGE != defaultLanguage) {
            map[getTranslationAssetsUrl(serverUrl, REQUIRED_ASSETS_LANGUAGE)] = File(resourcesDir, getTranslationAssetsFileName(REQUIRED_ASSETS_LANGUAGE))
        }
        return map
    }

    /**
     * Generates map to check server assets file for updates.
     *
     * @param serverUrl - url string of game assets server
     *
     * @return map with urls to download base assets file in key and destination local file in value.
     */
    fun getCheckingUpdateFilesMap(serverUrl: String?): Map<String, File> {
        val map = HashMap<String, File>()
        // Saved under the updated name so the current assets file stays intact until
        // onUpdateFilesDownloaded swaps them.
        map[getAssetsUrl(serverUrl)] = File(resourcesDir, updatedAssetsFileName)
        return map
    }

    @Throws(IOException::class)
    fun prepareForUpdate(serverUrl: String?,
                         language: String?,
                         defaultLanguage: String?,
                         installedAssetList: List<String>?): MutableMap<String, File> {
        return getUpdateFilesMap(serverUrl, language, defaultLanguage, installedAssetList)
    }

    fun onUpdateFilesDownloaded() {
        val currentAssets = File(resourcesDir, assetsFileName)
        val updatedAssets = File(resourcesDir, updatedAssetsFileName)
        // The current file is deleted first because renameTo may fail when the target exists.
        currentAssets.delete()
        updatedAssets.renameTo(currentAssets)
    }

    @Throws(FileNotFoundException::class)
    fun loadAssetsModel(): AssetsModel {
        val gson = Gson()
        val currentAssets = File(resourcesDir, assetsFileName)
        return gson.fromJson(BufferedReader(InputStreamReader(FileInputStream(currentAssets))), AssetsModel::class.java)
    }

    /**
     * Generates map of remote assets files urls with local files correspondent to them and check that
     * files that already downloaded doesn't need update.
     *
     * @param serverUrl - url string of game assets server
     * @param language - language of game to be downloaded
     * @param defaultLanguage - default game language for this country
     * @param installedAssetList - list of installed assets
     *
     * @return map with assets urls in key and destination local file in value.
     */
    @Throws(IOException::class)
    fun getUpdateFilesMap(serverUrl: String?,
                          language: String?,
                          defaultLanguage: String?,
                          installedAssetList: List<String>?): MutableMap<String, File> {
        val gson = Gson()
        val currentAssets = File(resourcesDir, assetsFileName)
        val updatedAssets = File(resourcesDir, updatedAssetsFileName)
        // Both assets files must exist; a missing file throws FileNotFoundException out of this
        // method.
        val currentAssetslModel: AssetsModel? = gson.fromJson(BufferedReader(InputStreamReader(FileInputStream(currentAssets))), AssetsModel::class.java)
        val updatedAssetslModel = gson.fromJson(BufferedReader(InputStreamReader(FileInputStream(updatedAssets))), AssetsModel::class.java)

        // includeAssetsFile is false here because the base assets file is already fetched by
        // getCheckingUpdateFilesMap.
        val map = getDownloadFilesMap(serverUrl, language, defaultLanguage, false, updatedAssetslModel)

        if (installedAssetList != null && currentAssetslModel != null) {
            val i = map.keys.iterator()
            while (i.hasNext()) {
                val fileUrl = Uri.parse(i.next())
                val fileName = fileUrl.lastPathSegment
                // An entry is dropped only when it is installed and its md5 is found and equal in
                // both models; any missing checksum keeps it for download.
                if (installedAssetList.contains(fileName)) {
                    var currentVersionChecksum: String? = null
                    for (j in currentAssetslModel.fileList) {
                        if (j.location.endsWith(fileName!!)) {
                            currentVersionChecksum = j.md5
                            break
                        }
                    }
                    var updatedVersionChecksum: String? = null
                    for (j in updatedAssetslModel.fileList) {
                        if (j.location.endsWith(fileName!!)) {
                            updatedVersionChecksum = j.md5
                            break
                        }
                    }
                    if (currentVersionChecksum != null && currentVersionChecksum == updatedVersionChecksum) {
                        i.remove()
                    }
                }
            }
        }
        return map
    }

    private val assetsFileName: String
        get() {
            // Example: id "slots" gives "slots_assets.json".
            return String.format("%1\$s_assets.json", id)
        }

    private val updatedAssetsFileName: String
        get() {
            return String.format("%1\$s_assets_updated.json", id)
        }

    private val generalAssetsFileName: String
        get() {
            return String.format("%1\$s_general.zip", id)
        }

    private fun getTranslationAssetsFileName(language: String?): String {
        // A null language is formatted as "null", giving "<id>_null.zip".
        return String.format("%1\$s_%2\$s.zip", id, language)
    }

    private fun getAssetsUrl(serverUrl: String?): String {
        return String.format("%1\$s/%2\$s/%3\$s", serverUrl, id, assetsFileName)
    }

    private fun getGeneralAssetsUrl(serverUrl: String?): String {
        return String.format("%1\$s/%2\$s/%3\$s", serverUrl, id, generalAssetsFileName)
    }

    private fun getTranslationAssetsUrl(serverUrl: String?, language: String?): String {
        return String.format("%1\$s/%2\$s/%3\$s", serverUrl, id, getTranslationAssetsFileName(language))
    }

    companion object {
        private const val REQUIRED_ASSETS_LANGUAGE = "en"
        const val MODULES_DIR = "modulesdir"
        const val DEX_FILE_EXT = ".jar"
        const val JSON_FILE_EXT = ".json"
        private const val ASSETS_DIR = "media"
        private var prefs: MultiProcessPrefsDB.MultiProcessPreferences? = null
        private const val LOG_TAG = "ModuleResource"

        fun getModulesDir(ctx: Context): File {
            // The directory is cached on first use; init replaces it for the whole process.
            if (null == dir) {
                dir = ctx.getDir(MODULES_DIR, Context.MODE_PRIVATE)
            }
            return dir!!
        }

        fun init(context: Application) {
            dir = context.getDir(MODULES_DIR, Context.MODE_PRIVATE)
        }

        private var dir: File? = null
    }
}
