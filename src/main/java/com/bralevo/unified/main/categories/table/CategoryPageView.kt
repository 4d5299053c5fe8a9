/*
 * Shows one page of category buttons in a GridLayout and passes taps on them to a listener.
 * updateFrom clears the grid and fills every rows × columns cell with a ViewStub placeholder. It
 * then swaps placeholders for inflated, styled buttons, taking the page's records column by
 * column. Each button carries its Category as the view tag, which onClick reads back for the
 * callback. After the first measure following updateFrom, every cell gets an equal share of the
 * measured width and the grid is measured again. Icon margins and backgrounds are picked from the
 * style's categoryButtonType string.
 */
package com.bralevo.unified.main.categories.table

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.MarginLayoutParamsCompat
import com.bralevo.middle.model.Category
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.main.OnCategoryClickListener
import com.bralevo.unified.utils.StyleHelper

class CategoryPageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1) : GridLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * While no listener is set, onClick does nothing.
     */
    private var callback: OnCategoryClickListener? = null
    // Need to layout twice to adjust elements widths
    private var firstTime = true

    /**
     * Sets the callback where button click events should be translated.
     *
     * @param callback Callback.
     */
    fun setOnCategoryClickListener(callback: OnCategoryClickListener) {
        this.callback = callback
    }

    /**
     * Updates layout for the given page describing it.
     *
     * @param page Page describing the layout.
     */
    fun updateFrom(page: CategoryPage) {
        // The previous page's cells go first, so a later call lays out only this page.
        removeAllViews()
        // The new cells get their widths on the next measure.
        firstTime = true
        // With columnCount set, GridLayout places children in add order, row by row, so the k-th
        // child lands in row k / columns, column k % columns; createIndexMatrix numbers cells the
        // same way.
        columnCount = page.columns

        val categoryRecords = page.categories
        val rowCount = page.rows
        // These locals shadow the GridLayout's rowCount and columnCount properties; only
        // columnCount is pushed to the grid, and the row count follows from the number of
        // children.
        val columnCount = page.columns

        val indexes = createIndexMatrix(rowCount, columnCount)
        fillLayoutWithStubViews(rowCount, columnCount)

        // Records are taken column by column, since j is the column and i the row. With 3 rows and
        // 2 columns they go to child indexes 0, 2, 4, then 1, 3, 5. Records beyond rows × columns
        // are ignored, and cells left over when there are fewer records keep their ViewStub.
        val iterator = categoryRecords.iterator()
        for (j in 0 until columnCount) {
            for (i in 0 until rowCount) {
                if (iterator.hasNext()) {
                    val button = createButton(iterator.next())
                    // Removing the stub and adding the button at the same index leaves every other
                    // child at its index, and so in its grid cell.
                    removeViewAt(indexes[i][j])
                    addView(button, indexes[i][j])
                }
            }
        }
    }

    override fun onClick(v: View) {
        // The tag is the Category stored by createButton, the only place in this class where this
        // listener is attached.
        val category = v.tag as Category
        if (callback != null) {
            callback!!.onCategoryClicked(category)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // The widths depend on measuredWidth, so they can only be set after a first measure pass;
        // the second super.onMeasure applies them. This happens once per updateFrom.
        if (firstTime && childCount > 0) {
            firstTime = false
            adjustChildrenWidths()
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * Creates a button for the given category record.
     *
     * @param categoryRecord Record containing category button style and data.
     * @return Category button.
     */
    private fun createButton(categoryRecord: CategoryPage.CategoryRecord): View {
        val resources = context.resources

        val categoryStyle = categoryRecord.categoryStyle

        // Passing this as parent with attachToRoot false gives the item layout params from this
        // GridLayout without adding it; updateFrom adds it at the right index.
        val buttonView = LayoutInflater.from(context).inflate(R.layout.category_item_view, this, false)

        val iconImageView = buttonView.findViewById<View>(R.id.categoryIcon) as ImageView
        val separatorImageView = buttonView.findViewById<View>(R.id.categorySeparator) as ImageView
        val titleTextView = buttonView.findViewById<View>(R.id.categoryTitle) as TextView

        // Set category separator
        StyleHelper.applyImageStyle(separatorImageView,
                categoryStyle.getContentStyle("imageview:category_button_separator"))

        // Set category name
        titleTextView.text = categoryRecord.category.name
        // Color.parseColor throws IllegalArgumentException for a textColor it cannot parse, and
        // the !! on isTextAllCaps and textSize throw when the style leaves them null, so a usable
        // style has to set all three.
        titleTextView.setTextColor(Color.parseColor(categoryStyle.textColor))
        titleTextView.isAllCaps = categoryStyle.isTextAllCaps!!
        StyleHelper.setTextSize(titleTextView, categoryStyle.textSize!!.toFloat())

        // Set category icon
        StyleHelper.setBgImage(iconImageView, categoryStyle.buttonImage)

        val iconLayoutParams = iconImageView.layoutParams as ViewGroup.MarginLayoutParams

        // A missing button type falls back to default, and a string matching none of the constants
        // also takes the else branch below, giving the plain icon margins.
        val categoryButtonType = categoryStyle.categoryButtonType ?: CATEGORY_BUTTON_DEFAULT

        val categoryItemIconMarginsStart: Int
        val categoryItemIconMarginsEnd: Int
        when (categoryButtonType) {
            CATEGORY_BUTTON_START_OVERLAY -> {
                categoryItemIconMarginsStart = R.dimen.section_categories_table_item_start_overlay_icon_margin_start
                categoryItemIconMarginsEnd = R.dimen.section_categories_table_item_start_overlay_icon_margin_end
            }
            CATEGORY_BUTTON_DEFAULT_WITH_SEPARATOR -> {
                categoryItemIconMarginsStart = R.dimen.section_categories_table_item_with_separator_icon_margin_start
                categoryItemIconMarginsEnd = R.dimen.section_categories_table_item_with_separator_icon_margin_end
            }
            CATEGORY_BUTTON_DEFAULT_WITH_BORDER -> {
                categoryItemIconMarginsStart = R.dimen.section_categories_table_item_with_border_icon_margin_start
                categoryItemIconMarginsEnd = R.dimen.section_categories_table_item_with_border_icon_margin_end
            }
            else -> {
                categoryItemIconMarginsStart = R.dimen.section_categories_table_item_icon_margin_start
                categoryItemIconMarginsEnd = R.dimen.section_categories_table_item_icon_margin_end
            }
        }

        // The when above picks dimension resource ids, not sizes; they become pixel sizes only
        // here.
        val start = resources.getDimensionPixelSize(categoryItemIconMarginsStart)
        val end = resources.getDimensionPixelSize(categoryItemIconMarginsEnd)

        // Start and end margins follow the layout direction, so they swap sides in right-to-left
        // layouts.
        MarginLayoutParamsCompat.setMarginStart(iconLayoutParams, start)
        MarginLayoutParamsCompat.setMarginEnd(iconLayoutParams, end)

        // Background, click listener and tag are set together only from API 21 on; the tag is what
        // onClick casts back to a Category.
        if (Build.VERSION.SDK_INT >= 21) {
            setButtonBackground(buttonView, categoryStyle)
            buttonView.setOnClickListener(this)
            buttonView.tag = categoryRecord.category
        }

        return buttonView
    }

    /**
     * Adjusts children widths so they occupy even space of the entire available width.
     */
    private fun adjustChildrenWidths() {
        // Twice the category margin is reserved per column. Example: measuredWidth 1000 px, margin
        // 8 px, 3 columns gives elementMargin 16, availableWidth 1000 − 48 = 952 and a child width
        // of 952 / 3 = 317.33, truncated to 317.
        val elementMargin = 2 * resources.getDimensionPixelOffset(R.dimen.main_screen_category_margin_right)
        val availableWidth = (measuredWidth - elementMargin * columnCount).toDouble()

        // Every child, stubs included, gets the same width; the changed layout params are read by
        // the second super.onMeasure in onMeasure.
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            childView.layoutParams.width = (availableWidth / columnCount).toInt()
        }
    }

    /**
     * Creates matrix [rows] x [columns] in size and enumerates its content sequentially from left to right, top to bottom.<br></br>
     * Ex: row0 -> [ 0 1 ]
     * row1 -> [ 2 3 ]
     * row2 -> [ 4 5 ]
     *
     * @param rows    The number of rows.
     * @param columns The number of columns.
     * @return Enumerated array.
     */
    private fun createIndexMatrix(rows: Int, columns: Int): Array<IntArray> {
        // Entry [i][column] ends up as i * columns + column. Example: for 3 rows and 2 columns,
        // row 2, column 1 holds 5.
        val arr = Array(rows) { IntArray(columns) }
        var j = 0
        for (i in 0 until rows) {
            for (column in 0 until columns) {
                arr[i][column] = j++
            }
        }

        return arr
    }

    /**
     * Fills grid with the given number columns and rows with stub views.
     *
     * @param rows    Rows count.
     * @param columns Columns count.
     */
    private fun fillLayoutWithStubViews(rows: Int, columns: Int) {
        // Stubs make child indexes line up with grid cells before any button exists, so updateFrom
        // can replace cells by index.
        val count = rows * columns
        for (i in 0 until count) {
            val view = ViewStub(context)
            addView(view)
        }
    }

    /**
     * The method creates background for the item based on [Style] of the card.<br></br>
     * The method call from [API][Build.VERSION_CODES.LOLLIPOP]
     *
     * @param buttonView the item view
     * @param style      object containing style for card
     */
    private fun setButtonBackground(buttonView: View, style: Style) {
        val context = buttonView.context
        // The when has no else branch, so an unrecognized type, or start_overlay without a
        // gradient style, leaves the background that came from the inflated layout.
        when (style.categoryButtonType ?: CATEGORY_BUTTON_DEFAULT) {
            CATEGORY_BUTTON_DEFAULT, CATEGORY_BUTTON_DEFAULT_WITH_SEPARATOR -> {
                // For these two types a gradient style takes precedence over the plain background
                // color.
                if (style.gradientStyle != null) {
                    val buttonDrawable: Drawable = StyleHelper.createGradientDrawable(context, style, false)
                    buttonView.background = buttonDrawable
                } else {
                    if (Build.VERSION.SDK_INT < 21) {
                        StyleHelper.setButtonBackgroundColor(buttonView, style, true)
                    } else {
                        // The same white drawable is loaded twice and tinted with MULTIPLY, which
                        // scales each channel of white by the tint and so yields exactly the tint
                        // color. The pressed copy gets the darker color. backgroundColor must be a
                        // string Color.parseColor accepts.
                        val normal = resources.getDrawable(R.drawable.categories_table_item_background_white)
                        val pressed = resources.getDrawable(R.drawable.categories_table_item_background_white)
                        val backgroundColor = Color.parseColor(style.backgroundColor)
                        normal.setColorFilter(backgroundColor, PorterDuff.Mode.MULTIPLY)
                        pressed.setColorFilter(StyleHelper.createDarkerColor(backgroundColor), PorterDuff.Mode.MULTIPLY)
                        val stl = StateListDrawable()
                        // A StateListDrawable uses the first entry whose states match, so the
                        // pressed entry is added ahead of the normal one.
                        stl.addState(StyleHelper.pressedState, pressed)
                        stl.addState(StyleHelper.normalState, normal)
                        buttonView.background = stl
                    }
                }
            }

            CATEGORY_BUTTON_DEFAULT_WITH_BORDER -> {
                // A fresh Style given the border color as its background color lets the same
                // rectangle helper draw the border fill.
                val borderColorStyle = Style()
                borderColorStyle.backgroundColor = style.borderColor
                val borderWidth = context.resources.getDimensionPixelSize(R.dimen.section_categories_table_item_with_border_border_size)
                val leftOffset = context.resources.getDimensionPixelSize(R.dimen.phone_45dp_w)
                val topLeftBorder = StyleHelper.createRectangleDrawable(context, borderColorStyle, true, true, true, true)
                val topLeft = StyleHelper.createRectangleDrawable(context, style, true, true, true, true)
                // Each pair puts a border-colored rectangle and a style-colored one together,
                // passing borderWidth for all four offsets, so the border color can show around
                // the content rectangle.
                val topLeftLayer = StyleHelper.createLayerDrawable(topLeftBorder, topLeft, borderWidth, borderWidth, borderWidth, borderWidth)
                val bottomRightBorder = StyleHelper.createRectangleDrawable(context, borderColorStyle, false, true, true, false)
                val bottomRight = StyleHelper.createRectangleDrawable(context, style, false, true, true, false)
                val bottomRightLayer = StyleHelper.createLayerDrawable(bottomRightBorder, bottomRight, borderWidth, borderWidth, borderWidth, borderWidth)
                // The two framed layers are combined with leftOffset as the only nonzero offset.
                val layers = StyleHelper.createLayerDrawable(topLeftLayer, bottomRightLayer, leftOffset, 0, 0, 0)
                buttonView.background = layers
            }

            CATEGORY_BUTTON_START_OVERLAY ->
                if (style.gradientStyle != null) {
                    // The gradient content and a full style rectangle are combined with widthInset
                    // as the first offset and zeros for the rest.
                    val contentWithGradientBackground = StyleHelper.createGradientDrawable(context, style, false, true, true, false)
                    val backgroundWithAccent = StyleHelper.createRectangleDrawable(context, style, true, true, true, true)
                    val widthInset = context.resources.getDimensionPixelSize(R.dimen.section_categories_table_item_start_overlay_inset)
                    val layers = StyleHelper.createLayerDrawable(backgroundWithAccent, contentWithGradientBackground, widthInset, 0, 0, 0)
                    buttonView.background = layers
                }
        }
    }

    companion object {

        /**
         * These are the categoryButtonType values that createButton and setButtonBackground
         * compare against; a null type is treated as CATEGORY_BUTTON_DEFAULT.
         */
        private const val CATEGORY_BUTTON_START_OVERLAY = "start_overlay"
        private const val CATEGORY_BUTTON_DEFAULT_WITH_BORDER = "default_with_border"
        private const val CATEGORY_BUTTON_DEFAULT_WITH_SEPARATOR = "default_with_separator"
        private const val CATEGORY_BUTTON_DEFAULT = "default"
    }
}
