/*
 * Hosts a `WebView` that shows a web item's page, built by inflating a layout whose root is this
 * class. Inflation configures the `WebView` once: JavaScript and DOM storage on, zoomed out to fit
 * the width, no caching of loads, and no saved forms or passwords. It then clears any cache, form
 * data and history. After that, `update` only has to load each item's URL.
 */
package com.bralevo.unified.gameadvisor.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout

import com.bralevo.unified.R
import com.bralevo.unified.gameadvisor.GameAdvisorModel

/**
 * View for displaying web content.
 */
class GameAdvisorWebView : FrameLayout {
    private lateinit var webView: WebView

    companion object {
        @JvmStatic
        fun newInstance(context: Context): GameAdvisorWebView {
            // The cast requires `view_game_advisor_content_web` to have this class as its root.
            return View.inflate(context, R.layout.view_game_advisor_content_web, null) as GameAdvisorWebView
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onFinishInflate() {
        super.onFinishInflate()
        webView = findViewById(R.id.webview)!!
        // The scale is a percentage. Together with overview mode and wide viewport below, it
        // starts the page fully zoomed out to fit the view width.
        webView.setInitialScale(1)
        webView.setBackgroundColor(Color.BLACK)
        webView.isVerticalScrollBarEnabled = true
        webView.isHorizontalScrollBarEnabled = false
        with(webView.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            builtInZoomControls = false
            // Combined with `clearCache(true)` below, pages are fetched from the network rather
            // than reused from cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
            saveFormData = false
            savePassword = false
            pluginState = WebSettings.PluginState.ON
            defaultZoom = WebSettings.ZoomDensity.FAR
            setSupportZoom(true)
            setJavaScriptCanOpenWindowsAutomatically(true)
            allowFileAccess = true
            setAppCacheEnabled(true)
            loadWithOverviewMode = true
            useWideViewPort = true
            // `displayZoomControls` exists only from API 11 (Honeycomb), so older devices skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                displayZoomControls = false
            }
        }
        // `true` also deletes cached files on disk, not just memory.
        webView.clearCache(true)
        webView.clearFormData()
        webView.clearHistory()
    }

    fun update(item: GameAdvisorModel.WebItem) {
        // Each call starts a new load, even when the URL matches the page already shown.
        webView.loadUrl(item.url)
    }
}
