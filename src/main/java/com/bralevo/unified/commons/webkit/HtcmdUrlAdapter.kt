/*
 * Declares the single hook a caller can supply to rewrite an htcmd URL before UnifiedWebViewClient
 * parses or loads it.
 */
package com.bralevo.unified.commons.webkit

interface HtcmdUrlAdapter {

    /**
     * Called when application provides htcmd url to webview
     * it is useful to adjust the url itself or query parameters
     *
     * @param url the original htcmd url provided to the webview
     * @return adjusted url that will be used instead of original one
     */
    fun adapt(url: String): String

}
