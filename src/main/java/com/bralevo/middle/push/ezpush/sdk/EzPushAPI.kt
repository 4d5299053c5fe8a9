/*
 * Declares the push server's HTTP endpoints as a Retrofit interface, where each method POSTs one
 * JSON request body and returns an RxJava Single holding the parsed response. Every path starts
 * with '/', so Retrofit resolves it against the host root of the base URL, and any path segment in
 * that base URL is dropped.
 */
package com.bralevo.middle.push.ezpush.sdk

import com.bralevo.middle.push.ezpush.sdk.gson.messages.DeviceRegistrationRequest
import com.bralevo.middle.push.ezpush.sdk.gson.messages.NotificationOpenedRequest
import com.bralevo.middle.push.ezpush.sdk.gson.messages.UpdateLocationRequest
import com.bralevo.middle.push.ezpush.sdk.gson.messages.UpdateUserTags
import com.bralevo.middle.push.ezpush.sdk.gson.response.NotificationOpenedResponse
import com.bralevo.middle.push.ezpush.sdk.gson.response.RegisterDeviceResponse
import com.bralevo.middle.push.ezpush.sdk.gson.response.UpdateDeviceLocationResponse
import com.bralevo.middle.push.ezpush.sdk.gson.response.UpdateTagsResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

interface EzPushAPI {

    /**
     * Only registration and notification-opened carry a version suffix in their paths; the tag and
     * location updates do not.
     */
    @POST("/pt.openapi.push.devreg/registerDevice/1.0")
    fun registerDevice( @Body request: DeviceRegistrationRequest): Single<RegisterDeviceResponse>

    @POST("/pt.openapi.push.devreg/updateTags")
    fun updateTags(@Body request: UpdateUserTags): Single<UpdateTagsResponse>

    @POST("/pt.openapi.push.devreg/updateLocation")
    fun updateLocation(@Body request: UpdateLocationRequest): Single<UpdateDeviceLocationResponse>

    @POST("/pt.openapi.push/notificationOpened/1.0")
    fun notificationOpened(@Body request: NotificationOpenedRequest): Single<NotificationOpenedResponse>
}
