/*
 * Copies each player-info emission into FreshChat. FreshChatWrapper.init subscribes it to the
 * player-info observable. It identifies the user by username, then sets the email and names. It
 * runs on whatever thread that observable emits on, and uses FreshChatWrapper's context, so init
 * must have run.
 */
package com.bralevo.middle.sdk.freshchat

import com.bralevo.middle.features.freshchat.FreshChatUserConfig
import com.bralevo.middle.ums.message.data.GetPlayerInfoData
import io.reactivex.functions.Consumer

internal object FreshChatUserInfoConsumer : Consumer<GetPlayerInfoData> {
    override fun accept(data: GetPlayerInfoData) {
        // The username is the external id; missing email or names become empty strings, since the
        // config fields take non-null values.
        FreshChatWrapper.setExternalId(data.username)
        val userConfig = FreshChatUserConfig(
            data.email ?: "",
            data.firstName ?: "",
            data.lastName ?: "",
            "",
            ""
        )
        FreshChatWrapper.updateUserInfo(userConfig)
        val userProperties = hashMapOf<String, String>()
        // An empty property map is sent, so no custom user properties are set.
        FreshChatWrapper.updateUserProperties(userProperties)
    }
}
