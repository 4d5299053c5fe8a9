/*
 * Fetches text files over HTTP and uses a cached copy only when a HEAD request shows the server's
 * copy is no newer. Two clients are derived from the injected OkHttpClient, differing only in
 * timeout; both attach cookies taken from Cookies and discard cookies from responses. When the
 * cache is missing or stale, a GET downloads the file and, if it carries a Last-Modified date,
 * hands the file to notifyFileLoaded. A 404 from either request becomes a FileNotFoundException.
 */
package com.bralevo.middle.configmanager

import com.bralevo.middle.cookie.Cookies
import com.bralevo.unified.utils.Logger
import com.bralevo.utils.Utils
import io.reactivex.Single
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Loads files from server using headers for caching.
 *
 * @property cache File cache, used as a storage for loaded files
 * @param cookies Cookies provider
 * @property headRequestTimeout Timeout for HEAD requests in seconds
 * @property getRequestTimeout Timeout for GET requests in seconds
 */
class OnlineFilesLoaderImpl(
        private val cache: FileCache,
        cookies: Cookies,
        okHttpClient: OkHttpClient
) : FilesLoader() {

    private val headerLastModified = "last-modified"
    /**
     * Values are in seconds and set both the connect and read timeouts of the matching client.
     */
    private val headRequestTimeout = 5
    private val getRequestTimeout = 10

    /**
     * newBuilder keeps the injected client's settings and overrides only the timeouts and the
     * cookie jar.
     */
    private val getRequestsClient = createClient(okHttpClient, cookies, getRequestTimeout)
    private val headRequestsClient = createClient(okHttpClient, cookies, headRequestTimeout)

    private fun createClient(okHttpClient: OkHttpClient, cookies: Cookies, timeout: Int) =
            okHttpClient.newBuilder()
                    .connectTimeout(timeout.toLong(), TimeUnit.SECONDS)
                    .readTimeout(timeout.toLong(), TimeUnit.SECONDS)
                    .cookieJar(object : CookieJar {
                        override fun loadForRequest(url: HttpUrl): List<Cookie> {
                            val result = mutableListOf<Cookie>()
                            cookies.appendUrlCookiesToList(url, result)
                            return result
                        }

                        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
                            // Response cookies are not stored
                        }
                    })
                    .apply { Utils.enableTls12OnPreLollipop(this) }
                    .build()

    @Throws(IOException::class)
    override fun loadFile(url: String): String {
        val cacheFileDate = cache.contains(url)
        if (cacheFileDate != null) {
            // Errors here propagate, so a cached file is not served when the HEAD fails, and a 404
            // is thrown even when a copy is cached.
            val requestDate = doHeadDate(url)
            //cache is fresh
            if (requestDate != null && cacheFileDate >= requestDate) {
                // lastOrError fails if the cache emits no item for this url.
                return cache.load(url).lastOrError().blockingGet().content
            }
        }
        return doGetContent(url)
    }

    /**
     * fromCallable defers the blocking network calls until subscription and turns thrown
     * exceptions into onError.
     */
    override fun loadFileSingle(url: String): Single<String> =
            Single.fromCallable { loadFile(url) }
                    .map {
                        Logger.d("Loaded $url")
                        it
                    }

    @Throws(IOException::class)
    private fun doHeadDate(url: String): Date? {
        val request = Request.Builder().url(url).head().build()
        val response = headRequestsClient.newCall(request).execute()
        val date = response.headers().getDate(headerLastModified)
        response.close()
        if (response.code() == 404) {
            throw FileNotFoundException("File not found: $url")
        }
        return date
    }

    @Throws(IOException::class)
    private fun doGetContent(url: String): String {
        val request = Request.Builder().url(url).get().build()
        val response = getRequestsClient.newCall(request).execute()
        val date = response.headers().getDate(headerLastModified)
        // The body is read before close, since it cannot be read afterwards.
        val result = response.body()?.string()
        response.close()
        if (response.code() == 404) {
            throw FileNotFoundException("File not found: $url")
        }
        if (!response.isSuccessful || result == null) {
            throw IOException("Failed to load file: $url")
        }
        // A file without a Last-Modified date is returned but not passed to notifyFileLoaded.
        if (date != null) {
            notifyFileLoaded(url, date, result)
        }
        return result
    }

}
