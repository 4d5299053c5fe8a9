/*
 * Holds a gradient's colors, positions and orientation, and its only constructor builds a copy
 * from an existing GradientStyle, reading each field from the source in declaration order. Each
 * property has a primary and an alternate JSON key, so Gson accepts either spelling.
 */
package com.bralevo.middle.model.config.lobby.style

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.commons.model.OrderedJSONObject

class GradientStyle(other: GradientStyle) {

    @SerializedName(value = "gradient_start_color", alternate = ["color:gradient_start_color"])
    @Deprecated("")
    val gradientStartColor: String = other.gradientStartColor

    @SerializedName(value = "gradient_end_color", alternate = ["color:gradient_end_color"])
    @Deprecated("")
    val gradientEndColor: String = other.gradientEndColor

    @SerializedName(value = "gradient_colors", alternate = ["colors:colors_"])
    val gradientColors: OrderedJSONObject<String>? = other.gradientColors?.let { it.clone() as OrderedJSONObject<String> }

    @SerializedName(value = "gradient_positions", alternate = ["numbers:locations_"])
    val gradientPositions: OrderedJSONObject<Float>? = other.gradientPositions?.let { it.clone() as OrderedJSONObject<Float> }

    @SerializedName(value = "gradient_orientation", alternate = ["string:gradient_orientation"])
    val gradientOrientation: String = other.gradientOrientation

}
