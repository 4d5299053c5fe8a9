/*
 * Gates the Localytics SDK on a configured app key: init() sets isInitialized only when the
 * ll_app_key resource is non-empty, and registerPush and onNewIntent do nothing until then.
 */
package com.bralevo.middle.sdk.localytics

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.text.TextUtils
import com.localytics.android.Localytics
import com.bralevo.middle.R

object LocalyticsWrapper {

    /**
     * Only init() can set this, and nothing here clears it once it is true.
     */
    var isInitialized = false
        private set

    fun init(application: Application) {
        val key = application.getString(R.string.ll_app_key)
        if (!TextUtils.isEmpty(key)) {
            isInitialized = true
            Localytics.autoIntegrate(application)
        }
    }

    fun registerPush() {
        if (isInitialized)
            Localytics.registerPush()
    }

    fun onNewIntent(activity: Activity, intent: Intent?) {
        if (isInitialized)
            Localytics.onNewIntent(activity, intent)
    }
}
