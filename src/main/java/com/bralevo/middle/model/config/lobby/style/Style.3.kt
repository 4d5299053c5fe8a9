package com.bralevo.middle.model.config.lobby.style

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.utils.Logger
import kotlin.reflect.KProperty

// Lookups fall back to the parent style and then to a default for the property type.
open class Style {

    /**
     * Name of the button image for the selected state.
     */
    @SerializedName("string:image_selected")
    private var buttonImageSelected: String? = null
    fun setButtonImageSelected(buttonImageSelected: String?) {
        this.buttonImageSelected = buttonImageSelected
    }

    /**
     * Returns this style's own value if set, otherwise the parent's, otherwise null. The String
     * type matches neither the Int nor the Boolean branch, so no default is substituted.
     */
    fun getButtonImageSelected(): String? {
        var res = buttonImageSelected
        // The parent lookup is keyed by the Kotlin field name, not the JSON key, so renaming the
        // field changes which parent value is found.
        val property: KProperty<*> = this::buttonImageSelected
        if (res == null) {
            // A non-null parent value is returned as is and skips the type default below.
            val parentValue = getParentStyleValue<String?>(parentStyle, property.name)
            if (parentValue != null) {
                return parentValue
            }

            try {
                // This switch is on a fixed type name, so for String the else branch always runs
                // and res stays null.
                res = when (String::class.qualifiedName) {
                    Int::class.qualifiedName -> 0 as String?
                    Boolean::class.qualifiedName -> false as String?
                    else -> res
                }
            } catch (ex: Exception) {
                // An exception here is only logged, and res is returned unchanged.
                Logger.e(ex.message)
            }
        }
        return res
    }

    /**
     * Style name describing mobile button state image activated.
     */
    @SerializedName("string:image_activated")
    private var buttonImageActivated: String? = null
    fun setButtonImageActivated(buttonImageActivated: String?) {
        this.buttonImageActivated = buttonImageActivated
    }

    /**
     * Same resolution order as the selected image: own value, then parent, then null.
     */
    fun getButtonImageActivated(): String? {
        var res = buttonImageActivated
        val property: KProperty<*> = this::buttonImageActivated
        if (res == null) {
            val parentValue = getParentStyleValue<String?>(parentStyle, property.name)
            if (parentValue != null) {
                return parentValue
            }

            try {
                res = when (String::class.qualifiedName) {
                    Int::class.qualifiedName -> 0 as String?
                    Boolean::class.qualifiedName -> false as String?
                    else -> res
                }
            } catch (ex: Exception) {
                Logger.e(ex.message)
            }
        }
        return res
    }

    /**
     * Style name describing mobile button state image disabled.
     */
    @SerializedName(value = "string:image_disabled", alternate = ["string:image_inactive"])
    private var buttonImageDisabled: String? = null
    fun setButtonImageDisabled(buttonImageDisabled: String?) {
        this.buttonImageDisabled = buttonImageDisabled
    }

    /**
     * Same resolution order as the other image getters. The field also accepts
     * "string:image_inactive" from JSON, so either key fills it.
     */
    fun getButtonImageDisabled(): String? {
        var res = buttonImageDisabled
        val property: KProperty<*> = this::buttonImageDisabled
        if (res == null) {
            val parentValue = getParentStyleValue<String?>(parentStyle, property.name)
            if (parentValue != null) {
                return parentValue
            }

            try {
                res = when (String::class.qualifiedName) {
                    Int::class.qualifiedName -> 0 as String?
                    Boolean::class.qualifiedName -> false as String?
                    else -> res
                }
            } catch (ex: Exception) {
                Logger.e(ex.message)
            }
        }
        return res
    }

    /**
     * Name of the left icon.
     */
    @SerializedName("string:left_icon")
    private var buttonLeftIcon: String? = null
    fun setButtonLeftIcon(buttonLeftIcon: String?) {
        this.buttonLeftIcon = buttonLeftIcon
    }

    /**
     * Own value, then parent, then null. There is no non-null default for icon names.
     */
    fun getButtonLeftIcon(): String? {
        var res = buttonLeftIcon
        val property: KProperty<*> = this::buttonLeftIcon
        if (res == null) {
            val parentValue = getParentStyleValue<String?>(parentStyle, property.name)
            if (parentValue != null) {
                return parentValue
            }

            try {
                res = when (String::class.qualifiedName) {
                    Int::class.qualifiedName -> 0 as String?
                    Boolean::class.qualifiedName -> false as String?
                    else -> res
                }
            } catch (ex: Exception) {
                Logger.e(ex.message)
            }
        }
        return res
    }

    /**
     * Name of the right icon.
     */
    @SerializedName("string:right_icon")
    private var buttonRightIcon: String? = null
    fun setButtonRightIcon(buttonRightIcon: String?) {
        this.buttonRightIcon = buttonRightIcon
    }

    /**
     * Own value, then parent, then null, as for the left icon.
     */
    fun getButtonRightIcon(): String? {
        var res = buttonRightIcon
        val property: KProperty<*> = this::buttonRightIcon
        if (res == null) {
            val parentValue = getParentStyleValue<String?>(parentStyle, property.name)
            if (parentValue != null) {
                return parentValue
            }

            try {
                res = when (String::class.qualifiedName) {
                    Int::class.qualifiedName -> 0 as String?
                    Boolean::class.qualifiedName -> false as String?
                    else -> res
                }
            } catch (ex: Exception) {
                Logger.e(ex.message)
            }
        }
        return res
    }

    /**
     * Boolean flag controlling visibility of the element.
     */
    @SerializedName("boolean:is_hidden")
    private var isHidden: Boolean = false
    /**
     * This plain Boolean has no null state, so it cannot mark "unset" for inheritance.
     */
    fun setHidden(isHidden: Boolean) {
        this.isHidden = isHidden
    }

    /**
     * Unlike the other getters, this never consults the parent style. It defaults to false when
     * JSON omits the key.
     */
    fun isHidden(): Boolean {
        var res = isHidden
        val property: KProperty<*> = this::isHidden
        return res
    }

    /**
     * Always the negation of isHidden(), so it is also never inherited.
     */
    fun isVisible() = !isHidden()

    /**
     * Boolean flag sets the rounded corners of frames, banners, buttons etc.
     */
    @SerializedName("boolean:round_left_top")
    private var isRoundLeftTop: Boolean? = null
    /**
     * Passing null clears the local value, so the getter falls back to the parent again.
     */
    fun setRoundLeftTop(isRoundLeftTop: Boolean?) {
        this.isRoundLeftTop = isRoundLeftTop
    }

    /**
     * Own value, then parent, then false. The result is null only if the default step throws.
     */
    fun isRoundLeftTop(): Boolean? {
        var res = isRoundLeftTop
        val property: KProperty<*> = this::isRoundLeftTop
        if (res == null) {
            val parentValue = getParentStyleValue<Boolean?>(parentStyle, property.name)
            if (parentValue != null) {
                return parentValue
            }

            try {
                // The switch is on Boolean, so the Boolean branch always applies and the default
                // is false.
                res = when (Boolean::class.qualifiedName) {
                    Int::class.qualifiedName -> 0 as Boolean?
                    Boolean::class.qualifiedName -> false
                    else -> res
                }
            } catch (ex: Exception) {
                Logger.e(ex.message)
            }
        }
        return res
    }

    /**
     * Boolean flag sets the rounded corners of frames, banners, buttons etc.
     */
    @SerializedName("boolean:round_left_bottom")
    private var isRoundLeftBottom: Boolean? = null
    fun setRoundLeftBottom(isRoundLeftBottom: Boolean?) {
        this.isRoundLeftBottom = isRoundLeftBottom
    }

    /**
     * Same chain as isRoundLeftTop: own value, then parent, then false.
     */
    fun isRoundLeftBottom(): Boolean? {
        var res = isRoundLeftBottom
        val property: KProperty<*> = this::isRoundLeftBottom
        if (res == null) {
            val parentValue = getParentStyleValue<Boolean?>(parentStyle, property.name)
            if (parentValue != null) {
                return parentValue
            }

            try {
                res = when (Boolean::class.qualifiedName) {
                    Int::class.qualifiedName -> 0 as Boolean?
                    Boolean::class.qualifiedName -> false
                    else -> res
                }
            } catch (ex: Exception) {
                Logger.e(ex.message)
            }
        }
        return res
    }

    /**
     * Boolean flag sets the rounded corners of frames, banners, buttons etc.
     */
    @SerializedName("boolean:round_right_top")
    private var isRoundRightTop: Boolean? = null
    fun setRoundRightTop(isRoundRightTop: Boolean?) {
        this.isRoundRightTop = isRoundRightTop
    }

    /**
     * Same chain as isRoundLeftTop: own value, then parent, then false.
     */
    fun isRoundRightTop(): Boolean? {
        var res = isRoundRightTop
        val property: KProperty<*> = this::isRoundRightTop
        if (res == null) {
            val parentValue = getParentStyleValue<Boolean?>(parentStyle, property.name)
            if (parentValue != null) {
                return parentValue
            }

            try {
                res = when (Boolean::class.qualifiedName) {
                    Int::class.qualifiedName -> 0 as Boolean?
                    Boolean::class.qualifiedName -> false
                    else -> res
                }
            } catch (ex: Exception) {
                Logger.e(ex.message)
            }
        }
        return res
    }

    /**
     * Boolean flag sets the rounded corners of frames, banners, buttons etc.
     */
    @SerializedName("boolean:round_right_bottom")
    private var isRoundRightBottom: Boolean? = null
    fun setRoundRightBottom(isRoundRightBottom: Boolean?) {
        this.isRoundRightBottom = isRoundRightBottom
    }

    /**
     * Same chain as isRoundLeftTop: own value, then parent, then false.
     */
    fun isRoundRightBottom(): Boolean? {
        var res = isRoundRightBottom
        val property: KProperty<*> = this::isRoundRightBottom
        if (res == null) {
            val parentValue = getParentStyleValue<Boolean?>(parentStyle, property.name)
            if (parentValue != null) {
                return parentValue
            }

            try {
                res = when (Boolean::class.qualifiedName) {
                    Int::class.qualifiedName -> 0 as Boolean?
                    Boolean::class.qualifiedName -> false
                    else -> res
                }
            } catch (ex: Exception) {
                Logger.e(ex.message)
            }
        }
        return res
    }

    /**
     * Color of the text label when it is pressed.
     */
    @SerializedName("color:text_pressed")
    private var labelColorPressed: String? = null
    fun setLabelColorPressed(labelColorPressed: String?) {
        this.labelColorPressed = labelColorPressed
    }

    /**
     * Own value, then parent, then null. Colors get no default.
     */
    fun getLabelColorPressed(): String? {
        var res = labelColorPressed
        val property: KProperty<*> = this::labelColorPressed
        if (res == null) {
            val parentValue = getParentStyleValue<String?>(parentStyle, property.name)
            if (parentValue != null) {
                return parentValue
            }

            try {
                res = when (String::class.qualifiedName) {
                    Int::class.qualifiedName -> 0 as String?
                    Boolean::class.qualifiedName -> false as String?
                    else -> res
                }
            } catch (ex: Exception) {
                Logger.e(ex.message)
            }
        }
        return res
    }

    /**
     * Color of the text label when it activated.
     */
    @SerializedName("color:text_activated")
    private var labelColorActivated: String? = null
    fun setLabelColorActivated(labelColorActivated: String?) {
        this.labelColorActivated = labelColorActivated
    }

    /**
     * Own value, then parent, then null, as for the pressed color.
     */
    fun getLabelColorActivated(): String? {
        var res = labelColorActivated
        val property: KProperty<*> = this::labelColorActivated
        if (res == null) {
            val parentValue = getParentStyleValue<String?>(parentStyle, property.name)
            if (parentValue != null) {
                return parentValue
            }

            try {
                res = when (String::class.qualifiedName) {
                    Int::class.qualifiedName -> 0 as String?
                    Boolean::class.qualifiedName -> false as String?
                    else -> res
                }
            } catch (ex: Exception) {
                Logger.e(ex.message)
            }
        }
        return res
    }

    /**
     * Color of the pseudo-link title.
     */
    @SerializedName("color:link")
    private var labelLinkColor: String? = null
    fun setLabelLinkColor(labelLinkColor: String?) {
        this.labelLinkColor = labelLinkColor
    }

    /**
     * Own value, then parent, then null.
     */
    fun getLabelLinkColor(): String? {
        var res = labelLinkColor
        val property: KProperty<*> = this::labelLinkColor
        if (res == null) {
            val parentValue = getParentStyleValue<String?>(parentStyle, property.name)
            if (parentValue != null) {
                return parentValue
            }

            try {
                res = when (String::class.qualifiedName) {
                    Int::class.qualifiedName -> 0 as String?
                    Boolean::class.qualifiedName -> false as String?
                    else -> res
                }
            } catch (ex: Exception) {
                Logger.e(ex.message)
            }
        }
        return res
    }

    /**
     * Font size of the text.
     */
    @SerializedName("size:fontsize")
    private var textSize: Int? = null
    fun setTextSize(textSize: Int?) {
        this.textSize = textSize
    }

    /**
     * Order is own size, then parent size, then the font's size, then 0. For example, own null,
     * parent null and font 14 gives 14. If the font is also absent, the result is 0.
     */
    fun getTextSize(): Int? {
        var res = textSize
        val property: KProperty<*> = this::textSize
        // Size from the font style, used when neither this style nor the parent sets one
        val fontTextSize = getFont()?.getTextSize()
        if (res == null) {
            val parentValue = getParentStyleValue<Int?>(parentStyle, property.name)
            if (parentValue != null) {
                return parentValue
            }
            // The parent's size wins over the font's. The font size is only used when no parent
            // provides one.
            if (fontTextSize != null) {
                return fontTextSize
            }

            try {
                // The switch is on Int, so the Int branch always applies and the default is 0.
                res = when (Int::class.qualifiedName) {
                    Int::class.qualifiedName -> 0
                    Boolean::class.qualifiedName -> false as Int?
                    else -> res
                }
            } catch (ex: Exception) {
                Logger.e(ex.message)
            }
        }
        // Here res is null only if the default step threw. In that case the font size is returned,
        // which is itself null at this point.
        return res ?: fontTextSize
    }

    /**
     * Flag allowing to display the underline of text in the pseudo-link.
     */
    @SerializedName("boolean:text_underline")
    private var isTextUnderline: Boolean? = null
    /**
     * Passing null clears the local flag for this style.
     */
    fun setTextUnderline(isTextUnderline: Boolean?) {
        this.isTextUnderline = isTextUnderline
    }

}
