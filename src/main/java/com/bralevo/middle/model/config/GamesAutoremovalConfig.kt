/*
 * Gson-mapped settings for automatic game removal: whether it is on by default, and the default,
 * minimum and maximum stale times.
 */
package com.bralevo.middle.model.config

import com.google.gson.annotations.SerializedName

class GamesAutoremovalConfig {
    @SerializedName("on_by_default")
    var defaultStatus = false

    @SerializedName("stale_time_default")
    var defaultValue = 0

    @SerializedName("stale_time_max")
    var maxValue = 0

    @SerializedName("stale_time_min")
    var minValue = 0
}
