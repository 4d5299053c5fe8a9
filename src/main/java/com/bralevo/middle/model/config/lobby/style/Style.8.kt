package com.bralevo.middle.model.config.lobby.style

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.commons.model.OrderedJSONObject
import com.bralevo.unified.utils.Logger

// Unset values are taken from the parent style; failing that, Int and Boolean types get a default.
open class Style {

    /**
     * Each getter passes its own name through a property reference, so renaming the property also
     * renames the key used for the parent lookup.
     */
    @SerializedName("string:category_style")
    var categoryStyle: String? = null
        get() = field ?: getParentStyleValue<String>(parentStyle, this::categoryStyle.name) ?: try {
            // String::class.qualifiedName is "kotlin.String", which matches neither branch, so an
            // unset value with no parent value reads as null.
            when (String::class.qualifiedName) {
                "kotlin.Int" -> 0 as String
                "kotlin.Boolean" -> false as String
                else -> null
            }
        } catch (e: Exception) {
            // The catch only logs the message, and the getter then returns null.
            Logger.e(e.message)
            null
        }

    @SerializedName("size:corner_radius")
    var cornerRadius: Int? = null
        get() = field ?: getParentStyleValue<Int>(parentStyle, this::cornerRadius.name) ?: try {
            // Int::class.qualifiedName is "kotlin.Int", so an unset cornerRadius with no parent
            // value reads as 0, never null.
            when (Int::class.qualifiedName) {
                "kotlin.Int" -> 0
                "kotlin.Boolean" -> false as Int
                else -> null
            }
        } catch (e: Exception) {
            Logger.e(e.message)
            null
        }

    @SerializedName("size:elevation")
    var elevation: Int? = null
        get() = field ?: getParentStyleValue<Int>(parentStyle, this::elevation.name) ?: try {
            // Int type, so an unset elevation with no parent value reads as 0.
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
     * Gson takes the alternate key when the primary key is absent. If both are present, the value
     * that comes later in the JSON is kept.
     */
    @SerializedName(value = "lobbylayoutgradien:gradient_button_styles", alternate = ["gradient_colors_content:gradient_button_styles"])
    var gradientStyleList: OrderedJSONObject<GradientStyle>? = null
        get() = field ?: getParentStyleValue<OrderedJSONObject<GradientStyle>>(parentStyle, this::gradientStyleList.name) ?: try {
            // The qualified name of OrderedJSONObject is not a kotlin.Int or kotlin.Boolean name,
            // so this falls through to null.
            when (OrderedJSONObject::class.qualifiedName) {
                "kotlin.Int" -> 0 as OrderedJSONObject<GradientStyle>
                "kotlin.Boolean" -> false as OrderedJSONObject<GradientStyle>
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

    /**
     * This is the only property with a fixed non-null fallback. An unset mode with no parent value
     * reads as "dark".
     */
    @SerializedName("string:status_bar_mode")
    var statusBarMode: String? = null
        get() = field ?: getParentStyleValue<String>(parentStyle, this::statusBarMode.name) ?: "dark"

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
     * List::class.qualifiedName is "kotlin.collections.List", so an unset gradient with no parent
     * value reads as null.
     */
    @SerializedName("lobbycommongradient:gradient")
    var gradient: List<GradientItemStyle>? = null
        get() = field ?: getParentStyleValue<List<GradientItemStyle>>(parentStyle, this::gradient.name) ?: try {
            when (List::class.qualifiedName) {
                "kotlin.Int" -> 0 as List<GradientItemStyle>
                "kotlin.Boolean" -> false as List<GradientItemStyle>
                else -> null
            }
        } catch (e: Exception) {
            Logger.e(e.message)
            null
        }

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
     * There is no SerializedName annotation here, so Gson reads and writes this field under the
     * key "iconHeight". It never uses the prefixed keys the other fields use.
     */
    var iconHeight: Int? = null
        get() = field ?: getParentStyleValue<Int>(parentStyle, this::iconHeight.name) ?: try {
            // Int type, so an unset iconHeight with no parent value reads as 0.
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
