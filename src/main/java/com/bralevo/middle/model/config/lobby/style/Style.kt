/*
 * Holds the style of one lobby UI element, as read by Gson from keys such as "color:background",
 * and works out each unset property through a chain of parent styles. Most getters return the
 * style's own field first. If that is unset, they read the property of the same name from
 * parentStyle by reflection in getParentStyleValue, which runs the parent's getter and so walks
 * the whole chain. If nothing is found, they return 0 for Int properties and false for Boolean
 * ones. Child element styles live in content, keyed by element id, and applySharedConfigStyle(key,
 * shared) walks that tree to fill unset fields. The copy constructor and toSimpleLabelStyle build
 * new styles from these resolved values.
 */
package com.bralevo.middle.model.config.lobby.style

import com.bralevo.middle.model.LobbyActionData
import com.bralevo.middle.model.config.lobby.Section
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.unified.commons.model.OrderedJSONObject
import com.bralevo.unified.utils.Logger
import com.google.gson.annotations.SerializedName
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.reflect.KProperty
import kotlin.reflect.full.declaredMemberProperties

/**
 * Every property has an initializer, mostly null, so a style built with the no-argument
 * constructor or from partial JSON starts with nothing of its own. Its values then come from its
 * parent chain, from a shared style or from the zero defaults. The class is open so that
 * subclasses can override applySharedConfigStyle(style) and applySharedValues.
 */
open class Style() {
    /**
     * These are identifiers that element type strings are compared against. The last one has the
     * same "prefix:name" shape as the serialized keys below.
     */
    companion object {
        // Predefined values
        const val TYPE_LABEL = "label"
        const val TYPE_BUTTON = "button"
        const val TYPE_TEXTFIELD = "text_field"
        const val TYPE_IMAGE = "image"
        const val TYPE_SEPARATOR = "separator"
        const val TYPE_BUTTON_ACTION = "button_action"
        const val TYPE_SCREEN = "screen"
        const val TYPE_VIEW = "view"
        const val EMPTY_EXPLANATION_IMAGE_TOP_TYPE = "explanation_image_top"
        const val PROGRESS_GAME_ITEM_DOWNLOAD = "loading_bar:progress_game_item_download"
    }

    /**
     * RUNTIME retention keeps this marker annotation visible to reflection while the app runs.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class EmptyExplanationType

    /**
     * Type
     */
    // Unset values are taken from the parent style
    @SerializedName("string:element_type")
    var type: String? = null
        get() {
            // The value is looked up in order: own field, then the parent's resolved type, then
            // the when block. String::class.qualifiedName is "kotlin.String", which matches
            // neither branch, so an unset type with no parent value resolves to null.
            val property = this::type
            return field ?: getParentStyleValue<String?>(parentStyle, property.name) ?: try {
                when (String::class.qualifiedName) {
                    "kotlin.Boolean" -> false as String
                    "kotlin.Int" -> 0 as String
                    else -> null
                }
            } catch (e: Exception) {
                Logger.e(e.message)
                null
            }
        }

    /**
     * Background color
     */
    @SerializedName("color:background")
    var backgroundColor: String? = null
        get() {
            // Example: own field null and parent field "#FFFFFF" gives "#FFFFFF". Because the
            // parent's own getter runs, a value set only on a grandparent also reaches this style.
            val property = this::backgroundColor
            return field ?: getParentStyleValue<String?>(parentStyle, property.name) ?: try {
                when (String::class.qualifiedName) {
                    "kotlin.Boolean" -> false as String
                    "kotlin.Int" -> 0 as String
                    else -> null
                }
            } catch (e: Exception) {
                Logger.e(e.message)
                null
            }
        }

    /**
     * View Image
     */
    @SerializedName("string:view_image")
    var viewImage: String? = null
        get() {
            // Same lookup as type: own field, then parent chain, then null, because the when
            // subject is "kotlin.String".
            val property = this::viewImage
            return field ?: getParentStyleValue<String?>(parentStyle, property.name) ?: try {
                when (String::class.qualifiedName) {
                    "kotlin.Boolean" -> false as String
                    "kotlin.Int" -> 0 as String
                    else -> null
                }
            } catch (e: Exception) {
                Logger.e(e.message)
                null
            }
        }
    /**
     * Border color
     */
    @SerializedName("color:border_pressed")
    var buttonBorderPressedColor: String? = null
        get() {
            // The parenthesized elvis chain has type Any?, because its when branches produce false
            // and 0, which is why it ends in a cast to String?. With the subject "kotlin.String",
            // the when gives null and that cast succeeds.
            val prop: KProperty<*> = this::buttonBorderPressedColor
            return field ?: (getParentStyleValue<String?>(parentStyle, prop.name)
                ?: try { when (String::class.qualifiedName) {
                    Boolean::class.qualifiedName -> false
                    Int::class.qualifiedName -> 0
                    else -> null
                } } catch (ex: Exception) {
                Logger.e(ex.message)
                null
            }) as String?
        }

    /**
     * Background select color
     */
    @SerializedName("color:background_selected")
    var buttonSelectedColor: String? = null
        get() {
            // R in getParentStyleValue is inferred as String from the property type. With no
            // parent, or a parent that resolves to null, the result is null, with no zero default.
            return field?: getParentStyleValue(parentStyle, ::buttonSelectedColor.name)
        }

    /**
     * Font
     */
    @SerializedName("string:fontname")
    var fontName: String? = null
        get() {
            // The font's own name is the last fallback
            val fontNameFromFont = font?.fontName
            // font is itself a Style with its own parent chain, so the name is found in this
            // order: own field, parent chain, then the resolved fontName of the font style.
            return field?: getParentStyleValue(parentStyle, ::fontName.name)?:fontNameFromFont
        }

    /**
     * Same pattern as buttonBorderPressedColor. Both applySharedConfigStyle overloads and
     * applySharedValues only fill textColor when this getter, parent chain included, gives null.
     */
    @SerializedName("color:text")
    var textColor: String? = null
        get() {
            val prop: KProperty<*> = this::textColor
            return field ?: (getParentStyleValue<String?>(parentStyle, prop.name)
                ?: try { when (String::class.qualifiedName) {
                    Boolean::class.qualifiedName -> false
                    Int::class.qualifiedName -> 0
                    else -> null
                } } catch (ex: Exception) {
                Logger.e(ex.message)
                null
            }) as String?
        }

    @SerializedName("color:text_background")
    var textBackground: String? = null
        get() {
            // The text background color resolves as own field, then parent chain, then null.
            val property = this::textBackground
            return field ?: getParentStyleValue<String?>(parentStyle, property.name) ?: try {
                when (String::class.qualifiedName) {
                    "kotlin.Boolean" -> false as String
                    "kotlin.Int" -> 0 as String
                    else -> null
                }
            } catch (e: Exception) {
                Logger.e(e.message)
                null
            }
        }

    @SerializedName("color:text_highlighted")
    var buttonFontColorHighlighted: String? = null
        get() {
            // Like the other short getters here, this one has no zero default: own field, then
            // parent chain, then null.
            return field?: getParentStyleValue(parentStyle, ::buttonFontColorHighlighted.name)
        }

    /**
     * Font size of the text.
     */
    @SerializedName("size:fontsize")
    var textSize: Int? = null
        get() {
            var res = field
            val property: KProperty<*> = this::textSize
            // Size from the font style, used when neither this style nor the parent sets one
            val fontTextSize = font?.textSize
            // Example: own field null and parent chain gives 14, so 14 is returned. If the parent
            // gives null and the font's textSize is 12, 12 is returned. If both are null, the when
            // matches "kotlin.Int" and res becomes 0. A parent value therefore beats the font
            // size, and an unset size never resolves to null.
            if (res == null) {
                val parentValue = getParentStyleValue<Int?>(parentStyle, property.name)
                if (parentValue != null) {
                    return parentValue
                }
                if (fontTextSize != null) {
                    return fontTextSize
                }

                try {
                    res = when (Int::class.qualifiedName) {
                        Int::class.qualifiedName -> 0
                        Boolean::class.qualifiedName -> false as Int?
                        else -> res
                    }
                } catch (ex: Exception) {
                    Logger.e(ex.message)
                }
            }
            // By this point res holds either the own field or the 0 from the when, so the result
            // is never null. fontTextSize would only be used if res were still null.
            return res ?: fontTextSize
        }

    @SerializedName("string:text_alignment")
    var textAlignment: Alignment? = null
        get() {
            val prop: KProperty<*> = this::textAlignment
            // Alignment's qualified name matches neither branch, so an unset alignment with no
            // parent value resolves to null. The parent value is cast to Alignment? without a real
            // type check.
            return field ?: (getParentStyleValue<Alignment?>(parentStyle, prop.name)
                ?: try { when (Alignment::class.qualifiedName) {
                    Boolean::class.qualifiedName -> false
                    Int::class.qualifiedName -> 0
                    else -> null
                } } catch (ex: Exception) {
                Logger.e(ex.message)
                null
            }) as Alignment?
        }

    @SerializedName("boolean:text_all_caps")
    var isTextAllCaps: Boolean? = null
        get() {
            // Here the subject is "kotlin.Boolean", so the first branch matches. An unset flag
            // with no parent value resolves to false, never null, and applySharedValues relies on
            // this when it applies !! to this getter.
            val prop: KProperty<*> = this::isTextAllCaps
            return field ?: (getParentStyleValue<Boolean?>(parentStyle, prop.name)
                ?: try { when (Boolean::class.qualifiedName) {
                    Boolean::class.qualifiedName -> false
                    Int::class.qualifiedName -> 0
                    else -> null
                } } catch (ex: Exception) {
                Logger.e(ex.message)
                null
            }) as Boolean?
        }

    /**
     * Images
     */
    @SerializedName("string:image")
    var buttonImage: String? = null
        get() {
            // This is the normal-state button image. It inherits from the parent chain and has no
            // default, so it is null when unset everywhere.
            return field?: getParentStyleValue(parentStyle, ::buttonImage.name)
        }

    @SerializedName("string:image_pressed")
    var buttonImagePressed: String? = null
        get() {
            return field?: getParentStyleValue(parentStyle, ::buttonImagePressed.name)
        }

    /**
     * Name of the button image for the selected state.
     */
    @SerializedName("string:image_selected")
    var buttonImageSelected: String? = null
        get() {
            // The getter returns as soon as the parent chain gives a value. Otherwise the when,
            // whose subject is "kotlin.String", takes the else branch and leaves res null. The
            // result is therefore the own value, the parent value or null.
            var res = field
            val property: KProperty<*> = this::buttonImageSelected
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
     * Style name describing mobile button state image activated.
     */
    @SerializedName("string:image_activated")
    var buttonImageActivated: String? = null
        get() {
            // Same three-step lookup as buttonImageSelected: own field, parent value, otherwise
            // null.
            var res = field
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
    var buttonImageDisabled: String? = null
        get() {
            // Gson fills this field from either "string:image_disabled" or
            // "string:image_inactive". If both keys are present, the one read last wins. Lookup
            // then follows the same order as the other image states.
            var res = field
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

    @SerializedName("string:image_default")
    var buttonImageDefault: String? = null
        get() {
            // The default button image inherits from the parent chain and is null when nothing in
            // the chain sets it.
            return field?: getParentStyleValue(parentStyle, ::buttonImageDefault.name)
        }

    @SerializedName("color:background_disabled")
    var buttonColorDisabled: String? = null
        get() {
            // The disabled background and text colors below inherit from the parent but have no
            // zero default.
            return field?: getParentStyleValue(parentStyle, ::buttonColorDisabled.name)
        }

    @SerializedName("color:text_disabled")
    var buttonFontColorDisabled: String? = null
        get() {
            return field?: getParentStyleValue(parentStyle, ::buttonFontColorDisabled.name)
        }

    /**
     * Color of the text label when it is pressed.
     */
    @SerializedName("color:text_pressed")
    var labelColorPressed: String? = null
        get() {
            // The pressed label color resolves as own field, then parent chain, then null.
            // applySharedValues fills it from the shared entry only when all of these are null.
            var res = field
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
    var labelColorActivated: String? = null
        get() {
            // The activated label color uses the same lookup as labelColorPressed.
            var res = field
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

    @SerializedName(value = "string:text")
    var text: String? = null
        get() {
            val property = this::text
            // text is a style value here, so an element's label can be inherited from the parent
            // style like any color.
            return field ?: getParentStyleValue<String?>(parentStyle, property.name) ?: try {
                when (String::class.qualifiedName) {
                    "kotlin.Boolean" -> false as String
                    "kotlin.Int" -> 0 as String
                    else -> null
                }
            } catch (e: Exception) {
                Logger.e(e.message)
                null
            }
        }

    /**
     * The alternate name lets Gson accept either capitalization of the key. url and the image URL
     * fields below have plain backing fields, so they are never inherited from parentStyle.
     * applySharedValues and the copy constructor can still set them.
     */
    @SerializedName(value = "string:URL", alternate = ["string:url"])
    var url: String? = null

    @SerializedName("string:URL_pressed")
    var imageUrlPressed: String? = null

    @SerializedName("string:URL_activated")
    var imageUrlActivated: String? = null

    /**
     * The landscape variants of the image URLs also have no getter, so only this style's JSON,
     * applySharedValues or the copy constructor set them.
     */
    @SerializedName("string:URL_land")
    var imageUrlLand: String? = null

    @SerializedName("string:URL_land_pressed")
    var imageUrlLandPressed: String? = null

    @SerializedName("string:URL_land_activated")
    var imageUrlLandActivated: String? = null

    /**
     * Seek bar
     */
    @SerializedName("color:thumb")
    var seekBarThumbColor: String? = null

    @SerializedName("color:thumb_disabled")
    var seekBarThumbDisabledColor: String? = null
        get() {
            val prop: KProperty<*> = this::seekBarThumbDisabledColor
            // The disabled thumb color inherits through the parent chain. The enabled thumb color
            // above is a plain field and does not.
            return field ?: (getParentStyleValue<String?>(parentStyle, prop.name)
                ?: try { when (String::class.qualifiedName) {
                    Boolean::class.qualifiedName -> false
                    Int::class.qualifiedName -> 0
                    else -> null
                } } catch (ex: Exception) {
                Logger.e(ex.message)
                null
            }) as String?
        }

    @SerializedName("color:seekbar_progress")
    var seekBarProgressColor: String? = null
        get() {
            val prop: KProperty<*> = this::seekBarProgressColor
            // The progress color of the seek bar resolves as own field, then parent chain, then
            // null.
            return field ?: (getParentStyleValue<String?>(parentStyle, prop.name)
                ?: try { when (String::class.qualifiedName) {
                    Boolean::class.qualifiedName -> false
                    Int::class.qualifiedName -> 0
                    else -> null
                } } catch (ex: Exception) {
                Logger.e(ex.message)
                null
            }) as String?
        }

    /**
     * Text field
     */
    @SerializedName("color:text_hint")
    var textFieldHintColor: String? = null
        get() {
            val prop: KProperty<*> = this::textFieldHintColor
            // The hint color for text fields uses the same Any?-then-cast chain as the other color
            // getters in this group.
            return field ?: (getParentStyleValue<String?>(parentStyle, prop.name)
                ?: try { when (String::class.qualifiedName) {
                    Boolean::class.qualifiedName -> false
                    Int::class.qualifiedName -> 0
                    else -> null
                } } catch (ex: Exception) {
                Logger.e(ex.message)
                null
            }) as String?
        }

    @SerializedName("color:border")
    var borderColor: String? = null
        get() {
            val prop: KProperty<*> = this::borderColor
            // The border color is inherited through the parent chain. It is also one of the values
            // applySharedValues copies when it is still null.
            return field ?: (getParentStyleValue<String?>(parentStyle, prop.name)
                ?: try { when (String::class.qualifiedName) {
                    Boolean::class.qualifiedName -> false
                    Int::class.qualifiedName -> 0
                    else -> null
                } } catch (ex: Exception) {
                Logger.e(ex.message)
                null
            }) as String?
        }

    @SerializedName("boolean:secured")
    var isTextFieldSecured: Boolean? = null
        get() {
            val prop: KProperty<*> = this::isTextFieldSecured
            // The Boolean subject matches the first branch, so an unset secured flag resolves to
            // false rather than null.
            return field ?: (getParentStyleValue<Boolean?>(parentStyle, prop.name)
                ?: try { when (Boolean::class.qualifiedName) {
                    Boolean::class.qualifiedName -> false
                    Int::class.qualifiedName -> 0
                    else -> null
                } } catch (ex: Exception) {
                Logger.e(ex.message)
                null
            }) as Boolean?
        }

    @SerializedName("string:text_input_type")
    var textFieldInputType: String? = null
        get() {
            val prop: KProperty<*> = this::textFieldInputType
            // The input type is kept as a raw string. Nothing here checks it against a fixed set
            // of values.
            return field ?: (getParentStyleValue<String?>(parentStyle, prop.name)
                ?: try { when (String::class.qualifiedName) {
                    Boolean::class.qualifiedName -> false
                    Int::class.qualifiedName -> 0
                    else -> null
                } } catch (ex: Exception) {
                Logger.e(ex.message)
                null
            }) as String?
        }

    @SerializedName("string:image_left")
    var textFieldImageLeft: String? = null
        get() {
            val prop: KProperty<*> = this::textFieldImageLeft
            // The left and right images of a text field both resolve as own field, then parent
            // chain, then null.
            return field ?: (getParentStyleValue<String?>(parentStyle, prop.name)
                ?: try { when (String::class.qualifiedName) {
                    Boolean::class.qualifiedName -> false
                    Int::class.qualifiedName -> 0
                    else -> null
                } } catch (ex: Exception) {
                Logger.e(ex.message)
                null
            }) as String?
        }

    @SerializedName("string:image_right")
    var textFieldImageRight: String? = null
        get() {
            val prop: KProperty<*> = this::textFieldImageRight
            return field ?: (getParentStyleValue<String?>(parentStyle, prop.name)
                ?: try { when (String::class.qualifiedName) {
                    Boolean::class.qualifiedName -> false
                    Int::class.qualifiedName -> 0
                    else -> null
                } } catch (ex: Exception) {
                Logger.e(ex.message)
                null
            }) as String?
        }

    /**
     * Flag allowing to display the underline of text in the pseudo-link.
     */
    @SerializedName("boolean:text_underline")
    var isTextUnderline: Boolean? = null
        get() = styleValue(field, this::isTextUnderline)

    /**
     * styleValue is inlined with T = Boolean, so an unset bold flag becomes false once the parent
     * chain finds nothing.
     */
    @SerializedName("boolean:text_bold")
    var isTextBold: Boolean? = null
        get() = styleValue(field, this::isTextBold)

    /**
     * The parent key is a string literal rather than a property reference, so it must be kept
     * equal to the property name by hand. An unset list resolves to null, not to an empty list.
     */
    @SerializedName("string:text_bold_type")
    var textBoldsType: List<String>? = null
        get() = field
            ?: getParentStyleValue(parentStyle, "textBoldsType")

    /**
     * Name of the left icon.
     */
    /**
     * Icons
     */
    @SerializedName("string:left_icon")
    var buttonLeftIcon: String? = null
        get() {
            // The left icon resolves as own field, then parent value, then null. The when leaves
            // res unchanged for String.
            var res = field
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
    var buttonRightIcon: String? = null
        get() {
            // The right icon uses the same lookup as the left icon.
            var res = field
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
     * Gradient
     */
    @SerializedName(value = "style:gradient", alternate = ["gradient_complex:gradient"])
    var gradientStyle: GradientStyle? = null
        get() {
            // Gson reads either key. What comes back from the parent is the parent's own
            // GradientStyle instance, so changing it through this style also changes the parent.
            return field?: getParentStyleValue(parentStyle, ::gradientStyle.name)
        }

    @SerializedName(value = "style:gradient_pressed", alternate = ["gradient_complex:gradient_pressed"])
    var gradientStylePressed: GradientStyle? = null
        get() {
            // The pressed gradient resolves as own field, then parent chain, then null. The copy
            // constructor and applySharedValues build a new GradientStyle from it.
            return field?: getParentStyleValue(parentStyle, ::gradientStylePressed.name)
        }

    /**
     * Gson accepts either key. OrderedJSONObject's qualified name matches neither branch of the
     * when, so the value resolves to the own map, the parent map or null.
     */
    @SerializedName(value = "lobbylayoutgradien:gradient_button_styles", alternate = ["gradient_colors_content:gradient_button_styles"])
    var gradientStyleList: OrderedJSONObject<GradientStyle>? = null
        get() = field ?: getParentStyleValue<OrderedJSONObject<GradientStyle>>(parentStyle, this::gradientStyleList.name) ?: try {
            when (OrderedJSONObject::class.qualifiedName) {
                "kotlin.Int" -> 0 as OrderedJSONObject<GradientStyle>
                "kotlin.Boolean" -> false as OrderedJSONObject<GradientStyle>
                else -> null
            }
        } catch (e: Exception) {
            Logger.e(e.message)
            null
        }

    @SerializedName(value = "style:gradient_selected", alternate = ["gradient_complex:gradient_selected"])
    var gradientStyleSelected: GradientStyle? = null
        get() {
            return field?: getParentStyleValue(parentStyle, ::gradientStyleSelected.name)
        }

    /**
     * The disabled gradient has only one key and inherits through the parent chain, but neither
     * copy path builds a new one.
     */
    @SerializedName("gradient_complex:gradient_disabled")
    var gradientStyleDisabled: GradientStyle? = null
        get() {
            return field?: getParentStyleValue(parentStyle, ::gradientStyleDisabled.name)
        }

    /**
     * This has no getter, so navigation styles are read only from this style's own JSON and never
     * inherited.
     */
    @SerializedName("navigation_bar_content:navbar")
    var navigationStyleList: OrderedJSONObject<NavigationStyle>? = null

    /**
     * The header sections likewise come only from this style's own JSON.
     */
    @SerializedName("lobbycomponents:header")
    var headerSectionList: List<Section>? = null

    /**
     * Progress
     */
    @SerializedName("color:progress_outer_circle")
    var progressOuterCircleColor: String? = null
        get() {
            val prop: KProperty<*> = this::progressOuterCircleColor
            // The outer circle color inherits through the parent chain. The other progress colors
            // below, up to progressAnimationUmageUrl, are plain fields.
            return field ?: (getParentStyleValue<String?>(parentStyle, prop.name)
                ?: try { when (String::class.qualifiedName) {
                    Boolean::class.qualifiedName -> false
                    Int::class.qualifiedName -> 0
                    else -> null
                } } catch (ex: Exception) {
                Logger.e(ex.message)
                null
            }) as String?
        }

    /**
     * Plain field: set from this style's JSON, by the copy constructor, or by applySharedValues
     * when it is null.
     */
    @SerializedName("color:progress_inner_circle")
    var progressInnerCircleColor: String? = null

    @SerializedName("color:progress_active")
    var progressActiveColor: String? = null

    @SerializedName("color:progress_inactive")
    var progressInactiveColor: String? = null

    @SerializedName("string:progress_play_image")
    var progressPlayImageUrl: String? = null

    @SerializedName("color:progress_")
    var progressColor: String? = null

    @SerializedName("string:progress_animation_image")
    var progressAnimationUmageUrl: String? = null

    /**
     * This resolves to false when unset, which applySharedValues treats as the signal to take the
     * shared style's value.
     */
    @SerializedName("boolean:no_elevation")
    var isNoElevation: Boolean? = null
        get() = styleValue(field, this::isNoElevation)

    /**
     * Boolean flag sets the rounded corners of frames, banners, buttons etc.
     */
    @SerializedName("boolean:round_left_top")
    var isRoundLeftTop: Boolean? = null
        get() {
            // With the subject "kotlin.Boolean", the when picks false, so each rounded-corner flag
            // resolves to its own value, the parent value or false, never null.
            var res = field
            val property: KProperty<*> = this::isRoundLeftTop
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

    @SerializedName("boolean:round_left_bottom")
    var isRoundLeftBottom: Boolean? = null
        get() {
            // The same lookup as isRoundLeftTop, for the left bottom corner.
            var res = field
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

    @SerializedName("boolean:round_right_top")
    var isRoundRightTop: Boolean? = null
        get() {
            // The same lookup as isRoundLeftTop, for the right top corner.
            var res = field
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

    @SerializedName("boolean:round_right_bottom")
    var isRoundRightBottom: Boolean? = null
        get() {
            // The same lookup as isRoundLeftTop, for the right bottom corner.
            var res = field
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
     * An unset radius with no parent value resolves to 0 through the "kotlin.Int" branch, so
     * callers always get a number.
     */
    @SerializedName("size:corner_radius")
    var cornerRadius: Int? = null
        get() = field ?: getParentStyleValue<Int>(parentStyle, this::cornerRadius.name) ?: try {
            when (Int::class.qualifiedName) {
                "kotlin.Int" -> 0
                "kotlin.Boolean" -> false as Int
                else -> null
            }
        } catch (e: Exception) {
            Logger.e(e.message)
            null
        }

    /**
     * styleValue with T = Int gives 0 for an unset border size.
     */
    @SerializedName("size:border")
    var borderSize: Int? = null
        get() = styleValue(field, this::borderSize)

    /**
     * Like cornerRadius, an unset elevation resolves to 0.
     */
    @SerializedName("size:elevation")
    var elevation: Int? = null
        get() = field ?: getParentStyleValue<Int>(parentStyle, this::elevation.name) ?: try {
            when (Int::class.qualifiedName) {
                "kotlin.Int" -> 0
                "kotlin.Boolean" -> false as Int
                else -> null
            }
        } catch (e: Exception) {
            Logger.e(e.message)
            null
        }

    // Generating default return. Cast is unsafe and may have no effect.
    @SerializedName("color:background_alpha")
    var backgroundColorAlpha: String? = null
        get() {
            val property: KProperty<*> = this::backgroundColorAlpha
            return field ?: getParentStyleValue(
                parentStyle,
                property.name
            ) ?: try {
                when (String::class.qualifiedName) {
                    "kotlin.Boolean" -> false as String
                    "kotlin.Int" -> 0 as String
                    else -> null
                }
            } catch (e: Exception) {
                Logger.e(e.message)
                null
            }
        }

    /**
     * Gson accepts the highlighted key as an alias. The parent lookup uses a literal name, which
     * must match the property name.
     */
    @SerializedName(value = "color:background_pressed", alternate = ["color:background_highlighted"])
    var backgroundPressedColor: String? = null
        get() = field
            ?: getParentStyleValue(parentStyle, "backgroundPressedColor")

    @SerializedName("color:background_activated")
    var backgroundActivatedColor: String? = null
        get() = field
            ?: getParentStyleValue(parentStyle, "backgroundActivatedColor")

    /**
     * The activated alpha is read from the parent by the literal name
     * "backgroundActivatedColorAlpha" and has no default.
     */
    @SerializedName("color:background_activated_alpha")
    var backgroundActivatedColorAlpha: String? = null
        get() = field
            ?: getParentStyleValue(parentStyle, "backgroundActivatedColorAlpha")

    /**
     * The value is kept as a String even though its key is a size; nothing here parses it as a
     * number.
     */
    @SerializedName("size:scroll_time")
    var scrollTime: String? = null
        get() = field
            ?: getParentStyleValue(parentStyle, "scrollTime")

    /**
     * The value is read into an Int from a "string:" key. styleValue makes an unset value resolve
     * to 0 once the parent chain finds nothing.
     */
    @SerializedName("string:default")
    var defaultSeekBarValue: Int? = null
        get() = styleValue(field, this::defaultSeekBarValue)

    /**
     * This has no getter, so it is never inherited. applySharedValues treats null and any value of
     * 0 or less the same way.
     */
    @SerializedName("size:generic")
    var genericSize: Int? = null

    /**
     * The key has no type prefix. The value inherits from the parent by a literal name.
     */
    @SerializedName("grid_style")
    var gridStyle: String? = null
        get() = field
            ?: getParentStyleValue(parentStyle, "gridStyle")

    @SerializedName("string:category_button_type")
    var categoryButtonType: String? = null
        get() = field
            ?: getParentStyleValue(parentStyle, "categoryButtonType")

    /**
     * The category style resolves as own field, then parent chain, then null.
     */
    @SerializedName("string:category_style")
    var categoryStyle: String? = null
        get() = field ?: getParentStyleValue<String>(parentStyle, this::categoryStyle.name) ?: try {
            when (String::class.qualifiedName) {
                "kotlin.Int" -> 0 as String
                "kotlin.Boolean" -> false as String
                else -> null
            }
        } catch (e: Exception) {
            Logger.e(e.message)
            null
        }

    @SerializedName("color:error")
    var errorColor: String? = null
        get() = field ?: getParentStyleValue(parentStyle, "errorColor")

    @SerializedName("color:selected_tab_indicator")
    var selectedTabIndicatorColor: String? = null
        get() = field
            ?: getParentStyleValue(parentStyle, "selectedTabIndicatorColor")

    /**
     * The three game tile style strings have plain fields. applySharedConfigStyle fills them from
     * the shared style when they are null.
     */
    @SerializedName("string:game_tile_style")
    var gameTileStyle: String? = null

    @SerializedName("string:grid_game_tile_style")
    var gridGameTileStyle: String? = null

    @SerializedName("string:list_game_tile_style")
    var listGameTileStyle: String? = null

    /**
     * The parent's map instance is returned when this style has none. The copy constructor
     * rebuilds the map with putAll, while applySharedConfigStyle assigns the shared style's map
     * directly.
     */
    @SerializedName("colors:button_color")
    var buttonColors: OrderedJSONObject<String>? = null
        get() = field
            ?: getParentStyleValue(parentStyle, "buttonColors")

    /**
     * The game management style resolves as own field, then parent chain, then null.
     */
    @SerializedName("string:game_management_style")
    var gameManagementStyle: String? = null
        get() = field ?: getParentStyleValue<String>(parentStyle, this::gameManagementStyle.name) ?: try {
            when (String::class.qualifiedName) {
                "kotlin.Int" -> 0 as String
                "kotlin.Boolean" -> false as String
                else -> null
            }
        } catch (e: Exception) {
            Logger.e(e.message)
            null
        }

    /**
     * The text color list inherits the parent's list object itself.
     */
    @SerializedName("style:text_color")
    var textColors: MutableList<String>? = null
        get() = field
            ?: getParentStyleValue(parentStyle, "textColors")

    @SerializedName("style:border")
    var buttonBorderColors: MutableList<String>? = null
        get() = field
            ?: getParentStyleValue(parentStyle, "buttonBorderColors")

    /**
     * The two corner background images resolve as own field, then parent chain, then null.
     */
    @SerializedName("string:left_bottom_background_image")
    var leftBottomBackgroundImage: String? = null
        get() {
            val property: KProperty<*> = this::leftBottomBackgroundImage
            return field ?: getParentStyleValue(
                parentStyle,
                property.name
            ) ?: try {
                when (String::class.qualifiedName) {
                    "kotlin.Boolean" -> false as String
                    "kotlin.Int" -> 0 as String
                    else -> null
                }
            } catch (e: Exception) {
                Logger.e(e.message)
                null
            }
        }

    @SerializedName("string:right_top_background_image")
    var rightTopBackgroundImage: String? = null
        get() {
            val property: KProperty<*> = this::rightTopBackgroundImage
            return field ?: getParentStyleValue(
                parentStyle,
                property.name
            ) ?: try {
                when (String::class.qualifiedName) {
                    "kotlin.Boolean" -> false as String
                    "kotlin.Int" -> 0 as String
                    else -> null
                }
            } catch (e: Exception) {
                Logger.e(e.message)
                null
            }
        }

    /**
     * This has no getter, so action data is never inherited.
     */
    @SerializedName("action_data:action_data_")
    var actionData: LobbyActionData? = null

    /**
     * Read from the "#parent" key. Almost every getter above reads from this style through
     * getParentStyleValue, so assigning it changes what every unset property resolves to. Since
     * each level runs the next level's getter, the chain must end in a style whose parentStyle is
     * null.
     */
    @SerializedName("#parent")
    var parentStyle: Style? = null

    /**
     * Style values
     */
    var sharedConfigStyle: Style? = null

    var basicAttributes : Map<String, String>? = null

    @SerializedName("color:memory_bar_1")
    var color1: String? = null
        get() {
            // The four memory bar colors each resolve as own field, then parent chain, then null.
            val property: KProperty<*> = this::color1
            return field ?: getParentStyleValue(
                parentStyle,
                property.name
            ) ?: try {
                when (String::class.qualifiedName) {
                    "kotlin.Boolean" -> false as String
                    "kotlin.Int" -> 0 as String
                    else -> null
                }
            } catch (e: Exception) {
                Logger.e(e.message)
                null
            }
        }

    @SerializedName("color:memory_bar_2")
    var color2: String? = null
        get() {
            val property: KProperty<*> = this::color2
            return field ?: getParentStyleValue(
                parentStyle,
                property.name
            ) ?: try {
                when (String::class.qualifiedName) {
                    "kotlin.Boolean" -> false as String
                    "kotlin.Int" -> 0 as String
                    else -> null
                }
            } catch (e: Exception) {
                Logger.e(e.message)
                null
            }
        }

    @SerializedName("color:memory_bar_3")
    var color3: String? = null
        get() {
            val property: KProperty<*> = this::color3
            return field ?: getParentStyleValue(
                parentStyle,
                property.name
            ) ?: try {
                when (String::class.qualifiedName) {
                    "kotlin.Boolean" -> false as String
                    "kotlin.Int" -> 0 as String
                    else -> null
                }
            } catch (e: Exception) {
                Logger.e(e.message)
                null
            }
        }

    @SerializedName("color:memory_bar_4")
    var color4: String? = null
        get() {
            val property: KProperty<*> = this::color4
            return field ?: getParentStyleValue(
                parentStyle,
                property.name
            ) ?: try {
                when (String::class.qualifiedName) {
                    "kotlin.Boolean" -> false as String
                    "kotlin.Int" -> 0 as String
                    else -> null
                }
            } catch (e: Exception) {
                Logger.e(e.message)
                null
            }
        }

    /**
     * The max and min track colors are plain fields and are not inherited.
     */
    @SerializedName("color:progress_max_track")
    var progressColorMax: String? = null

    @SerializedName("color:3_dots_menu_divider")
    var dotsMenuDividerColor: String? = null
        get() {
            // The property reference is used only for its name, which is the key passed to
            // getParentStyleValue. Renaming the property changes the key looked up in the parent.
            val prop: KProperty<*> = this::dotsMenuDividerColor
            return field ?: (getParentStyleValue<String?>(parentStyle, prop.name)
                ?: try { when (String::class.qualifiedName) {
                    Boolean::class.qualifiedName -> false
                    Int::class.qualifiedName -> 0
                    else -> null
                } } catch (ex: Exception) {
                Logger.e(ex.message)
                null
            }) as String?
        }

    @SerializedName("color:progress_min_track")
    var progressColorMin: String? = null

    /**
     * The parent key is the literal property name, underscores included. It has no default.
     */
    @SerializedName("color:background_description")
    var background_description_color: String? = null
        get() = field
            ?: getParentStyleValue(parentStyle, "background_description_color")

    /**
     * It starts as an empty map rather than null, so styleValue normally returns it straight away.
     * The parent is consulted only if null is stored.
     */
    @SerializedName("seek_values_map")
    var seekValuesMap: MutableMap<Int, String>? = mutableMapOf()
        get() = styleValue(field, this::seekValuesMap)

    /**
     * A nested Style for a switch, inherited from the parent by reference.
     */
    @SerializedName("switch:switch_")
    var switchStyle: Style? = null
        get() {
            return field?: getParentStyleValue(parentStyle, ::switchStyle.name)
        }

    /**
     * The margin fields are plain Ints, copied by the copy constructor and never inherited.
     */
    @SerializedName("size:margin_right")
    var marginRight: Int? = null

    @SerializedName("size:margin_top")
    var marginTop: Int? = null

    @SerializedName("size:margin_bottom")
    var marginBottom: Int? = null

    /**
     * Attributes
     */
    /**
     * Content
     */
    /**
     * Constructors
     */
    constructor(other: Style) : this() {
        // Each assignment reads other through its getters. Values that other inherits from its
        // parent chain, zero defaults included, are therefore stored here as own fields.
        // parentStyle is not assigned, which leaves the copy with no parent of its own.
        itemInactiveAlpha = other.itemInactiveAlpha
        switchBackgroundUnselectedColor = other.switchBackgroundUnselectedColor
        switchBackgroundColor = other.switchBackgroundColor
        switchColor = other.switchColor
        switchColorTint = other.switchColorTint
        nextArrowUrl = other.nextArrowUrl
        // sharedConfigStyle is copied recursively with this same constructor.
        if (other.sharedConfigStyle != null) this.sharedConfigStyle = Style(other.sharedConfigStyle!!)
        type = other.type
        backgroundColor = other.backgroundColor
        viewImage = other.viewImage
        buttonBorderPressedColor = other.buttonBorderPressedColor
        buttonSelectedColor = other.buttonSelectedColor
        fontName = other.fontName
        textColor = other.textColor
        buttonFontColorHighlighted = other.buttonFontColorHighlighted
        textSize = other.textSize
        isTextAllCaps = other.isTextAllCaps
        buttonImage = other.buttonImage
        buttonImagePressed = other.buttonImagePressed
        buttonImageSelected = other.buttonImageSelected
        buttonImageActivated = other.buttonImageActivated
        buttonImageDisabled = other.buttonImageDisabled
        labelColorPressed = other.labelColorPressed
        labelColorActivated = other.labelColorActivated
        text = other.text
        url = other.url
        imageUrlPressed = other.imageUrlPressed
        imageUrlActivated = other.imageUrlActivated
        imageUrlLand = other.imageUrlLand
        imageUrlLandPressed = other.imageUrlLandPressed
        imageUrlLandActivated = other.imageUrlLandActivated
        switchBackgroundUnselectedColor = other.switchBackgroundUnselectedColor
        switchBackgroundColor = other.switchBackgroundColor
        switchColor = other.switchColor
        switchColorTint = other.switchColorTint
        seekBarThumbColor = other.seekBarThumbColor
        seekBarThumbDisabledColor = other.seekBarThumbDisabledColor
        seekBarProgressColor = other.seekBarProgressColor
        textColor = other.textColor
        textFieldHintColor = other.textFieldHintColor
        borderColor = other.borderColor
        isTextFieldSecured = other.isTextFieldSecured
        textFieldInputType = other.textFieldInputType
        textFieldImageLeft = other.textFieldImageLeft
        textFieldImageRight = other.textFieldImageRight
        isTextUnderline = other.isTextUnderline
        isTextBold = other.isTextBold
        buttonLeftIcon = other.buttonLeftIcon
        buttonRightIcon = other.buttonRightIcon
        // Gradient styles go through the GradientStyle constructor, so the copy holds new
        // GradientStyle objects rather than other's.
        gradientStyle = if (other.gradientStyle != null) GradientStyle(other.gradientStyle!!) else null
        gradientStylePressed = if (other.gradientStylePressed != null) GradientStyle(other.gradientStylePressed!!) else null
        gradientStyleSelected = if (other.gradientStyleSelected != null) GradientStyle(other.gradientStyleSelected!!) else null
        progressOuterCircleColor = other.progressOuterCircleColor
        progressInnerCircleColor = other.progressInnerCircleColor
        progressActiveColor = other.progressActiveColor
        progressInactiveColor = other.progressInactiveColor
        progressPlayImageUrl = other.progressPlayImageUrl
        progressColor = other.progressColor
        progressAnimationUmageUrl = other.progressAnimationUmageUrl
        isNoElevation = other.isNoElevation
        isRoundLeftTop = other.isRoundLeftTop
        isRoundLeftBottom = other.isRoundLeftBottom
        isRoundRightTop = other.isRoundRightTop
        isRoundRightBottom = other.isRoundRightBottom
        cornerRadius = other.cornerRadius
        // other.content may be the parent's map when other has none of its own. Wrapping it in a
        // new OrderedJSONObject gives the copy a different map object, so addContentStyle on the
        // copy does not write into other's map.
        content = (OrderedJSONObject(other.content ?: OrderedJSONObject()))
        backgroundColor = other.backgroundColor
        backgroundColorAlpha = other.backgroundColorAlpha
        backgroundPressedColor = other.backgroundPressedColor
        backgroundActivatedColor = other.backgroundActivatedColor
        backgroundActivatedColorAlpha = other.backgroundActivatedColorAlpha
        scrollTime = other.scrollTime
        gridStyle = other.gridStyle
        categoryButtonType = other.categoryButtonType
        textColor = other.textColor
        errorColor = other.errorColor
        selectedTabIndicatorColor = other.selectedTabIndicatorColor
        gameTileStyle = other.gameTileStyle
        gridGameTileStyle = other.gridGameTileStyle
        listGameTileStyle = other.listGameTileStyle
        // buttonColors is set to a new, empty map before other's entries are added. It is
        // therefore non-null in the copy even when other has none.
        buttonColors = OrderedJSONObject()
        gameManagementStyle = other.gameManagementStyle
        other.buttonColors?.let {
            buttonColors!!.putAll(it)
        }
        // The same pattern applies to the lists: textColors, buttonBorderColors and iconSeparators
        // always end up as new, possibly empty, ArrayLists. gradient stays null unless other has
        // one.
        textColors = ArrayList()
        other.textColors?.forEach {
            textColors!!.add(it)
        }
        buttonBorderColors = ArrayList()
        other.buttonBorderColors?.forEach {
            buttonBorderColors!!.add(it)
        }
        iconSeparators = ArrayList()
        other.iconSeparators?.let {
            iconSeparators!!.addAll(it)
        }
        if (other.gradient != null) {
            gradient = ArrayList()
            gradient!!.addAll(other.gradient!!)
        }
        hasImageBorders = other.hasImageBorders
        isHideGameTitle = other.isHideGameTitle
        isHeightWithoutTitle = other.isHeightWithoutTitle
        marginLeft = other.marginLeft
        marginRight = other.marginRight
        marginTop = other.marginTop
        marginBottom = other.marginBottom
        // categoryImages and categoryBackgroundImages are assigned by reference, so the copy and
        // other share those collections.
        categoryImages = other.categoryImages
        categoryBackgroundImages = other.categoryBackgroundImages
        isNoElevation = other.isNoElevation
        dropDownType = other.dropDownType
        dropDownItemType = other.dropDownItemType
        statusBarColor = other.statusBarColor
        searchScreenType = other.searchScreenType
        gradientStyle = other.gradientStyle?.let { GradientStyle(it) }
        topBarLeftImage = other.topBarLeftImage
        topBarRightImage = other.topBarRightImage
        urlOpenMode = other.urlOpenMode
        isTextBold = other.isTextBold
        isRoundedCorners = other.isRoundedCorners
        cornerRadius = other.cornerRadius
        elementId = other.elementId
        action = other.action
        gameIconWithBackground = other.gameIconWithBackground
        gameIconWithName = other.gameIconWithName
        clipPadding = other.clipPadding
    }
    /**
     * Setters
     */
    /**
     * Getters
     */
    // An empty value falls back to the parent style's value of the same property.
    @SerializedName("style:content")
    var content: OrderedJSONObject<Style> = OrderedJSONObject()
        get() {
            // Example: own content empty and parent content with two entries returns the parent's
            // object itself. If both are empty, the when subject is OrderedJSONObject's name, so
            // the else branch returns this style's own empty map. Because the parent's object can
            // be returned, addContentStyle checks for it before writing.
            val result = field
            val property = ::content
            return if (result.isNullOrEmpty()) {
                var parentStyleValue: OrderedJSONObject<Style>? = getParentStyleValue(parentStyle, property.name)
                if (parentStyleValue.isNullOrEmpty()) {
                    try {
                        parentStyleValue = when (OrderedJSONObject::class.qualifiedName) {
                            Int::class.qualifiedName -> 0 as OrderedJSONObject<Style>
                            Boolean::class.qualifiedName -> false as OrderedJSONObject<Style>
                            else -> return result
                        }

                    } catch (ex: Exception) {
                        Logger.e(ex.message)
                        return result
                    }
                }
                parentStyleValue
            } else result
        }

    /**
     * Footer Content
     */
    @SerializedName("footer_content:content")
    var footerContent: OrderedJSONObject<Style> = OrderedJSONObject()
        get() {
            // Same lookup as content: own non-empty map, else the parent's non-empty map, else
            // this style's own empty map.
            val result = field
            val property = ::footerContent
            return if (result.isNullOrEmpty()) {
                var parentStyleValue: OrderedJSONObject<Style>? = getParentStyleValue(parentStyle, property.name)
                if (parentStyleValue.isNullOrEmpty()) {
                    try {
                        parentStyleValue = when (OrderedJSONObject::class.qualifiedName) {
                            Int::class.qualifiedName -> 0 as OrderedJSONObject<Style>
                            Boolean::class.qualifiedName -> false as OrderedJSONObject<Style>
                            else -> return result
                        }

                    } catch (ex: Exception) {
                        Logger.e(ex.message)
                        return result
                    }
                }
                parentStyleValue
            } else result
        }

    /**
     * Menu Style
     */
    @SerializedName("menu_app_content:top_bar_content")
    var menuStyle: OrderedJSONObject<MenuItemWrapperStyle> = OrderedJSONObject()
        get() {
            // Same lookup as content, for the menu item wrapper styles.
            val result = field
            val property = ::menuStyle
            return if (result.isNullOrEmpty()) {
                var parentStyleValue: OrderedJSONObject<MenuItemWrapperStyle>? = getParentStyleValue(parentStyle, property.name)
                if (parentStyleValue.isNullOrEmpty()) {
                    try {
                        parentStyleValue = when (OrderedJSONObject::class.qualifiedName) {
                            Int::class.qualifiedName -> 0 as OrderedJSONObject<MenuItemWrapperStyle>
                            Boolean::class.qualifiedName -> false as OrderedJSONObject<MenuItemWrapperStyle>
                            else -> return result
                        }

                    } catch (ex: Exception) {
                        Logger.e(ex.message)
                        return result
                    }
                }
                parentStyleValue
            } else result
        }

    /**
     * Boolean values
     */
    // Generating default return. Cast may have no effect.
    @SerializedName("boolean:rounded_corners")
    var isRoundedCorners: Boolean? = null
        get() {
            // The Boolean branch applies, so unset resolves to false.
            val property: KProperty<*> = this::isRoundedCorners
            return field ?: getParentStyleValue(
                parentStyle,
                property.name
            ) ?: try {
                when (Boolean::class.qualifiedName) {
                    "kotlin.Boolean" -> false
                    "kotlin.Int" -> 0 as Boolean
                    else -> null
                }
            } catch (e: Exception) {
                Logger.e(e.message)
                null
            }
        }

    /**
     * These two flags are non-null with a false default and no getter, so they are never
     * inherited.
     */
    @SerializedName("boolean:game_icon_with_bg")
    var gameIconWithBackground: Boolean = false

    @SerializedName("boolean:game_icon_with_name")
    var gameIconWithName: Boolean = false

    /**
     * String values
     */
    @SerializedName("item_inactive_alpha")
    var itemInactiveAlpha: String? = null

    /**
     * Each of these three enabled flags resolves to false when neither this style nor its parent
     * chain sets it.
     */
    @SerializedName("boolean:footer_enabled")
    var footerEnabled: Boolean? = null
        get() = styleValue(field, this::footerEnabled)

    @SerializedName("boolean:logged_in_enabled")
    var loggedInEnabled: Boolean? = null
        get() = styleValue(field, this::loggedInEnabled)

    @SerializedName("boolean:logged_out_enabled")
    var loggedOutEnabled: Boolean? = null
        get() = styleValue(field, this::loggedOutEnabled)

    /**
     * The switch colors are plain fields. The copy constructor and applySharedConfigStyle fill
     * them directly.
     */
    @SerializedName("color:thumb_unselected_android")
    var switchBackgroundUnselectedColor: String? = null

    @SerializedName("color:thumb_selected_android")
    var switchBackgroundColor: String? = null

    @SerializedName("color:tint_unselected")
    var switchColor: String? = null

    @SerializedName("color:tint_selected")
    var switchColorTint: String? = null

    /**
     * The list item offsets are plain fields and are not inherited.
     */
    @SerializedName("size:list_item_bottom_offset")
    var listItemBottomOffset: Int? = null

    @SerializedName("size:list_item_top_offset")
    var listItemTopOffset: Int? = null

    /**
     * Boolean flag controlling visibility of the element.
     */
    @SerializedName("boolean:is_hidden")
    var isHidden: Boolean = false
        get() {
            // The getter returns only the own field. Unlike most flags, it never consults
            // parentStyle.
            var res = field
            val property: KProperty<*> = this::isHidden
            return res
        }

    /**
     * An unset clip padding flag resolves to false through styleValue.
     */
    @SerializedName("boolean:clip_padding")
    var clipPadding: Boolean? = null
        get() = styleValue(field, this::clipPadding)

    @SerializedName("size:tablet_height")
    var tabHeight: Int? = null
        get() {
            // An unset height resolves to 0 after the parent chain.
            val property: KProperty<*> = this::tabHeight
            return field ?: getParentStyleValue(
                parentStyle,
                property.name
            ) ?: try {
                when (Int::class.qualifiedName) {
                    "kotlin.Int" -> 0
                    "kotlin.Boolean" -> false as Int
                    else -> null
                }
            } catch (e: Exception) {
                Logger.e(e.message)
                null
            }
        }

    @SerializedName("size:phone_height")
    var phoneHeight: Int? = null
        get() {
            // Same as tabHeight: own value, then parent value, then 0.
            val property: KProperty<*> = this::phoneHeight
            return field ?: getParentStyleValue(
                parentStyle,
                property.name
            ) ?: try {
                when (Int::class.qualifiedName) {
                    "kotlin.Int" -> 0
                    "kotlin.Boolean" -> false as Int
                    else -> null
                }
            } catch (e: Exception) {
                Logger.e(e.message)
                null
            }
        }

    @SerializedName("string:next_arrow_url")
    var nextArrowUrl: String? = null

    /**
     * The parent key is a literal that must match the property name. The parent's list is returned
     * by reference.
     */
    @SerializedName("lobbylayout:icon_separator")
    var iconSeparators: MutableList<String>? = null
        get() = field
            ?: getParentStyleValue(parentStyle, "iconSeparators")

    /**
     * List::class.qualifiedName matches neither the Int nor the Boolean branch, so an unset
     * gradient resolves to null.
     */
    @SerializedName("lobbycommongradient:gradient")
    var gradient: MutableList<GradientItemStyle>? = null
        get() = field ?: getParentStyleValue<MutableList<GradientItemStyle>>(parentStyle, this::gradient.name) ?: try {
            when (List::class.qualifiedName) {
                "kotlin.Int" -> 0 as MutableList<GradientItemStyle>
                "kotlin.Boolean" -> false as MutableList<GradientItemStyle>
                else -> null
            }
        } catch (e: Exception) {
            Logger.e(e.message)
            null
        }

    /**
     * The image border, title and margin flags are plain fields, copied by the copy constructor
     * only.
     */
    @SerializedName("boolean:image_borders")
    var hasImageBorders: Boolean? = null

    @SerializedName("size:margin_left")
    var marginLeft: Int? = null

    @SerializedName("strings:category_image")
    var categoryImages: OrderedJSONObject<String>? = null

    /**
     * The status bar color resolves as own field, then parent chain, then null.
     */
    @SerializedName("color:status_bar")
    var statusBarColor: String? = null
        get() = field ?: getParentStyleValue<String>(parentStyle, this::statusBarColor.name) ?: try {
            when (String::class.qualifiedName) {
                "kotlin.Int" -> 0 as String
                "kotlin.Boolean" -> false as String
                else -> null
            }
        } catch (e: Exception) {
            Logger.e(e.message)
            null
        }

    @SerializedName("string:category_background_image")
    var categoryBackgroundImages: List<String>? = null

    @SerializedName("string:drop_down_item_type")
    var dropDownItemType: String? = null
        get() = field ?: getParentStyleValue<String>(parentStyle, this::dropDownItemType.name) ?: try {
            when (String::class.qualifiedName) {
                "kotlin.Int" -> 0 as String
                "kotlin.Boolean" -> false as String
                else -> null
            }
        } catch (e: Exception) {
            Logger.e(e.message)
            null
        }

    @SerializedName("string:drop_down_type")
    var dropDownType: String? = null
        get() = field ?: getParentStyleValue<String>(parentStyle, this::dropDownType.name) ?: try {
            when (String::class.qualifiedName) {
                "kotlin.Int" -> 0 as String
                "kotlin.Boolean" -> false as String
                else -> null
            }
        } catch (e: Exception) {
            Logger.e(e.message)
            null
        }

    /**
     * Unlike the other strings, this one ends in a literal default: own field, then parent chain,
     * else "dark". It is never null.
     */
    @SerializedName("string:status_bar_mode")
    var statusBarMode: String? = null
        get() = field ?: getParentStyleValue<String>(parentStyle, this::statusBarMode.name) ?: "dark"

    @SerializedName("boolean:hide_game_title")
    var isHideGameTitle: Boolean? = null

    @SerializedName("boolean:height_without_title")
    var isHeightWithoutTitle: Boolean? = null

    /**
     * The search screen type resolves as own field, then parent chain, then null.
     */
    @SerializedName("string:search_screen_type")
    var searchScreenType: String? = null
        get() = field ?: getParentStyleValue<String>(parentStyle, this::searchScreenType.name) ?: try {
            when (String::class.qualifiedName) {
                "kotlin.Int" -> 0 as String
                "kotlin.Boolean" -> false as String
                else -> null
            }
        } catch (e: Exception) {
            Logger.e(e.message)
            null
        }

    @SerializedName("string:top_bar_left_image")
    var topBarLeftImage: String? = null
        get() = field ?: getParentStyleValue<String>(parentStyle, this::topBarLeftImage.name) ?: try {
            when (String::class.qualifiedName) {
                "kotlin.Int" -> 0 as String
                "kotlin.Boolean" -> false as String
                else -> null
            }
        } catch (e: Exception) {
            Logger.e(e.message)
            null
        }

    /**
     * The Boolean branch gives false when unset.
     */
    @SerializedName("boolean:adjust_category_title_size")
    var adjustCategoryTitleSize: Boolean? = null
        get() {
            val property: KProperty<*> = this::adjustCategoryTitleSize
            return field ?: getParentStyleValue(
                parentStyle,
                property.name
            ) ?: try {
                when (Boolean::class.qualifiedName) {
                    "kotlin.Boolean" -> false
                    "kotlin.Int" -> 0 as Boolean
                    else -> null
                }
            } catch (e: Exception) {
                Logger.e(e.message)
                null
            }
        }

    @SerializedName("string:top_bar_right_image")
    var topBarRightImage: String? = null
        get() = field ?: getParentStyleValue<String>(parentStyle, this::topBarRightImage.name) ?: try {
            when (String::class.qualifiedName) {
                "kotlin.Int" -> 0 as String
                "kotlin.Boolean" -> false as String
                else -> null
            }
        } catch (e: Exception) {
            Logger.e(e.message)
            null
        }

    @SerializedName("string:url_open_mode")
    var urlOpenMode: String? = null
        get() = field ?: getParentStyleValue<String>(parentStyle, this::urlOpenMode.name) ?: try {
            when (String::class.qualifiedName) {
                "kotlin.Int" -> 0 as String
                "kotlin.Boolean" -> false as String
                else -> null
            }
        } catch (e: Exception) {
            Logger.e(e.message)
            null
        }

    /**
     * elementId is inherited like a style value, so a child without its own id reports its
     * parent's id.
     */
    @SerializedName("string:element_id")
    var elementId: String? = null
        get() {
            val property = this::elementId
            return field ?: getParentStyleValue<String?>(parentStyle, property.name) ?: try {
                when (String::class.qualifiedName) {
                    "kotlin.Boolean" -> false as String
                    "kotlin.Int" -> 0 as String
                    else -> null
                }
            } catch (e: Exception) {
                Logger.e(e.message)
                null
            }
        }

    /**
     * styleValue gives null for an unset action, because String matches neither branch.
     */
    @SerializedName("string:action")
    var action: String? = null
        get() = styleValue(field, this::action)

    @SerializedName("string:background_image_portrait")
    var backgroundImagePortrait: String? = null
        get() {
            val property: KProperty<*> = this::backgroundImagePortrait
            return field ?: getParentStyleValue(
                parentStyle,
                property.name
            ) ?: try {
                when (String::class.qualifiedName) {
                    "kotlin.Boolean" -> false as String
                    "kotlin.Int" -> 0 as String
                    else -> null
                }
            } catch (e: Exception) {
                Logger.e(e.message)
                null
            }
        }

    @SerializedName("string:background_image_landscape")
    var backgroundImageLandscape: String? = null
        get() {
            val property: KProperty<*> = this::backgroundImageLandscape
            return field ?: getParentStyleValue(
                parentStyle,
                property.name
            ) ?: try {
                when (String::class.qualifiedName) {
                    "kotlin.Boolean" -> false as String
                    "kotlin.Int" -> 0 as String
                    else -> null
                }
            } catch (e: Exception) {
                Logger.e(e.message)
                null
            }
        }

    @SerializedName("color:progress_completed")
    var colorProgressCompleted: String? = null

    @SerializedName("lobbycommon:empty_list_explanation_type")
    var emptyListExplanationType: String? = null

    /**
     * A nested Style whose fontName and textSize feed the last fallbacks of this style's fontName
     * and textSize. It is inherited from the parent by reference.
     */
    @SerializedName("font:text")
    var font: Style? = null
        get() {
            return field?: getParentStyleValue(parentStyle, ::font.name)
        }

    var iconHeight: Int? = null
        get() = field ?: getParentStyleValue<Int>(parentStyle, this::iconHeight.name) ?: try {
            when (Int::class.qualifiedName) {
                "kotlin.Int" -> 0
                "kotlin.Boolean" -> false as Int
                else -> null
            }
        } catch (e: Exception) {
            Logger.e(e.message)
            null
        }

    /**
     * The ripple flag resolves to false when unset.
     */
    @SerializedName("boolean:ripple_effect_disabled")
    var isRippleDisabled: Boolean? = null
        get() {
            val property: KProperty<*> = this::isRippleDisabled
            return field ?: getParentStyleValue(
                parentStyle,
                property.name
            ) ?: try {
                when (Boolean::class.qualifiedName) {
                    "kotlin.Boolean" -> false
                    "kotlin.Int" -> 0 as Boolean
                    else -> null
                }
            } catch (e: Exception) {
                Logger.e(e.message)
                null
            }
        }

    /**
     * Color of the pseudo-link title.
     */
    @SerializedName("color:link")
    var labelLinkColor: String? = null
        get() {
            // The link color resolves as own field, then parent value, then null.
            var res = field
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
     * Always the negation of isHidden, so it is also never inherited.
     */
    fun isVisible() = !isHidden

    // Uses the own value, else the parent style's value, else 0 for Int and false for Boolean properties
    private inline fun <reified T> styleValue(value: T?, property: KProperty<*>): T? {
        if (value != null) return value
        val parentValue = getParentStyleValue<T>(parentStyle, property.name)
        if (parentValue != null) return parentValue
        try {
            // Because the function is inline and reified, T::class is the declared property type
            // at each call site. For String, lists or maps the when matches nothing and null is
            // returned. Example: isTextBold is unset everywhere, the parent gives null, T is
            // Boolean, so the result is false.
            when (T::class.qualifiedName) {
                "kotlin.Int" -> return 0 as T
                "kotlin.Boolean" -> return false as T
            }
        } catch (e: Exception) {
            Logger.e(e.message)
        }
        return null
    }

    /**
     * A field is filled only where this style's getter, which already includes the parent chain,
     * resolves to null, and it takes the shared style's resolved value. Most values are assigned
     * by reference, so lists and maps such as buttonColors and textColors end up shared with the
     * shared style.
     */
    open fun applySharedConfigStyle(style: Style) {
        if (this.itemInactiveAlpha == null) this.itemInactiveAlpha = style.itemInactiveAlpha
        if (this.switchBackgroundUnselectedColor == null) this.switchBackgroundUnselectedColor = style.switchBackgroundUnselectedColor
        if (this.switchBackgroundColor == null) this.switchBackgroundColor = style.switchBackgroundColor
        if (this.switchColor == null) this.switchColor = style.switchColor
        if (this.switchColorTint == null) this.switchColorTint = style.switchColorTint
        if (this.nextArrowUrl == null) this.nextArrowUrl = style.nextArrowUrl
        if (this.backgroundColor == null) this.backgroundColor = style.backgroundColor
        if (this.backgroundColorAlpha == null) this.backgroundColorAlpha = style.backgroundColorAlpha
        if (this.backgroundPressedColor == null) this.backgroundPressedColor = style.backgroundPressedColor
        if (this.gridStyle == null) this.gridStyle = style.gridStyle
        if (this.categoryButtonType == null) this.categoryButtonType = style.categoryButtonType
        if (this.textColor == null) this.textColor = style.textColor
        if (this.buttonColors == null) this.buttonColors = style.buttonColors
        if (this.textColors == null) this.textColors = style.textColors
        if (this.textBoldsType == null) this.textBoldsType = style.textBoldsType
        if (this.buttonBorderColors == null) this.buttonBorderColors = style.buttonBorderColors
        if (this.iconSeparators == null) this.iconSeparators = style.iconSeparators
        if (this.errorColor == null) this.errorColor = style.errorColor
        if (this.selectedTabIndicatorColor == null) this.selectedTabIndicatorColor = style.selectedTabIndicatorColor
        if (this.gameTileStyle == null) this.gameTileStyle = style.gameTileStyle
        if (this.gridGameTileStyle == null) this.gridGameTileStyle = style.gridGameTileStyle
        if (this.listGameTileStyle == null) this.listGameTileStyle = style.listGameTileStyle
        if (this.categoryImages == null) this.categoryImages = style.categoryImages
        if (this.categoryBackgroundImages == null) this.categoryBackgroundImages = style.categoryBackgroundImages
        if (this.backgroundImagePortrait == null) this.backgroundImagePortrait = style.backgroundImagePortrait
        if (this.backgroundImageLandscape == null) this.backgroundImageLandscape = style.backgroundImageLandscape
        // gradientStyle gets a new GradientStyle built from the shared one, and gradient gets a
        // new ArrayList holding the shared items. Later additions to this list therefore do not
        // reach the shared style.
        if (this.gradientStyle == null && style.gradientStyle != null) this.gradientStyle = GradientStyle(style.gradientStyle!!)
        if (this.gradient == null && style.gradient != null) {
            this.gradient = ArrayList()
            this.gradient!!.addAll(style.gradient!!)
        }
        if (this.dropDownType == null) this.dropDownType = style.dropDownType
        if (this.dropDownItemType == null) this.dropDownItemType = style.dropDownItemType
        if (this.statusBarColor == null) this.statusBarColor = style.statusBarColor
        if (this.searchScreenType == null) this.searchScreenType = style.searchScreenType
        if (this.gameManagementStyle == null) this.gameManagementStyle = style.gameManagementStyle
        if (this.topBarLeftImage == null) this.topBarLeftImage = style.topBarLeftImage
        if (this.topBarRightImage == null) this.topBarRightImage = style.topBarRightImage
        if (this.urlOpenMode == null) this.urlOpenMode = style.urlOpenMode
        if (this.seekValuesMap == null) this.seekValuesMap = style.seekValuesMap
        if (this.defaultSeekBarValue == null) this.defaultSeekBarValue = style.defaultSeekBarValue
        if (this.elementId == null) this.elementId = style.elementId
        if (this.action == null) this.action = style.action
    }

    fun addContentStyle(key: String, style: Style) {
        // content's getter can return the parent's map when this style has none. Writing into it
        // would add the key to the parent and to every style that inherits that map, so the map is
        // first replaced by a new one built from it. Example: parent content {a} and own content
        // empty; a new map {a} is stored here, then b is added only to it.
        if (parentStyle != null && content === parentStyle!!.content) content = OrderedJSONObject(content)
        content[key] = style
    }

    fun getContentStyle(elementId: String?): Style? {
        // The lookup checks this style's content (own or inherited), then the shared config
        // style's content, which in turn checks its own shared style. It returns null when no
        // level has the id, and requireContentStyle turns that null into an error naming the id.
        return content[elementId] ?: sharedConfigStyle?.getContentStyle(elementId)
    }

    fun requireContentStyle(elementId: String): Style =
        getContentStyle(elementId) ?: error("$elementId style is mandatory but is absent")

    fun applySharedConfigStyle(key: String, sharedConfigStyle: Style) {
        // The steps run in a fixed order. sharedConfigStyle is stored first so getContentStyle can
        // fall back to it. Next the shared style's top-level values fill unset fields, then the
        // shared content entry under this key goes through applySharedValues, and finally each
        // child repeats the process with its own key. Example: child "item" is matched against
        // shared.getContentStyle("item").
        this.sharedConfigStyle = sharedConfigStyle

        applySharedConfigStyle(sharedConfigStyle)

        sharedConfigStyle.getContentStyle(key)?.also { applySharedValues(it) }

        content.forEach {
            it.value.applySharedConfigStyle(it.key, sharedConfigStyle)
        }
    }

    @Suppress("UNCHECKED_CAST")
    protected inline fun <reified T : OrderedJSONObject<*>> getValue(field: T, prop: KProperty<*>): T {
        // This handles map-typed properties: an empty own map defers to a non-empty parent map. T
        // is always an OrderedJSONObject subtype, so when the parent has nothing, the when reaches
        // its else branch and the own empty map is returned.
        if (field.size == 0) {
            val parentValue = getParentStyleValue<OrderedJSONObject<*>>(parentStyle, prop.name)
            if (parentValue == null || parentValue.size == 0) {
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
            // For a null field, the order is: parent chain value, then defaultValue, then 0 or
            // false for Int or Boolean, else null. The inner return inside the elvis chain makes a
            // non-null defaultValue end the lookup before the when runs. When the field is set, it
            // is returned as it is.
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
        return field ?: defaultValue
    }

    protected fun <R> getParentStyleValue(
        parentStyle: Style?,
        propertyName: String
    ): R? {
        // The property named propertyName is read from parentStyle by Kotlin reflection and its
        // getter is called, so the parent's own lookup runs and the search continues up the chain.
        // declaredMemberProperties lists only properties declared on the parent's runtime class.
        // If none has that name, first throws NoSuchElementException, which, like any other
        // failure here, gives null. R is not reified, so the final cast does no real type check.
        return try {
            parentStyle?.let { style ->
                style.javaClass.kotlin.declaredMemberProperties.first { it.name == propertyName }.get(style)
            }
        } catch (e: Exception) {
            null
        } as? R
    }

    // Apply properties from shared style that was not overridden in this style object
    @Suppress("DuplicatedCode")
    protected open fun applySharedValues(sharedStyle: Style) {
        // This is called from applySharedConfigStyle with the shared content entry for this
        // style's key. Each check goes through the resolving getter, so a value inherited from
        // parentStyle counts as set and is kept.
        if (viewImage == null) {
            viewImage = sharedStyle.viewImage
        }
        if (backgroundColor == null) {
            backgroundColor = sharedStyle.backgroundColor
        }
        if (buttonSelectedColor == null) {
            buttonSelectedColor = sharedStyle.buttonSelectedColor
        }

        if (fontName == null) {
            fontName = sharedStyle.fontName
        }
        if (textColor == null) {
            textColor = sharedStyle.textColor
        }
        if (buttonFontColorHighlighted == null) {
            buttonFontColorHighlighted = sharedStyle.buttonFontColorHighlighted
        }
        // The textSize, isTextAllCaps and isNoElevation getters end in 0 or false rather than
        // null, so these !! succeed. A size of 0 or below, or a false flag, counts as unset and is
        // replaced, even when false was set explicitly.
        if (textSize!! <= 0) {
            textSize = sharedStyle.textSize
        }
        if (!isTextAllCaps!!) {
            isTextAllCaps = sharedStyle.isTextAllCaps
        }
        if (!isNoElevation!!) {
            isNoElevation = sharedStyle.isNoElevation
        }

        if (buttonImage == null) {
            buttonImage = sharedStyle.buttonImage
        }
        if (buttonImagePressed == null) {
            buttonImagePressed = sharedStyle.buttonImagePressed
        }
        if (buttonImageSelected == null) {
            buttonImageSelected = sharedStyle.buttonImageSelected
        }
        if (buttonImageActivated == null) {
            buttonImageActivated = sharedStyle.buttonImageActivated
        }
        if (labelColorPressed == null) {
            labelColorPressed = sharedStyle.labelColorPressed
        }
        if (labelColorActivated == null) {
            labelColorActivated = sharedStyle.labelColorActivated
        }
        if (text == null) {
            text = sharedStyle.text
        }
        if (url == null) {
            url = sharedStyle.url
        }
        if (imageUrlPressed == null) {
            imageUrlPressed = sharedStyle.imageUrlPressed
        }
        if (imageUrlActivated == null) {
            imageUrlActivated = sharedStyle.imageUrlActivated
        }
        if (textColor == null) {
            textColor = sharedStyle.textColor
        }
        if (textFieldHintColor == null) {
            textFieldHintColor = sharedStyle.textFieldHintColor
        }
        if (borderColor == null) {
            borderColor = sharedStyle.borderColor
        }
        if (textFieldImageLeft == null) {
            textFieldImageLeft = sharedStyle.textFieldImageLeft
        }
        if (textFieldImageRight == null) {
            textFieldImageRight = sharedStyle.textFieldImageRight
        }
        if (imageUrlLand == null) {
            imageUrlLand = sharedStyle.imageUrlLand
        }
        if (imageUrlLandPressed == null) {
            imageUrlLandPressed = sharedStyle.imageUrlLandPressed
        }
        if (imageUrlLandActivated == null) {
            imageUrlLandActivated = sharedStyle.imageUrlLandActivated
        }
        if (switchBackgroundUnselectedColor == null) {
            switchBackgroundUnselectedColor = sharedStyle.switchBackgroundUnselectedColor
        }
        if (switchBackgroundColor == null) {
            switchBackgroundColor = sharedStyle.switchBackgroundColor
        }
        if (switchColor == null) {
            switchColor = sharedStyle.switchColor
        }
        if (switchColorTint == null) {
            switchColorTint = sharedStyle.switchColorTint
        }
        if (seekBarThumbColor == null) {
            seekBarThumbColor = sharedStyle.seekBarThumbColor
        }
        if (seekBarThumbDisabledColor == null) {
            seekBarThumbDisabledColor = sharedStyle.seekBarThumbDisabledColor
        }
        if (seekBarProgressColor == null) {
            seekBarProgressColor = sharedStyle.seekBarProgressColor
        }
        // Gradient styles are built anew from the shared ones rather than shared by reference.
        if (gradientStyle == null && sharedStyle.gradientStyle != null) {
            gradientStyle = GradientStyle(sharedStyle.gradientStyle!!)
        }
        if (gradientStylePressed == null && sharedStyle.gradientStylePressed != null) {
            gradientStylePressed = GradientStyle(sharedStyle.gradientStylePressed!!)
        }
        if (gradientStyleSelected == null && sharedStyle.gradientStyleSelected != null) {
            gradientStyleSelected = GradientStyle(sharedStyle.gradientStyleSelected!!)
        }

        if (buttonLeftIcon == null) {
            buttonLeftIcon = sharedStyle.buttonLeftIcon
        }

        if (buttonRightIcon == null) {
            buttonRightIcon = sharedStyle.buttonRightIcon
        }

        if (buttonBorderPressedColor == null) {
            buttonBorderPressedColor = sharedStyle.buttonBorderPressedColor
        }

        if (progressOuterCircleColor == null) {
            progressOuterCircleColor = sharedStyle.progressOuterCircleColor
        }
        if (progressInnerCircleColor == null) {
            progressInnerCircleColor = sharedStyle.progressInnerCircleColor
        }
        if (progressActiveColor == null) {
            progressActiveColor = sharedStyle.progressActiveColor
        }
        if (progressInactiveColor == null) {
            progressInactiveColor = sharedStyle.progressInactiveColor
        }
        if (progressPlayImageUrl == null) {
            progressPlayImageUrl = sharedStyle.progressPlayImageUrl
        }
        if (progressColor == null) {
            progressColor = sharedStyle.progressColor
        }
        if (progressAnimationUmageUrl == null) {
            progressAnimationUmageUrl = sharedStyle.progressAnimationUmageUrl
        }

        // genericSize has no resolving getter, so null is treated as 0 here. The shared
        // genericSize replaces any value of 0 or less, and that shared value may itself be null.
        if ((genericSize ?: 0) <= 0) {
            genericSize = sharedStyle.genericSize
        }
    }

    /**
     * Create a style suitable for rendering simple small labels
     */
    fun toSimpleLabelStyle(): Style {
        // The new style has no parent, so each value stored is the resolved one read from this
        // style's getters. Example: textSize unset here and on the parent, with a font size of 12,
        // stores 12. An unset isTextBold stores false explicitly.
        val newStyle = Style()
        newStyle.textColor = textColor
        newStyle.labelColorPressed = labelColorPressed
        newStyle.fontName = fontName
        newStyle.textSize = textSize
        newStyle.isTextBold = isTextBold
        return newStyle
    }
}
