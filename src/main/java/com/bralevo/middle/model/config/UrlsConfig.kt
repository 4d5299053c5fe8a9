/*
 * A String-to-String map, with constants for one lookup key and two URL open modes.
 */
package com.bralevo.middle.model.config

class UrlsConfig : HashMap<String, String>() {

    companion object {

        const val KRISE_KEY = "krise"
        const val URL_OPEN_MODE_BROWSER = "browser"
        const val URL_OPEN_MODE_WEB_VIEW = "webview"
    }
}
