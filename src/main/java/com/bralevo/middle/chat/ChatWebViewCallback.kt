/*
 * Passes calls from the chat WebView's JavaScript into Rx: onCloseChat, which page script can
 * call, publishes CLOSED to subscribers of observe().
 */
package com.bralevo.middle.chat

import android.webkit.JavascriptInterface

import com.bralevo.unified.utils.Logger

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class ChatWebViewCallback {

    /**
     * A PublishSubject replays nothing, so only current subscribers see events.
     */
    private val eventSubject: PublishSubject<ChatEvent> = PublishSubject.create()

    fun observe() : Observable<ChatEvent> {
        return eventSubject
    }

    @JavascriptInterface
    fun onCloseChat() {
        Logger.d(LOG_TAG, "onCloseChat")
        eventSubject.onNext(ChatEvent.CLOSED)
    }

    companion object {
        private const val LOG_TAG = "ChatWebViewCallbacks"
    }
}
