package com.bralevo.middle.model.config.lobby.style

import com.google.gson.annotations.SerializedName

/**
 * Basic lobby style
 */
open class Style {
    /**
     * Serialized keys use a "type:name" form and differ from the Kotlin names; the parent lookup
     * is keyed by the Kotlin property name, not this key.
     */
    @SerializedName("color:background_disabled")
    val buttonColorDisabled: String? = null
        get() {
            // A null field falls back to the parent style's value of the same property, so a style
            // only needs to set what differs from its parent.
            return field?: getParentStyleValue(getParentStyle(), ::buttonColorDisabled.name)
        }

    @SerializedName("color:text_disabled")
    val buttonFontColorDisabled: String? = null
        get() {
            return field?: getParentStyleValue(getParentStyle(), ::buttonFontColorDisabled.name)
        }

    @SerializedName("string:image_default")
    var buttonImageDefault: String? = null
        get() {
            return field?: getParentStyleValue(getParentStyle(), ::buttonImageDefault.name)
        }

    @SerializedName("font:text")
    var font: Style? = null
        get() {
            // The font is itself a Style, so its own unset values resolve through its own parents.
            return field?: getParentStyleValue(getParentStyle(), ::font.name)
        }

    @SerializedName("gradient_complex:gradient_disabled")
    var gradientStyleDisabled: GradientStyle? = null
        get() {
            return field?: getParentStyleValue(getParentStyle(), ::gradientStyleDisabled.name)
        }

    @SerializedName("switch:switch_")
    var switchStyle: Style? = null
        get() {
            return field?: getParentStyleValue(getParentStyle(), ::switchStyle.name)
        }

    @SerializedName("color:background_selected")
    var buttonSelectedColor: String? = null
        get() {
            return field?: getParentStyleValue(getParentStyle(), ::buttonSelectedColor.name)
        }

    @SerializedName("string:fontname")
    var fontName: String? = null
        get() {
            // The font's own name is the last fallback
            val fontNameFromFont = font?.fontName
            // Order is own value, then the parent chain, then the font's name; a font name set on
            // a parent wins over this style's own font.
            return field?: getParentStyleValue(getParentStyle(), ::fontName.name)?:fontNameFromFont
        }

    @SerializedName("color:text_highlighted")
    var buttonFontColorHighlighted: String? = null
        get() {
            return field?: getParentStyleValue(getParentStyle(), ::buttonFontColorHighlighted.name)
        }

    @SerializedName("string:image")
    var buttonImage: String? = null
        get() {
            return field?: getParentStyleValue(getParentStyle(), ::buttonImage.name)
        }

    @SerializedName("string:image_pressed")
    var buttonImagePressed: String? = null
        get() {
            return field?: getParentStyleValue(getParentStyle(), ::buttonImagePressed.name)
        }

    /**
     * Gson accepts either key; if both appear in one object, the one read last is kept.
     */
    @SerializedName("style:gradient", alternate = ["gradient_complex:gradient"])
    var gradientStyle: GradientStyle? = null
        get() {
            return field?: getParentStyleValue(getParentStyle(), ::gradientStyle.name)
        }

    @SerializedName("style:gradient_pressed", alternate = ["gradient_complex:gradient_pressed"])
    var gradientStylePressed: GradientStyle? = null
        get() {
            return field?: getParentStyleValue(getParentStyle(), ::gradientStylePressed.name)
        }

    @SerializedName("style:gradient_selected", alternate = ["gradient_complex:gradient_selected"])
    var gradientStyleSelected: GradientStyle? = null
        get() {
            return field?: getParentStyleValue(getParentStyle(), ::gradientStyleSelected.name)
        }

}
