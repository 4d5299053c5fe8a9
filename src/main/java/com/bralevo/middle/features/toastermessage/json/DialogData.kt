/*
 * Gson model of a dialog's content and display rules: image url, buttons, close and whole-dialog
 * inputs, a display behavior and a TimeToDisplay. Callers can read showImmediately instead of
 * comparing the raw behavior themselves.
 */
package com.bralevo.middle.features.toastermessage.json

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DialogData {

    @SerializedName("_type")
    @Expose
    var type: String? = null

    @SerializedName("imageUrl")
    @Expose
    var imageUrl: String? = null

    @SerializedName("closeButtonInput")
    @Expose
    var closeButtonInput: String? = null

    @SerializedName("buttons")
    @Expose
    var buttons: List<Button>? = null

    @SerializedName("displayBehavior")
    @Expose
    var displayBehavior: Behavior? = null

    @SerializedName("timeToDisplay")
    @Expose
    var timeToDisplay: TimeToDisplay? = null

    /**
     * Computed from displayBehavior on every read, so assigning it does not change the result; a
     * null or Default behavior gives false.
     */
    var showImmediately: Boolean = false
        get() = displayBehavior == Behavior.Immediate

    @SerializedName("dialogAsButtonInput")
    @Expose
    var dialogAsButtonInput: String? = null

    @SerializedName("dialogAsButtonAction")
    @Expose
    var dialogAsButtonAction: DialogAsButtonAction? = null

    /**
     * Wire values are "immediate" and "afterGameRoundAndAutoplay"; Gson leaves displayBehavior
     * null for any other string.
     */
    enum class Behavior {
        @SerializedName("immediate")
        @Expose
        Immediate,

        @SerializedName("afterGameRoundAndAutoplay")
        @Expose
        Default
    }
}
