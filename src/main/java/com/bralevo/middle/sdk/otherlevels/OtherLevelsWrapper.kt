/*
 * Wraps the OtherLevels SDK singleton for push and tracking. init() must run first: it reads the
 * other_level_key resource, fills Options with the key and a notification activity, starts the SDK
 * and enables the geo broadcast receiver. Every other method checks OtherLevels.isInitialised()
 * first. When it is false, the method logs an error and drops the call instead of touching
 * getInstance(). getTrackingId() then returns null.
 */
package com.bralevo.middle.sdk.otherlevels

import android.app.Activity
import android.app.Application
import android.app.LauncherActivity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import com.google.firebase.messaging.RemoteMessage
import com.otherlevels.android.sdk.GeoBroadcastReceiver
import com.otherlevels.android.sdk.Options
import com.otherlevels.android.sdk.OtherLevels
import com.otherlevels.android.sdk.callbacks.RegisterDeviceTokenResponseHandler
import com.otherlevels.android.sdk.tracking.tag.TagType
import com.bralevo.middle.R
import com.bralevo.unified.utils.Logger

object OtherLevelsWrapper {

    /**
     * Returns null after logging when the SDK has not been started; otherwise returns the SDK's
     * current tracking id.
     */
    fun getTrackingId(): String? {
        return if (!OtherLevels.isInitialised()) {
            Logger.e("Please initialise the OtherLevels SDK with init() before getting the singleton.")
            null
        } else {
            val instance = OtherLevels.getInstance()
            instance.trackingId
        }
    }

    fun init(application: Application) {
        // Once the SDK is running, repeat calls do nothing, so options are applied only by the
        // first init that finds a key.
        if (!OtherLevels.isInitialised()) {
            val otherLevelKey: String = application.baseContext.getString(R.string.other_level_key)

            // A blank key leaves the SDK unstarted, so every later wrapper call just logs and
            // returns.
            if (otherLevelKey.isNullOrBlank())
                return

            val options = Options()
            options.appKey = otherLevelKey
            // Notification taps open the app's own launcher activity.
            val launchClassName = application.packageManager
                .getLaunchIntentForPackage(application.packageName)?.component?.className
            // getLaunchIntentForPackage gives null when the package has no launch entry; the safe
            // calls then fall back to the platform LauncherActivity class.
            @Suppress("UNCHECKED_CAST")
            options.notificationActivity = launchClassName?.let {
                // loadClass resolves the launch activity by its fully qualified name through the
                // app's own class loader.
                application.classLoader.loadClass(it) as Class<out Activity>
            } ?: LauncherActivity::class.java
            // Options must be complete before this call, because init receives the Options object.
            OtherLevels.init(application, options)

            val receiver = ComponentName(application, GeoBroadcastReceiver::class.java!!)
            // Turns the GeoBroadcastReceiver component on at runtime; DONT_KILL_APP stops the
            // system from killing the app while the component state changes.
            application.packageManager.setComponentEnabledSetting(
                                                            receiver,
                                                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                                                            PackageManager.DONT_KILL_APP)
        }
    }

    /**
     * Uses the given user name as the SDK tracking id.
     */
    fun update(application: Application, userName: String) {
        if (!OtherLevels.isInitialised()) {
            Logger.e("Please initialise the OtherLevels SDK with init() before getting the singleton.")
        } else {
            val instance = OtherLevels.getInstance()
            instance.setTrackingID(userName)
        }
    }

    /**
     * Passes a notification-open intent to the SDK so that the tap is tracked.
     */
    fun registerIntent(intent: Intent) {
        if (!OtherLevels.isInitialised()) {
            Logger.e("Please initialise the OtherLevels SDK with init() before getting the singleton.")
        } else {
            val instance = OtherLevels.getInstance()
            instance.trackNotificationOpen(intent)
        }
    }

    /**
     * Forwards the event name and value unchanged to the SDK's registerEvent.
     */
    fun registerAppEvent(name: String, event: String) {
        if (!OtherLevels.isInitialised()) {
            Logger.e("Please initialise the OtherLevels SDK with init() before getting the singleton.")
        } else {
            val instance = OtherLevels.getInstance()
            instance.registerEvent(name, event)
        }
    }

    /**
     * Forwards name, value and tag type unchanged to the SDK's setTag.
     */
    fun setTagValue(name: String, value: String, findTagType: TagType) {
        if (!OtherLevels.isInitialised()) {
            Logger.e("Please initialise the OtherLevels SDK with init() before getting the singleton.")
        } else {
            val instance = OtherLevels.getInstance()
            instance.setTag(name, value, findTagType)
        }
    }

    /**
     * Registration runs inside the SDK; the completion callback does nothing with its success
     * flag, so this method reports no outcome to callers.
     */
    fun registerDeviceWithToken(newToken: String) {
        if (!OtherLevels.isInitialised()) {
            Logger.e("Please initialise the OtherLevels SDK with init() before getting the singleton.")
        } else {
            val instance = OtherLevels.getInstance()
            instance.registerDeviceWithToken(newToken, object : RegisterDeviceTokenResponseHandler {
                override fun registrationComplete(success: Boolean) {

                }
            })
        }
    }

    /**
     * Hands an incoming Firebase message to the SDK, which builds and shows the notification;
     * messages that arrive before init() are logged and dropped.
     */
    fun displayFirebaseNotification(remoteMessage: RemoteMessage) {
        if (!OtherLevels.isInitialised()) {
            Logger.e("Please initialise the OtherLevels SDK with init() before getting the singleton.")
        } else {
            val instance = OtherLevels.getInstance()
            instance.displayFirebaseNotification(remoteMessage)
        }
    }
}
