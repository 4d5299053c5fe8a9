/*
 * Lists the chat providers, and Gson maps JSON strings such as "Liveagent" to constants through
 * @SerializedName.
 */
package com.bralevo.middle.features.chat

import com.google.gson.annotations.SerializedName

enum class ChatType {

    @SerializedName("Bralevo")
    BRALEVO,

    @SerializedName("FreshChat")
    FRESHCHAT,

    @SerializedName("External")
    EXTERNAL,

    @SerializedName("Liveagent")
    LIVE_AGENT,

    @SerializedName("None")
    NONE;
}
