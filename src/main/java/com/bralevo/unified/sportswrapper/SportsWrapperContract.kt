/*
 * Declares the three roles of the sports wrapper screen: the View owns a WebView and the progress
 * indicator, the Navigator handles menu actions and URL schemes, and the Presenter sits between
 * them. WebView client events (page started, finished, timed out, URL override) and menu clicks go
 * from the View to the Presenter. The Presenter then drives the View through loadUrl, progress,
 * executeJs and resetWebView.
 */
package com.bralevo.unified.sportswrapper

import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.unified.common.ICommonNavigator
import com.bralevo.unified.header.HeaderContract
import com.bralevo.unified.ui.IView
import io.reactivex.Completable

class SportsWrapperContract {

    interface View : IView {
        /**
         * The URL the WebView is showing now; the fragment returns an empty string when there is
         * no WebView or no URL.
         */
        val currentUrl: String

        fun loadUrl(url: String)
        fun showProgress()
        fun hideProgress()
        /**
         * True only when the WebView already holds a non-empty URL, so a caller can tell a fresh
         * WebView from one that has loaded a page.
         */
        fun isWebViewWithUrl(): Boolean
        fun showError()
        fun runGeoComplyFlow(): Completable
        /**
         * Initializes the WebView instance. The initial properties should be set this
         * step, including the [UnifiedWebViewClient].
         */
        fun initWebView()

        /**
         * Returns whether user can go back in his web browsing history within WebView.
         * @return True if user can go back false otherwise.
         */
        fun onBackPressed(): Boolean

        /**
         * Creates new instance of the WebView so it lose the history stack.
         */
        fun resetWebView()

        fun executeJs(js: String)
    }

    interface Navigator : ICommonNavigator {
        fun handleMenuAction(item: MenuItemWrapperStyle)
        fun handleWebViewScheme(url: String)
    }

    /**
     * Extends the header presenter, so header events such as backButtonClicked also go to this
     * presenter.
     */
    interface Presenter : HeaderContract.Presenter {
        /**
         * Implementation should manage the scenario triggered by different menu items actions.
         *
         * @param menuItemStyle Menu item which trigger the action.
         */
        fun handleMenuAction(menuItemStyle: MenuItemWrapperStyle)

        /**
         * Implementation should handles situation when WebView's load is timed out.
         */
        fun onPageTimeout()

        /**
         * It should give information about whether WebView should process this url
         * by itself or give control to some external activity.
         *
         * @param url URL about to load
         * @return True to indicate WebView to not load this URL, false otherwise.
         */
        fun shouldOverrideUrlLoading(url: String): Boolean

        /**
         * Action that should be taken when WebView start loading next page.
         *
         */
        fun onPageStarted(url: String)

        /**
         * Action that should be taken when WebView finish loading next page.
         */
        fun onPageFinished()
    }
}
