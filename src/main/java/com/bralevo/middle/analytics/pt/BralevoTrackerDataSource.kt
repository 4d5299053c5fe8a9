/*
 * Builds and sends the HTTP requests for batches of tracker events, and keeps a persisted guest
 * user id. A Retrofit client for BralevoTrackerApi is created once, from sdkInfo.baseUrl.
 * sendEvents converts a batch to a JSON array and posts it asynchronously. Server errors are
 * retried up to sdkInfo.retryAttemptsCount attempts, and the results are otherwise ignored.
 */
package com.bralevo.middle.analytics.pt

import android.content.SharedPreferences
import com.bralevo.middle.analytics.TrackerEvent
import com.bralevo.middle.model.sdk.ParamMap
import com.bralevo.middle.model.sdk.ParamValue
import com.bralevo.middle.model.sdk.SdkInfo
import com.bralevo.unified.utils.Logger
import cz.msebera.android.httpclient.util.TextUtils
import java.util.UUID
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * This class creates endpoint for Bralevo tracker for sending events and platform specific
 * configurations for requests.
 */
class BralevoTrackerDataSource(
    private val sdkInfo: SdkInfo,
    private val httpClient: OkHttpClient,
    private val sharedPreferences: SharedPreferences
) {

    /**
     * This is null when baseUrl is missing, and then sendEvents sends nothing.
     */
    private val bralevoTrackerApi: BralevoTrackerApi? = createBralevoTrackerApi()
    private val retryCount = sdkInfo.retryAttemptsCount
    private val KEY_GUEST_USER_ID =
        BralevoTrackerDataSource::class.java.simpleName + ".Guest_user_id"

    companion object {
        private const val TAG_LOGGER = "BralevoTrackerDataSource"
    }

    fun sendEvents(events: List<TrackerEvent>) {
        val requestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            toJsonArray(events).toString()
        )
        // The first attempt is counted as 1, so a retry count of 3 allows at most three requests,
        // and a count of 0 or less sends none.
        bralevoTrackerApi?.trackEvents(requestBody)?.let { performRequest(it, 1, retryCount) }
    }

    fun getGuestUserId(): String {
        // The id is created once with a random UUID, then reused from preferences across launches.
        var guestUserId = sharedPreferences.getString(KEY_GUEST_USER_ID, "") ?: ""
        if (TextUtils.isEmpty(guestUserId)) {
            guestUserId = UUID.randomUUID().toString()
            sharedPreferences.edit().putString(KEY_GUEST_USER_ID, guestUserId).apply()
        }
        return guestUserId
    }

    private fun createBralevoTrackerApi(): BralevoTrackerApi? {
        val baseUrl = sdkInfo.baseUrl
        return if (baseUrl.isNullOrBlank()) {
            Logger.e(
                TAG_LOGGER,
                "Some of Bralevo Analytics parameters are missing: baseUrl - $baseUrl"
            )
            null
        } else {
            val retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(createHttpClient())
                .build()

            retrofit.create(BralevoTrackerApi::class.java)
        }
    }

    /**
     * newBuilder keeps the given client's settings. The logging interceptor is set to NONE, so
     * nothing is logged.
     */
    private fun createHttpClient(): OkHttpClient {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE

        return httpClient.newBuilder()
            .addInterceptor(httpLoggingInterceptor)
            .build()
    }

    private fun performRequest(call: Call<ResponseBody>, currentAttempt: Int, maxAttempts: Int) {
        if (currentAttempt <= maxAttempts) {
            // The call is cloned on each attempt because a Retrofit Call can be enqueued only
            // once.
            call.clone().enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    // Only 5xx responses are retried. Other responses, and network failures, end
                    // the attempts.
                    if (response.code() in 500..599) {
                        performRequest(call, currentAttempt + 1, maxAttempts)
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // not used
                }

            })
        }
    }

    /**
     * Each event becomes one JSON object of its ParamValue params keyed by param name, and
     * ParamMap values are left out. For example, params screen="home" and user="{username}"
     * produce {"screen":"home"}.
     */
    private fun toJsonArray(events: List<TrackerEvent>): JSONArray {
        val eventsArray = JSONArray()
        events.forEach { trackerEvent ->
            val eventObject = JSONObject()
            trackerEvent.params.forEach {
                val key = it.key
                val value = it.value
                when (value) {
                    is ParamMap -> {
                        // nothing for now
                    }
                    is ParamValue -> {
                        // values still wrapped in braces are unresolved placeholders
                        if (!(value.value.startsWith("{") && value.value.endsWith("}"))) {
                            eventObject.put(key, value.value)
                        }
                    }
                }
            }
            eventsArray.put(eventObject)
        }
        return eventsArray
    }
}
