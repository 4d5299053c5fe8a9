package com.bralevo.middle.model.config.lobby.style

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.commons.model.OrderedJSONObject
import com.bralevo.unified.utils.Logger
import kotlin.reflect.KProperty

open class Style {
    @SerializedName("string:background_image_landscape")
    var backgroundImageLandscape: String? = null
        private set

    @SerializedName("string:background_image_portrait")
    var backgroundImagePortrait: String? = null
        private set

    @SerializedName(value = "size:border")
    var borderSize: Int? = null
        get() = styleValue(field, this::borderSize)

    /**
     * The JSON key has a "string:" prefix, but the value is read into an Int.
     */
    @SerializedName("string:default")
    var defaultSeekBarValue: Int? = null
        get() = styleValue(field, this::defaultSeekBarValue)
        private set

    /**
     * Starts as an empty map, not null, so the parent fallback in the getter applies only when the
     * JSON sets the key to null.
     */
    @SerializedName(value = "seek_values_map")
    var seekValuesMap: MutableMap<Int, String>? = mutableMapOf()
        get() = styleValue(field, this::seekValuesMap)

    @SerializedName("string:text_bold_type")
    var textBoldsType: List<String>? = null
        private set

    @SerializedName("boolean:footer_enabled")
    var footerEnabled: Boolean? = null
        get() = styleValue(field, this::footerEnabled)

    @SerializedName("boolean:logged_in_enabled")
    var loggedInEnabled: Boolean? = null
        get() = styleValue(field, this::loggedInEnabled)

    @SerializedName("boolean:logged_out_enabled")
    var loggedOutEnabled: Boolean? = null
        get() = styleValue(field, this::loggedOutEnabled)

    @SerializedName("boolean:clip_padding")
    var clipPadding: Boolean? = null
        get() = styleValue(field, this::clipPadding)

    /**
     * These flags default to false instead of null and are not filled in by
     * applySharedConfigStyle, so a missing key always reads as false.
     */
    @SerializedName("boolean:game_icon_with_bg")
    var gameIconWithBackground: Boolean = false

    @SerializedName("boolean:game_icon_with_name")
    var gameIconWithName: Boolean = false

    @SerializedName("item_inactive_alpha")
    var itemInactiveAlpha: String? = null
        private set

    @SerializedName("color:thumb_unselected_android")
    var switchBackgroundUnselectedColor: String? = null
        private set

    @SerializedName("color:thumb_selected_android")
    var switchBackgroundColor: String? = null
        private set

    @SerializedName("color:tint_unselected")
    var switchColor: String? = null
        private set

    @SerializedName("color:tint_selected")
    var switchColorTint: String? = null
        private set

    @SerializedName("string:next_arrow_url")
    protected var nextArrowUrl: String? = null

    private var sharedConfigStyle: Style? = null

    @SerializedName("color:background")
    var backgroundColor: String? = null
        private set

    @SerializedName("color:text")
    var textColor: String? = null
        private set

    /**
     * Gson accepts either key. If both are present, the last one read wins.
     */
    @SerializedName(value = "style:gradient", alternate = ["gradient_complex:gradient"])
    var gradientStyle: GradientStyle? = null
        private set

    @SerializedName("color:background_alpha")
    var backgroundColorAlpha: String? = null
        private set

    /**
     * "color:background_highlighted" is accepted as another name for the pressed colour.
     */
    @SerializedName(value = "color:background_pressed", alternate = ["color:background_highlighted"])
    var backgroundPressedColor: String? = null
        private set

    @SerializedName("grid_style")
    var gridStyle: String? = null
        private set

    @SerializedName("string:category_button_type")
    var categoryButtonType: String? = null
        private set

    @SerializedName("color:error")
    var errorColor: String? = null
        private set

    @SerializedName("color:selected_tab_indicator")
    var selectedTabIndicatorColor: String? = null
        private set

    @SerializedName("string:game_tile_style")
    var gameTileStyle: String? = null
        private set

    @SerializedName("string:grid_game_tile_style")
    var gridGameTileStyle: String? = null
        private set

    @SerializedName("string:list_game_tile_style")
    var listGameTileStyle: String? = null
        private set

    @SerializedName("colors:button_color")
    var buttonColors: OrderedJSONObject<String>? = null
        private set

    @SerializedName("string:game_management_style")
    var gameManagementStyle: String? = null
        private set

    @SerializedName("style:text_color")
    var textColors: List<String>? = null
        private set

    @SerializedName("style:border")
    var buttonBorderColors: List<String>? = null
        private set

    @SerializedName("lobbylayout:icon_separator")
    var iconSeparators: List<String>? = null
        private set

    @SerializedName("lobbycommongradient:gradient")
    var gradient: MutableList<GradientItemStyle>? = null
        private set

    @SerializedName("strings:category_image")
    var categoryImages: OrderedJSONObject<String>? = null
        private set

    @SerializedName("string:category_background_image")
    var categoryBackgroundImages: List<String>? = null
        private set

    @SerializedName("string:drop_down_type")
    var dropDownType: String? = null
        private set

    @SerializedName("string:drop_down_item_type")
    var dropDownItemType: String? = null
        private set

    @SerializedName("color:status_bar")
    var statusBarColor: String? = null
        private set

    @SerializedName("string:search_screen_type")
    var searchScreenType: String? = null
        private set

    @SerializedName("string:top_bar_left_image")
    var topBarLeftImage: String? = null
        private set

    @SerializedName("string:top_bar_right_image")
    var topBarRightImage: String? = null
        private set

    @SerializedName("string:url_open_mode")
    var urlOpenMode: String? = null
        private set

    @SerializedName("string:element_id")
    var elementId: String? = null
        private set

    @SerializedName("string:action")
    var action: String? = null
        get() = styleValue(field, this::action)

    // Uses the own value, else the parent style's value, else 0 for Int and false for Boolean properties
    private inline fun <reified T> styleValue(value: T?, property: KProperty<*>): T? {
        // A value set on this style always wins, even 0 or false. Only a null falls through to the
        // parent style.
        if (value != null) return value
        val parentValue = getParentStyleValue<T>(parentStyle, property.name)
        if (parentValue != null) return parentValue
        try {
            // T is reified, so the type is checked by its qualified name at each call site. Only
            // Int and Boolean get a default; any other type, such as the String in action, returns
            // null when no parent has a value.
            when (T::class.qualifiedName) {
                "kotlin.Int" -> return 0 as T
                "kotlin.Boolean" -> return false as T
            }
        } catch (e: Exception) {
            // Failures here are logged and swallowed, so the getter then returns null instead of
            // throwing.
            Logger.e(e.message)
        }
        return null
    }

    /**
     * Copies only the fields that are still null, so values already set on this style are never
     * overwritten. If it is called twice with different styles, the first style to supply a field
     * keeps it.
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
        // The gradient style is built from the shared one through the GradientStyle constructor
        // rather than assigned by reference.
        if (this.gradientStyle == null && style.gradientStyle != null) this.gradientStyle = GradientStyle(style.gradientStyle!!)
        if (this.gradient == null && style.gradient != null) {
            // A new list is made so that adding or removing items here does not change the shared
            // style's list. The GradientItemStyle items themselves are the same objects in both
            // lists.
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

    /**
     * A later call with the same key replaces the earlier style.
     */
    fun addContentStyle(key: String, style: Style) {
        content[key] = style
    }

    /**
     * A null or unknown elementId yields null from this style's own content. The lookup then moves
     * on to the shared config style, which repeats the same check through its own chain.
     */
    fun getContentStyle(elementId: String?): Style? {
        // This style's own content entry takes precedence over any entry with the same key in the
        // shared style.
        return content[elementId] ?: sharedConfigStyle?.getContentStyle(elementId)
    }

    /**
     * Throws IllegalStateException with the id in its message when neither this style nor its
     * shared chain has the entry.
     */
    fun requireContentStyle(elementId: String): Style =
        getContentStyle(elementId) ?: error("$elementId style is mandatory but is absent")
}
