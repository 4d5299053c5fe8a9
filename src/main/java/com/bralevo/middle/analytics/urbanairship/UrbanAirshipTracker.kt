/*
 * Connects the app's tracking calls to the Airship SDK. init creates a notification channel on
 * Android O and later, builds the config from the development and production key and secret in
 * sdkInfo, takes off, and turns on user notifications. Events become Airship custom events, and
 * tags are added to the Airship channel. The send methods go through UAirship.shared(), so they
 * depend on init having run takeOff first.
 */
package com.bralevo.middle.analytics.urbanairship

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.util.Log

import com.bralevo.middle.R
import com.bralevo.middle.analytics.BaseTracker
import com.bralevo.middle.analytics.TrackerEvent
import com.bralevo.middle.analytics.TrackerTag
import com.bralevo.middle.model.sdk.SdkInfo
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.UAirship
import com.urbanairship.analytics.CustomEvent

class UrbanAirshipTracker(sdkInfo: SdkInfo) : BaseTracker(sdkInfo) {

    override fun init(application: Application) {
        // NotificationChannel and createNotificationChannel exist only from API 26, so older
        // devices skip this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val notificationChannel = NotificationChannel(
                "customChannel", application.getString(R.string.notification_channel_id),
                NotificationManager.IMPORTANCE_DEFAULT
            );
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Both credential pairs are passed. A null development or production entry in sdkInfo
        // gives null for that pair.
        val options = AirshipConfigOptions.Builder()
            .setDevelopmentAppKey(sdkInfo.development?.key)
            .setDevelopmentAppSecret(sdkInfo.development?.secret)
            .setDevelopmentLogLevel(Log.VERBOSE)
            .setProductionAppKey(sdkInfo.production?.key)
            .setProductionAppSecret(sdkInfo.production?.secret)
            .setNotificationChannel(application.getString(R.string.notification_channel_id))
            .build()
        // takeOff has to come before the shared() call below, which reads the instance it sets up.
        UAirship.takeOff(application, options)
        UAirship.shared().pushManager.isUserNotificationsEnabled = true
    }

    override fun sendTrackerEvent(event: TrackerEvent) {
        val builder = CustomEvent.Builder(event.name)
        // Each entry of the simple parameter map becomes one string property on the custom event.
        event.paramsSimpleMap().forEach {
            builder.addProperty(it.key, it.value)
        }
        UAirship.shared().analytics.addEvent(builder.build())
    }

    override fun sendTrackerTag(tag: TrackerTag) {
        // The tag edit only takes effect when apply() is called at the end of the chain.
        UAirship.shared()
            .channel
            .editTags()
            .addTag(tag.value)
            .apply();
    }
}
