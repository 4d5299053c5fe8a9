/*
 * Gson-mapped conversation options: a tag list and a title, both null when absent.
 */
package com.bralevo.middle.features.freshchat

import com.google.gson.annotations.SerializedName

class ChatConversationOptions constructor(
    @SerializedName("conversationsTags") val conversationsTags: List<String>?,
    @SerializedName("conversationsTitle") val conversationsTitle: String?,
)
