/*
 * Receives Firebase messages and drops those with the AppsFlyer uninstall key or those handled by
 * FreshChatWrapper. The rest become a system notification, but only when their applicationId
 * matches the one EzPushSDK reports. getIntent picks the tap target: a deeplink, a url that passes
 * an accessibility check, or the app's push-open action. handleIntent then copies every data entry
 * onto that intent and builds the notification from the optional header, sound, icon, LED and
 * vibration keys. Channel settings live in companion fields that onCreate fills on Android O and
 * later, before handleIntent reads them.
 */
package com.bralevo.middle.push.ezpush.gcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import com.appsflyer.AppsFlyerLib
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.bralevo.middle.R
import com.bralevo.middle.push.ezpush.EzPushService
import com.bralevo.middle.push.ezpush.sdk.EzPushSDK
import com.bralevo.middle.sdk.freshchat.FreshChatWrapper
import com.bralevo.unified.utils.Logger
import com.bralevo.utils.Utils
import io.reactivex.Single
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class EzPushGcmListenerService : FirebaseMessagingService() {
    override fun onCreate() {
        super.onCreate()
        // These channel values are read only in the O-and-later branch of handleIntent, so older
        // devices never need them set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = baseContext.getString(R.string.notification_channel_id)
            channelName = baseContext.getString(R.string.notification_channel_name)
            channelDescription = baseContext.getString(R.string.notification_channel_description)
            importance = NotificationManager.IMPORTANCE_DEFAULT
        }
    }

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        // register AppsFlyer push token
        AppsFlyerLib.getInstance().updateServerUninstallToken(applicationContext, newToken)
        if (FreshChatWrapper.isEnabled) {
            FreshChatWrapper.updatePushToken(applicationContext, newToken)
        }
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from GCM.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Filtering of af-uninstall message
        if (remoteMessage.data.containsKey(APPSFLYER_UNINSTALL_MESSAGE)) {
            return
        }
        // Filtering of Fresh Chat push notifications
        if (FreshChatWrapper.isEnabled) {
            // A true result means the wrapper took the message, so no EzPush notification is
            // shown.
            if (FreshChatWrapper.handlePushNotification(applicationContext, remoteMessage)) {
                return
            }
        }

        // There are two types of messages data messages and notification messages.
        // Parsing of Data messages here.
        val from = remoteMessage.from
        val data = remoteMessage.data
        Logger.d(EzPushService.EZ_PUSH_TAG, "From: $from")
        Logger.d(EzPushService.EZ_PUSH_TAG, "Data: $data")

        // Check if message contains expected appId property
        var isValidAppId = false
        // The message is dropped when applicationId is missing, empty, or differs from EzPushSDK's
        // value by more than letter case.
        if (data.containsKey(APPLICATION_ID)) {
            val appId = data[APPLICATION_ID]
            if (!TextUtils.isEmpty(appId)) {
                isValidAppId = appId.equals(EzPushSDK.getEzPushApplicationId(this), ignoreCase = true)
            }
        }
        if (!isValidAppId) return
        // Get intent for notification
        val typeOfIntent = getIntent(data)
        // The notification is built inside the subscription, so when a url must be checked it
        // appears only after the check emits.
        typeOfIntent.subscribe { intent: Intent -> handleIntent(data, intent) }
    }

    private fun handleIntent(data: Map<String, String>, intent: Intent) {
        // Every data key becomes an intent extra, so whatever the intent opens receives the whole
        // payload; the message is also copied under NOTIFICATION_MESSAGE.
        for ((key, value) in data) {
            intent.putExtra(key, value)
        }

        // Construct and show notification
        val message = data[EXTRA_MESSAGE]
        intent.putExtra(NOTIFICATION_MESSAGE, message)
        // Without android_header, the title falls back to the application's label.
        val header = data[EXTRA_HEADER] ?: this.getString(applicationInfo.labelRes)
        // The sound name is looked up as a raw resource. A name such as "chime" that matches no
        // resource gives 0, and the default notification sound is used.
        val soundUri = if (data.containsKey(EXTRA_SOUND))
            getResources().getIdentifier("raw/" + data[EXTRA_SOUND],
                    null, getPackageName())
        else
            0
        val sound: Uri = if (soundUri != 0)
            Uri.parse("android.resource://" + getPackageName() + "/" + soundUri)
        else
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // The icon is downloaded only when android_custom_icon is present. A failed download or an
        // undecodable image falls back to the application icon.
        var icon: Bitmap? = null
        if (data.containsKey(EXTRA_ICON)) {
            icon = loadBitmap(data[EXTRA_ICON])
        }
        if (icon == null) {
            icon = BitmapFactory.decodeResource(getResources(), applicationInfo.icon)
        }
        // 0 means no lights. An invalid android_led string leaves it at 0 so setLights is skipped,
        // while "#FF0000" gives a red light, on for 1000 ms and off for 3000 ms.
        var ledColor = 0
        if (data.containsKey(EXTRA_LED)) {
            try {
                ledColor = Color.parseColor(data[EXTRA_LED])
            } catch (e: IllegalArgumentException) {
                // Invalid color, lights stay off
            }
        }
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The intent's hash serves as the request code, so notifications built from different
        // intents keep separate PendingIntents; FLAG_ONE_SHOT lets each one be used once.
        val contentIntent = PendingIntent.getActivity(this, intent.hashCode(), intent,
                PendingIntent.FLAG_ONE_SHOT)
        val bigTextStyle = NotificationCompat.BigTextStyle().setBigContentTitle(header).bigText(message)
        // On O and later, the channel is created again on every notification using the values
        // stored by onCreate. Creating it again with the same id does not add a second channel.
        val notificationBuilder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(channelId, channelName, importance)
            notificationChannel.description = channelDescription
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.BLUE
            notificationManager.createNotificationChannel(notificationChannel)
            NotificationCompat.Builder(baseContext, channelId!!)
        } else {
            NotificationCompat.Builder(this)
        }
        notificationBuilder.setContentTitle(header)
                .setContentText(message)
                .setSmallIcon(android.R.drawable.ic_dialog_email)
                .setLargeIcon(icon)
                .setSound(sound)
                .setStyle(bigTextStyle)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
        if (ledColor != 0) {
            notificationBuilder.setLights(ledColor, 1000, 3000)
        }
        // Only the key's presence matters; its value is never read.
        if (data.containsKey(EXTRA_VIBRATION)) {
            notificationBuilder.setVibrate(vibratePattern)
        }
        val notification = notificationBuilder.build()
        // The notification's hash is used as its id, so a new notification normally does not
        // replace an earlier one.
        notificationManager.notify(notification.hashCode(), notification)
    }

    /**
     * A deeplink is used as is. A plain url is checked first with Utils.isUrlAccessibleRx, and
     * when it is unreachable the tap opens the push-open action instead.
     */
    private fun getIntent(data: Map<String, String>): Single<Intent> {
        val pair = obtainLink(data)
        return if (!pair.second) {
            Utils.isUrlAccessibleRx(pair.first, 5000).flatMap { isAccessible: Boolean ->
                Single.just(if (isAccessible) prepareDeeplinkIntent(pair.first) else prepareRegularIntent())
            }
        } else {
            Single.just(prepareDeeplinkIntent(pair.first))
        }
    }

    /**
     * A deeplink wins when both keys are present. The Boolean records whether the link came from
     * deeplink, and with neither key a null link goes down the url-check path.
     */
    private fun obtainLink(data: Map<String, String>): Pair<String?, Boolean> {
        return if (data.containsKey("deeplink")) {
            Pair(data["deeplink"], true)
        } else if (data.containsKey("url")) {
            Pair(data["url"], false)
        } else {
            Pair(null, false)
        }
    }

    private fun prepareDeeplinkIntent(data: String?): Intent {
        return Intent().apply {
            setPackage(packageName)
            action = Intent.ACTION_VIEW
            // parseUrl maps http or https links into the app's own scheme, so this ACTION_VIEW
            // intent, limited to this package, opens them inside the app.
            setData(parseUrl(data))
            putExtra("isExternalDeepLinkSource", false)
        }
    }

    /**
     * Carries only the fixed action, the package and the source flag, with no link data.
     */
    private fun prepareRegularIntent(): Intent {
        val intent = Intent().apply {
            setPackage(packageName)
            action = "com.bralevo.unified.PUSH_OPEN"
            putExtra("isExternalDeepLinkSource", false)
        }
        return intent
    }

    /**
     * There are different schemes for url with 'http/https' or custom scheme.
     * [<scheme>[:<scheme-specific-part>]]
     * [#<fragment>]
     *
     * In case of 'http/https' schemes we should map url to 'app deep-link', by replacing original scheme
     * to '<package name>.notification://pages/webpage' and passing the original url as 'url' query param.
     *
     */
    private fun parseUrl(urlAsString: String?): Uri {
        var uri = Uri.parse(urlAsString)
        val scheme = uri.scheme
        // A null scheme compares unequal to true, so such input, like any custom scheme, is
        // returned exactly as parsed.
        if (scheme?.matches("^http|https\$".toRegex()) == true) {
            val builder = Uri.Builder()
            builder.scheme("$packageName.notification")
                    .authority("pages")
                    .appendPath("webpage")
                    .appendQueryParameter("url", urlAsString)
            uri = builder.build()
        }
        Logger.d(EzPushService.EZ_PUSH_TAG, "uri: $uri")
        return uri
    }

    /**
     * Returns null when the address is malformed or the connection fails with an IOException.
     * handleIntent treats null as no custom icon.
     */
    private fun loadBitmap(imageUrl: String?): Bitmap? {
        var result: Bitmap? = null
        try {
            val url = URL(imageUrl)
            val connection = url.openConnection() as HttpURLConnection
            connection.doInput = true
            connection.connect()
            val inputStream = connection.inputStream
            result = BitmapFactory.decodeStream(inputStream)
        } catch (e: IOException) {
            // Falls back to the application icon
        }
        return result
    }

    companion object {
        private const val EXTRA_MESSAGE = "message"
        private const val EXTRA_HEADER = "android_header"
        private const val EXTRA_ICON = "android_custom_icon"
        private const val EXTRA_SOUND = "android_sound"
        private const val EXTRA_LED = "android_led"
        private const val EXTRA_VIBRATION = "android_force_vibration"
        const val APPLICATION_ID = "applicationId"
        private const val NOTIFICATION_MESSAGE = "NOTIFICATION_MESSAGE"
        private val vibratePattern = longArrayOf(1000)
        /**
         * Shared by all instances of the service and written only in onCreate on O and later.
         */
        private var channelId: String? = null
        private var channelDescription: String? = null
        private var channelName: String? = null
        private var importance = 0
        private var APPSFLYER_UNINSTALL_MESSAGE = "af-uinstall-tracking"
    }
}
