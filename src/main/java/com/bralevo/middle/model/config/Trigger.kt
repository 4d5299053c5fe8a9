package com.bralevo.middle.model.config

import com.google.gson.annotations.SerializedName

/**
 * When a local notification fires: "type" is "not_played_for", "not_loggedin_for",
 * "app_was_not_launched_for" (value: hours) or an exact time (value: a date in the config's format).
 */
class Trigger(
    @SerializedName("type")
    val type: String?,
    @SerializedName("value")
    val value: String?
)
