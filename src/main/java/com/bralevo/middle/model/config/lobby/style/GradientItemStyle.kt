/*
 * One gradient stop: a color string and its Float location.
 */
package com.bralevo.middle.model.config.lobby.style

import com.google.gson.annotations.SerializedName

class GradientItemStyle(
    @SerializedName("color") val color: String,
    @SerializedName("location") val location: Float
)
