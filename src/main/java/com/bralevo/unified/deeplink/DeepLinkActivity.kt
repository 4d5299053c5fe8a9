/*
 * Acts as a pass-through entry point for link intents: it hands the intent's URI to the
 * application's deep-link navigator and then closes itself. It exits early when a resource flag
 * turns deep linking off or when the intent carries no URI. Along with the URI, the navigator
 * receives whether DeepLinkHelper judges the source external, plus a callback that sends an
 * analytics event when the intent carries a local-notification id.
 */
package com.bralevo.unified.deeplink

import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.bralevo.middle.deeplink.DeepLinkHelper
import com.bralevo.middle.notifications.LocalNotificationPublisher
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.utils.Logger

class DeepLinkActivity : AppCompatActivity() {

    companion object {
        private val TAG = DeepLinkActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is a boolean resource, so its value can differ per resource configuration; when it
        // is false, nothing is shown.
        if (!resources.getBoolean(R.bool.isDeepLinkingEnabled)) {
            finish()
            return
        }

        setContentView(R.layout.deep_link_activity)

        val data = intent.data
        if (data == null) {
            finish()
            return
        }

        val localNotificationId = intent.getStringExtra(LocalNotificationPublisher.LOCAL_NOTIFICATION_ID)
        Logger.d(TAG, "localNotificationId: $localNotificationId")
        Logger.d(TAG, data.toString())

        // The !! throws if the middle layer has no navigator.
        val deepLinkNavigator = (application as LobbyApplication).middleLayer.deepLinkNavigator!!

        deepLinkNavigator.goTo(data, DeepLinkHelper.isExternalDeepLinkSource(intent)) {
            // reports a launch from a local notification
            if (!TextUtils.isEmpty(localNotificationId) &&
                (application as LobbyApplication).middleLayer != null &&
                (application as LobbyApplication).middleLayer.analytics != null
            ) {
                (application as LobbyApplication).middleLayer.analytics.sendEvent(
                    Events.just("app_launched_by_local_event").withPlaceholder(
                        "{notificationId}",
                        localNotificationId
                    )
                )
            }
        }

        finish()
    }
}
