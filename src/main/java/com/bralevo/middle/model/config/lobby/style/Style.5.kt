package com.bralevo.middle.model.config.lobby.style

import com.google.gson.annotations.SerializedName
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.unified.commons.model.OrderedJSONObject
import com.bralevo.unified.utils.Logger

open class Style() {

    /**
     * Attributes
     */

    /**
     * Content
     */

    @SerializedName("style:content")
    private var content: OrderedJSONObject<Style> = OrderedJSONObject()

    /**
     * Menu Style
     */

    @SerializedName("menu_app_content:top_bar_content")
    private var menuStyle: OrderedJSONObject<MenuItemWrapperStyle> = OrderedJSONObject()

    /**
     * Footer Content
     */

    @SerializedName("footer_content:content")
    private var footerContent: OrderedJSONObject<Style> = OrderedJSONObject()

    /**
     * Boolean values
     */

    @SerializedName("boolean:rounded_corners")
    private var isRoundedCorners: Boolean? = false

    /**
     * Gson uses the no-arg constructor, so a missing key keeps this default, while an explicit
     * JSON null sets the field to null.
     */
    @SerializedName("boolean:footer_enabled")
    private var footerEnabled: Boolean? = true

    @SerializedName("boolean:logged_in_enabled")
    private var loggedInEnabled: Boolean? = true

    @SerializedName("boolean:logged_out_enabled")
    private var loggedOutEnabled: Boolean? = true

    @SerializedName("boolean:clip_padding")
    private var clipPadding: Boolean? = true

    /**
     * These flags are non-null, so a JSON null for them would break Kotlin's null guarantee.
     */
    @SerializedName("boolean:game_icon_with_bg")
    private var gameIconWithBackground: Boolean = true

    @SerializedName("boolean:game_icon_with_name")
    private var gameIconWithName: Boolean = true

    /**
     * String values
     */

    @SerializedName("item_inactive_alpha")
    private var itemInactiveAlpha: String? = null

    @SerializedName("color:thumb_unselected_android")
    private var switchBackgroundUnselectedColor: String? = null

    @SerializedName("color:thumb_selected_android")
    private var switchBackgroundColor: String? = null

    @SerializedName("color:tint_unselected")
    private var switchColor: String? = null

    @SerializedName("color:tint_selected")
    private var switchColorTint: String? = null

    @SerializedName("string:next_arrow_url")
    private var nextArrowUrl: String? = null

    /**
     * Style values
     */

    private var sharedConfigStyle: Style? = null

    /**
     * Type
     */

    @SerializedName("string:element_type")
    private var type: String? = null

    /**
     * Background color
     */

    @SerializedName("color:background")
    private var backgroundColor: String? = null

    /**
     * View Image
     */

    @SerializedName("string:view_image")
    private var viewImage: String? = null

    /**
     * Border color
     */

    @SerializedName("color:border_pressed")
    private var buttonBorderPressedColor: String? = null

    /**
     * Background select color
     */

    @SerializedName("color:background_selected")
    private var buttonSelectedColor: String? = null

    /**
     * Font
     */

    @SerializedName("string:fontname")
    private var fontName: String? = null

    @SerializedName("color:text")
    private var textColor: String? = null

    @SerializedName("color:text_highlighted")
    private var buttonFontColorHighlighted: String? = null

    /**
     * The font size is an integer; JSON with a fractional value cannot be read into this field.
     */
    @SerializedName("size:fontsize")
    private var textSize: Int? = null

    @SerializedName("boolean:text_all_caps")
    private var isTextAllCaps: Boolean? = null

    /**
     * Images
     */

    @SerializedName("string:image")
    private var buttonImage: String? = null

    @SerializedName("string:image_pressed")
    private var buttonImagePressed: String? = null

    @SerializedName("string:image_selected")
    private var buttonImageSelected: String? = null

    @SerializedName("string:image_activated")
    private var buttonImageActivated: String? = null

    /**
     * Either key fills this field. If both are present, the one Gson reads last wins.
     */
    @SerializedName(value = "string:image_disabled", alternate = ["string:image_inactive"])
    private var buttonImageDisabled: String? = null

    @SerializedName("color:text_pressed")
    private var labelColorPressed: String? = null

    @SerializedName("color:text_activated")
    private var labelColorActivated: String? = null

    @SerializedName("string:text")
    private var text: String? = null

    /**
     * Both "URL" and "url" are accepted as the key.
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

    /**
     * Seek bar
     */

    @SerializedName("color:thumb")
    private var seekBarThumbColor: String? = null

    @SerializedName("color:thumb_disabled")
    private var seekBarThumbDisabledColor: String? = null

    @SerializedName("color:seekbar_progress")
    private var seekBarProgressColor: String? = null

    /**
     * Text field
     */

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
     * Icons
     */

    @SerializedName("string:left_icon")
    private var buttonLeftIcon: String? = null

    @SerializedName("string:right_icon")
    private var buttonRightIcon: String? = null

    /**
     * Gradient
     */

    @SerializedName(value = "style:gradient", alternate = ["gradient_complex:gradient"])
    private var gradientStyle: GradientStyle? = null

    /**
     * The "style:" and "gradient_complex:" prefixes are both accepted for each gradient.
     */
    @SerializedName(value = "style:gradient_pressed", alternate = ["gradient_complex:gradient_pressed"])
    private var gradientStylePressed: GradientStyle? = null

    @SerializedName(value = "style:gradient_selected", alternate = ["gradient_complex:gradient_selected"])
    private var gradientStyleSelected: GradientStyle? = null

    /**
     * Progress
     */

    @SerializedName("color:progress_outer_circle")
    private var progressOuterCircleColor: String? = null

    @SerializedName("color:progress_inner_circle")
    private var progressInnerCircleColor: String? = null

    @SerializedName("color:progress_active")
    private var progressActiveColor: String? = null

    @SerializedName("color:progress_inactive")
    private var progressInactiveColor: String? = null

    /**
     * Constructors
     */

    constructor(other: Style) : this() {
        itemInactiveAlpha = other.itemInactiveAlpha
        switchBackgroundUnselectedColor = other.getSwitchBackgroundUnselectedColor()
        switchBackgroundColor = other.getSwitchBackgroundColor()
        switchColor = other.getSwitchColor()
        switchColorTint = other.getSwitchColorTint()
        nextArrowUrl = other.nextArrowUrl
        // The shared style is copied recursively, so the copy does not share that nested Style
        // object with the source.
        if (other.sharedConfigStyle != null) this.sharedConfigStyle = Style(other.sharedConfigStyle!!)
        type = other.getType()
        backgroundColor = other.getBackgroundColor()
        viewImage = other.getViewImage()
        buttonBorderPressedColor = other.getButtonBorderPressedColor()
        buttonSelectedColor = other.getButtonSelectedColor()
        fontName = other.getFontName()
        textColor = other.getTextColor()
        buttonFontColorHighlighted = other.getButtonFontColorHighlighted()
        textSize = other.getTextSize()
        isTextAllCaps = other.isTextAllCaps()
        buttonImage = other.getButtonImage()
        buttonImagePressed = other.getButtonImagePressed()
        buttonImageSelected = other.getButtonImageSelected()
        buttonImageActivated = other.getButtonImageActivated()
        buttonImageDisabled = other.getButtonImageDisabled()
        labelColorPressed = other.getLabelColorPressed()
        labelColorActivated = other.getLabelColorActivated()
        text = other.getText()
        url = other.getUrl()
        imageUrlPressed = other.getImageUrlPressed()
        imageUrlActivated = other.getImageUrlActivated()
        imageUrlLand = other.getImageUrlLand()
        imageUrlLandPressed = other.getImageUrlLandPressed()
        imageUrlLandActivated = other.getImageUrlLandActivated()
        switchBackgroundUnselectedColor = other.getSwitchBackgroundUnselectedColor()
        switchBackgroundColor = other.getSwitchBackgroundColor()
        switchColor = other.getSwitchColor()
        switchColorTint = other.getSwitchColorTint()
        seekBarThumbColor = other.getSeekBarThumbColor()
        seekBarThumbDisabledColor = other.getSeekBarThumbDisabledColor()
        seekBarProgressColor = other.getSeekBarProgressColor()
        textColor = other.getTextColor()
        textFieldHintColor = other.getTextFieldHintColor()
        borderColor = other.getBorderColor()
        isTextFieldSecured = other.isTextFieldSecured()
        textFieldInputType = other.getTextFieldInputType()
        textFieldImageLeft = other.getTextFieldImageLeft()
        textFieldImageRight = other.getTextFieldImageRight()
        isTextUnderline = other.isTextUnderline()
        isTextBold = other.isTextBold()
        buttonLeftIcon = other.getButtonLeftIcon()
        buttonRightIcon = other.getButtonRightIcon()

        // Gradients are copied into new GradientStyle objects, and a null gradient stays null.
        gradientStyle = if (other.getGradientStyle() != null) GradientStyle(other.getGradientStyle()!!) else null
        gradientStylePressed = if (other.getGradientStylePressed() != null) GradientStyle(other.getGradientStylePressed()!!) else null
        gradientStyleSelected = if (other.getGradientStyleSelected() != null) GradientStyle(other.getGradientStyleSelected()!!) else null

        progressOuterCircleColor = other.getProgressOuterCircleColor()
        progressInnerCircleColor = other.getProgressInnerCircleColor()
        progressActiveColor = other.getProgressActiveColor()
        progressInactiveColor = other.getProgressInactiveColor()
        progressPlayImageUrl = other.getProgressPlayImageUrl()
        progressColor = other.getProgressColor()
        progressAnimationUmageUrl = other.getProgressAnimationUmageUrl()
        isNoElevation = other.isNoElevation()
        isRoundLeftTop = other.isRoundLeftTop()
        isRoundLeftBottom = other.isRoundLeftBottom()
        isRoundRightTop = other.isRoundRightTop()
        isRoundRightBottom = other.isRoundRightBottom()
        cornerRadius = other.getCornerRadius()
        // The content map is wrapped in a new OrderedJSONObject, so adding or removing keys on the
        // copy leaves the source unchanged. The Style values inside are still shared.
        setContent(OrderedJSONObject(other.getContent() ?: OrderedJSONObject()))
        backgroundColor = other.getBackgroundColor()
        backgroundColorAlpha = other.getBackgroundColorAlpha()
        backgroundPressedColor = other.getBackgroundPressedColor()
        backgroundActivatedColor = other.getBackgroundActivatedColor()
        backgroundActivatedColorAlpha = other.getBackgroundActivatedColorAlpha()
        scrollTime = other.getScrollTime()
        gridStyle = other.getGridStyle()
        categoryButtonType = other.getCategoryButtonType()
        textColor = other.getTextColor()
        errorColor = other.getErrorColor()
        selectedTabIndicatorColor = other.getSelectedTabIndicatorColor()
        gameTileStyle = other.getGameTileStyle()
        gridGameTileStyle = other.getGridGameTileStyle()
        listGameTileStyle = other.getListGameTileStyle()
        // A new map is made before it is filled, so an absent source map gives an empty map rather
        // than null.
        buttonColors = OrderedJSONObject()
        gameManagementStyle = other.getGameManagementStyle()
        other.getButtonColors()?.let {
            buttonColors!!.putAll(it)
        }
        // Each list starts empty before copying, so a null source list becomes an empty list in
        // the copy.
        textColors = ArrayList()
        other.getTextColors()?.forEach {
            getTextColors()!!.add(it)
        }
        buttonBorderColors = ArrayList()
        other.getButtonBorderColors()?.forEach {
            getButtonBorderColors()!!.add(it)
        }
        iconSeparators = ArrayList()
        other.getIconSeparators()?.let {
            getIconSeparators()!!.addAll(it)
        }
        // The gradient list is replaced only when the source has one; otherwise the field keeps
        // its default.
        if (other.getGradient() != null) {
            gradient = ArrayList()
            getGradient()!!.addAll(other.getGradient()!!)
        }
        hasImageBorders = other.hasImageBorders()
        isHideGameTitle = other.isHideGameTitle()
        isHeightWithoutTitle = other.isHeightWithoutTitle()
        marginLeft = other.getMarginLeft()
        categoryImages = other.getCategoryImages()
        categoryBackgroundImages = other.getCategoryBackgroundImages()
        isNoElevation = other.isNoElevation()
        dropDownType = other.getDropDownType()
        dropDownItemType = other.getDropDownItemType()
        statusBarColor = other.getStatusBarColor()
        searchScreenType = other.getSearchScreenType()
        // This assigns a fresh copy of the gradient again, replacing the copy made earlier in this
        // constructor.
        gradientStyle = other.getGradientStyle()?.let { GradientStyle(it) }
        topBarLeftImage = other.getTopBarLeftImage()
        topBarRightImage = other.getTopBarRightImage()
        urlOpenMode = other.getUrlOpenMode()
        isTextBold = other.isTextBold()
        isRoundedCorners = other.isRoundedCorners()
        cornerRadius = other.getCornerRadius()
        elementId = other.getElementId()
        action = other.getAction()
        // These two flags are read directly because they are non-null Booleans.
        gameIconWithBackground = other.gameIconWithBackground
        gameIconWithName = other.gameIconWithName
        clipPadding = other.getClipPadding()
    }

    /**
     * Setters
     */

    open fun setContent(content: OrderedJSONObject<Style>) {
        // The map is stored as given, not copied.
        this.content = content
    }

    open fun setMenuStyle(menuStyle: OrderedJSONObject<MenuItemWrapperStyle>) {
        this.menuStyle = menuStyle
    }

    fun setFooterContent(footerContent: OrderedJSONObject<Style>) {
        this.footerContent = footerContent
    }

    fun setBackgroundImagePortrait(backgroundImagePortrait: String?) {
        this.backgroundImagePortrait = backgroundImagePortrait
    }

    /**
     * Getters
     */

    // An empty value falls back to the parent style's value of the same property.
    open fun getContent(): OrderedJSONObject<Style> {
        val result = content
        // The property's name is the key used to look up the parent style's value, so renaming the
        // field also changes which parent value is inherited.
        val property = ::content
        return if (result.isNullOrEmpty()) {
            // This is reached only when this style's own map is null or empty. A non-empty map
            // here hides the parent's map completely; the two are not merged.
            var parentStyleValue: OrderedJSONObject<Style>? = getParentStyleValue(getParentStyle(), property.name)
            if (parentStyleValue.isNullOrEmpty()) {
                try {
                    // OrderedJSONObject's qualified name never equals the Int or Boolean name, so
                    // this always takes the else branch and returns this style's own empty content
                    // rather than a typed default.
                    parentStyleValue = when (OrderedJSONObject::class.qualifiedName) {
                        Int::class.qualifiedName -> 0 as OrderedJSONObject<Style>
                        Boolean::class.qualifiedName -> false as OrderedJSONObject<Style>
                        else -> return result
                    }

                } catch (ex: Exception) {
                    // If the cast fails, it is logged and the style's own empty map is returned,
                    // so callers always get a map.
                    Logger.e(ex.message)
                    return result
                }
            }
            // A non-empty parent map is returned as is, so changes made to it affect the parent
            // style too.
            parentStyleValue
        } else result
    }

    open fun getMenuStyle(): OrderedJSONObject<MenuItemWrapperStyle> {
        val result = menuStyle
        val property = ::menuStyle
        return if (result.isNullOrEmpty()) {
            // As with content, an empty menu style inherits the parent's map under the same
            // property name.
            var parentStyleValue: OrderedJSONObject<MenuItemWrapperStyle>? = getParentStyleValue(getParentStyle(), property.name)
            if (parentStyleValue.isNullOrEmpty()) {
                try {
                    // This never matches Int or Boolean, so an empty parent value leads to this
                    // style's own empty map being returned.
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

    fun getFooterContent(): OrderedJSONObject<Style> {
        val result = footerContent
        val property = ::footerContent
        return if (result.isNullOrEmpty()) {
            // Footer content follows the same rule: it inherits from the parent only when this
            // style's own map is empty.
            var parentStyleValue: OrderedJSONObject<Style>? = getParentStyleValue(getParentStyle(), property.name)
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

}
