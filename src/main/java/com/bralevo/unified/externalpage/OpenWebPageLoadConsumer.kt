/*
 * Loads the resolved URL into the handler's view.
 */
package com.bralevo.unified.externalpage

import io.reactivex.functions.Consumer

class OpenWebPageLoadConsumer(private val handler: OpenWebPageHandler) : Consumer<String> {

    override fun accept(url: String) {
        handler.view.loadUrl(url)
    }
}
