/*
 * Shows a web page under a header, with a row of styled menu buttons, and keeps one WebView in the
 * companion object so the loaded page survives when this fragment's view is destroyed and rebuilt.
 * onViewCreated styles the loading view, builds the menu from filtered config items, then puts the
 * shared WebView into the container. It either configures the WebView when it has no URL yet or
 * only rebinds the listener. Page events from UnifiedWebViewClient go to the presenter, which
 * drives the view back through loadUrl, the progress methods, executeJs and resetWebView.
 * onDestroyView detaches the WebView and disposes the menu subscription.
 */
package com.bralevo.unified.sportswrapper

import android.content.Context
import android.content.MutableContextWrapper
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.bralevo.middle.data.content.ContentFilter
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.unified.R
import com.bralevo.unified.commons.webkit.UnifiedWebViewClient
import com.bralevo.unified.externalpage.NestedWebView
import com.bralevo.unified.header.HeaderFragment
import com.bralevo.unified.utils.StyleHelper
import com.bralevo.unified.view.LoadingView
import io.reactivex.Completable
import io.reactivex.disposables.Disposable

class SportsWrapperFragment : HeaderFragment<SportsWrapperContract.Presenter, SportsWrapperContract.Navigator>(), SportsWrapperContract.View {

    /**
     * Lazy, so middle is first read when initMenu runs.
     */
    private val filters: ContentFilter by lazy { middle.contentFilter }

    companion object {
        /**
         * True from onViewCreated until onDestroyView, and shared by every instance because it
         * lives in the companion object.
         */
        var isRunned: Boolean = false
        // The page outlives its screen: its context is switched to the screen's activity while shown.
        private var webView: WebView? = null
        private var webViewClient: UnifiedWebViewClient? = null

        /**
         * Returns the existing WebView if there is one. A new one is created only when none exists
         * and a context is given; with neither it returns null. The MutableContextWrapper lets the
         * base context be swapped later without recreating the view.
         */
        private fun getWebView(context: Context? = null): WebView? = webView ?: context?.let {
            NestedWebView(MutableContextWrapper(it)).also { webView = it }
        }

        /**
         * Replaces the shared WebView with a fresh one, so the previous page and its back history
         * are dropped.
         */
        private fun resetWebView(context: Context) {
            webView = NestedWebView(MutableContextWrapper(context))
        }

        fun create(): SportsWrapperFragment {
            return Builder().build()
        }
    }

    class Builder : HeaderFragment.Builder<SportsWrapperFragment>() {

        override fun createFragment(): SportsWrapperFragment {
            return SportsWrapperFragment()
        }
    }

    /**
     * Falls back to an empty Style when the config has no entry for getConfigType(), so the menu
     * is built from its defaults.
     */
    val sportsWrapperStyle: Style by lazy {
        middle.repository.configs.lobbyCommon.getConfigStyle(getConfigType()) ?: Style()
    }

    val externalPageStyle: Style by lazy {
        middle.repository.configs.lobbyCommon.requireConfigStyle("webview_navbar:external_page")
    }

    override fun getConfigType(): String = "screen_sports_wrapper:sports_wrapper"

    var subscription: Disposable? = null

    override fun showError() {
    }

    /**
     * Every callback reaches the presenter only if it exists. shouldOverrideUrlLoading answers
     * false when there is no presenter.
     */
    private val webViewStateChangedListener =
        object : UnifiedWebViewClient.StateChangedListener {
            override fun onPageTimeout() {
                if (presenter != null) {
                    presenter!!.onPageTimeout()
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return if (presenter != null) {
                    presenter!!.shouldOverrideUrlLoading(url)
                } else {
                    false
                }
            }

            override fun onPageStarted(webview: WebView, url: String, favicon: Bitmap?) {
                if (presenter != null) {
                    presenter!!.onPageStarted(url)
                }
            }

            override fun onPageFinished(view: WebView, url: String) {
                if (presenter == null) return
                presenter!!.onPageFinished()
            }

            override fun onReceivedSslError(webview: WebView, handler: SslErrorHandler?, error: SslError?) {
            }

            override fun onReceivedError(
                webview: WebView,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
            }

            override fun onInterceptRequest() {
            }
        }

    override fun onResume() {
        super.onResume()
        // The client exists only after initWebView has run, hence the null-safe call.
        webViewClient?.onResume()
    }

    override fun onPause() {
        super.onPause()
        webViewClient?.onPause()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_sports_wrapper, container, false)
    }

    override fun loadUrl(url: String) {
        // Does nothing until a WebView has been created.
        webView?.loadUrl(url)
    }

    override fun showProgress() {
        requireView().findViewById<LoadingView>(R.id.externalPageLoadingView)!!.apply {
            visibility = View.VISIBLE
        }
    }

    override fun hideProgress() {
        requireView().findViewById<LoadingView>(R.id.externalPageLoadingView)?.apply {
            visibility = View.GONE
        }
    }

    override fun isWebViewWithUrl(): Boolean {
        // False when there is no WebView or it has no URL yet, for example before the first load.
        return !webView?.url.isNullOrEmpty()
    }

    override fun runGeoComplyFlow(): Completable {
        return middle.geoComplyHelper.showDialogIfNeeded(requireActivity())
    }

    /**
     * Requires the shared WebView to exist already, which getWebView or resetWebView ensures. The
     * JS interface and the listener are attached before the client is assigned to the WebView.
     */
    override fun initWebView() {
        val repository = middle.repository
        val webSettings = webView!!.settings
        webSettings.javaScriptEnabled = true
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = false
        webSettings.domStorageEnabled = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        // The params are null when there is no command mapping.
        val params =
            if (repository.getCommandParamsMapping() != null) repository.getCommandParamsMapping()
                ?.htcmdCommandParamsData else null
        // The JS interface is enabled only when featureConfig is present and allows it.
        webViewClient = UnifiedWebViewClient(
            null,
            repository.featureConfig != null && repository.featureConfig
                .isJsInterfaceEnabled,
            params
        )
        webViewClient!!.injectJavaScriptInterface(webView!!)
        webViewClient!!.setWebViewStateListener(webViewStateChangedListener)
        webViewClient!!.setIgnoreSslErrors(
            repository.featureConfig != null && repository.featureConfig
                .isIgnoreSslErrors
        )
        webView!!.webViewClient = webViewClient!!
        // Fills the container it is added to.
        webView!!.layoutParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isRunned = true
        val loadingViewStyle = externalPageStyle.getContentStyle("view:loading")
        val loadingBarStyle = externalPageStyle.getContentStyle("progress:progress_")
        requireView().findViewById<LoadingView>(R.id.externalPageLoadingView)?.progressView?.isIndeterminate = true
        requireView().findViewById<LoadingView>(R.id.externalPageLoadingView)!!.let {
            StyleHelper.applyViewStyle(it, loadingViewStyle)
        }
        requireView().findViewById<LoadingView>(R.id.externalPageLoadingView)?.progressView?.applyStyle(loadingBarStyle)
        headerView.addMode(4)
        headerView.addMode(2)

        initMenu()
        // The container starts empty. The shared WebView was taken out of its previous container
        // in onDestroyView, so it has no parent when addView runs.
        requireView().findViewById<FrameLayout>(R.id.externalPageWebViewContainer)!!.removeAllViews()
        // Reuses the WebView from an earlier view if it exists. Its wrapper is then pointed at the
        // current context, which ties it to this screen while shown.
        val currentWebView = getWebView(requireContext())
        (currentWebView?.context as? MutableContextWrapper)?.baseContext = requireContext()

        requireView().findViewById<FrameLayout>(R.id.externalPageWebViewContainer)!!.addView(currentWebView)

        // An empty URL means the WebView is fresh or never loaded, so settings and the client are
        // applied. Otherwise the page and client are kept, and only the listener is set again so
        // callbacks reach this instance's presenter.
        if (currentWebView?.url.isNullOrEmpty()) {
            initWebView()
        } else {
            webViewClient?.setWebViewStateListener(webViewStateChangedListener)
        }
        view.isFocusableInTouchMode = true
        view.requestFocus()
        // Back is reported to the presenter on key up only. The listener always returns false, so
        // the event is never consumed and goes on to other handlers.
        view.setOnKeyListener { _, keyCode, event ->
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    if (event.action == KeyEvent.ACTION_UP) presenter?.backButtonClicked()
                    false
                }

                else -> false
            }
        }
    }

    private fun initMenu() {
        // Each emission rebuilds every button. weightSum equals the item count and each button has
        // weight 1, so with 4 items each takes a quarter of the width.
        subscription = filters.filter(sportsWrapperStyle.menuStyle.orderedContent)
            .subscribe { items ->
                requireView().findViewById<LinearLayout>(R.id.wrapperButtonsContainer)!!.removeAllViews()
                requireView().findViewById<LinearLayout>(R.id.wrapperButtonsContainer)!!.weightSum =
                    items.size.toFloat()
                for (item: MenuItemWrapperStyle in items) {
                    val view =
                        LayoutInflater.from(requireContext())
                            .inflate(
                                R.layout.menu_item_sports_wrapper,
                                requireView().findViewById(R.id.wrapperButtonsContainer),
                                false
                            )

                    // Zero width with weight 1 lets the weights decide the width.
                    view.layoutParams = LinearLayout.LayoutParams(
                        requireContext().resources.getDimension(R.dimen.phone_0dp).toInt(),
                        requireContext().resources.getDimension(R.dimen.menu_sports_wrapper_height).toInt(), 1f
                    )

                    val btn: ImageView = view.findViewById(R.id.icon)!!
                    val separator: View = view.findViewById(R.id.divider)!!

                    StyleHelper.applyButtonStyle(btn, item.button)
                    StyleHelper.applyViewStyle(separator, item.separator)
                    requireView().findViewById<LinearLayout>(R.id.wrapperButtonsContainer)!!.addView(view)
                    view.setOnClickListener {
                        // The tapped item is handed to the presenter, which decides the action.
                        presenter?.handleMenuAction(item)
                    }
                }

                // The last item has no separator after it
                requireView().findViewById<LinearLayout>(R.id.wrapperButtonsContainer)!!.apply {
                    // With no items childCount is 0. getChildAt(-1) returns null, so nothing is
                    // hidden.
                    this.getChildAt(childCount - 1)?.findViewById<View>(R.id.divider)?.visibility = View.INVISIBLE
                }
            }

    }

    /**
     * navigator must already be set when the presenter is created.
     */
    override fun createPresenter(savedInstanceState: Bundle?): SportsWrapperPresenter =
        SportsWrapperPresenter(middle, this, navigator!!)

    /**
     * Empty string when there is no WebView or it has no URL.
     */
    override val currentUrl: String
        get() = webView?.url ?: ""

    override fun onBackPressed(): Boolean {
        // Returns true when the WebView stepped back in its own history. False leaves the back
        // press to the caller.
        if (webView?.canGoBack() == true) {
            webView?.goBack()
            return true
        }
        return false
    }

    /**
     * The order matters: empty the container, create a new WebView, configure it with a new
     * client, then attach it. The new WebView has no URL until loadUrl is called.
     */
    override fun resetWebView() {
        requireView().findViewById<FrameLayout>(R.id.externalPageWebViewContainer)!!.removeAllViews()
        resetWebView(requireContext())
        initWebView()
        requireView().findViewById<FrameLayout>(R.id.externalPageWebViewContainer)!!.addView(webView)
    }

    override fun executeJs(js: String) {
        // From KitKat on, the script is evaluated directly. Older versions wrap it in a function
        // and run it through a javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView?.evaluateJavascript(js, null)
        } else {
            webView?.loadUrl("javascript:(function(){$js})()")
        }
    }

    /**
     * isRunned is cleared and the WebView is taken out of the container so the next view can add
     * it again. Its wrapper is pointed at the application context, so the shared WebView no longer
     * refers to this screen's activity. The menu subscription is disposed only if it is still
     * active.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        isRunned = false
        requireView().findViewById<FrameLayout>(R.id.externalPageWebViewContainer)!!.removeAllViews()
        (webView?.context as? MutableContextWrapper)?.baseContext = requireContext().applicationContext
        if (subscription?.isDisposed == false) subscription?.dispose()
    }
}
