/*
 * Gson model of one player dialog message, holding ids, a feature tag, message text and nested
 * DialogData, with two derived checks for presentation.
 */
package com.bralevo.middle.features.toastermessage.json

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DialogInfo {

    @SerializedName("_type")
    @Expose
    var type: String? = null

    @SerializedName("messageId")
    @Expose
    var messageId: String? = null

    @SerializedName("dialogId")
    @Expose
    var dialogId: String? = null

    @SerializedName("feature")
    @Expose
    var feature: Feature? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("dialogData")
    @Expose
    var dialogData: DialogData? = null

    /**
     * True only when message is non-blank and dialogData has a non-blank imageUrl; a null
     * dialogData gives false, and the value is recomputed on each read.
     */
    var hasImageAndMessage: Boolean = false
        get() = !message.isNullOrBlank() && dialogData?.imageUrl.isNullOrBlank().not()

    val isEngagement : Boolean
        get() = feature == Feature.Engagement

    enum class Feature {
        @SerializedName("engagement")
        @Expose
        Engagement
    }
}
