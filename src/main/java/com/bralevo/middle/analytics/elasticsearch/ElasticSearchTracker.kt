package com.bralevo.middle.analytics.elasticsearch

import android.app.Application
import com.bralevo.middle.analytics.BaseTracker
import com.bralevo.middle.analytics.TrackerEvent
import com.bralevo.middle.analytics.TrackerTag
import com.bralevo.middle.model.sdk.SdkInfo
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
 * Sends each event as one log record (ElasticSearchParams) to the SDK's base_url with a JSON POST.
 * Tags and screens are not sent. A failed post is dropped.
 */
class ElasticSearchTracker(sdkInfo: SdkInfo, private val httpClient: OkHttpClient) : BaseTracker(sdkInfo) {

    private val gson = Gson()

    override fun init(application: Application) {}

    override fun sendTrackerTag(tag: TrackerTag) {}

    override fun sendTrackerEvent(event: TrackerEvent) {
        val url = sdkInfo.baseUrl ?: return
        val record = ElasticSearchParams().apply {
            level = LEVEL_INFO
            message = event.name
            details = gson.toJson(event.params)
            originId = sdkInfo.id
            origin = sdkInfo.brandName
            time = (System.currentTimeMillis() / 1000).toInt()
        }
        val request = Request.Builder()
            .url(url)
            .post(RequestBody.create(JSON, gson.toJson(record)))
            .build()
        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
            }

            override fun onResponse(call: Call, response: Response) {
                response.close()
            }
        })
    }

    companion object {
        private const val LEVEL_INFO = "info"
        private val JSON = MediaType.get("application/json; charset=utf-8")
    }
}
