package com.bralevo.middle.model.config.lobby.style

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.commons.model.OrderedJSONObject

// Each style property falls back to the parent style when it is not set here.
open class Style {

    /**
     * Gson fills this field from the prefixed key "color:background_description". The property
     * name on its own is not read.
     */
    @SerializedName(value = "color:background_description")
    private var background_description_color: String? = null
    /**
     * Only null falls through to the parent lookup, so an empty string set here still overrides
     * the parent. The key passed is the Kotlin field name, not the JSON key in the annotation, and
     * the same holds for every getter below.
     */
    fun getBackground_description_color(): String? = background_description_color
        ?: getParentStyleValue(getParentStyle(), "background_description_color")
    fun setBackground_description_color(background_description_color: String?) {
        this.background_description_color = background_description_color
    }

    @SerializedName(value = "string:category_button_type")
    private var categoryButtonType: String? = null
    fun getCategoryButtonType(): String? = categoryButtonType
        ?: getParentStyleValue(getParentStyle(), "categoryButtonType")
    fun setCategoryButtonType(categoryButtonType: String?) {
        this.categoryButtonType = categoryButtonType
    }

    @SerializedName(value = "string:text_bold_type")
    private var textBoldsType: List<String>? = null
    fun getTextBoldsType(): List<String>? = textBoldsType
        ?: getParentStyleValue(getParentStyle(), "textBoldsType")
    fun setTextBoldsType(textBoldsType: List<String>?) {
        this.textBoldsType = textBoldsType
    }

    /**
     * Gson reads either key into this one field. If both keys appear in the same JSON object, the
     * one that comes last is kept.
     */
    @SerializedName(value = "color:background_pressed", alternate = ["color:background_highlighted"])
    private var backgroundPressedColor: String? = null
    fun getBackgroundPressedColor(): String? = backgroundPressedColor
        ?: getParentStyleValue(getParentStyle(), "backgroundPressedColor")

    @SerializedName(value = "color:background_activated")
    private var backgroundActivatedColor: String? = null
    fun getBackgroundActivatedColor(): String? = backgroundActivatedColor
        ?: getParentStyleValue(getParentStyle(), "backgroundActivatedColor")
    fun setBackgroundActivatedColor(backgroundActivatedColor: String?) {
        this.backgroundActivatedColor = backgroundActivatedColor
    }

    /**
     * This is typed as a String like the other colours, so the value is kept as raw text and not
     * parsed as a number here.
     */
    @SerializedName(value = "color:background_activated_alpha")
    private var backgroundActivatedColorAlpha: String? = null
    fun getBackgroundActivatedColorAlpha(): String? = backgroundActivatedColorAlpha
        ?: getParentStyleValue(getParentStyle(), "backgroundActivatedColorAlpha")
    fun setBackgroundActivatedColorAlpha(backgroundActivatedColorAlpha: String?) {
        this.backgroundActivatedColorAlpha = backgroundActivatedColorAlpha
    }

    /**
     * The "size:" value is stored as raw text. Any unit or numeric conversion happens wherever the
     * value is read.
     */
    @SerializedName(value = "size:scroll_time")
    private var scrollTime: String? = null
    fun getScrollTime(): String? = scrollTime
        ?: getParentStyleValue(getParentStyle(), "scrollTime")
    fun setScrollTime(scrollTime: String?) {
        this.scrollTime = scrollTime
    }

    @SerializedName(value = "grid_style")
    private var gridStyle: String? = null
    fun getGridStyle(): String? = gridStyle
        ?: getParentStyleValue(getParentStyle(), "gridStyle")
    fun setGridStyle(gridStyle: String?) {
        this.gridStyle = gridStyle
    }

    @SerializedName(value = "string:game_tile_style")
    private var gameTileStyle: String? = null
    fun setGameTileStyle(gameTileStyle: String?) {
        this.gameTileStyle = gameTileStyle
    }

    @SerializedName(value = "color:error")
    private var errorColor: String? = null
    /**
     * As with the other getters, a null here resolves through the parent style.
     */
    fun getErrorColor(): String? = errorColor ?: getParentStyleValue(getParentStyle(), "errorColor")
    fun setErrorColor(errorColor: String?) {
        this.errorColor = errorColor
    }

    @SerializedName(value = "color:selected_tab_indicator")
    private var selectedTabIndicatorColor: String? = null
    fun getSelectedTabIndicatorColor(): String? = selectedTabIndicatorColor
        ?: getParentStyleValue(getParentStyle(), "selectedTabIndicatorColor")
    fun setSelectedTabIndicatorColor(selectedTabIndicatorColor: String?) {
        this.selectedTabIndicatorColor = selectedTabIndicatorColor
    }

    /**
     * The "colors:" key maps to an ordered object, so the entry order from the config is part of
     * the value.
     */
    @SerializedName(value = "colors:button_color")
    private var buttonColors: OrderedJSONObject<String>? = null
    fun getButtonColors(): OrderedJSONObject<String>? = buttonColors
        ?: getParentStyleValue(getParentStyle(), "buttonColors")
    fun setButtonColors(buttonColors: OrderedJSONObject<String>?) {
        this.buttonColors = buttonColors
    }

    /**
     * The getter hands out the stored list itself, not a copy, so a caller that changes it changes
     * this style. When the value falls back to the parent, the list comes from the parent lookup.
     */
    @SerializedName(value = "style:text_color")
    private var textColors: MutableList<String>? = null
    fun getTextColors(): MutableList<String>? = textColors
        ?: getParentStyleValue(getParentStyle(), "textColors")
    fun setTextColors(textColors: MutableList<String>?) {
        this.textColors = textColors
    }

    @SerializedName(value = "style:border")
    private var buttonBorderColors: MutableList<String>? = null
    /**
     * Like the text colours, this list is returned without copying.
     */
    fun getButtonBorderColors(): MutableList<String>? = buttonBorderColors
        ?: getParentStyleValue(getParentStyle(), "buttonBorderColors")
    fun setButtonBorderColors(buttonBorderColors: MutableList<String>?) {
        this.buttonBorderColors = buttonBorderColors
    }

    @SerializedName(value = "lobbylayout:icon_separator")
    private var iconSeparators: MutableList<String>? = null
    /**
     * Like the text colours, this list is returned without copying.
     */
    fun getIconSeparators(): MutableList<String>? = iconSeparators
        ?: getParentStyleValue(getParentStyle(), "iconSeparators")
    fun setIconSeparators(iconSeparators: MutableList<String>?) {
        this.iconSeparators = iconSeparators
    }
}
