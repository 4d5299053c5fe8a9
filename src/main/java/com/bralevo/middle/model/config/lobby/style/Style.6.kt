package com.bralevo.middle.model.config.lobby.style

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.utils.Logger
import kotlin.reflect.KProperty

// Lobby style properties for backgrounds, colours, rounded corners, ripple and heights. Each getter
// falls back to the parent style and then to a type default when no value is set.
open class Style {

    // Generating default return. Cast is unsafe and may have no effect.

    @SerializedName("string:background_image_portrait")
    var backgroundImagePortrait: String? = null
        get() {
            // The parent lookup goes by the Kotlin property name ("backgroundImagePortrait"), not
            // by the JSON key in @SerializedName, so renaming this property changes which parent
            // value is found.
            val property: KProperty<*> = this::backgroundImagePortrait
            // The order is: own value, then the parent style's value, then a type default. An
            // explicitly set value always wins over the parent.
            return field ?: getParentStyleValue(
                parentStyle,
                property.name
            ) ?: try {
                // String's qualified name is "kotlin.String", which matches neither branch, so a
                // String property with no own or parent value ends as null.
                when (String::class.qualifiedName) {
                    "kotlin.Boolean" -> false as String
                    "kotlin.Int" -> 0 as String
                    else -> null
                }
            } catch (e: Exception) {
                // This is reached only if a branch throws. It logs the message and returns null.
                Logger.e(e.message)
                null
            }
        }

    @SerializedName("string:background_image_landscape")
    var backgroundImageLandscape: String? = null
        get() {
            // As in backgroundImagePortrait, the parent is looked up by this property name, not
            // the "string:background_image_landscape" key.
            val property: KProperty<*> = this::backgroundImageLandscape
            return field ?: getParentStyleValue(
                parentStyle,
                property.name
            ) ?: try {
                // This resolves to the else branch, so the final fallback is null.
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

    // Generating default return. Cast may have no effect.

    @SerializedName("boolean:rounded_corners")
    var isRoundedCorners: Boolean? = null
        get() {
            // The parent lookup uses the name "isRoundedCorners", not "rounded_corners".
            val property: KProperty<*> = this::isRoundedCorners
            return field ?: getParentStyleValue(
                parentStyle,
                property.name
            ) ?: try {
                // Boolean's qualified name matches the first branch, so when neither this style
                // nor its parent sets a value, this returns false. It never returns null.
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

    // Generating default return. Cast may have no effect.

    @SerializedName("boolean:adjust_category_title_size")
    var adjustCategoryTitleSize: Boolean? = null
        get() {
            // The parent is looked up by the name "adjustCategoryTitleSize".
            val property: KProperty<*> = this::adjustCategoryTitleSize
            return field ?: getParentStyleValue(
                parentStyle,
                property.name
            ) ?: try {
                // This resolves to false when unset locally and in the parent, so callers get a
                // non-null answer.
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

    // Generating default return. Cast may have no effect.

    @SerializedName("boolean:ripple_effect_disabled")
    var isRippleDisabled: Boolean? = null
        get() {
            // The parent lookup uses "isRippleDisabled", not "ripple_effect_disabled".
            val property: KProperty<*> = this::isRippleDisabled
            return field ?: getParentStyleValue(
                parentStyle,
                property.name
            ) ?: try {
                // With no own or parent value this gives false, so ripple stays enabled by
                // default.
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

    // Generating default return. Cast is unsafe and may have no effect.

    @SerializedName("color:memory_bar_1")
    var color1: String? = null
        get() {
            // The parent lookup uses the name "color1" rather than "memory_bar_1", so the parent
            // must expose the same property name.
            val property: KProperty<*> = this::color1
            return field ?: getParentStyleValue(
                parentStyle,
                property.name
            ) ?: try {
                // This falls to else, so an unset colour resolves to null.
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

    // Generating default return. Cast is unsafe and may have no effect.

    @SerializedName("color:memory_bar_2")
    var color2: String? = null
        get() {
            // The parent lookup uses "color2".
            val property: KProperty<*> = this::color2
            return field ?: getParentStyleValue(
                parentStyle,
                property.name
            ) ?: try {
                // An unset colour resolves to null here as well.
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

    // Generating default return. Cast is unsafe and may have no effect.

    @SerializedName("color:memory_bar_3")
    var color3: String? = null
        get() {
            // The parent lookup uses "color3".
            val property: KProperty<*> = this::color3
            return field ?: getParentStyleValue(
                parentStyle,
                property.name
            ) ?: try {
                // An unset colour resolves to null.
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

    // Generating default return. Cast is unsafe and may have no effect.

    @SerializedName("color:memory_bar_4")
    var color4: String? = null
        get() {
            // The parent lookup uses "color4".
            val property: KProperty<*> = this::color4
            return field ?: getParentStyleValue(
                parentStyle,
                property.name
            ) ?: try {
                // An unset colour resolves to null.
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

    // Generating default return. Cast is unsafe and may have no effect.

    @SerializedName("string:left_bottom_background_image")
    var leftBottomBackgroundImage: String? = null
        get() {
            // The parent lookup uses "leftBottomBackgroundImage".
            val property: KProperty<*> = this::leftBottomBackgroundImage
            return field ?: getParentStyleValue(
                parentStyle,
                property.name
            ) ?: try {
                // This resolves to null when no style in the chain sets the image.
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

    // Generating default return. Cast is unsafe and may have no effect.

    @SerializedName("string:right_top_background_image")
    var rightTopBackgroundImage: String? = null
        get() {
            // The parent lookup uses "rightTopBackgroundImage".
            val property: KProperty<*> = this::rightTopBackgroundImage
            return field ?: getParentStyleValue(
                parentStyle,
                property.name
            ) ?: try {
                // This resolves to null when no style in the chain sets the image.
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

    // Generating default return. Cast is unsafe and may have no effect.

    @SerializedName("size:phone_height")
    var phoneHeight: Int? = null
        get() {
            // The parent lookup uses "phoneHeight", not "phone_height".
            val property: KProperty<*> = this::phoneHeight
            return field ?: getParentStyleValue(
                parentStyle,
                property.name
            ) ?: try {
                // Int's qualified name matches "kotlin.Int", so an unset height becomes 0, not
                // null. Callers cannot tell "unset" from an explicit 0.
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

    // Generating default return. Cast is unsafe and may have no effect.

    @SerializedName("size:tablet_height")
    var tabHeight: Int? = null
        get() {
            // The parent lookup uses "tabHeight", not the "tablet_height" key.
            val property: KProperty<*> = this::tabHeight
            return field ?: getParentStyleValue(
                parentStyle,
                property.name
            ) ?: try {
                // An unset tablet height resolves to 0, as phoneHeight does.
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

    // Generating default return. Cast is unsafe and may have no effect.

    @SerializedName("color:background_alpha")
    var backgroundColorAlpha: String? = null
        get() {
            // The parent lookup uses "backgroundColorAlpha".
            val property: KProperty<*> = this::backgroundColorAlpha
            return field ?: getParentStyleValue(
                parentStyle,
                property.name
            ) ?: try {
                // This resolves to null when neither this style nor its parent sets the alpha.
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
     * Gson accepts either key here. If both appear in the JSON, the last one read wins. This
     * property has a plain getter with no parent or default fallback, so it is null unless set on
     * this style itself.
     */
    @SerializedName(value = "color:background_pressed", alternate = ["color:background_highlighted"])
    var backgroundPressedColor: String? = null

}
