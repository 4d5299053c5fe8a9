/*
 * Builds the chat view in order: fetch the base URL, insert the user's temporary token where the
 * URL asks for it, probe the page with a HEAD request on an io thread, then create and load the
 * WebView on the main thread. A failure at any step errors the returned Single and caches nothing.
 * The bridge callback lives as long as this object, so chat events come from the same object
 * across resets.
 */
package com.bralevo.middle.chat

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView
import com.bralevo.middle.data.Repository
import com.bralevo.middle.geturls.GetUrls
import com.bralevo.middle.userservice.UserService
import com.bralevo.unified.commons.UrlType
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The web chat: the GetURLs "new_chat_base" page, with the web chat token in place of
 * {temptoken}, in a WebView whose page reports its closing through ChatWebViewCallback. The view
 * is made once and kept until reset.
 */
class ChatImpl(
    private val context: Context,
    private val repository: Repository,
    private val getUrls: GetUrls,
    private val userService: UserService,
    private val okHttpClient: OkHttpClient
) : Chat {

    private val callback = ChatWebViewCallback()
    private var chatView: WebView? = null

    override fun isInitialized(): Boolean = chatView != null

    override fun getChatEvents() = callback.observe()

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    override fun createChatView(): Single<WebView> {
        // A cached view skips the URL fetch, the token lookup and the HEAD check.
        chatView?.let { return Single.just(it) }
        return getUrls.getUrl(UrlType.NEW_CHAT_BASE)
            .flatMap { url ->
                if (url.contains(TEMP_TOKEN)) {
                    // Every occurrence is replaced; e.g. "chat?t={temptoken}" with token abc
                    // becomes "chat?t=abc".
                    userService.webChatTempToken.map { token -> url.replace(TEMP_TOKEN, token) }
                } else {
                    Single.just(url)
                }
            }
            .map { url ->
                // A page that does not answer means no chat
                val request = Request.Builder().url(url).head().build()
                // execute blocks, so this check sits before the switch to the main thread; use
                // closes the response on every path, the throw included.
                okHttpClient.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) throw Chat.ChatInitializationException()
                }
                url
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { url ->
                WebView(context).apply {
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    // The page reaches the callback as a global object named ChatCallbacks.
                    addJavascriptInterface(callback, JS_INTERFACE)
                    loadUrl(url)
                }.also { chatView = it }
            }
    }

    override fun reset() {
        chatView?.destroy()
        // Cleared after destroy so the next createChatView builds and loads a new view.
        chatView = null
    }

    companion object {
        private const val TEMP_TOKEN = "{temptoken}"
        private const val JS_INTERFACE = "ChatCallbacks"
    }
}
