/*
 * Routes a WebView's navigation. Each URL goes through the optional adapter, and if it parses as
 * an htcmd it is dispatched to the command manager; otherwise it is offered to the state listener
 * and then loaded in place. The page lifecycle callbacks keep a list of visited URLs for back
 * navigation, post a load timeout on page start, cancel it on finish or error, and forward each
 * event to the listener. When enabled, a JavaScript bridge is registered and a window.webkit shim
 * is injected at each page start, so page scripts' postMessage calls reach messagesObservable; a
 * second bridge feeds postMessagesObservable. The host must forward onResume and onPause so that a
 * pending timeout is held and then reposted.
 */
package com.bralevo.unified.commons.webkit

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Handler
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.bralevo.unified.commons.webkit.params.HtcmdCommandParamsData
import com.bralevo.unified.utils.Logger

import java.util.LinkedList

import rx.subjects.PublishSubject

class UnifiedWebViewClient : WebViewClient {

    private val htcmdUrlAdapter : HtcmdUrlAdapter?
    val commandManager = HtcmdCommandManager()
    private var jsInterfaceEnabled : Boolean = false
    private val handler: Handler
    /**
     * This is the number of milliseconds before onPageTimeout fires after a page starts. It is
     * read only when a timeout is next scheduled.
     */
    private var timeOut: Long = DEFAULT_TIMEOUT
    private var disableTimeout: Boolean = false
    private var listener: StateChangedListener? = null
    private var ignoreSslErrors: Boolean = false
    private val timeOutRunnable: Runnable = TimeOutRunnable()
    /**
     * Visited URLs in visit order, each kept once at its most recent position; the last entry is
     * the current page.
     */
    private val backStackWebUrls = LinkedList<String>()
    private var htcmdCommandParamsData: HtcmdCommandParamsData? = null
    /**
     * Stays true while a timeout is pending or paused by onPause, which is how onResume knows to
     * repost it.
     */
    private var isTimeoutPosted: Boolean = false
    private var hasLoadingScreen = false
    /**
     * Emits the strings that page scripts pass to
     * window.webkit.messageHandlers.observe.postMessage through the jsInterface bridge. Emissions
     * arrive on the WebView's JavaScript thread, not the main thread.
     */
    val messagesObservable = PublishSubject.create<String>()
    /**
     * Emits strings passed to windowPost.handleMessage. This bridge is registered regardless of
     * jsInterfaceEnabled.
     */
    val postMessagesObservable = PublishSubject.create<String>()

    constructor(htcmdUrlAdapter: HtcmdUrlAdapter?, jsInterfaceEnabled : Boolean) {
        // Handler() binds to the constructing thread's Looper, so the client must be built on a
        // thread that has one, and timeouts run on that thread.
        handler = Handler()
        this.htcmdUrlAdapter = htcmdUrlAdapter
        this.jsInterfaceEnabled = jsInterfaceEnabled
    }

    constructor(htcmdUrlAdapter: HtcmdUrlAdapter?, jsInterfaceEnabled : Boolean , hasLoadingScreen: Boolean) : this(htcmdUrlAdapter, jsInterfaceEnabled) {
        this.hasLoadingScreen = hasLoadingScreen
    }

    constructor(htcmdUrlAdapter: HtcmdUrlAdapter?, jsInterfaceEnabled : Boolean, htcmdCommandParamsData: HtcmdCommandParamsData?) : this(htcmdUrlAdapter, jsInterfaceEnabled) {
        this.htcmdCommandParamsData = htcmdCommandParamsData
    }

    constructor(htcmdUrlAdapter: HtcmdUrlAdapter?, jsInterfaceEnabled : Boolean , hasLoadingScreen: Boolean, htcmdCommandParamsData: HtcmdCommandParamsData?) : this(htcmdUrlAdapter, jsInterfaceEnabled, hasLoadingScreen) {
        this.htcmdCommandParamsData = htcmdCommandParamsData
    }

    fun registerHtcmdCommandHandler(commandName: String, commandHandler: HtcmdCommandHandler) = commandManager.registerCommandHandler(commandName, commandHandler)

    fun unregisterHtcmdCommandHandler(handler: HtcmdCommandHandler) = commandManager.unregisterCommandHandler(handler)

    /**
     * Called for every resource request on a WebView background thread, so onInterceptRequest runs
     * off the main thread; loading is left to the WebView.
     */
    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        listener?.onInterceptRequest()
        Logger.d(LOG_TAG, request.method.toString() + "    " + request.url.toString())
        return super.shouldInterceptRequest(view, request)
    }

    /**
     * Always returns true, so the WebView never navigates on its own. Htcmd URLs become commands;
     * other URLs are loaded here unless the listener returns true to take over. The adapted URL,
     * not the original, is both parsed and loaded.
     */
    public override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        Logger.d(LOG_TAG, "shouldOverrideUrlLoading: url = $url")
        var adaptedUrl = url
        if (htcmdUrlAdapter != null) {
            adaptedUrl = htcmdUrlAdapter.adapt(url)
        }
        // A non-null result is consumed as a command and is never loaded into the page.
        val htcmd = Htcmd.parseWithReplacement(adaptedUrl, htcmdCommandParamsData)
        if (htcmd != null) {
            commandManager.handleCommand(htcmd)
            return true
        }
        if (listener == null || !listener!!.shouldOverrideUrlLoading(view, adaptedUrl)) {
            view.loadUrl(adaptedUrl)
        }
        return true
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        Logger.d(LOG_TAG, "onPageStarted: url = $url")
        // Removing before adding moves a revisited URL to the end, so visiting A, B, A leaves [B,
        // A] and canGoBack counts two entries, not three.
        if (backStackWebUrls.contains(url)) {
            backStackWebUrls.remove(url)
        }
        backStackWebUrls.add(url)
        // Each start posts another delayed run. cancelTimeout later removes every pending post of
        // this runnable at once.
        scheduleTimeout()
        listener?.onPageStarted(view, url, favicon)

        // The shim is injected at every page start because each new page gets a fresh window
        // object.
        injectMessagesListener(view)
    }

    override fun onPageFinished(view: WebView, url: String) {
        Logger.d(LOG_TAG, "onPageFinished: url = $url")
        cancelTimeout(true)
        listener?.onPageFinished(view, url)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.requestFocus()
        }
    }

    /**
     * The script defines window.webkit.messageHandlers.observe.postMessage to forward its string
     * argument to the jsInterface bridge. That bridge must already have been added by
     * injectJavaScriptInterface.
     */
    private fun injectMessagesListener(view: WebView) {
        if (jsInterfaceEnabled){
            view.loadUrl(
                "javascript: " +
                        "window.webkit = {\n" +
                        "\"messageHandlers\":{\n" +
                        "\"observe\":{\n" +
                        "\"postMessage\":function(string){window.$JS_INTERFACE_NAME.messageHandlers(string);}\n" +
                        "}\n" +
                        "}\n" +
                        "};")
        }
    }

    /**
     * Removing first keeps a single bridge under the name across repeated calls. The WebView
     * exposes an added interface only to pages loaded afterwards.
     */
    fun injectJavaScriptInterface(view: WebView) {
        if (jsInterfaceEnabled) {
            view.removeJavascriptInterface(JS_INTERFACE_NAME)
            view.addJavascriptInterface(JavaScriptInterface(), JS_INTERFACE_NAME)
        }
    }

    fun injectPostMessageInterface(webView: WebView) {
        webView.removeJavascriptInterface(WINDOW_POST)
        webView.addJavascriptInterface(JsPostMessageInterface(), WINDOW_POST)
    }

    private inner class JavaScriptInterface {
        @JavascriptInterface
        fun messageHandlers(calledMethod: String) {
            Logger.d(LOG_TAG, calledMethod)
            messagesObservable.onNext(calledMethod)
        }

    }

    private inner class JsPostMessageInterface {
        @JavascriptInterface
        fun handleMessage(message: String){
            Logger.d(LOG_TAG, message)
            postMessagesObservable.onNext(message)
        }
    }

    /**
     * With ignoreSslErrors set, the load is cancelled and the listener sees only onPageFinished.
     * Otherwise the handler is passed to the listener undecided, and the listener must proceed or
     * cancel it.
     */
    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        Logger.d(LOG_TAG, "onReceivedSslError")
        if(ignoreSslErrors) {
            handler.cancel()
        }
        cancelTimeout(true)
        if (listener != null) {
            listener?.onPageFinished(view, view.url!!)
            if (!ignoreSslErrors) {
                listener?.onReceivedSslError(view, handler, error)
            }
        }
    }


    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        Logger.d(LOG_TAG, "onReceivedError: url = $failingUrl")
        // Marks the WebView offline, which page scripts see through navigator.onLine.
        view.setNetworkAvailable(false)
        cancelTimeout(true)
        listener?.onReceivedError(view, errorCode, description, failingUrl)
    }

    /**
     * Reposts the timeout with its full duration; time that elapsed before onPause is not
     * subtracted.
     */
    fun onResume() {
        if (isTimeoutPosted) {
            scheduleTimeout()
        }
    }

    /**
     * Removes the pending post but leaves isTimeoutPosted true, so onResume reposts it.
     */
    fun onPause() {
        if (isTimeoutPosted) {
            cancelTimeout(false)
        }
    }

    fun setHasLoadingScreen(hasLoadingScreen: Boolean){
        this.hasLoadingScreen = hasLoadingScreen
    }

    fun canGoBack(): Boolean {
        // With a loading screen, one entry goes uncounted. Two URLs give 2 - 1 = 1, which is not
        // more than 1, so the result is false; three URLs give true.
        return backStackWebUrls.size - (if (hasLoadingScreen) LOADING_SCREEN_COUNT else 0) > 1
    }

    /**
     * Drops the current URL and loads the previous one. This needs at least two entries, which
     * canGoBack checks; with one, last throws NoSuchElementException.
     */
    fun goBack(webView: WebView) {
        backStackWebUrls.removeLast()
        webView.loadUrl(backStackWebUrls.last)
    }

    fun clearBackStack() {
        backStackWebUrls.clear()
    }

    fun setTimeout(timeOut: Long) {
        this.timeOut = timeOut
    }

    /**
     * Only stops future scheduling; a timeout already posted still fires.
     */
    fun disableTimeout() {
        disableTimeout = true
    }

    fun setWebViewStateListener(listener: StateChangedListener?) {
        this.listener = listener
    }

    fun removeWebViewStateListener() {
        this.listener = null
    }

    interface StateChangedListener {
        fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean
        fun onPageStarted(view: WebView, url: String, favicon: Bitmap?)
        fun onPageTimeout()
        fun onPageFinished(view: WebView, url: String)
        fun onReceivedSslError(view: WebView, handler: SslErrorHandler?, error: SslError?)
        fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?)
        fun onInterceptRequest()
    }

    /**
     * Runs on the handler's thread when timeOut ms pass with no finish or error. It clears the
     * pending flag and then reports onPageTimeout.
     */
    private inner class TimeOutRunnable : Runnable {
        override fun run() {
            isTimeoutPosted = false
            if (listener != null) {
                listener?.onPageTimeout()
            }
        }
    }

    fun setIgnoreSslErrors(ignoreSslErrors: Boolean) {
        this.ignoreSslErrors = ignoreSslErrors
    }

    private fun scheduleTimeout() {
        if (!disableTimeout) {
            isTimeoutPosted = true
            handler.postDelayed(timeOutRunnable, timeOut)
        }
    }

    private fun cancelTimeout(clearFlag: Boolean) {
        if (clearFlag) {
            isTimeoutPosted = false
        }
        handler.removeCallbacks(timeOutRunnable)
    }

    companion object {
        private const val LOG_TAG = "UnifiedWebViewClient"
        private const val JS_INTERFACE_NAME = "jsInterface"
        private const val WINDOW_POST  = "windowPost"
        /**
         * 30000 milliseconds is 30 seconds.
         */
        private const val DEFAULT_TIMEOUT = 30000L
        /**
         * The number of back-stack entries attributed to the loading screen, which canGoBack
         * leaves out.
         */
        private const val LOADING_SCREEN_COUNT = 1
    }

}
