package com.bralevo.middle.chat

import android.webkit.WebView

import io.reactivex.Observable
import io.reactivex.Single

/**
 * Chat component interface.
 */
interface Chat {

    /**
     * Reports whether the chat component has finished initialization.
     */
    fun isInitialized() : Boolean

    fun getChatEvents(): Observable<ChatEvent>

    /**
     * Provide chat WebView.
     *
     * @return chat WebView.
     */
    fun createChatView(): Single<WebView>

    fun reset()

    /**
     * Signals that the chat could not be initialized.
     */
    class ChatInitializationException : Exception()
}
