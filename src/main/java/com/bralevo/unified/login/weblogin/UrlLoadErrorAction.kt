/*
 * Reacts to a failed login URL request by logging the enhanced stack trace and the error text,
 * then hiding the progress indicator and showing the retry view.
 */
package com.bralevo.unified.login.weblogin

import com.akaita.java.rxjava2debug.RxJava2Debug
import com.bralevo.unified.utils.Logger

import rx.functions.Action1

internal class UrlLoadErrorAction(val view: WebLoginContract.View) : Action1<Throwable> {
    override fun call(throwable: Throwable) {
        Logger.e(RxJava2Debug.getEnhancedStackTrace(throwable))
        Logger.d(WebLoginPresenter.TAG, "get login url error: " + throwable.toString())
        view.setProgressIndicator(false)
        view.showRetryView()
    }
}
