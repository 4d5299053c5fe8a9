/*
 * Passes each unread-message count from the Freshchat SDK callback to FreshChatWrapper's
 * unreadMessagesReceiver, then logs it under the wrapper's tag; the status argument is never read.
 */
package com.bralevo.middle.sdk.freshchat

import com.freshchat.consumer.sdk.FreshchatCallbackStatus
import com.freshchat.consumer.sdk.UnreadCountCallback
import com.bralevo.unified.utils.Logger

internal object UnreadMessagesCountCallback : UnreadCountCallback {
    override fun onResult(status: FreshchatCallbackStatus, count: Int) {
        // When no receiver is set, the count is dropped but still logged.
        FreshChatWrapper.unreadMessagesReceiver?.onNext(count)
        Logger.d(FreshChatWrapper.TAG, "unreadMessagesCountReceiver onReceive with count: $count")
    }
}
