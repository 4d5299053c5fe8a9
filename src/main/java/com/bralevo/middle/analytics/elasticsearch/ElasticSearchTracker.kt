/*
 * Turns each tracker callback into one flat log record and posts it in the background. Tags put
 * their value in details, while screens and events put their placeholders or params there as JSON;
 * every record also gets level info, the SDK's id and brand name, and the time. Nothing is
 * reported back: a missing base URL skips the send and a failed call only prints its trace.
 */
package com.bralevo.middle.analytics.elasticsearch

import android.app.Application
import com.bralevo.middle.analytics.BaseTracker
import com.bralevo.middle.analytics.ScreenTag
import com.bralevo.middle.analytics.TrackerEvent
import com.bralevo.middle.analytics.TrackerTag
import com.bralevo.middle.model.sdk.SdkInfo
import com.bralevo.unified.commons.AndroidUtils
import com.google.gson.Gson
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException

/**
 * Sends each event, tag and tagged screen as one log record (ElasticSearchParams) to the SDK's
 * base_url with a JSON POST; init gives the records the app's version and the device. A failed
 * post is dropped.
 */
class ElasticSearchTracker(sdkInfo: SdkInfo, private val httpClient: OkHttpClient) : BaseTracker(sdkInfo) {

    /**
     * One Gson serializes both the record and the params inside it, so those arrive as a JSON
     * string nested in the JSON body.
     */
    private val gson = Gson()
    private var clientVersion: String? = null
    private var serial: String? = null

    /**
     * Until this runs, records carry null for the client version and serial.
     */
    override fun init(application: Application) {
        clientVersion = AndroidUtils.getVersionName(application)
        serial = AndroidUtils.getAndroidDeviceId(application)
    }

    override fun sendTrackerTag(tag: TrackerTag) {
        send(record(tag.name, tag.value))
    }

    override fun tagTrackerScreen(screen: ScreenTag) {
        send(record(screen.name, gson.toJson(screen.placeholders)))
    }

    override fun sendTrackerEvent(event: TrackerEvent) {
        send(record(event.name, gson.toJson(event.params)))
    }

    private fun record(message: String, details: String) = ElasticSearchParams().also {
        it.level = LEVEL_INFO
        it.message = message
        it.details = details
        it.originId = sdkInfo.id
        it.origin = sdkInfo.brandName
        it.clientVersion = clientVersion
        it.serial = serial
        // Seconds since the epoch, truncated: a clock of 1234567 ms gives 1234.
        it.time = (System.currentTimeMillis() / 1000).toInt()
    }

    private fun send(record: ElasticSearchParams) {
        // With no base URL the record is still built but nothing is sent.
        val url = sdkInfo.baseUrl ?: return
        val request = Request.Builder()
            .url(url)
            .post(RequestBody.create(JSON, gson.toJson(record)))
            .build()
        // enqueue runs the call on the client's dispatcher threads, so the tracker methods return
        // before the post finishes.
        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is never read and the status is never checked; closing it releases the
                // connection.
                response.close()
            }
        })
    }

    companion object {
        private const val LEVEL_INFO = "info"
        private val JSON = MediaType.get("application/json; charset=utf-8")
    }
}
