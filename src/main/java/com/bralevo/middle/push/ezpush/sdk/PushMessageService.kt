/*
 * Builds one Retrofit client for EzPushAPI and wraps each endpoint in a method that assembles its
 * request object from plain values. The constructor wires OkHttp, Gson conversion and the RxJava2
 * call adapter, so each method just returns the interface's Single. No call reaches the network
 * until that Single is subscribed. The device id and application id are passed in by the caller on
 * each call rather than stored here.
 */
package com.bralevo.middle.push.ezpush.sdk

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.bralevo.middle.push.ezpush.sdk.gson.messages.DeviceRegistrationRequest
import com.bralevo.middle.push.ezpush.sdk.gson.messages.NotificationOpenedRequest
import com.bralevo.middle.push.ezpush.sdk.gson.messages.UpdateLocationRequest
import com.bralevo.middle.push.ezpush.sdk.gson.messages.UpdateUserTags
import com.bralevo.middle.push.ezpush.sdk.gson.response.NotificationOpenedResponse
import com.bralevo.middle.push.ezpush.sdk.gson.response.RegisterDeviceResponse
import com.bralevo.middle.push.ezpush.sdk.gson.response.UpdateDeviceLocationResponse
import com.bralevo.middle.push.ezpush.sdk.gson.response.UpdateTagsResponse

import io.reactivex.Single

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class PushMessageService(baseUrl: String) {

    private val ezPushAPI: EzPushAPI

    init {
        val interceptor = HttpLoggingInterceptor()
        // Level NONE keeps the interceptor in the chain but logs nothing; raising the level would
        // print request and response traffic.
        interceptor.level = HttpLoggingInterceptor.Level.NONE

        val okHttpClient = OkHttpClient.Builder().addInterceptor(interceptor).build()

        val retrofit = Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .build()

        ezPushAPI = retrofit.create(EzPushAPI::class.java)
    }

    /**
     * Register device id to push server
     *
     * @param token GCM registration id
     * @param hwid device hwid
     * @param applicationId production's applicationId
     * @param timeZone time zone
     * @param lang language
     * @param userName player name
     */
    fun registerDevice(token: String, hwid: String?, applicationId: String?, timeZone: Int, lang: String?, userName: String?): Single<RegisterDeviceResponse> {
        // Required values go through the constructor, while time zone, language and user name are
        // set afterwards, and language and user name may be null.
        var request = DeviceRegistrationRequest(hwid, ANDROID_PLATFORM_ID, token, applicationId)
        request.setTimeZone(timeZone)
        request.setLanguage(lang)
        request.setUserName(userName)

        return ezPushAPI.registerDevice(request)
    }

    /**
     * Update location
     * @param longitude longitude
     * @param latitude latitude
     * @param hwid device hwid
     */
    fun updateLocation(longitude: Double,
                       latitude: Double,
                       hwid: String?): Single<UpdateDeviceLocationResponse> {
        return ezPushAPI.updateLocation(UpdateLocationRequest(hwid, longitude, latitude))
    }

    /**
     * Update user tags
     *
     * @param tags new user tags
     * @param hwid device hwid
     * @param applicationId production's applicationId
     */
    fun updateUserTags(tags: List<UpdateUserTags.Tag>, hwid: String?, applicationId: String?): Single<UpdateTagsResponse> {
        // Sends the whole tag list in one request together with the device and application ids.
        return ezPushAPI
                .updateTags(UpdateUserTags(hwid, applicationId, tags))

    }

    fun sendNotificationOpenedRequest(
            appCode : String,
            notificationId : String,
            hwid : String?): Single<NotificationOpenedResponse> {
        // appCode comes from the opened notification's extras in EzPushSDK.onNewIntent, after it
        // has matched the stored application id.
        return ezPushAPI.notificationOpened(NotificationOpenedRequest(hwid, appCode, notificationId))
    }


    companion object {
        /**
         * Fixed value passed to every DeviceRegistrationRequest that registerDevice builds.
         */
        private const val ANDROID_PLATFORM_ID = 2
    }
}
