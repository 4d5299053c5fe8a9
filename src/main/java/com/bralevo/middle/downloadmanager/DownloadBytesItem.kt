/*
 * Downloads one URL entirely into memory, using a copy of the given OkHttp client with 30-second
 * connect and read timeouts. A network IOException is logged and becomes a null response, so
 * download throws IllegalArgumentException both for transport errors and for non-2xx statuses.
 */
package com.bralevo.middle.downloadmanager

import com.bralevo.unified.utils.Logger
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

class DownloadBytesItem(url: String?, client: OkHttpClient) {

    private val client: OkHttpClient
    private val request: Request

    init {
        // newBuilder shares the caller's connection pool and dispatcher, and only the timeouts are
        // changed.
        this.client = client.newBuilder()
            .connectTimeout(TIME_OUT_IN_SECONDS.toLong(), TimeUnit.SECONDS)
            .readTimeout(TIME_OUT_IN_SECONDS.toLong(), TimeUnit.SECONDS)
            .build()
        this.request = Request.Builder()
            .url(url!!)
            .tag(url)
            .build()
    }

    @Throws(IOException::class)
    fun download(): ByteArray {
        val response = doGetRequest()
        if (response == null || !response.isSuccessful) {
            throw IllegalArgumentException()
        } else {
            return response.body()!!.bytes()
        }
    }

    private fun doGetRequest(): Response? {
        return try {
            client.newCall(request).execute()
        } catch (e: IOException) {
            Logger.e(e)
            null
        }
    }

    companion object {
        private val TIME_OUT_IN_SECONDS = 30
    }
}
