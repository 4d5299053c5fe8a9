/*
 * Initializes the push SDK wrapper once, when the service is constructed, from the given
 * configuration. Every lifecycle hook inherited from PushService is left empty, so this service
 * ignores activation, logout, identity and intent calls.
 */
package com.bralevo.middle.push.xtremepush

import android.app.Application
import android.content.Context
import android.content.Intent

import com.bralevo.middle.model.sdk.SdkInfo
import com.bralevo.middle.push.PushService
import com.bralevo.middle.sdk.xtremepush.XtremePushWrapper

internal class XtremePushService(application: Application, config: SdkInfo)
    : PushService(application.applicationContext, config) {

    override fun activate() {
        // do nothing
    }

    override fun destroy() {
        // do nothing
    }

    override fun onLogOut() {
        // do nothing
    }

    override fun updateUserIdentity(identity: String) {
        // do nothing
    }

    override fun onNewIntent(intent: Intent, context: Context) {
        // do nothing
    }

    init {
        val key = config.key
        val senderId = config.gcmSenderId
        // If either the key or the sender id is missing, the wrapper is not initialized at all.
        if (key != null && senderId != null) {
            XtremePushWrapper.init(application, key, config.gcmSenderId, false)
        }
    }
}
