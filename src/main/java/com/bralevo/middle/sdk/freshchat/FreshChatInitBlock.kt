/*
 * Suspend block that FreshChatWrapper.init launches on the main dispatcher to start the SDK. It
 * reads FreshChatWrapper.context, which init sets before launching, so it runs after init returns.
 */
package com.bralevo.middle.sdk.freshchat

import com.freshchat.consumer.sdk.Freshchat
import com.freshchat.consumer.sdk.FreshchatConfig
import kotlinx.coroutines.CoroutineScope

internal class FreshChatInitBlock(
    private val freshChatConfig: FreshchatConfig
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Init must come before registering receivers and resetting the user, which rely on the
        // initialised SDK.
        Freshchat.getInstance(FreshChatWrapper.context).init(freshChatConfig)
        FreshChatWrapper.registerBroadcastReceivers()
        // Starts from a reset user, so no earlier user's data carries over.
        FreshChatWrapper.logout()
    }
}
