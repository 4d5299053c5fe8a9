/*
 * Fetches a remote load-descriptor JSON, picks one set of config URLs from it by the build's
 * assets structure, then downloads, merges and parses the layered lobby configuration and stores
 * it in the repositories. `loadConfigs` is the only entry point; `downloadLoadPHP` chooses the URL
 * set, and `loadAndParseConfigs` merges base, brand and environment JSON and writes the result to
 * `Repository`. It then runs the follow-up loaders in sequence: translations, game titles and
 * descriptions, built-in game content, blocked games and `adapter.js`. Relative paths are resolved
 * by `Utils.resolveRelativePath`, and every URL passes through `MultiDomain.processUrl` so all
 * requests use the same domain.
 */
package com.bralevo.middle.configmanager

import android.content.Context

import com.bralevo.middle.R
import com.bralevo.middle.data.Repository
import com.bralevo.middle.data.games.GamesRepository
import com.bralevo.middle.frontend.multidomain.MultiDomain
import com.bralevo.middle.language.LanguageManager
import com.bralevo.middle.model.config.AssetsUrls
import com.bralevo.middle.model.config.Configs
import com.bralevo.middle.model.config.GameContentConfig
import com.bralevo.middle.model.config.LoadPHP
import com.bralevo.middle.model.config.LoadUrls
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.game.GameInfo
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.GameLockScreen
import com.bralevo.unified.utils.Logger

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers

import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.HashMap
import java.util.regex.Pattern

import kotlinx.serialization.json.Json

class ConfigManager(
        private val repository: Repository,
        private val gamesRepository: GamesRepository,
        private val languageManager: LanguageManager,
        private val multiDomain: MultiDomain,
        val context: Context,
        private val configJsonParser: ConfigJsonParser,
        private val jsonMerger: JsonMerger,
        private val jsonReferencesProcessorImpl: JsonReferencesProcessor
) {
    companion object {
        private val TAG = ConfigManager::class.java.simpleName
        /**
         * Shares its pattern with the licensee constant; the two differ only by the base path
         * passed to `constructUrlWithLocale`, and `{1}` becomes an ISO code, e.g.
         * "translations/de.json".
         */
        private const val TRANSLATION_FILE_NAME = "translations/{1}.json"
        private const val LICENSEE_TRANSLATION_FILE_NAME = "translations/{1}.json"
        private const val GAME_TITLE_CONFIG = "translations/gameTitlesConfig.json"
        private const val GAME_TITLE_LOCALIZATION_CONFIG_PATH = "translations/gameTitles/{1}.json"
        /**
         * Format pattern whose result is used as the `{1}` value of `GAME_DESCRIPTION_CONFIG`, so
         * "en" gives "translations/gameDescriptions/gameDescriptions_en.json".
         */
        private const val GAME_DESCRIPTION_PREFIX = "gameDescriptions_%s"
        private const val GAME_DESCRIPTION_CONFIG = "translations/gameDescriptions/{1}.json"
        private const val BUILT_IN_GAME_CONTENT = "built_in_game_list.json"
        /**
         * Lives in the companion, so it is shared by every `ConfigManager` instance; each
         * constructor overwrites it, and a non-null `loadPhpUrl` passed to `loadConfigs`
         * overwrites it too.
         */
        private lateinit var loadPhpURL: String

        /**
         * Looks up the resource named `configsUrlFromCI` through `AndroidUtils`, passing the
         * `configs_CDN` string resource as the default value.
         */
        fun getLoadPhpUrl(context: Context) =
                AndroidUtils.getResourceValueByName(context, "configsUrlFromCI", String::class.java, context.getString(R.string.configs_CDN))


        /**
         * Also read by `downloadLoadPHP` and by the assets-URL lookup, so both pick their entries
         * with the same key.
         */
        fun getAssetsStructure(context: Context) = AndroidUtils.getResourceValueByName(context, "assetsStructureFromCI", String::class.java, context.getString(R.string.assets_structure))
    }

    init {
        loadPhpURL = getLoadPhpUrl(context)
    }


    fun loadConfigs(context: Context, filesLoader: FilesLoader, loadPhpUrl: String?, envUrl: String?): Completable {
        loadPhpUrl?.let { loadPhpURL = it }

        // Keeps everything up to and including the last slash, so ".../cfg/load.json" gives
        // ".../cfg/". With no slash, `lastIndexOf` returns -1 and the base becomes an empty
        // string.
        val baseUrl = multiDomain.processUrl(loadPhpURL.substring(0, loadPhpURL.lastIndexOf("/") + 1))
        // The load URL goes through processUrl, like the base URL, so both use the same domain.
        return downloadLoadPHP(filesLoader, multiDomain.processUrl(loadPhpURL))
                .flatMapCompletable { loadUrls ->
                    with(loadUrls) {
                        // All four paths are resolved against the load descriptor's own directory.
                        // The environment URL is the brand path with `env` appended, unless a
                        // non-blank `envUrl` is given.
                        loadAndParseConfigs(
                                filesLoader,
                                Utils.resolveRelativePath(baseConfig, baseUrl),
                                Utils.resolveRelativePath(brandConfigs, baseUrl),
                                envUrl.defaultIfEmpty(Utils.resolveRelativePath(brandConfigs + env, baseUrl)),
                                Utils.resolveRelativePath(sharedConfigs, baseUrl)
                        )
                    }
                }
                .doOnSubscribe(ConfigLoadStartLogger)
                .doOnComplete(ConfigLoadFinishAction)
                .doOnError(ConfigLoadErrorLogger)
                .subscribeOn(Schedulers.io())
    }

    private fun String?.defaultIfEmpty(default: String) = if (this.isNullOrBlank()) default else this


    private fun downloadLoadPHP(filesLoader: FilesLoader, loadPhpAddress: String): Single<LoadUrls> {
        return filesLoader
                .loadFileSingle(loadPhpAddress)
                .map { loadPhpJson ->
                    Logger.d("Loaded $loadPhpAddress")
                    // Unknown keys in the descriptor are ignored, so extra fields do not fail
                    // decoding; a new `Json` instance is built on each download.
                    val json = Json { ignoreUnknownKeys = true }
                    val loadPHP = json.decodeFromString(LoadPHP.serializer(), loadPhpJson)
                    val assetsStructure = getAssetsStructure(context)
                    Logger.d("AssetsStructure - $assetsStructure")
                    // Unrecognised structure names fall back to the dev URLs, and the preprod,
                    // uat_cdn_prod and uat_cdn_stg entries fall back to dev when the descriptor
                    // lacks them.
                    when (assetsStructure) {
                        "prod_cdn" -> loadPHP.prodCDN
                        "uat_cdn" -> loadPHP.uatCDN
                        "preprod_cdn" -> loadPHP.preprodCDN ?: loadPHP.devCDN
                        "dev_cdn" -> loadPHP.devCDN
                        "dev_cdn_prod" -> loadPHP.devProdCDN
                        "uat_cdn_prod" -> loadPHP.uatProdCDN ?: loadPHP.devCDN
                        "uat_cdn_stg" -> loadPHP.uatStgCDN ?: loadPHP.devCDN
                        else -> loadPHP.devCDN
                    }
                }
    }


    /**
     * Lets the three downloaded documents be merged left to right in one chain.
     */
    private fun String.mergeWith(secondJsonStr: String): String = jsonMerger.merge(this, secondJsonStr)

    private fun loadAndParseConfigs(filesLoader: FilesLoader,
                                    baseJsonUrl: String,
                                    baseConfigsPath: String,
                                    envJsonUrl: String,
                                    sharedConfigsPath: String): Completable {

        // The three downloads are subscribed together; if any one fails, the zip fails and no
        // config is stored. They are merged base, then brand.json, then environment, and
        // references are resolved on the merged text.
        return Single
                .zip(
                        filesLoader.loadFileSingle(baseJsonUrl),
                        filesLoader.loadFileSingle(baseConfigsPath + "/brand.json"),
                        filesLoader.loadFileSingle(envJsonUrl),
                        Function3 { first: String, second: String, third: String ->
                            first
                                    .mergeWith(second)
                                    .mergeWith(third)
                                    .let(jsonReferencesProcessorImpl::processReferences)
                        }
                )
                .flatMapCompletable {
                    // Stored before parsing, so it stays set even if `fromJson` then throws and
                    // the load fails.
                    repository.rawConfig = it
                    val stylesConfig: Configs = configJsonParser.fromJson(it, Configs::class.java)
                    val assetsUrls: Map<String, AssetsUrls>? = stylesConfig.assetsUrls
                    if (assetsUrls != null) {
                        // Uses the same assets-structure key as `downloadLoadPHP`. When there is
                        // no entry for that key, the CDN paths keep the values parsed from the
                        // JSON.
                        val assetsUrl = assetsUrls.get(getAssetsStructure(context))
                        assetsUrl?.let {
                            val environmentConfig = stylesConfig.licenseeEnvironmentConfig
                            // Resolved against the brand configs path rather than the descriptor
                            // base, so "./games" under "a/brand" becomes "a/brand/games".
                            environmentConfig.gamesCdnPath = Utils.resolveRelativePath(assetsUrl.gameCdn, baseConfigsPath)
                            environmentConfig.gamesAssetsCdnPath = Utils.resolveRelativePath(assetsUrl.gameAssetsCdn, baseConfigsPath)
                            environmentConfig.lobbyAssetsCdnPath = Utils.resolveRelativePath(assetsUrl.lobbyAssetsCdn, baseConfigsPath)
                            environmentConfig.configsCdnPath = Utils.resolveRelativePath(assetsUrl.configsCdn, baseConfigsPath)
                        }
                    }

                    // apply shared config to final config
                    val sharedConfig = stylesConfig.lobbyCommon.getConfigStyle("shared:shared_")
                    // The shared style must be applied before `setConfigs`, so readers of the
                    // repository only ever see the layout with it applied.
                    stylesConfig.lobbyLayout.applySharedConfig(sharedConfig)
                    repository.setConfigs(stylesConfig)
                    gamesRepository.setGameContentConfig(stylesConfig.gameContent)
                    // Set after `setConfigs` and before the deferred loaders below ask
                    // `languageManager` for the default and localized languages.
                    languageManager.setRepository(repository)
                    // `loadBlockedGames` and `loadAdapterJs` read `repository.configs` right here,
                    // while the list is being built, so `setConfigs` must run before this line.
                    // The other three loaders defer their work until subscription.
                    val completableList = listOf(
                            loadTranslations(context, filesLoader, sharedConfigsPath, baseConfigsPath),
                            loadGamesInfo(context, filesLoader, sharedConfigsPath, baseConfigsPath),
                            loadBuiltInGameContent(context),
                            loadBlockedGames(filesLoader),
                            loadAdapterJs(filesLoader, "$baseConfigsPath/adapter.js")
                    )
                    // Runs the loaders one after another; the first error stops the rest and fails
                    // the whole `loadConfigs` Completable.
                    Completable.concat(completableList)
                }

    }

    /**
     * The feature flag is checked when this method is called, not when the Completable is
     * subscribed.
     */
    private fun loadAdapterJs(filesLoader: FilesLoader, pathToAdapterJs : String) = if (!repository.configs.feature.isExternalConfigEnabled){
        Completable.complete()
    } else filesLoader.loadFileSingle(pathToAdapterJs).flatMapCompletable{
        // Only reached when the download succeeds; a failed download fails the sequence.
        repository.adapterJs =  it
        Completable.complete()
    }


    private fun loadBuiltInGameContent(context: Context): Completable {
        // The asset is read only on subscription, and any failure is logged and swallowed, so this
        // step always completes.
        return Completable.defer {
            try {
                val reader = BufferedReader(InputStreamReader(context.assets.open(BUILT_IN_GAME_CONTENT)))
                val gameContentConfig = configJsonParser.fromJson(reader, GameContentConfig::class.java)
                gamesRepository.setBuiltInGameContentConfig(gameContentConfig)
            } catch (exeption: Exception) {
                Logger.e(exeption.message)
            }

            Completable.complete()
        }

    }

    /**
     * Every file here is read with the blocking `loadFile` inside `defer`, so the work runs on the
     * subscribing thread, which is the io scheduler set in `loadConfigs`. Failures are logged and
     * never fail the Completable.
     */
    private fun loadGamesInfo(context: Context, filesLoader: FilesLoader, commonSharedConfigsPath: String, configsCdn: String): Completable {
        return Completable.defer {

            val isoCode = languageManager.defaultLanguage.isoCode
            // When the localized language equals the default, the default and locale URLs match,
            // and the helpers reuse one download.
            val currentLanguageIso = languageManager.getLocalizedLanguage(context).isoCode


            val defaultGameDescriptionsPrefix = String.format(GAME_DESCRIPTION_PREFIX, isoCode)
            val localizedGameDescriptionPrefix = String.format(GAME_DESCRIPTION_PREFIX, currentLanguageIso)

            val defaultGameDescriptionFileURL = constructUrlWithLocale(commonSharedConfigsPath, GAME_DESCRIPTION_CONFIG, defaultGameDescriptionsPrefix)
            val localizedGameDescriptionFileURL = constructUrlWithLocale(commonSharedConfigsPath, GAME_DESCRIPTION_CONFIG, localizedGameDescriptionPrefix)

            val defaultGameDescriptionFileStaticPackLinkURL = constructUrlWithLocale(configsCdn, GAME_DESCRIPTION_CONFIG, defaultGameDescriptionsPrefix)
            val localizedGameDescriptionFileStaticPackLinkURL = constructUrlWithLocale(configsCdn, GAME_DESCRIPTION_CONFIG, localizedGameDescriptionPrefix)


            val defaultGameTitleURL = constructUrlWithLocale(commonSharedConfigsPath, GAME_TITLE_LOCALIZATION_CONFIG_PATH, isoCode)
            val localizedGameTitleURL = constructUrlWithLocale(commonSharedConfigsPath, GAME_TITLE_LOCALIZATION_CONFIG_PATH, currentLanguageIso)

            val defaultGameTitleStaticPackLinkURL = constructUrlWithLocale(configsCdn, GAME_TITLE_LOCALIZATION_CONFIG_PATH, isoCode)
            val localizedGameTitleStaticPackLinkURL = constructUrlWithLocale(configsCdn, GAME_TITLE_LOCALIZATION_CONFIG_PATH, currentLanguageIso)


            val gameTitleConfigURL = multiDomain.processUrl(commonSharedConfigsPath) + "/$GAME_TITLE_CONFIG"
            // Unlike the other URLs, this one is joined directly to `configsCdn` without
            // `processUrl`.
            val gameTitleConfigStaticPackURL = configsCdn + "/$GAME_TITLE_CONFIG"

            // Both title-config loads share one try block, so a failure on the shared path also
            // skips the static-pack load.
            try {
                //game title config could be loaded from the commonSharedConfigsPath
                val text = filesLoader.loadFile(gameTitleConfigURL)
                GameInfo.get().setDefaultGameTitles(text)

                //after that we should load game title config after static pack
                val textfromStaticPack = filesLoader.loadFile(gameTitleConfigStaticPackURL)
                GameInfo.get().setDefaultGameTitles(textfromStaticPack)

            } catch (exception: Exception) {
                Logger.e(exception.message)
            }

            //game title should be load for specific language only if it is enabled
            if (repository.featureConfig.isTranslateGameTitles) {

                //first try to upload game titles from the common shared configs path
                loadLocalizedGameTitles(filesLoader, defaultGameTitleURL, localizedGameTitleURL, currentLanguageIso)

                //after titles should be upload from the static pack link
                loadLocalizedGameTitles(filesLoader, defaultGameTitleStaticPackLinkURL, localizedGameTitleStaticPackLinkURL, currentLanguageIso)

            }

            //first try to upload game descriptions from the game description url
            loadLocalizedGameDescriptions(filesLoader, defaultGameDescriptionFileURL, localizedGameDescriptionFileURL, currentLanguageIso)

            //after descriptions should be upload from the static pack link
            loadLocalizedGameDescriptions(filesLoader, defaultGameDescriptionFileStaticPackLinkURL, localizedGameDescriptionFileStaticPackLinkURL, currentLanguageIso)

            Completable.complete()
        }
    }

    private fun loadBlockedGames(filesLoader: FilesLoader): Completable {
        // Read when the sequence is built, after `setConfigs`; a null or disabled lock screen
        // yields an immediately completing step.
        val gameLockScreen = repository.getConfigs().licenseeSettings.gameLockScreen
        return if (gameLockScreen != null && gameLockScreen.isEnabled) {

            // A download or parse error here fails the concat, so `loadAdapterJs` does not run.
            filesLoader.loadFileSingle(gameLockScreen.pathToConfig)
                    .map { text -> return@map configJsonParser.fromJson(text, GameLockScreen.BlockedGames::class.java)  }
                    .flatMapCompletable(SetBlockedGamesFunction(gameLockScreen))
        } else Completable.complete()
    }


    /**
     * Loads the locale file, then the default file, and passes both to `GameInfo`. It returns
     * false only when both texts are null and the default load did not throw; otherwise it
     * notifies `GameInfo`, possibly with nulls.
     */
    private fun loadLocalizedGameTitles(filesLoader: FilesLoader, defUrl: String, localeUrl: String, currentLang: String): Boolean {
        var textLocale: String? = null
        var textDef: String? = null
        try {
            textLocale = filesLoader.loadFile(localeUrl)
            // The locale text is also passed as the default titles before the per-locale call
            // below.
            GameInfo.get().setDefaultGameTitles(textLocale)
        } catch (exception: Exception) {
            Logger.e(exception.message)
        }

        try {
            // When the URLs match ignoring case, the locale text is reused instead of downloading
            // the same file again.
            textDef = if (defUrl.equals(localeUrl, ignoreCase = true)) textLocale else filesLoader.loadFile(defUrl)
            if (textLocale == null && textDef == null) return false
        } catch (exception: Exception) {
            Logger.e(exception.message)
        }

        // notify info system
        GameInfo.get().setGameTitlesWithLocale(currentLang, textLocale, textDef)

        return true
    }


    /**
     * Follows the same steps as `loadLocalizedGameTitles`, but makes no default-titles call and
     * reports to `setGameDescriptions`.
     */
    private fun loadLocalizedGameDescriptions(filesLoader: FilesLoader, defUrl: String, localeUrl: String, currentLang: String): Boolean {
        var textLocale: String? = null
        var textDef: String? = null
        try {
            textLocale = filesLoader.loadFile(localeUrl)
        } catch (exception: Exception) {
            Logger.e(exception.message)
        }

        try {
            textDef = if (defUrl.equals(localeUrl, ignoreCase = true)) textLocale else filesLoader.loadFile(defUrl)
            if (textLocale == null && textDef == null) return false
        } catch (exception: Exception) {
            Logger.e(exception.message)
        }

        // notify info system
        GameInfo.get().setGameDescriptions(currentLang, textLocale, textDef)
        return true
    }


    /**
     * Common translations come from the shared path and licensee translations from the brand path,
     * each as a locale and a default file.
     */
    private fun loadTranslations(context: Context, filesLoader: FilesLoader, commonSharedConfigsPath: String, licenseeTranslationsPath: String): Completable {
        return Completable.defer {
            // load common translation
            val isoCode = languageManager.defaultLanguage.isoCode
            val currentLanguageIso = languageManager.getLocalizedLanguage(context).isoCode
            // With the shared path "a/shared" and default "en", this builds the processed path
            // followed by "/translations/en.json".
            val urlDef = constructUrlWithLocale(commonSharedConfigsPath, TRANSLATION_FILE_NAME, isoCode)
            val urlLocal = constructUrlWithLocale(commonSharedConfigsPath, TRANSLATION_FILE_NAME, currentLanguageIso)

            // load licensee translation
            val licenseeUrlDef = constructUrlWithLocale(licenseeTranslationsPath, LICENSEE_TRANSLATION_FILE_NAME, isoCode)
            val licenseeUrlLocal = constructUrlWithLocale(licenseeTranslationsPath, LICENSEE_TRANSLATION_FILE_NAME, currentLanguageIso)

            // load common translation
            val commonTranslationMap = loadTranslationsWithLocale(filesLoader, urlLocal, urlDef)
            val textLocale = commonTranslationMap[urlLocal]
            val textDef = commonTranslationMap[urlDef]
            // Only the common translations are required. If neither common file is found, this
            // error fails the concat, so the later loaders do not run.
            if (textLocale == null && textDef == null) return@defer Completable.error(RuntimeException("No localization file."))

            // load licensee translation
            val licenseeTranslationMap = loadTranslationsWithLocale(filesLoader, licenseeUrlLocal, licenseeUrlDef)
            val licenseeTextLocale = licenseeTranslationMap[licenseeUrlLocal]
            val licenseeTextDef = licenseeTranslationMap[licenseeUrlDef]

            // notify I18N system
            I18N.get().setFiles(currentLanguageIso, textLocale, textDef)
            // Licensee texts are optional and may both be null here.
            I18N.get().setLicenseeFiles(licenseeTextLocale, licenseeTextDef)

            Completable.complete()
        }
    }

    /**
     * Returns the texts keyed by the URL strings the caller passes, so lookups must use those same
     * strings. A failed download is silently stored as null.
     */
    private fun loadTranslationsWithLocale(filesLoader: FilesLoader, localeUrl: String, defUrl: String): Map<String, String?> {
        var textLocale: String? = null
        var textDef: String? = null
        val translationMap = HashMap<String, String?>()
        try {
            textLocale = filesLoader.loadFile(localeUrl)
        } catch (ignore: Exception) {
        }
        try {
            textDef = if (defUrl.equals(localeUrl, ignoreCase = true)) textLocale else filesLoader.loadFile(defUrl)
        } catch (ignore: Exception) {
        }
        // When both URLs are the same string, they share one key and the second put writes the
        // same text again.
        translationMap[localeUrl] = textLocale
        translationMap[defUrl] = textDef
        return translationMap
    }

    /**
     * Replaces every `{1}` in the file name with the locale, then appends the result, after a
     * slash, to the processed path.
     */
    private fun constructUrlWithLocale(path: String, fileName: String, locale: String) =
            multiDomain.processUrl(path) + "/" + fileName.replace("{1}", locale)

    object Utils {
        private fun normalizePath(str: String): String {
            // Drops everything up to and including the last "./". Callers only use this when the
            // URL contains "./", since without it `lastIndexOf` gives -1 and only the first
            // character would be dropped.
            val dot = str.lastIndexOf("./") + 2
            return str.substring(dot)
        }

        @JvmStatic
        fun resolveRelativePath(url: String, baseURL: String): String {
            var url = url
            val SLASH = "/"
            if (url.startsWith(SLASH)) {
                url = url.substring(1)
            }
            // Counts every "../" in the URL, not only the leading ones.
            val regex = Pattern.compile("\\.\\.\\/")
            val matcher = regex.matcher(url)
            var counter = 0
            while (matcher.find()) {
                counter++
            }
            if (counter > 0) {
                // Kotlin's split keeps the trailing empty segment, so "a/b/c/d/" gives five parts.
                // Two "../" keep 5-2-1=2 parts, so "../../x.json" becomes "a/b/x.json". When the
                // count is too large, the range is empty and only the file part remains.
                val baseSplit = baseURL.split("/".toRegex()).toTypedArray()
                val parentPathBuilder = StringBuilder()
                for (i in 0 until baseSplit.size - counter - 1) {
                    parentPathBuilder.append(baseSplit[i])
                    parentPathBuilder.append(SLASH)
                }
                parentPathBuilder.append(normalizePath(url))
                url = parentPathBuilder.toString()
            }
            // With base "a/b" and URL "./brand", this adds the missing slash and returns
            // "a/b/brand".
            if (url.startsWith("./") || url.startsWith("/./")) {
                val urlBuilder = StringBuilder()
                urlBuilder.append(baseURL)
                urlBuilder.append(if (baseURL.endsWith(SLASH)) "" else SLASH)
                urlBuilder.append(normalizePath(url))
                return urlBuilder.toString()
            }
            return url
        }
    }
}
