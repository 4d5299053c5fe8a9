/*
 * Declares a reactive contract that resolves url types, given as UrlType values or strings, into
 * url strings, singly or in batches, optionally with query parameters and placeholder overrides.
 * It also declares a Completable preload, cache lookups and a type mapping lookup.
 */
package com.bralevo.middle.geturls

import com.bralevo.unified.commons.UrlType
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Interface for querying game urls
 */
interface GetUrls {
    fun getUrl(urlType: UrlType): Single<String>
    fun getUrl(urlType: String): Single<String>
    fun getUrl(urlType: String, queryParams: Map<String, String>): Single<String>
    fun getUrl(
        urlType: String, queryParams: Map<String, String>, overridenPlaceholders: Map<String, String>
    ): Single<String>

    fun getUrls(urlTypes: List<String>): Single<Map<String, String>>
    fun getUrlsByType(urlTypes: List<UrlType>): Single<Map<String, String>>
    fun loadPredefinedUrls(): Completable
    fun getUrlFromCache(urlType: String): String?
    fun getUrlFromCacheSingle(urlType: String): Single<String>
    fun getUrlMapping(urlType: String): String

    enum class Error {
        URL_NOT_AVAILABLE, NO_CONNECTION, IMS_LIST_IS_EMPTY, GET_URLS_ERROR
    }

    class GetUrlsException(val error: Error) : Throwable(error.name) {
        /**
         * The message overrides the constructor's plain name, so NO_CONNECTION reads
         * "GetUrlsException: NO_CONNECTION".
         */
        override val message: String
            get() = "GetUrlsException: $error"
    }
}
