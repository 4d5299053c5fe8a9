/*
 * Gson model of one dialog button, holding its label, type and input strings, plus a nested Action
 * read from the "action" key; every field may be null.
 */
package com.bralevo.middle.features.toastermessage.json

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Button {

    @SerializedName("_type")
    @Expose
    var type: String? = null

    @SerializedName("buttonInput")
    @Expose
    var buttonInput: String? = null

    @SerializedName("buttonType")
    @Expose
    var buttonType: String? = null

    @SerializedName("action")
    @Expose
    var action: Action? = null

    @SerializedName("buttonText")
    @Expose
    var buttonText: String? = null
}
