/*
 * Builds one row view of the dropdown menu from a DropDownMenuItem and the menu's Style. buildItem
 * picks a layout by dropDownItemType and styles the title, icon and optional separator. It then
 * asks createItemBackground for a drawable that depends on whether the row is first, last or in
 * between. Several per-row values (title color, separator image, background color or gradient)
 * cycle through style lists by position modulo list size, so a short list repeats down the menu.
 * When the style defines a divider, the background is stacked in a LayerDrawable with thin strips
 * at the row's top and/or bottom edge.
 */
package com.bralevo.unified.view.dropdown.old

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.utils.StyleHelper

interface DropDownItemBuilder {

    fun buildItem(context: Context, parent: ViewGroup, menuItem: DropDownMenuItem,
                  position: Int, itemsCount: Int, menuStyle: Style): View

    class DefaultBuilder : DropDownItemBuilder {
        override fun buildItem(
            context: Context,
            parent: ViewGroup,
            menuItem: DropDownMenuItem,
            position: Int,
            itemsCount: Int,
            menuStyle: Style
        ): View {
            // Only "icon_start" selects the icon-first layout; null, empty or any other value uses
            // view_menu_item.
            var itemType: String? = menuStyle.dropDownItemType
            if (TextUtils.isEmpty(itemType)) {
                itemType = "icon_end"
            }

            val inflater = LayoutInflater.from(context)
            val root = inflater.inflate(if ("icon_start" == itemType)
                R.layout.view_menu_item_icon_start
            else
                R.layout.view_menu_item, parent, false)

            val titleView = root.findViewById<View>(com.playgunlake.app.play.us.R.id.menuItemTitle) as TextView
            val iconView = root.findViewById<View>(com.playgunlake.app.play.us.R.id.menuItemIcon) as ImageView
            val iconSeparator = root.findViewById<View>(R.id.separator)

            val textColors = menuStyle.textColors
            // The title color cycles by position; for example, 3 colors at position 4 give
            // textColors[1]. It is written into the object returned for item_title, which must
            // exist, before applyLabelStyle reads that same style below.
            if (textColors != null && !textColors.isEmpty()) {
                val titleItemStyle = menuStyle.getContentStyle(STYLE_ITEM_TITLE)
                titleItemStyle!!.textColor = textColors[position % textColors.size]
            }

            StyleHelper.applyLabelStyle(titleView, menuStyle.getContentStyle(STYLE_ITEM_TITLE))
            titleView.text = menuItem.title

            var iconStyle: Style? = null
            // When the item has no icon key, or the key has no style, the item's default drawable
            // resource is used instead.
            if (menuItem.iconStyleId != null) {
                iconStyle = menuStyle.getContentStyle(menuItem.iconStyleId!!)
            }

            if (iconStyle != null)
                StyleHelper.applyImageStyle(iconView, iconStyle)
            else
                iconView.setImageResource(menuItem.defaultImageResId)

            // Separator precedence is a dedicated item_icon_separator style, then the cycled
            // iconSeparators images, otherwise the separator is hidden. Layouts without a
            // separator view skip all of this.
            if (iconSeparator != null) {
                val separatorStyle = menuStyle.getContentStyle(STYLE_ICON_SEPARATOR)
                if (separatorStyle != null) {
                    StyleHelper.applyViewStyle(iconSeparator, separatorStyle)
                } else if (menuStyle.iconSeparators != null && !menuStyle.iconSeparators!!.isEmpty()) {
                    val seps = menuStyle.iconSeparators
                    StyleHelper.setBgImage(iconSeparator, seps!![position % seps.size])
                } else {
                    iconSeparator.visibility = View.GONE
                }
            }

            //we need to create dropdown from 3 blocks - first view, middle (any count) views and last view
            val background: Drawable
            // Position 0 is tested first, so a single row takes the TOP branch. With 4 rows the
            // (top, bottom) divider flags are row 0 (false, true), row 1 (false, true), row 2
            // (true, false) and row 3 (true, false).
            if (position == 0) {
                background = createItemBackground(context, position, menuStyle, DROPDOWN_ITEM_BACKGROUND_TYPE_TOP,
                    false, true)
            } else if (position == itemsCount - 1) {
                background = createItemBackground(context, position, menuStyle, DROPDOWN_ITEM_BACKGROUND_TYPE_BOTTOM,
                    itemsCount > 2, false)
            } else {
                background = createItemBackground(context, position, menuStyle, DROPDOWN_ITEM_BACKGROUND_TYPE_CENTER,
                    position > 1, position < itemsCount - 2)
            }

            root.background = background

            return root
        }

        private fun createItemBackground(context: Context, position: Int, menuStyle: Style,
                                         @DropdownItemBackgroundType backgroundType: Int, topDivider: Boolean,
                                         bottomDivider: Boolean): Drawable {
            // buttonColors win over gradient styles, and either one replaces the menu style with a
            // fresh Style carrying only the cycled color or gradient. With neither, the menu style
            // itself is used. buttonColors and gradientStyleList must be non-null; only their
            // orderedContent may be null.
            var itemStyle = menuStyle
            val buttonColors = menuStyle.buttonColors!!.orderedContent
            val gradientStyles = menuStyle.gradientStyleList!!.orderedContent
            if (buttonColors != null) { //we need use only color from style -> wrap to style
                itemStyle = Style()
                itemStyle.backgroundColor = buttonColors[position % buttonColors.size]
            } else if (gradientStyles != null) {
                itemStyle = Style()
                itemStyle.gradientStyle = gradientStyles[position % gradientStyles.size]
            }

            // TOP sets the first pair of flags, BOTTOM sets the second pair, and CENTER passes all
            // four as false.
            var backgroundDrawable = StyleHelper.createButtonBackgroundDrawable(
                context,
                itemStyle,
                backgroundType == DROPDOWN_ITEM_BACKGROUND_TYPE_TOP || backgroundType == DROPDOWN_ITEM_BACKGROUND_TYPE_TOP,
                backgroundType == DROPDOWN_ITEM_BACKGROUND_TYPE_TOP || backgroundType == DROPDOWN_ITEM_BACKGROUND_TYPE_TOP,
                backgroundType == DROPDOWN_ITEM_BACKGROUND_TYPE_BOTTOM || backgroundType == DROPDOWN_ITEM_BACKGROUND_TYPE_BOTTOM,
                backgroundType == DROPDOWN_ITEM_BACKGROUND_TYPE_BOTTOM || backgroundType == DROPDOWN_ITEM_BACKGROUND_TYPE_BOTTOM)

            val dividerStyle = menuStyle.getContentStyle(STYLE_DIVIDER)
            if (dividerStyle != null) {
                val res = context.resources
                // The insets assume the row is exactly drop_down_item_title_height tall. For
                // example, with itemHeight 48 and dividerHeight 1, both-divider mode insets the
                // background 1 px top and bottom. The first divider then fills the bottom 1 px
                // (top inset 47) and the second fills the top 1 px (bottom inset 47).
                val itemHeight = res.getDimensionPixelSize(R.dimen.drop_down_item_title_height)
                val dividerHeight = res.getDimensionPixelSize(R.dimen.drop_down_menu_divider_height)
                if (topDivider && bottomDivider) {
                    val layerDrawable = LayerDrawable(
                        arrayOf(
                            backgroundDrawable,
                            createDividerDrawable(context, dividerStyle),
                            createDividerDrawable(context, dividerStyle)
                        )
                    )
                    layerDrawable.setLayerInset(0, 0, dividerHeight, 0, dividerHeight)
                    layerDrawable.setLayerInset(1, 0, itemHeight - dividerHeight, 0, 0)
                    layerDrawable.setLayerInset(2, 0, 0, 0, itemHeight - dividerHeight)
                    backgroundDrawable = layerDrawable
                } else if (topDivider) {
                    val layerDrawable = LayerDrawable(
                        arrayOf(
                            backgroundDrawable,
                            createDividerDrawable(context, dividerStyle)
                        )
                    )
                    // Top only: the background starts below the strip, and the divider is inset
                    // from the bottom so that it covers just the top dividerHeight pixels.
                    layerDrawable.setLayerInset(0, 0, dividerHeight, 0, 0)
                    layerDrawable.setLayerInset(1, 0, 0, 0, itemHeight - dividerHeight)
                    backgroundDrawable = layerDrawable
                } else if (bottomDivider) {
                    val layerDrawable = LayerDrawable(
                        arrayOf(
                            backgroundDrawable,
                            createDividerDrawable(context, dividerStyle)
                        )
                    )
                    // Bottom only: the background stops above the strip, and the divider is inset
                    // from the top so that it covers just the bottom dividerHeight pixels.
                    layerDrawable.setLayerInset(0, 0, 0, 0, dividerHeight)
                    layerDrawable.setLayerInset(1, 0, itemHeight - dividerHeight, 0, 0)
                    backgroundDrawable = layerDrawable
                }
            }
            return backgroundDrawable
        }

        /**
         * Dividers are drawn from the divider style with all four flags false.
         */
        private fun createDividerDrawable(context: Context, dividerStyle: Style): Drawable {
            return StyleHelper.createButtonBackgroundDrawable(context, dividerStyle, false, false, false, false)
        }

        /**
         * Source-only marker naming which Int constants are valid background types.
         */
        @Retention(AnnotationRetention.SOURCE)
        private annotation class DropdownItemBackgroundType

        companion object {
            //item style constants
            private const val STYLE_ITEM_TITLE = "item_title"
            private const val STYLE_DIVIDER = "item_divider"
            private const val STYLE_ICON_SEPARATOR = "item_icon_separator"

            //bg types
            @DropdownItemBackgroundType
            private const val DROPDOWN_ITEM_BACKGROUND_TYPE_TOP = 1
            @DropdownItemBackgroundType
            private const val DROPDOWN_ITEM_BACKGROUND_TYPE_BOTTOM = 2
            @DropdownItemBackgroundType
            private const val DROPDOWN_ITEM_BACKGROUND_TYPE_CENTER = 3
        }
    }
}
