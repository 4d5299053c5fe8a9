/*
 * Sends a failed web-page URL lookup to the presenter's error handling for the view.
 */
package com.bralevo.unified.externalpage

import io.reactivex.functions.Consumer

class OpenWebPageErrorConsumer(private val handler: OpenWebPageHandler) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        handler.presenter.handleError(throwable, handler.view)
    }
}
