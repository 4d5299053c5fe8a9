/*
 * Suspend block that FreshChatWrapper.logout launches in GlobalScope. It resets the FreshChat
 * user, then clears the user's properties by sending an empty map.
 */
package com.bralevo.middle.sdk.freshchat

import com.freshchat.consumer.sdk.Freshchat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FreshChatLogoutBlock : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The reset and property clear run on the IO dispatcher, off the caller's thread.
        withContext(Dispatchers.IO){
            Freshchat.resetUser(FreshChatWrapper.context)
            FreshChatWrapper.updateUserProperties(hashMapOf())
        }
    }
}
