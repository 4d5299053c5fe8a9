/*
 * Builds a JavaScript adapter page from a template held in the repository, runs it in an
 * off-screen WebView, and receives the JSON string that the script posts back through a JavaScript
 * bridge. processJson first resolves the asset library URLs and then downloads a JSON file. It
 * fills the template's placeholders and evaluates the page on the main thread with a 20-second
 * limit. It then parses the result into new repository configs and error config.
 * gamesAssetsLibrary and lobbyAssetsLibrary keep the URLs resolved by the latest run for later
 * readers.
 */
package com.bralevo.middle.configmanager

import android.content.Context
import android.text.TextUtils
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.bralevo.game.GameLayer
import com.bralevo.game.download.GameDownloadInfoProvider
import com.bralevo.middle.R
import com.bralevo.middle.data.Repository
import com.bralevo.middle.data.games.GamesRepository
import com.bralevo.middle.geturls.GetUrls
import com.bralevo.middle.model.config.Configs
import com.bralevo.middle.model.config.ErrorConfig
import com.bralevo.unified.commons.UrlType
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.utils.Logger
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Arrays
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject

class JsonAdapter(
    internal val context: Context, private val getUrls: GetUrls, private val onlineFilesLoader: FilesLoader,
    private val repository: Repository, private val gamesRepository: GamesRepository,
    gameDownloadInfoProvider: GameDownloadInfoProvider, private val gameLayer: GameLayer,
    private val gson: ConfigJsonParser
) {

    private val gameMapper = GameMapper()
    private val mGameDownloadInfoProvider: GameDownloadInfoProvider = gameDownloadInfoProvider

    /**
     * Resolves the JSON URL first and then downloads it on the io scheduler through the given
     * loader; an error in either step fails the Single.
     */
    private fun loadJson(filesLoader: FilesLoader): Single<String> {
        return getUrls.getUrl(UrlType.IMS_URL_JSON).observeOn(Schedulers.io())
            .flatMap { url ->
                Logger.d(
                    TAG,
                    "Examplebet json url - $url"
                )
                filesLoader.loadFileSingle(url)
            }
    }

    /**
     * Written by processJson only when the URL lookup returns a non-empty map; otherwise each
     * keeps its previous value.
     */
    var gamesAssetsLibrary: String? = ""
    var lobbyAssetsLibrary: String? = ""
    fun processJson(filesLoader: FilesLoader): Completable {
        // With external config disabled the call completes without touching any state.
        return if (!repository.featureConfig.isExternalConfigEnabled) {
            Completable.complete()
        } else {
            // A failed URL lookup becomes an empty map, which skips library resolution and goes
            // straight to loading the JSON.
            getUrls.getUrls(
                Arrays.asList(
                    UrlType.GAMES_ASSETS_LIBRARY.id(),
                    UrlType.LOBBY_ASSETS_LIBRARY.id(),
                    UrlType.IMAGE_LIBRARY.id()
                )
            )
                .onErrorResumeNext { Single.just(HashMap()) }
                .flatMap { urls ->
                    if (urls.isNotEmpty()) {
                        // The map is indexed by urlsConfig's value for the id when one is present,
                        // otherwise by the id itself; if urlsConfig maps the games id to "x", the
                        // lookup reads urls["x"].
                        gamesAssetsLibrary = urls[if (repository.urlsConfig!!.containsKey(
                                UrlType.GAMES_ASSETS_LIBRARY.id()
                            )
                        ) repository.urlsConfig!![UrlType.GAMES_ASSETS_LIBRARY.id()] else UrlType.GAMES_ASSETS_LIBRARY.id()]
                        lobbyAssetsLibrary = urls[if (repository.urlsConfig!!.containsKey(
                                UrlType.LOBBY_ASSETS_LIBRARY.id()
                            )
                        ) repository.urlsConfig!![UrlType.LOBBY_ASSETS_LIBRARY.id()] else UrlType.LOBBY_ASSETS_LIBRARY.id()]
                        // Fallback order: the games library falls back to the environment CDN
                        // path, and the lobby library falls back to the image library and then to
                        // the lobby CDN path.
                        if (gamesAssetsLibrary.isNullOrBlank()) {
                            gamesAssetsLibrary =
                                repository.licenseeEnvironmentConfig.gamesAssetsCdnPath
                        }
                        if (lobbyAssetsLibrary.isNullOrBlank()) {
                            lobbyAssetsLibrary = urls[if (repository.urlsConfig!!.containsKey(
                                    UrlType.IMAGE_LIBRARY.id()
                                )
                            ) repository.urlsConfig!![UrlType.IMAGE_LIBRARY.id()] else UrlType.IMAGE_LIBRARY.id()]
                        }
                        if (lobbyAssetsLibrary.isNullOrBlank()) {
                            lobbyAssetsLibrary =
                                repository.licenseeEnvironmentConfig.lobbyAssetsCdnPath
                        }
                        // Writes the resolved games library back into the environment config, so
                        // later readers of gamesAssetsCdnPath see it.
                        if (repository.featureConfig.isExternalImageLibraryEnabled) {
                            repository.licenseeEnvironmentConfig.gamesAssetsCdnPath =
                                gamesAssetsLibrary!!
                        }
                    }
                    // The JSON download runs whether or not any URLs were resolved.
                    loadJson(filesLoader)
                }
                .subscribeOn(Schedulers.computation())
                .map { loadedJson ->
                    val adapterJs = repository.adapterJs
                        ?: throw IllegalStateException("Json adapter  is missed in configs")
                    // An empty template stops here and never reaches the WebView.
                    if (TextUtils.isEmpty(adapterJs)) {
                        return@map null
                    }
                    // The raw config must be valid JSON; a JSONException here fails the whole
                    // chain.
                    val jsonObject = JSONObject(repository.rawConfig)
                    // Turns only the "false" in the flag declaration into the resource value, so a
                    // true resource produces "var isGooglePlayBuild = true;" and a false one
                    // leaves the line unchanged.
                    var googleFlagReplacement = GOOGLE_PLAY_BUILD.replace("false",
                        java.lang.Boolean.valueOf(context.resources.getBoolean(R.bool.is_google_play_build)).toString())
                    val imageLib = "var assetsBaseURL = \"$lobbyAssetsLibrary\";"
                    // Every occurrence of each placeholder is replaced, and a placeholder the
                    // template lacks is simply skipped. The bare "var assetsBaseURL;" declaration
                    // becomes an assignment of lobbyAssetsLibrary.
                    return@map adapterJs.replace(ROOT_JSON_KEY, jsonObject.toString())
                        .replace(BET365_JSON_KEY, loadedJson).replace(
                            GOOGLE_PLAY_BUILD, googleFlagReplacement)
                        .replace(IMAGE_LIBRARY, imageLib)
                }
                .flatMap { adapterJs ->
                    Single.create<String> { emitter ->
                        if (TextUtils.isEmpty(adapterJs)) {
                            emitter.onError(Throwable("adapterJs is empty"))
                        } else {
                            // The WebView is created inside the Single, which subscribes on the
                            // main thread, because WebView objects must be built and used there.
                            val myWebView = WebView(context)
                            myWebView.settings.javaScriptEnabled = true
                            myWebView.settings.defaultTextEncodingName = "utf-8"
                            val wai = WebAppInterface(context)
                            // The emitter is attached before any page loads, so a message posted
                            // during loading already has a receiver.
                            wai.setSubscriber(emitter)
                            // The bridge object becomes visible to scripts after the next page
                            // load, which the following loadDataWithBaseURL provides.
                            myWebView.loadUrl("about:blank")
                            myWebView.addJavascriptInterface(wai, JS_INTERFACE)
                            // Text without a closing script tag is treated as bare script and
                            // wrapped in script tags. Text that already contains one is loaded
                            // unchanged as HTML.
                            if (!adapterJs!!.contains(END_JAVASCRIPT_TAG)) {
                                myWebView.loadDataWithBaseURL(
                                    null,
                                    START_JAVASCRIPT_TAG + adapterJs + END_JAVASCRIPT_TAG,
                                    "text/html; charset=utf-8",
                                    "utf-8",
                                    null
                                )
                            } else {
                                myWebView.loadDataWithBaseURL(
                                    null,
                                    adapterJs,
                                    "text/html; charset=utf-8",
                                    "utf-8",
                                    null
                                )
                            }
                        }
                    }.timeout(
                        20,
                        TimeUnit.SECONDS,
                        Single.error(
                            JsonAdapterException(
                                I18N.get("LOBBY_JSON_VALIDATION_ER"                                +
                                    "ROR")
                            )
                        )
                    )
                        .subscribeOn(AndroidSchedulers.mainThread())
                }
                .observeOn(Schedulers.computation())
                .flatMapCompletable { compoundJson ->
                    Logger.d("JsonAdapter", compoundJson)
                    // An empty result or the literal text "null" fails with "Error parsing
                    // adapterJs".
                    if (!TextUtils.isEmpty(compoundJson) && compoundJson != "null") {
                        try {
                            val jsonObject = JSONObject(compoundJson)
                            // The download info and the default CDN flag are reset even when the
                            // result has no root_config key.
                            mGameDownloadInfoProvider.reset()
                            gamesRepository.setUseDefaultCdn(false)
                            if (jsonObject.has("root_config")) {
                                // The current environment config is captured before it is
                                // replaced, so its four CDN paths carry over into the newly parsed
                                // configs.
                                val licenseeEnvironmentConfig =
                                    repository.configs.licenseeEnvironmentConfig;
                                    val configs =
                                        gson.fromJson(jsonObject["root_config"].toString(), Configs::class.java)
                                // The layout receives the shared style from lobbyCommon, and
                                // lobbyCommon is then initialized before the parsed object
                                // replaces repository.configs.
                                configs.lobbyLayout.applySharedConfig(configs.lobbyCommon.getConfigStyle(
                                    "shared:shared_"))
                                configs.lobbyCommon.initialize()
                                configs.licenseeEnvironmentConfig.let {
                                    it.gamesAssetsCdnPath = licenseeEnvironmentConfig.gamesAssetsCdnPath
                                    it.lobbyAssetsCdnPath = licenseeEnvironmentConfig.lobbyAssetsCdnPath
                                    it.gamesCdnPath = licenseeEnvironmentConfig.gamesCdnPath
                                    it.configsCdnPath = licenseeEnvironmentConfig.configsCdnPath
                                }
                                repository.configs = configs
                                // Game content is applied together with the games library from
                                // this run, and the recently played cache is then refreshed
                                // against it.
                                gamesRepository.setGameContentConfig(
                                    repository.configs.gameContent,
                                    gamesAssetsLibrary
                                )
                                gameLayer.recentlyPlayed.refreshCachedGamesList()
                            }
                            // The "Error" key is handled on its own, whether or not root_config
                            // was present.
                            if (jsonObject.has("Error")) {
                                repository.errorConfig =
                                    gson.fromJson(jsonObject["Error"].toString(), ErrorConfig::class.java)
                            }
                        } catch (e: JSONException) {
                            // Only JSONException is caught. It is logged and the step still
                            // completes, and anything applied before the failure stays in place.
                            Logger.e(e)
                        }

                        Completable.complete()
                    } else {
                        Completable.error(Throwable("Error parsing adapterJs"))
                    }
                }
        }
    }

    /**
     * Bridge exposed to the page; messageHandlers is its only method scripts can call.
     */
    internal inner class WebAppInterface(var mContext: Context) {
        var mSubscriber: SingleEmitter<in String>? = null;

        fun setSubscriber(subscriber: SingleEmitter<in String>?) {
            mSubscriber = subscriber
        }

        @JavascriptInterface
        fun messageHandlers(value: String) {
            // The value is delivered to the emitter after every "u003C" is replaced, so "au003Cb"
            // arrives as "a<b". A call before setSubscriber throws.
            mSubscriber!!.onSuccess(value.replace("u003C".toRegex(), "<"))
        }
    }

    /**
     * Used as the timeout error, carrying a localized validation message.
     */
    class JsonAdapterException internal constructor(message: String) : Exception(message)

    /**
     * The placeholder constants are matched literally against the template text, so they must
     * match it character for character.
     */
    companion object {
        internal val TAG = JsonAdapter::class.java.simpleName
        private val JS_INTERFACE = "jsInterface"
        private val START_JAVASCRIPT_TAG = "<script type=\"text/javascript\">"
        private val END_JAVASCRIPT_TAG = "</script>"
        private val GOOGLE_PLAY_BUILD = "var isGooglePlayBuild = false;"
        private val IMAGE_LIBRARY = "var assetsBaseURL;"
        private val ROOT_JSON_KEY = "root_config_json"
        private val BET365_JSON_KEY = "bet365json_json"
    }
}
