/*
 * Optional start and end time strings bounding a notification, read by Gson.
 */
package com.bralevo.middle.model.config

import com.google.gson.annotations.SerializedName

class TimeRange(
    @SerializedName("time_start")
    val timeStart: String?,
    @SerializedName("time_end")
    val timeEnd: String?
)
