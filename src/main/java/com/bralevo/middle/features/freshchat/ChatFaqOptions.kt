/*
 * Gson-mapped FAQ display options: tag lists and titles that stay null when absent, plus flags for
 * where contact-us entries and categories appear.
 */
package com.bralevo.middle.features.freshchat

import com.google.gson.annotations.SerializedName

class ChatFaqOptions constructor(
    @SerializedName("articleTags") val articleTags: List<String>?,
    @SerializedName("categoryTags") val categoryTags: List<String>?,
    @SerializedName("contactUsTags") val contactUsTags: List<String>?,
    @SerializedName("filteredViewTitle") val filteredViewTitle: String?,
    @SerializedName("contactUsTitle") val contactUsTitle: String?,
    @SerializedName("showContactUsOnAppBar") val showContactUsOnAppBar: Boolean = false,
    @SerializedName("showContactUsOnFaqNotHelpful") val showContactUsOnFaqNotHelpful: Boolean = false,
    @SerializedName("showContactUsOnFaqScreens") val showContactUsOnFaqScreens: Boolean = false,
    @SerializedName("showFaqCategoriesAsGrid") val showFaqCategoriesAsGrid: Boolean = false,
)
