/*
 * Common Gson base for every reply here: error code and text, message id, player message, real
 * mode, and optional actions. When the JSON omits errorCode or realMode, the field keeps its
 * default of 0.
 */
package com.bralevo.middle.userservice.pas.messages

import com.google.gson.annotations.SerializedName

open class PassResponseMessage {
    @SerializedName("errorCode")
    var errorCode: Int = 0
        private set
    @SerializedName("errorText")
    val errorText: String = ""
    @SerializedName("messageId")
    var messageId: String? = null
        private set
    @SerializedName("playerMessage")
    var playerMessage: String? = null
        private set
    @SerializedName("realMode")
    var realMode: Int = 0
        private set
    @SerializedName("actions")
    var actions: Actions? = null
        private set
}
