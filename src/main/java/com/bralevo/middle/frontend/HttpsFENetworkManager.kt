/*
 * Sends a request object as a JSON POST to one fixed URL with OkHttp and parses the reply with
 * Gson into the caller's class. The blocking call runs inside a Single on a private single-thread
 * scheduler, so calls through one instance execute one at a time. The request and response bodies
 * are logged on each call.
 */
package com.bralevo.middle.frontend

import com.google.gson.Gson
import com.bralevo.middle.frontend.entity.BaseRequest
import com.bralevo.middle.frontend.entity.FEResponse
import com.bralevo.unified.utils.Logger

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.util.concurrent.Executors

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

import okio.Buffer

class HttpsFENetworkManager(private val serverUrl: String?) : FENetworkManager {
    private val gson: Gson = Gson()
    private val scheduler: Scheduler = Schedulers.from(Executors.newSingleThreadExecutor())
    private val okHttpClient: OkHttpClient

    override fun <R : FEResponse> postRequest(postData: BaseRequest, responseClass: Class<R>): Single<R> {
        return createPostRequestSingle(createPostRequest(serverUrl, postData), responseClass)
    }

    /**
     * Nothing runs until subscription, and an IOException, a null body or a null parse result
     * comes out as the Single's error.
     */
    private fun <R : FEResponse> createPostRequestSingle(request: Request, responseClass: Class<R>): Single<R> {
        return Single.fromCallable {
            Logger.d(TAG, "Send request: url = " + request.url().toString() + ", " +
              "body = " + requestBodyToString(request))
            val response = okHttpClient.newCall(request).execute()
            val resultString = response.body()!!.string()
            Logger.d(TAG, "Received response: url = " + request.url().toString() + ", " +
              "response = " + resultString)
            gson.fromJson(resultString, responseClass)
        }.subscribeOn(scheduler)
    }

    /**
     * Runs eagerly inside postRequest, so a null serverUrl throws straight to the caller rather
     * than through the Single.
     */
    private fun createPostRequest(url: String?, body: Any): Request {
        return Request.Builder()
              .url(url!!)
              .post(RequestBody.create(MEDIA_TYPE_TEXT_JSON, gson.toJson(body)))
              .build()
    }

    private fun requestBodyToString(request: Request): String {
        val copy = request.newBuilder().build()
        val buffer = Buffer()
        // Renders the body only for logging; an IOException yields the text Empty body instead of
        // failing the call.
        return try {
            copy.body()!!.writeTo(buffer)
            buffer.readUtf8()
        } catch (e: IOException) {
            "Empty body"
        }
    }

    companion object {
        private val MEDIA_TYPE_TEXT_JSON = MediaType.parse("text/json")
        private val TAG = HttpsFENetworkManager::class.java.simpleName
    }

    init {
        okHttpClient = OkHttpClient()
    }
}
