/*
 * Opens each URL it receives in an external browser, using the context it was created with, as an
 * RxJava 2 consumer.
 */
package com.bralevo.unified

import android.content.Context
import com.bralevo.unified.commons.AndroidUtils
import io.reactivex.functions.Consumer

internal class UnifiedLobbyOpenInBrowserConsumer(val context: Context) : Consumer<String?> {
    /**
     * The URL is passed on as given, including null.
     */
    override fun accept(url: String?) {
        AndroidUtils.openUrlInExternalBrowser(context, url)
    }
}
