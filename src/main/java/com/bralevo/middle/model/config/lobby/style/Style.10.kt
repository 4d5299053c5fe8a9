package com.bralevo.middle.model.config.lobby.style

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.commons.model.OrderedJSONObject
import com.bralevo.unified.utils.Logger
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.reflect.KProperty
import kotlin.reflect.full.declaredMemberProperties

open class Style {
    @SerializedName("size:generic")
    private var genericSize: Int? = null
    @SerializedName("color:thumb_unselected_android")
    private var switchBackgroundUnselectedColor: String? = null
    @SerializedName("color:thumb_selected_android")
    private var switchBackgroundColor: String? = null
    @SerializedName("color:tint_unselected")
    private var switchColor: String? = null
    @SerializedName("color:tint_selected")
    private var switchColorTint: String? = null
    private var sharedConfigStyle: Style? = null
    @SerializedName("color:background")
    private var backgroundColor: String? = null
    @SerializedName("string:view_image")
    private var viewImage: String? = null
    @SerializedName("color:border_pressed")
    private var buttonBorderPressedColor: String? = null
    @SerializedName("color:background_selected")
    private var buttonSelectedColor: String? = null
    @SerializedName("string:fontname")
    private var fontName: String? = null
    @SerializedName("color:text")
    private var textColor: String? = null
    @SerializedName("color:text_highlighted")
    private var buttonFontColorHighlighted: String? = null
    @SerializedName("size:fontsize")
    private var textSize: Int? = null
    @SerializedName("boolean:text_all_caps")
    private var isTextAllCaps: Boolean? = null
    @SerializedName("string:image")
    private var buttonImage: String? = null
    @SerializedName("string:image_pressed")
    private var buttonImagePressed: String? = null
    @SerializedName("string:image_selected")
    private var buttonImageSelected: String? = null
    @SerializedName("string:image_activated")
    private var buttonImageActivated: String? = null
    @SerializedName("color:text_pressed")
    private var labelColorPressed: String? = null
    @SerializedName("color:text_activated")
    private var labelColorActivated: String? = null
    @SerializedName("string:text")
    private var text: String? = null
    /**
     * Both the upper-case and lower-case URL keys are read into this field. Gson also accepts the
     * alternate name.
     */
    @SerializedName(value = "string:URL", alternate = ["string:url"])
    private var url: String? = null
    @SerializedName("string:URL_pressed")
    private var imageUrlPressed: String? = null
    @SerializedName("string:URL_activated")
    private var imageUrlActivated: String? = null
    @SerializedName("string:URL_land")
    private var imageUrlLand: String? = null
    @SerializedName("string:URL_land_pressed")
    private var imageUrlLandPressed: String? = null
    @SerializedName("string:URL_land_activated")
    private var imageUrlLandActivated: String? = null
    @SerializedName("color:thumb")
    private var seekBarThumbColor: String? = null
    @SerializedName("color:thumb_disabled")
    private var seekBarThumbDisabledColor: String? = null
    @SerializedName("color:seekbar_progress")
    private var seekBarProgressColor: String? = null
    @SerializedName("color:text_hint")
    private var textFieldHintColor: String? = null
    @SerializedName("color:border")
    private var borderColor: String? = null
    @SerializedName("string:image_left")
    private var textFieldImageLeft: String? = null
    @SerializedName("string:image_right")
    private var textFieldImageRight: String? = null
    @SerializedName("boolean:text_bold")
    private var isTextBold: Boolean? = null
    @SerializedName("string:left_icon")
    private var buttonLeftIcon: String? = null
    @SerializedName("string:right_icon")
    private var buttonRightIcon: String? = null
    /**
     * Either the style: or gradient_complex: key form fills the gradient fields.
     */
    @SerializedName(value = "style:gradient", alternate = ["gradient_complex:gradient"])
    private var gradientStyle: GradientStyle? = null
    @SerializedName(value = "style:gradient_pressed", alternate = ["gradient_complex:gradient_pressed"])
    private var gradientStylePressed: GradientStyle? = null
    @SerializedName(value = "style:gradient_selected", alternate = ["gradient_complex:gradient_selected"])
    private var gradientStyleSelected: GradientStyle? = null
    @SerializedName("color:progress_outer_circle")
    private var progressOuterCircleColor: String? = null
    @SerializedName("color:progress_inner_circle")
    private var progressInnerCircleColor: String? = null
    @SerializedName("color:progress_active")
    private var progressActiveColor: String? = null
    @SerializedName("color:progress_inactive")
    private var progressInactiveColor: String? = null
    @SerializedName("string:progress_play_image")
    private var progressPlayImageUrl: String? = null
    @SerializedName("color:progress_")
    private var progressColor: String? = null
    @SerializedName("boolean:no_elevation")
    private var isNoElevation: Boolean? = null

    /**
     * Order matters. The shared style is stored first. Then the shared content entry for this key
     * fills only the fields still unset here. The same key-based step then repeats for every child
     * in content, each under its own key. This pass runs once per call, so calling it again keeps
     * filling but never replaces set values.
     */
    fun applySharedConfigStyle(key: String, sharedConfigStyle: Style) {
        this.sharedConfigStyle = sharedConfigStyle

        applySharedConfigStyle(sharedConfigStyle)

        // If the shared style has no content entry for this key, nothing is applied at this level,
        // but the children below are still visited.
        sharedConfigStyle.getContentStyle(key)?.also { applySharedValues(it) }

        content.forEach {
            it.value.applySharedConfigStyle(it.key, sharedConfigStyle)
        }
    }

    @Suppress("UNCHECKED_CAST")
    protected inline fun <reified T : OrderedJSONObject<*>> getValue(field: T, prop: KProperty<*>): T {
        // For OrderedJSONObject values, an empty object counts as unset, just as null does for the
        // simple getter.
        if (field.size() == 0) {
            val parentValue = getParentStyleValue<OrderedJSONObject<*>>(parentStyle, prop.name)
            if (parentValue == null || parentValue.size() == 0) {
                // Nothing here or in the parent: Boolean and Int fall back to a zero value
                return try {
                    when (T::class.qualifiedName) {
                        Boolean::class.qualifiedName -> false as T
                        Int::class.qualifiedName -> 0 as T
                        else -> field
                    }
                } catch (e: Exception) {
                    Logger.e(e.message)
                    field
                }
            } else return parentValue as T
        }
        return field
    }

    @Suppress("UNCHECKED_CAST")
    protected inline fun <reified T> getValue(field: T?, prop: KProperty<*>, defaultValue: T? = null): T? {
        if (field == null) {
            // Fallback chain for an unset field: first the parent style's property of the same
            // name, then defaultValue, then false for Boolean or 0 for Int, otherwise null. For
            // example, if textSize is null and the parent holds 14, the result is 14. With no
            // parent value and no default, the result is 0.
            return getParentStyleValue(parentStyle, prop.name) ?: return defaultValue ?: try {
                when (T::class.qualifiedName) {
                    Boolean::class.qualifiedName -> false as T
                    Int::class.qualifiedName -> 0 as T
                    else -> field
                }
            } catch (e: Exception) {
                Logger.e(e.message)
                field
            }
        }
        // A field that is already set always wins, so a parent or default never replaces an
        // explicit value.
        return field ?: defaultValue
    }

    /**
     * Lookup is by Kotlin property name, not by the serialized key, so renaming a field here
     * changes which parent value is inherited.
     */
    protected fun <R> getParentStyleValue(
        parentStyle: Style?,
        propertyName: String
    ): R? {
        return try {
            parentStyle?.let { style ->
                style.javaClass.kotlin.declaredMemberProperties.first { it.name == propertyName }.get(style)
            }
        } catch (e: Exception) {
            null
        } as? R
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class EmptyExplanationType

    // Apply properties from shared style that was not overridden in this style object
    @Suppress("DuplicatedCode")
    protected open fun applySharedValues(sharedStyle: Style) {
        // Each check goes through the getter, so a value inherited from parentStyle counts as set
        // and blocks the shared value.
        if (getViewImage() == null) {
            viewImage = sharedStyle.getViewImage()
        }
        if (getBackgroundColor() == null) {
            backgroundColor = sharedStyle.getBackgroundColor()
        }
        if (getButtonSelectedColor() == null) {
            buttonSelectedColor = sharedStyle.getButtonSelectedColor()
        }

        if (getFontName() == null) {
            fontName = sharedStyle.getFontName()
        }
        if (getTextColor() == null) {
            textColor = sharedStyle.getTextColor()
        }
        if (getButtonFontColorHighlighted() == null) {
            buttonFontColorHighlighted = sharedStyle.getButtonFontColorHighlighted()
        }
        // The getter gives 0 rather than null when no size is set anywhere, so the !! holds. Any
        // size of 0 or less counts as unset and takes the shared size.
        if (getTextSize()!! <= 0) {
            textSize = sharedStyle.getTextSize()
        }
        // False is the unset value for booleans here. A false in this style can therefore become
        // true from the shared style, while a true is never replaced.
        if (!isTextAllCaps()!!) {
            isTextAllCaps = sharedStyle.isTextAllCaps()
        }
        // Same rule as text_all_caps: only a true value here survives the shared style.
        if (!isNoElevation()!!) {
            isNoElevation = sharedStyle.isNoElevation()
        }

        if (getButtonImage() == null) {
            buttonImage = sharedStyle.getButtonImage()
        }
        if (getButtonImagePressed() == null) {
            buttonImagePressed = sharedStyle.getButtonImagePressed()
        }
        if (getButtonImageSelected() == null) {
            buttonImageSelected = sharedStyle.getButtonImageSelected()
        }
        if (getButtonImageActivated() == null) {
            buttonImageActivated = sharedStyle.getButtonImageActivated()
        }
        if (getLabelColorPressed() == null) {
            labelColorPressed = sharedStyle.getLabelColorPressed()
        }
        if (getLabelColorActivated() == null) {
            labelColorActivated = sharedStyle.getLabelColorActivated()
        }
        if (getText() == null) {
            text = sharedStyle.getText()
        }
        if (getUrl() == null) {
            url = sharedStyle.getUrl()
        }
        if (getImageUrlPressed() == null) {
            imageUrlPressed = sharedStyle.getImageUrlPressed()
        }
        if (getImageUrlActivated() == null) {
            imageUrlActivated = sharedStyle.getImageUrlActivated()
        }
        if (getTextColor() == null) {
            textColor = sharedStyle.getTextColor()
        }
        if (getTextFieldHintColor() == null) {
            textFieldHintColor = sharedStyle.getTextFieldHintColor()
        }
        if (getBorderColor() == null) {
            borderColor = sharedStyle.getBorderColor()
        }
        if (getTextFieldImageLeft() == null) {
            textFieldImageLeft = sharedStyle.getTextFieldImageLeft()
        }
        if (getTextFieldImageRight() == null) {
            textFieldImageRight = sharedStyle.getTextFieldImageRight()
        }
        if (getImageUrlLand() == null) {
            imageUrlLand = sharedStyle.getImageUrlLand()
        }
        if (getImageUrlLandPressed() == null) {
            imageUrlLandPressed = sharedStyle.getImageUrlLandPressed()
        }
        if (getImageUrlLandActivated() == null) {
            imageUrlLandActivated = sharedStyle.getImageUrlLandActivated()
        }
        if (getSwitchBackgroundUnselectedColor() == null) {
            switchBackgroundUnselectedColor = sharedStyle.getSwitchBackgroundUnselectedColor()
        }
        if (getSwitchBackgroundColor() == null) {
            switchBackgroundColor = sharedStyle.getSwitchBackgroundColor()
        }
        if (getSwitchColor() == null) {
            switchColor = sharedStyle.getSwitchColor()
        }
        if (getSwitchColorTint() == null) {
            switchColorTint = sharedStyle.getSwitchColorTint()
        }
        if (getSeekBarThumbColor() == null) {
            seekBarThumbColor = sharedStyle.getSeekBarThumbColor()
        }
        if (getSeekBarThumbDisabledColor() == null) {
            seekBarThumbDisabledColor = sharedStyle.getSeekBarThumbDisabledColor()
        }
        if (getSeekBarProgressColor() == null) {
            seekBarProgressColor = sharedStyle.getSeekBarProgressColor()
        }
        // A new GradientStyle is built from the shared one rather than assigning the shared
        // instance. The null check on the shared side keeps the !! below from throwing.
        if (getGradientStyle() == null && sharedStyle.getGradientStyle() != null) {
            gradientStyle = GradientStyle(sharedStyle.getGradientStyle()!!)
        }
        if (getGradientStylePressed() == null && sharedStyle.getGradientStylePressed() != null) {
            gradientStylePressed = GradientStyle(sharedStyle.getGradientStylePressed()!!)
        }
        if (getGradientStyleSelected() == null && sharedStyle.getGradientStyleSelected() != null) {
            gradientStyleSelected = GradientStyle(sharedStyle.getGradientStyleSelected()!!)
        }

        if (getButtonLeftIcon() == null) {
            buttonLeftIcon = sharedStyle.getButtonLeftIcon()
        }

        if (getButtonRightIcon() == null) {
            buttonRightIcon = sharedStyle.getButtonRightIcon()
        }

        if (getButtonBorderPressedColor() == null) {
            buttonBorderPressedColor = sharedStyle.getButtonBorderPressedColor()
        }

        if (getProgressOuterCircleColor() == null) {
            progressOuterCircleColor = sharedStyle.getProgressOuterCircleColor()
        }
        if (getProgressInnerCircleColor() == null) {
            progressInnerCircleColor = sharedStyle.getProgressInnerCircleColor()
        }
        if (getProgressActiveColor() == null) {
            progressActiveColor = sharedStyle.getProgressActiveColor()
        }
        if (getProgressInactiveColor() == null) {
            progressInactiveColor = sharedStyle.getProgressInactiveColor()
        }
        if (getProgressPlayImageUrl() == null) {
            progressPlayImageUrl = sharedStyle.getProgressPlayImageUrl()
        }
        if (getProgressColor() == null) {
            progressColor = sharedStyle.getProgressColor()
        }
        if (getProgressAnimationUmageUrl() == null) {
            progressColor = sharedStyle.getProgressAnimationUmageUrl()
        }

        // Same rule as textSize: a generic size of 0 or less is replaced by the shared size.
        if (getGenericSize()!! <= 0) {
            genericSize = sharedStyle.getGenericSize()
        }
    }

    /**
     * Create a style suitable for rendering simple small labels
     */
    fun toSimpleLabelStyle(): Style {
        // The new style has no parent or shared style. Values are read through the getters now, so
        // inherited and default values are stored directly in its fields.
        val newStyle = Style()
        newStyle.textColor = getTextColor()
        newStyle.labelColorPressed = getLabelColorPressed()
        newStyle.fontName = getFontName()
        newStyle.textSize = getTextSize()
        newStyle.isTextBold = isTextBold()
        return newStyle
    }

    companion object
}
