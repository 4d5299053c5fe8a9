/*
 * Shared no-op ValueCallback: any script result, null included, is received and dropped.
 */
package com.bralevo.unified.externalpage

import android.webkit.ValueCallback

/**
 * Stateless callback for evaluateJavascript, used when the script's result is not needed.
 */
internal object IgnoredJavascriptResultCallback : ValueCallback<String> {
    override fun onReceiveValue(s: String?) {
//         not to do anything
    }
}
