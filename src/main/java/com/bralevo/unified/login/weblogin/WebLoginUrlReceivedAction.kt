/*
 * Handles the login url once it arrives. It logs the url, marks the presenter as no longer needing
 * a fetch on resume, and lets the presenter's web fingerprint helper process the url off the main
 * thread. It then hands the url to WebLoginLoadUrlAction on the main thread.
 */
package com.bralevo.unified.login.weblogin

import com.bralevo.unified.login.fingerprint.web.WebFingerprintHelper
import com.bralevo.unified.utils.Logger
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

/**
 * Login url action
 */

internal class WebLoginUrlReceivedAction constructor(val presenter: WebLoginPresenter,
                                             val view: WebLoginContract.View) : Action1<String> {

    /**
     * Runs once per url received; each call starts its own helper request and load.
     */
    override fun call(url: String) {
        // The full url is written to the debug log.
        Logger.d(WebLoginPresenter.TAG, "get login url: $url")
        // Cleared before the fingerprint request starts, so a resume while the request is running
        // does not fetch the login url again.
        presenter.fetchUrlOnResume = false
        // Read from the presenter on each call, so the current helper is used.
        val helper: WebFingerprintHelper = presenter.webFingerprintHelper
        // The helper call runs on the io scheduler and its result is delivered on the main thread,
        // where WebLoginLoadUrlAction receives it along with the original url.
        helper.onWebLoginLoadUrl(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(WebLoginLoadUrlAction(this, url))
    }
}
