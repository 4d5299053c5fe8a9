/*
 * Gson-mapped FreshChat setup: the domain and app identifiers as nullable strings, feature flags,
 * tag and user-property collections, and nested ChatConversationOptions and ChatFaqOptions
 * objects. Any absent string, list, map or nested object stays null, so readers must check each
 * one before use.
 */
package com.bralevo.middle.features.freshchat

import com.google.gson.annotations.SerializedName

class FreshChatFeatureConfig constructor(
    @SerializedName("domain") val domain: String?,
    @SerializedName("appId") val appId: String?,
    @SerializedName("appKey") val appKey: String?,
    @SerializedName("cameraCaptureEnabled") val cameraCaptureEnabled: Boolean = false,
    @SerializedName("gallerySelectionEnabled") val gallerySelectionEnabled: Boolean = false,
    @SerializedName("responseExpectationEnabled") val responseExpectationEnabled: Boolean = false,
    @SerializedName("teamMemberInfoVisible") val teamMemberInfoVisible: Boolean = false,
    @SerializedName("userEventsTrackingEnabled") val userEventsTrackingEnabled: Boolean = false,
    @SerializedName("unreadMessagesTags") val unreadMessagesTags: List<String>?,
    @SerializedName("userProperties") val userProperties: Map<String, String>?,
    @SerializedName("conversationsOptions") val conversationsOptions: ChatConversationOptions?,
    @SerializedName("faqOptions") val faqOptions: ChatFaqOptions?,
)
