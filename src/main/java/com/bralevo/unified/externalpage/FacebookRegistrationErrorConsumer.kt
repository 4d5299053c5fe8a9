/*
 * Hides the progress view when Facebook registration fails; the throwable itself is not used.
 */
package com.bralevo.unified.externalpage

import io.reactivex.functions.Consumer

class FacebookRegistrationErrorConsumer(private val runnable: FacebookRegistrationRunnable) : Consumer<Throwable> {

    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        runnable.presenter.view.hideProgressView()
    }
}
