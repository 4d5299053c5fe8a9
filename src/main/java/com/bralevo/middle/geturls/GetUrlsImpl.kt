/*
 * Resolves URL-type identifiers into concrete URLs and caches the results. A type is first
 * translated through repository.urlsConfig, and its candidate URLs come from cachedUrlsMap, from
 * the type itself when it starts with "http", or from a UmsService request. When there is no
 * connection, they come from URLs saved in preferences. Each candidate is mutated in place through
 * the same pipeline: placeholder overrides, urlTemplate, multiDomain, then parameterStore, after
 * which the candidates are sorted by UrlPriorityComparator. getUrlByType then returns one URL
 * chosen by accessibility, while getUrls returns a map built by UrlsByTypeFunction. Every UMS
 * response is merged into preferences under a key that depends on whether the user is logged in.
 */
package com.bralevo.middle.geturls

import android.text.TextUtils
import android.webkit.URLUtil

import com.google.gson.Gson
import com.bralevo.casino.common.types.game.response.GetUrlsResponseUrlWrapper
import com.bralevo.casino.common.types.game.response.UMSGetUrlsInfo
import com.bralevo.middle.data.Repository
import com.bralevo.middle.frontend.multidomain.MultiDomain
import com.bralevo.middle.geturls.GetUrls.Error.IMS_LIST_IS_EMPTY
import com.bralevo.middle.geturls.GetUrls.Error.NO_CONNECTION
import com.bralevo.middle.geturls.GetUrls.GetUrlsException
import com.bralevo.middle.network.Network
import com.bralevo.middle.settings.Settings
import com.bralevo.middle.ums.UmsService
import com.bralevo.middle.urltemplate.UrlTemplate
import com.bralevo.nativeclient.prefs.MultiProcessPrefsDB
import com.bralevo.unified.commons.UrlType
import com.bralevo.unified.utils.Logger
import com.bralevo.utils.Utils

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class GetUrlsImpl(val network: Network,
                  private val ums: UmsService,
                  val repository: Repository,
                  private val urlTemplate: UrlTemplate,
                  private val multiDomain: MultiDomain,
                  private val parameterStore: UrlIdParameterStore,
                  private val prefs: MultiProcessPrefsDB,
                  val settings: Settings) : GetUrls {

    /**
     * Keyed by the mapped URL type, with each list holding that type's candidate URLs; lookups in
     * this class always pass the type through getUrlMapping first.
     */
    val cachedUrlsMap = mutableMapOf<String, MutableList<GetUrlsResponseUrlWrapper>>()

    companion object {
        // Formatted with a placeholder key, so for the key lang it matches both [lang] and {lang}
        // in a URL.
        private const val URL_TEMPLATE_REGEX = "\\[(%1\$s)\\]|\\{(%1\$s)\\}"

        private val TAG: String = GetUrlsImpl::class.java.simpleName

        // A type with exactly this many candidates is returned without any accessibility probe.
        private const val SINGLE_URL = 1

        private const val LOGGED_IN_CACHED_URLS = "LoggedInCachedUrls"
        // Logged-in and logged-out sessions keep separate stored URL sets.
        private const val LOGGED_OUT_CACHED_URLS = "LoggedOutCachedUrls"
    }

    override fun getUrl(urlType: UrlType) = getUrl(urlType.id())

    //Low performing method, blocks the calling thread until the url is resolved
    override fun getUrlFromCache(urlType: String): String? {
        val urlTypeMapping = getUrlMapping(urlType)
        // Resolves only when a non-empty cache entry exists for the mapped type; otherwise it
        // returns null at once without a request.
        return if (cachedUrlsMap[urlTypeMapping] != null && cachedUrlsMap[urlTypeMapping]!!.isNotEmpty()) {
            getUrlByType(urlType, emptyMap(), emptyMap()).onErrorReturn(CachedUrlErrorFunction).blockingGet()
        } else {
            null
        }
    }

    override fun getUrlFromCacheSingle(urlType: String): Single<String> {
        val urlTypeMapping = getUrlMapping(urlType)
        // Mirrors getUrlFromCache but emits an empty string instead of null on a cache miss, and
        // it does not block or switch to the main thread.
        return if (cachedUrlsMap[urlTypeMapping] != null && cachedUrlsMap[urlTypeMapping]!!.isNotEmpty()) {
            getUrlByType(urlType, emptyMap(), emptyMap()).onErrorReturn(CachedUrlSingleErrorFunction)
        } else {
            Single.just("")
        }
    }

    /**
     * The public getUrl overloads deliver their result on the Android main thread, unlike the
     * cache variants.
     */
    override fun getUrl(urlType: String): Single<String> = getUrlByType(urlType, emptyMap(), emptyMap())
            .observeOn(AndroidSchedulers.mainThread())

    override fun getUrl(urlType: String, queryParams: Map<String, String>): Single<String> =
            getUrlByType(urlType, queryParams, emptyMap())
                    .observeOn(AndroidSchedulers.mainThread())

    override fun getUrl(urlType: String, queryParams: Map<String, String>, overridenPlaceholders: Map<String, String>): Single<String> =
            getUrlByType(urlType, queryParams, overridenPlaceholders)
                    .observeOn(AndroidSchedulers.mainThread())

    override fun getUrlsByType(urlTypes: List<UrlType>): Single<Map<String, String>> {
        return getUrls(urlTypes.map { it.id() })
    }

    override fun getUrls(urlTypes: List<String>): Single<Map<String, String>> {

        val urlTypeMappings = urlTypes.map { getUrlMapping(it) }

        // The cache is used only if every requested type is present; one miss sends the whole list
        // to getUrlsInternal. An empty urlTypes list counts as all present and leaves outResponses
        // empty.
        val hasAllTypes = urlTypeMappings.all { cachedUrlsMap.containsKey(it) }
        val outResponses = mutableListOf<GetUrlsResponseUrlWrapper>()

        if (hasAllTypes) {
            urlTypeMappings.forEach { urlTypeMapping ->
                cachedUrlsMap[urlTypeMapping]!!
                        .forEach {
                            // Fresh wrappers are built because the later pipeline steps assign url
                            // in place, so reusing the cached objects would rewrite the cached
                            // URLs.
                            outResponses.add(GetUrlsResponseUrlWrapper(it.urlType, it.url, it.priority))
                        }
            }
        }

        return network.checkNetworkConnection()
                .andThen(
                        Observable.defer {
                            // Deferred, so the UMS request for a cache miss starts only after
                            // checkNetworkConnection completes.
                            if (outResponses.isNotEmpty())
                                Observable.fromIterable(outResponses)
                            else
                                getUrlsInternal(urlTypeMappings.toList())
                        }
                )
                .flatMap(urlTemplateFunc(emptyMap(), emptyMap()))
                .map(multiDomainFunc())
                .map(parameterStoreFunc())
                .toSortedList(sortFunc())
                .toMaybe()
                .switchIfEmpty(Maybe.error(GetUrlsException(IMS_LIST_IS_EMPTY)))
                .toSingle()
                .observeOn(Schedulers.io())
                .map(UrlsByTypeFunction)
    }


    override fun loadPredefinedUrls(): Completable = Completable.defer(LoadPredefinedUrlsCallable(this))

    override fun getUrlMapping(urlType: String): String {
        return getUrlMapping(urlType, false)
    }

    internal fun getUrlMappingOrEmpty(urlType: String): String {
        return getUrlMapping(urlType, true)
    }

    private fun getUrlMapping(urlType: String, returnEmpty: Boolean): String {
        val urlsConfig = repository.urlsConfig
        // Example: with urlsConfig {a: b}, a maps to b, and an unlisted c maps to itself, or to ""
        // when returnEmpty is set.
        if (urlsConfig != null && urlsConfig.containsKey(urlType)) return urlsConfig[urlType]!!
        else if (returnEmpty) return ""
        return urlType
    }

    private fun getUrlByType(inUrlType: String, queryParams: Map<String, String>, overridenPlaceholders: Map<String, String>): Single<String> {
        val urlType = getUrlMapping(inUrlType)
        return network.checkNetworkConnection()
                .observeOn(Schedulers.io())
                .andThen(Observable.defer {
                    when {
                        // Cached entries pass through CopyUrlWrapperFunction before the in-place
                        // url mutations that follow.
                        cachedUrlsMap.containsKey(urlType) -> Observable.fromIterable<GetUrlsResponseUrlWrapper>(cachedUrlsMap[urlType]!!).map(CopyUrlWrapperFunction)
                        // An unmapped type that already looks like a URL is used as its own URL,
                        // with priority 0.
                        urlType.startsWith("http") -> Observable.just<GetUrlsResponseUrlWrapper>(GetUrlsResponseUrlWrapper(urlType, urlType, 0))
                        else -> getUrlsInternal(listOf(urlType))
                    }
                })
                .filter(UrlTypePredicate(urlType))
                .flatMap(urlTemplateFunc(queryParams, overridenPlaceholders))
                .map(multiDomainFunc())
                .map(parameterStoreFunc())
                .toSortedList(sortFunc())
                .observeOn(Schedulers.io())
                .flatMapMaybe { urlWrapperList ->
                    urlWrapperList.forEach {
                        val url = it.url
                        try {
                            // Takes the first candidate in sorted order that is not a valid URL,
                            // is the only candidate, or answers Utils.isUrlAccessible. For
                            // example, with two valid URLs where only the second is reachable, the
                            // second is returned. An exception from the probe is logged and the
                            // next candidate is tried.
                            if (!URLUtil.isValidUrl(url) || urlWrapperList.size == SINGLE_URL || Utils.isUrlAccessible(url)) {
                                return@flatMapMaybe Maybe.just(url)
                            }
                        } catch (e: Exception) {
                            Logger.e(e)
                        }
                    }

                    // When no candidate passed, the first sorted URL is still returned if the
                    // licensee's URL check is disabled; otherwise the call fails with
                    // IMS_LIST_IS_EMPTY.
                    return@flatMapMaybe if (!repository.configs.licenseeSettings.isCheckUrlEnabled && urlWrapperList.isNotEmpty() && urlWrapperList[0] != null) {
                        Maybe.just(urlWrapperList[0].url)
                    } else {
                        Maybe.error(GetUrlsException(IMS_LIST_IS_EMPTY))
                    }
                }
                .switchIfEmpty(Maybe.error(GetUrlsException(IMS_LIST_IS_EMPTY)))
                .toSingle()
    }

    private fun sortFunc(): Comparator<GetUrlsResponseUrlWrapper> = UrlPriorityComparator

    private fun parameterStoreFunc(): Function<GetUrlsResponseUrlWrapper, GetUrlsResponseUrlWrapper> = Function { urlWrapper ->
        urlWrapper.url = parameterStore.processUrlId(urlWrapper.urlType, urlWrapper.url)
        return@Function urlWrapper
    }

    private fun multiDomainFunc(): Function<GetUrlsResponseUrlWrapper, GetUrlsResponseUrlWrapper> = Function { urlWrapper ->
        urlWrapper.url = multiDomain.processUrl(urlWrapper.url)
        return@Function urlWrapper
    }

    private fun urlTemplateFunc(queryParams: Map<String, String>, overridenPlaceholders: Map<String, String>): Function<GetUrlsResponseUrlWrapper, Observable<GetUrlsResponseUrlWrapper>> = Function { urlWrapper ->
        overridenPlaceholders.keys.forEach {
            // Overrides are substituted before urlTemplate.processUrl runs, so the template step
            // sees the URL with those values already filled in.
            urlWrapper.url = URL_TEMPLATE_REGEX.format(it).toRegex().replace(urlWrapper.url, overridenPlaceholders[it]!!)
        }
        urlTemplate.processUrl(urlWrapper.urlType, urlWrapper.url, queryParams)
                .map(SetResolvedUrlFunction(urlWrapper))
                .toObservable()
    }

    /**
     * Each response is persisted by umsInfoToUrlsObservable before its URLs are emitted one by
     * one.
     */
    internal fun getUrlsInternal(urlTypes: List<String>): Observable<GetUrlsResponseUrlWrapper> = getUrlsInfo(urlTypes)
            .toObservable()
            .flatMap(umsInfoToUrlsObservable())
            .observeOn(AndroidSchedulers.mainThread())

    private fun getUrlsInfo(urlTypes: List<String>): Single<UMSGetUrlsInfo> {
        val networkManager = network.networkManager
        // With a connection, a live request is made. Without one, URLs loaded from preferences are
        // served, and NO_CONNECTION is raised only if nothing was stored either.
        return if (networkManager != null && networkManager.hasConnection()) {
                Single.defer(GetUrlsRequestCallable(this, networkManager, urlTypes))
                        .map(UrlsInfoDataFunction)
            } else {
                loadCachedUrlsFromPreferences()
                if (cachedUrlsMap.isEmpty()) {
                    Single.error(GetUrlsException(NO_CONNECTION))
                } else {
                    val allCachedUrls: MutableList<GetUrlsResponseUrlWrapper> = mutableListOf()
                    // Flattens every cached type into one list regardless of which types were
                    // asked for.
                    cachedUrlsMap.values.forEach { allCachedUrls.addAll(it) }
                    val data = UMSGetUrlsInfo()
                    data.urlList = allCachedUrls
                    Single.just(data)
                }
            }
    }


    private fun umsInfoToUrlsObservable() = Function { umsGetUrlsInfo: UMSGetUrlsInfo ->
        saveCachedUrlsToPreferences(umsGetUrlsInfo.urlList.toTypedArray())
        Observable.fromIterable(umsGetUrlsInfo.urlList)
    }

    private fun saveCachedUrlsToPreferences(urls: Array<GetUrlsResponseUrlWrapper>?) {
        Logger.d("saveCachedUrlsToPreferences")
        if (urls.isNullOrEmpty()) return

        val preferencesKey = if (repository.userInfo.isLoggedIn()) LOGGED_IN_CACHED_URLS else LOGGED_OUT_CACHED_URLS
        val urlList = HashMap<String, GetUrlsResponseUrlWrapper>()

        // If the response holds duplicate types, the last entry for a type wins.
        urls.forEach {
            urlList[it.urlType] = it
        }

        // New entries win on a type collision: they are put into the map first, then an entry
        // already stored is added only for a type not yet present, so a stored url is replaced by
        // a fresher one for that type.
        val value = prefs.db.getString(preferencesKey, "")
        if (!TextUtils.isEmpty(value)) {
            //append existing json to urlList
            val existing = Gson().fromJson(value, Array<GetUrlsResponseUrlWrapper>::class.java)
            if (!existing.isNullOrEmpty()) {
                existing.forEach {
                    if (!urlList.containsKey(it.urlType)) urlList[it.urlType] = it
                }
            }
        }

        if (urlList.isEmpty()) return

        val json = Gson().toJson(urlList.values.toTypedArray(), Array<GetUrlsResponseUrlWrapper>::class.java)
        // commit writes synchronously on the current thread.
        prefs.db.edit().putString(preferencesKey, json).commit()
    }

    private fun loadCachedUrlsFromPreferences() {
        Logger.d("loadCachedUrlsFromPreferences")
        // Preferences are read only while the in-memory cache is empty; once the cache has any
        // entry, the stored URLs are not read again here.
        if (cachedUrlsMap.isNotEmpty()) return
        val preferencesKey = if (repository.userInfo.isLoggedIn()) LOGGED_IN_CACHED_URLS else LOGGED_OUT_CACHED_URLS
        val value = prefs.db.getString(preferencesKey, "")
        if (value.isNullOrBlank()) return

        val existing = Gson().fromJson(value, Array<GetUrlsResponseUrlWrapper>::class.java)
        if (existing.isNullOrEmpty()) return

        existing.forEach {
            // Stored entries are grouped by their own urlType, which the save step keeps unique,
            // so each list loaded from preferences holds one URL.
            if (cachedUrlsMap[it.urlType] == null)
                cachedUrlsMap[it.urlType] = mutableListOf()
            cachedUrlsMap[it.urlType]!!.add(it)
        }
    }
}
