/*
 * Passes WebView client callbacks from the shared web view client on to the fragment's presenter.
 * It also keeps the fragment's back and forward buttons and its navigation panel in step with the
 * WebView history. Presenter callbacks are skipped while the fragment has no presenter. In that
 * case shouldOverrideUrlLoading returns false, so the WebView loads the URL itself.
 */
package com.bralevo.unified.login.weblogin

import android.graphics.Bitmap
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebView
import com.bralevo.unified.commons.webkit.UnifiedWebViewClient
import rx.Completable
import rx.android.schedulers.AndroidSchedulers

class WebViewClientListener(private val fragment: WebLoginFragment) : UnifiedWebViewClient.StateChangedListener {
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
            if (fragment.presenter != null) {
                fragment.presenter!!.shouldOverrideUrlLoading(url)
            } else false

    /**
     * Page timeouts, general load errors and SSL errors all end in the same onPageLoadingError
     * call.
     */
    override fun onPageTimeout() {
        fragment.presenter?.onPageLoadingError()
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        fragment.presenter?.onStartLoadingPage(url)
    }

    override fun onPageFinished(view: WebView, url: String) {
        // Returns early when there is no presenter, so the navigation buttons are not updated in
        // that case either.
        fragment.presenter ?: return
        fragment.presenter!!.onFinishLoadingPage()

        with(fragment) {
            backNavigationButton!!.isEnabled = webView!!.canGoBack()
            forwardNavigationButton!!.isEnabled = webView!!.canGoForward()
        }
    }

    override fun onReceivedError(view: WebView, errorCode: Int, description: String?,
                                 failingUrl: String?) {
        if (fragment.presenter != null) {
            fragment.presenter!!.onPageLoadingError()
        }
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler?,
                                    error: SslError?) {
        if (fragment.presenter != null) {
            fragment.presenter!!.onPageLoadingError()
        }
    }

    override fun onInterceptRequest() {
        // subscribeOn runs the button and panel update on the main thread, so the views are
        // changed there no matter which thread calls onInterceptRequest.
        Completable
                .fromAction {
                    fragment.backNavigationButton!!.isEnabled = fragment.webView!!.canGoBack()
                    fragment.forwardNavigationButton!!.isEnabled = fragment.webView!!.canGoForward()

                    // The navigation panel is only shown while there is history to move through
                    if (!fragment.backNavigationButton!!.isEnabled && !fragment.forwardNavigationButton!!.isEnabled) {
                        fragment.navPanel!!.visibility = View.GONE
                    } else {
                        fragment.navPanel!!.visibility = View.VISIBLE
                    }
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe()
    }
}
