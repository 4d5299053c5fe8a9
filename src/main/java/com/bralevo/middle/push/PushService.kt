/*
 * Base for one push SDK integration: holds the app context and that SDK's config, leaves lifecycle
 * and user hooks to subclasses, and looks up SDK-specific data keys such as the URL key.
 */
package com.bralevo.middle.push

import android.content.Context
import android.content.Intent
import com.bralevo.middle.model.sdk.SdkInfo

abstract class PushService protected constructor(
    protected val context: Context,
    protected val sdkInfo: SdkInfo) {

    @Retention(AnnotationRetention.SOURCE)
    annotation class DataKeyType

    abstract fun activate()

    abstract fun updateUserIdentity(identity: String)

    abstract fun onNewIntent(intent: Intent, context: Context)

    abstract fun onLogOut()

    abstract fun destroy()

    protected fun getDataKey(@DataKeyType keyType: String): String? {
        return sdkInfo.pushDataKeys?.get(keyType)
    }

    companion object {
        const val URL_KEY_TYPE = "url"
    }
}
