/*
 * Shows a JSON request's message in a dialog with HTML tags stripped, and registers a response
 * runnable under that text in the owner's pending map.
 */
package com.bralevo.gameplatform.messengers

import android.os.Bundle
import com.bralevo.nativeclient.utils.HtmlUtils
import com.bralevo.ngm.messenger.api.IMessageCallback
import com.bralevo.unified.utils.Logger
import org.json.JSONObject

internal class ShowMessageRunnable(internal val owner: RemoteMessengerAndroid<*>, private val json: JSONObject, internal val callback: IMessageCallback<Any>?) : Runnable {

    override fun run() {
        try {
            val rawMessage = json.getString("message")
            val message = HtmlUtils.filterHtmlTags(rawMessage)
            owner.pendingMessageCallbackMap[message] = ShowMessageResponseRunnable(this)
            val messageData = Bundle()
            messageData.putString("message", message)
            owner.commonDialogs.showMessageDialog(owner.context, "", 9, message, messageData)

        } catch (e: Exception) {
            Logger.e(e)
        }

    }
}
