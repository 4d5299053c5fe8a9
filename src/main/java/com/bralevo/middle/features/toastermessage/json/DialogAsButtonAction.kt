/*
 * Gson model read from a dialog's "dialogAsButtonAction" key, with nullable type, game code and
 * url strings.
 */
package com.bralevo.middle.features.toastermessage.json

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DialogAsButtonAction {

    @SerializedName("_type")
    @Expose
    var type: String? = null

    @SerializedName("gameCode")
    @Expose
    var gameCode: String? = null

    @SerializedName("url")
    @Expose
    var url: String? = null
}
