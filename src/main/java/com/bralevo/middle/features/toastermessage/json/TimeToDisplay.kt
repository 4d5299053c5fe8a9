/*
 * Gson model whose two fields are boxed and stay null when their keys are absent. @Expose counts
 * only for a Gson instance built with excludeFieldsWithoutExposeAnnotation.
 */
package com.bralevo.middle.features.toastermessage.json

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * How long a toaster shows: a count of a java.util.concurrent.TimeUnit ("SECONDS", "MINUTES"...).
 */
class TimeToDisplay {
    @SerializedName("value")
    @Expose
    var value: Int? = null

    @SerializedName("timeUnit")
    @Expose
    var timeUnit: String? = null
}
