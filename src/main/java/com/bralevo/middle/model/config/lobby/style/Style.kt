package com.bralevo.middle.model.config.lobby.style

import com.google.gson.annotations.SerializedName
import com.bralevo.middle.model.LobbyActionData
import com.bralevo.middle.model.config.lobby.Section
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.unified.commons.model.OrderedJSONObject
import com.bralevo.unified.utils.Logger

/**
 * This is a Gson-mapped lobby style. JSON keys take the form "type:name". Fields that have getters
 * fall back to the parent style when they are unset here.
 */
open class Style() {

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
        /**
         * The type prefix is embedded in the constant, matching the "type:name" form of the keys
         * used below.
         */
        const val PROGRESS_GAME_ITEM_DOWNLOAD = "loading_bar:progress_game_item_download"
    }

    @SerializedName("string:element_type")
    private var type: String? = null

    // Unset values are taken from the parent style
    fun getType(): String? {
        // Only the property's name is read from the reference. The parent lookup goes by that
        // string, so renaming the field changes which parent value is found.
        val property = this::type
        // Lookup order: this instance's own value, then the #parent chain by field name, then the
        // type fallback. Here the type is String, so the when always reaches else and the result
        // is null when no style in the chain sets the field.
        return type ?: getParentStyleValue<String?>(parentStyle, property.name) ?: try {
            // String::class.qualifiedName is "kotlin.String", so the Boolean and Int branches are
            // never taken for this getter. The same block appears in each String getter, so the
            // code is the same for every property type.
            when (String::class.qualifiedName) {
                "kotlin.Boolean" -> false as String
                "kotlin.Int" -> 0 as String
                else -> null
            }
        } catch (e: Exception) {
            // A failed cast in the fallback is logged and turns into null. Callers always get null
            // rather than an exception when nothing is set.
            Logger.e(e.message)
            null
        }
    }

    fun setType(type: String?) {
        this.type = type
    }

    @SerializedName("color:background")
    private var backgroundColor: String? = null

    fun getBackgroundColor(): String? {
        val property = this::backgroundColor
        return backgroundColor ?: getParentStyleValue<String?>(parentStyle, property.name) ?: try {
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

    fun setBackgroundColor(backgroundColor: String?) {
        this.backgroundColor = backgroundColor
    }

    @SerializedName("string:view_image")
    private var viewImage: String? = null

    fun getViewImage(): String? {
        val property = this::viewImage
        return viewImage ?: getParentStyleValue<String?>(parentStyle, property.name) ?: try {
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

    fun setViewImage(viewImage: String?) {
        this.viewImage = viewImage
    }

    @SerializedName("color:border_pressed")
    private var buttonBorderPressedColor: String? = null

    @SerializedName("color:background_selected")
    private var buttonSelectedColor: String? = null

    @SerializedName("string:fontname")
    private var fontName: String? = null

    @SerializedName("color:text")
    private var textColor: String? = null

    @SerializedName("color:text_background")
    private var textBackground: String? = null

    fun getTextBackground(): String? {
        val property = this::textBackground
        return textBackground ?: getParentStyleValue<String?>(parentStyle, property.name) ?: try {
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

    fun setTextBackground(textBackground: String?) {
        this.textBackground = textBackground
    }

    @SerializedName("color:text_highlighted")
    private var buttonFontColorHighlighted: String? = null

    @SerializedName("size:fontsize")
    private var textSize: Int? = null

    @SerializedName("string:text_alignment")
    private var textAlignment: Alignment? = null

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

    /**
     * The primary key or the "inactive" alternate both fill this field. If both appear, Gson keeps
     * whichever comes last in the JSON.
     */
    @SerializedName(value = "string:image_disabled", alternate = ["string:image_inactive"])
    private var buttonImageDisabled: String? = null

    @SerializedName("string:image_default")
    private var buttonImageDefault: String? = null

    @SerializedName("color:background_disabled")
    private var buttonColorDisabled: String? = null

    @SerializedName("color:text_disabled")
    private var buttonFontColorDisabled: String? = null

    @SerializedName("color:text_pressed")
    private var labelColorPressed: String? = null

    @SerializedName("color:text_activated")
    private var labelColorActivated: String? = null

    @SerializedName(value = "string:text")
    private var text: String? = null

    fun getText(): String? {
        val property = this::text
        return text ?: getParentStyleValue<String?>(parentStyle, property.name) ?: try {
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

    fun setText(text: String?) {
        this.text = text
    }

    /**
     * Both the upper-case and lower-case key are accepted. If both are present, the one read last
     * wins.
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

    @SerializedName("boolean:secured")
    private var isTextFieldSecured: Boolean? = null

    @SerializedName("string:text_input_type")
    private var textFieldInputType: String? = null

    @SerializedName("string:image_left")
    private var textFieldImageLeft: String? = null

    @SerializedName("string:image_right")
    private var textFieldImageRight: String? = null

    @SerializedName("boolean:text_underline")
    private var isTextUnderline: Boolean? = null

    @SerializedName("boolean:text_bold")
    private var isTextBold: Boolean? = null

    /**
     * The key is string: but the field is typed as a List. The JSON value must be an array.
     */
    @SerializedName("string:text_bold_type")
    private var textBoldsType: List<String>? = null

    @SerializedName("string:left_icon")
    private var buttonLeftIcon: String? = null

    @SerializedName("string:right_icon")
    private var buttonRightIcon: String? = null


    /**
     * Two JSON shapes map onto the same gradient field. The same holds for the pressed and
     * selected variants below.
     */
    @SerializedName(value = "style:gradient", alternate = ["gradient_complex:gradient"])
    private var gradientStyle: GradientStyle? = null

    @SerializedName(value = "style:gradient_pressed", alternate = ["gradient_complex:gradient_pressed"])
    private var gradientStylePressed: GradientStyle? = null

    /**
     * The ordered map keeps the JSON key order of the gradient entries.
     */
    @SerializedName(value = "lobbylayoutgradien:gradient_button_styles", alternate = ["gradient_colors_content:gradient_button_styles"])
    private var gradientStyleList: OrderedJSONObject<GradientStyle>? = null

    @SerializedName(value = "style:gradient_selected", alternate = ["gradient_complex:gradient_selected"])
    private var gradientStyleSelected: GradientStyle? = null

    @SerializedName("gradient_complex:gradient_disabled")
    private var gradientStyleDisabled: GradientStyle? = null

    @SerializedName("navigation_bar_content:navbar")
    private var navigationStyleList: OrderedJSONObject<NavigationStyle>? = null

    @SerializedName("lobbycomponents:header")
    private var headerSectionList: List<Section>? = null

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

    @SerializedName("string:progress_animation_image")
    private var progressAnimationUmageUrl: String? = null

    @SerializedName("boolean:no_elevation")
    private var isNoElevation: Boolean? = null

    @SerializedName("boolean:round_left_top")
    private var isRoundLeftTop: Boolean? = null

    @SerializedName("boolean:round_left_bottom")
    private var isRoundLeftBottom: Boolean? = null

    @SerializedName("boolean:round_right_top")
    private var isRoundRightTop: Boolean? = null

    @SerializedName("boolean:round_right_bottom")
    private var isRoundRightBottom: Boolean? = null

    @SerializedName("size:corner_radius")
    private var cornerRadius: Int? = null

    @SerializedName("size:border")
    private var borderSize: Int? = null

    @SerializedName("size:elevation")
    private var elevation: Int? = null

    @SerializedName("color:background_alpha")
    private var backgroundColorAlpha: String? = null

    /**
     * "highlighted" is accepted as an alias for the pressed background.
     */
    @SerializedName(value = "color:background_pressed", alternate = ["color:background_highlighted"])
    private var backgroundPressedColor: String? = null

    @SerializedName("color:background_activated")
    private var backgroundActivatedColor: String? = null

    @SerializedName("color:background_activated_alpha")
    private var backgroundActivatedColorAlpha: String? = null

    /**
     * The key has a size: prefix, but the value is kept as a String with no conversion here.
     */
    @SerializedName("size:scroll_time")
    private var scrollTime: String? = null

    /**
     * The JSON key has a string: prefix, but the field is an Int. The value must parse as a number
     * or deserialisation fails.
     */
    @SerializedName("string:default")
    private var defaultSeekBarValue: Int? = null

    @SerializedName("size:generic")
    private var genericSize: Int? = null

    @SerializedName("grid_style")
    private var gridStyle: String? = null

    @SerializedName("string:category_button_type")
    private var categoryButtonType: String? = null

    @SerializedName("string:category_style")
    private var categoryStyle: String? = null

    @SerializedName("color:error")
    private var errorColor: String? = null

    @SerializedName("color:selected_tab_indicator")
    private var selectedTabIndicatorColor: String? = null

    @SerializedName("string:game_tile_style")
    private var gameTileStyle: String? = null

    @SerializedName("string:grid_game_tile_style")
    private var gridGameTileStyle: String? = null

    @SerializedName("string:list_game_tile_style")
    private var listGameTileStyle: String? = null

    @SerializedName("colors:button_color")
    private var buttonColors: OrderedJSONObject<String>? = null

    @SerializedName("string:game_management_style")
    private var gameManagementStyle: String? = null

    /**
     * This is a list of text colours, separate from the single textColor field.
     */
    @SerializedName("style:text_color")
    private var textColors: List<String>? = null

    @SerializedName("style:border")
    private var buttonBorderColors: List<String>? = null

    @SerializedName("string:left_bottom_background_image")
    private var leftBottomBackgroundImage: String? = null

    @SerializedName("string:right_top_background_image")
    private var rightTopBackgroundImage: String? = null

    @SerializedName("action_data:action_data_")
    private var actionData: LobbyActionData? = null

    /**
     * This is set from the JSON "#parent" entry. Getters that fall back walk this link, so a style
     * that points back to itself or to one of its descendants would make the lookup recurse.
     */
    @SerializedName("#parent")
    var parentStyle: Style? = null

    /**
     * This has no SerializedName, so Gson matches it by its field name. It is not read by any
     * getter shown here.
     */
    var sharedConfigStyle: Style? = null
    /**
     * This is also mapped by its field name. No inheritance lookup in this class reads it.
     */
    var basicAttributes : Map<String, String>? = null

    @SerializedName("color:memory_bar_1")
    private var color1: String? = null

    @SerializedName("color:memory_bar_2")
    private var color2: String? = null

    @SerializedName("color:memory_bar_3")
    private var color3: String? = null

    @SerializedName("color:memory_bar_4")
    private var color4: String? = null

    @SerializedName("color:progress_max_track")
    private var progressColorMax: String? = null

    @SerializedName("color:3_dots_menu_divider")
    private var dotsMenuDividerColor: String? = null

    @SerializedName("color:progress_min_track")
    private var progressColorMin: String? = null

    @SerializedName("color:background_description")
    private var background_description_color: String? = null

    @SerializedName("seek_values_map")
    private var seekValuesMap: Map<Int, String>? = null

    /**
     * This is a nested style object. Its own parentStyle is independent of this one's.
     */
    @SerializedName("switch:switch_")
    private var switchStyle: Style? = null

    @SerializedName("size:margin_right")
    private var marginRight: Int? = null

    @SerializedName("size:margin_top")
    private var marginTop: Int? = null

    @SerializedName("size:margin_bottom")
    private var marginBottom: Int? = null

    /**
     * These are child styles keyed by name, kept in JSON order.
     */
    @SerializedName("style:content")
    private var content: OrderedJSONObject<Style>? = null

    @SerializedName("footer_content:content")
    private var footerContent: OrderedJSONObject<Style>? = null

    @SerializedName("menu_app_content:top_bar_content")
    private var menuStyle: OrderedJSONObject<MenuItemWrapperStyle>? = null

    @SerializedName("boolean:rounded_corners")
    private var isRoundedCorners: Boolean? = null

    /**
     * This is a non-null primitive with a default of false. An absent key and an explicit false
     * cannot be told apart, and no parent lookup can override it.
     */
    @SerializedName("boolean:game_icon_with_bg")
    private var gameIconWithBackground: Boolean = false

    @SerializedName("boolean:game_icon_with_name")
    private var gameIconWithName: Boolean = false

    @SerializedName("item_inactive_alpha")
    private var itemInactiveAlpha: String? = null

    @SerializedName("boolean:footer_enabled")
    private var footerEnabled: Boolean? = null

    @SerializedName("boolean:logged_in_enabled")
    private var loggedInEnabled: Boolean? = null

    @SerializedName("boolean:logged_out_enabled")
    private var loggedOutEnabled: Boolean? = null

    @SerializedName("color:thumb_unselected_android")
    private var switchBackgroundUnselectedColor: String? = null

    @SerializedName("color:thumb_selected_android")
    private var switchBackgroundColor: String? = null

    @SerializedName("color:tint_unselected")
    private var switchColor: String? = null

    @SerializedName("color:tint_selected")
    private var switchColorTint: String? = null

    @SerializedName("size:list_item_bottom_offset")
    private var listItemBottomOffset: Int? = null

    @SerializedName("size:list_item_top_offset")
    private var listItemTopOffset: Int? = null

    /**
     * Like the other primitive flags, this defaults to false when the key is missing.
     */
    @SerializedName("boolean:is_hidden")
    private var isHidden: Boolean = false

    @SerializedName("boolean:clip_padding")
    private var clipPadding: Boolean? = null

    @SerializedName("size:tablet_height")
    private var tabHeight: Int? = null

    @SerializedName("size:phone_height")
    private var phoneHeight: Int? = null

    @SerializedName("string:next_arrow_url")
    private var nextArrowUrl: String? = null

    @SerializedName("lobbylayout:icon_separator")
    private var iconSeparators: List<String>? = null

    @SerializedName("lobbycommongradient:gradient")
    private var gradient: List<GradientItemStyle>? = null

    @SerializedName("boolean:image_borders")
    private var hasImageBorders: Boolean? = null

    @SerializedName("size:margin_left")
    private var marginLeft: Int? = null

    @SerializedName("strings:category_image")
    private var categoryImages: OrderedJSONObject<String>? = null

    @SerializedName("color:status_bar")
    private var statusBarColor: String? = null

    @SerializedName("string:category_background_image")
    private var categoryBackgroundImages: List<String>? = null

    @SerializedName("string:drop_down_item_type")
    private var dropDownItemType: String? = null

    @SerializedName("string:drop_down_type")
    private var dropDownType: String? = null

    @SerializedName("string:status_bar_mode")
    private var statusBarMode: String? = null

    @SerializedName("boolean:hide_game_title")
    private var isHideGameTitle: Boolean? = null

    @SerializedName("boolean:height_without_title")
    private var isHeightWithoutTitle: Boolean? = null

    @SerializedName("string:search_screen_type")
    private var searchScreenType: String? = null

    @SerializedName("string:top_bar_left_image")
    private var topBarLeftImage: String? = null

    @SerializedName("boolean:adjust_category_title_size")
    private var adjustCategoryTitleSize: Boolean? = null

    @SerializedName("string:top_bar_right_image")
    private var topBarRightImage: String? = null

    @SerializedName("string:url_open_mode")
    private var urlOpenMode: String? = null

    @SerializedName("string:element_id")
    var elementId: String? = null
        get() {
            val property = this::elementId
            // The backing field holds only this style's own element id. A null here is filled from
            // the parent chain on every read, so it is computed again rather than cached.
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

    @SerializedName("string:action")
    private var action: String? = null

    @SerializedName("string:background_image_portrait")
    private var backgroundImagePortrait: String? = null

    @SerializedName("string:background_image_landscape")
    private var backgroundImageLandscape: String? = null

    @SerializedName("color:progress_completed")
    private var colorProgressCompleted: String? = null

    @SerializedName("lobbycommon:empty_list_explanation_type")
    private var emptyListExplanationType: String? = null

    /**
     * This is a nested Style used for font settings. It is read as a full Style object.
     */
    @SerializedName("font:text")
    private var font: Style? = null

    /**
     * This has no SerializedName, so it is populated only if the JSON uses the exact field name.
     */
    private var iconHeight: Int? = null

    @SerializedName("boolean:ripple_effect_disabled")
    private var isRippleDisabled: Boolean? = null

    @SerializedName("color:link")
    private var labelLinkColor: String? = null
}
