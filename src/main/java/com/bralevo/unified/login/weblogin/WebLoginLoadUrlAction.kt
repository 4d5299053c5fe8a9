/*
 * Runs on the main thread once the fingerprint helper has handled the login url. It loads the url
 * into the view. If the model turns off the htcmd timeout, it hides the spinner at once. Otherwise
 * it starts a 30-second timer whose Subscription is stored on the presenter, and when the timer
 * fires it swaps the spinner for the retry view.
 */
package com.bralevo.unified.login.weblogin

import java.util.concurrent.TimeUnit

import rx.Completable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action0

/**
 * Takes the url and the view and presenter of the receiving action; it receives no value from the
 * helper's Completable.
 */
internal class WebLoginLoadUrlAction(val action: WebLoginUrlReceivedAction, val url: String) : Action0 {
    override fun call() {
        // The load starts before the timer, so the 30 seconds count from the load request.
        action.view.loadUrl(url)
        // When enabled, a page that never sends "pageloaded" or "loaded" leaves the spinner on
        // until the timeout fires.
        if (action.presenter.model.htcmdTimeoutEnabled()) {
            // show the retry view if the page does not report being loaded within 30 seconds
            action.presenter.htcmdTimeoutSubscription = Completable.complete()
                    .delay(30, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Action0 {
                        // This runs on the main thread because observeOn switches to it after the
                        // delay, which is needed to touch the views.
                        override fun call() {
                            action.view.setProgressIndicator(false)
                            action.view.showRetryView()
                        }
                    })
        } else {
            // With no timeout the spinner is hidden right after loading starts, without waiting
            // for the page.
            action.view.setProgressIndicator(false)
        }
    }
}
