/*
 * Shows categories as a grid of styled buttons split across pages of a ViewPager, with indicator
 * dots beneath. onFinishInflate reads the row and column counts, finds the pager and dots, and
 * installs one adapter that later receives pages. updateFrom stores and applies the menu style,
 * keeps categories that have games, pairs each with a cycled button style, and cuts the list into
 * pages of rows × columns. It then hides the view, shows dots or adds bottom padding, and sets the
 * pager height. Both setOnCategoryClickListener and updateFrom rely on the view having been
 * inflated first.
 */
package com.bralevo.unified.main.categories.table

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.bralevo.middle.model.Category
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.main.OnCategoryClickListener
import com.bralevo.unified.utils.Logger
import com.bralevo.unified.utils.StyleHelper
import com.bralevo.unified.view.bannerview.IndicatorView
import java.util.Properties
import kotlin.math.ceil
import kotlin.math.min

private val TAG: String = CategoriesTableView::class.java.simpleName

/**
 * View categories in a table style. It can paged horizontally
 */
class CategoriesTableView : LinearLayout {

    companion object {
        /**
         * Instances must come from this layout, because onFinishInflate is what finds the pager
         * and dots; the constructors alone leave them null.
         */
        fun newInstance(ctx: Context?, parent: ViewGroup?): CategoriesTableView {
            return LayoutInflater.from(ctx)
                .inflate(R.layout.view_categories_top_bar, parent, false) as CategoriesTableView
        }

        /**
         * Use this style to set separator between category buttons.
         */
        const val STYLE_BUTTON_SEPARATOR = "imageview:category_button_separator"
    }

    private var adapter: CategoriesAdapter? = null
    private var pager: ViewPager? = null
    private var dots: IndicatorView? = null
    private var numColumns = 0
    private var numRows = 0
    private var verticalPadding = 0

    var categoriesMenuStyle: Style? = null

    constructor(context: Context?) : super(context) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val res = resources
        numColumns = res.getInteger(R.integer.sections_categories_table_column_count)
        numRows = res.getInteger(R.integer.sections_categories_table_row_count)
        verticalPadding =
            res.getDimensionPixelOffset(R.dimen.section_categories_table_top_margin)
        pager = findViewById<View>(R.id.view_sections_pager) as ViewPager
        dots = findViewById<View>(R.id.view_sections_dots) as IndicatorView
        // The adapter is created once and kept, so later updates feed pages into it rather than
        // replacing it.
        pager!!.adapter = CategoriesAdapter().also { adapter = it }
        pager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                offset: Float,
                offsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Keeps the highlighted dot in step with the page the user swiped to.
                dots!!.setSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * @param listener Listener that will be notified when user clicks on a category.
     */
    fun setOnCategoryClickListener(listener: OnCategoryClickListener?) {
        // Both the adapter and the listener are asserted non-null, so this call must follow
        // inflation and get a real listener.
        adapter!!.setOnCategoryClickListener(listener!!)
    }

    /**
     * Updates categories view from a given list of categories.
     *
     * @param categories A list of categories to display.
     */
    fun updateFrom(categories: List<Category>, categoriesMenuStyle: Style?) {
        // Stored before splitting because applyStyle reads this field.
        this.categoriesMenuStyle = categoriesMenuStyle
        StyleHelper.applyViewStyle(
            this, categoriesMenuStyle
        )
        val pages = splitCategoriesToPages(
            categories
        )

        // Happens when no category has games; the view is hidden and the adapter keeps whatever
        // pages it had before.
        if (pages.isEmpty()) {
            Logger.i(TAG, "Pages for categories is empty: $categories")
            visibility = View.GONE
            return
        } else {
            setVisibility(View.VISIBLE)
        }
        adapter!!.updateFrom(pages)

        // With several pages the dots take the bottom space, so the padding is dropped; with one
        // page the dots are hidden and bottom padding replaces them.
        if (pages.size > 1) {
            dots!!.setBannersCount(pages.size)
            dots!!.setSelected(0)
            dots!!.setVisibility(View.VISIBLE)
            setPadding(0, 0, 0, 0)
        } else {
            dots!!.setVisibility(View.GONE)
            setPadding(0, 0, 0, verticalPadding)
        }
        adjustPagerSize()
    }

    /**
     * Splits visible categories into pages according to number of columns and rows
     * and applies category styles.
     * @param categories Categories to place on pages.
     * @return A list of pages with records for category.
     */
    private fun splitCategoriesToPages(
        categories: List<Category>
    ): List<CategoryPage> {
        val pages: MutableList<CategoryPage> = ArrayList()
        val visibleCategories =
            filterVisibleCategories(categories)
        val mappedCategories =
            applyStyle(visibleCategories)
        // For example, 3 columns by 2 rows gives 6 tiles per page, so 14 visible categories make
        // ceil(14/6) = 3 pages of 6, 6 and 2; no visible categories make 0 pages.
        val numTilesInPage = numColumns * numRows
        val numOfPages =
            ceil(visibleCategories.size.toDouble() / numTilesInPage.toDouble()).toInt()
        for (i in 0 until numOfPages) {
            val startIndex = i * numTilesInPage
            val endIndex =
                min(startIndex + numTilesInPage, mappedCategories.size)
            val categoryRecords =
                mappedCategories.subList(startIndex, endIndex)
            pages.add(CategoryPage(numRows, numColumns, categoryRecords))
        }
        return pages
    }

    private fun filterVisibleCategories(categories: List<Category>): List<Category> {
        val visible: MutableList<Category> = ArrayList(categories.size)
        for (category in categories) {
            // Categories with no games are dropped before paging and styling, so style indices
            // count only the visible ones.
            if (category.games.isNotEmpty()) {
                visible.add(category)
            }
        }
        return visible
    }

    /**
     * @return Records pairing each category with its style
     */
    private fun applyStyle(categories: List<Category>): List<CategoryPage.CategoryRecord> {
        val categoryRecords: MutableList<CategoryPage.CategoryRecord> =
            ArrayList()
        // Button colors and category images are asserted present, while border colors, gradients,
        // separator and button type are optional.
        val colors = categoriesMenuStyle!!.buttonColors!!
            .orderedContent
        val strokeColors = categoriesMenuStyle!!.buttonBorderColors
        val gradientStyles = categoriesMenuStyle!!.gradientStyleList?.orderedContent
        val images = categoriesMenuStyle!!.categoryImages!!.orderedContent
        // The separator style is read once and added to every button's style.
        var separatorStyle: Style? = null
        val props = Properties()
        val categoryButtonType = categoriesMenuStyle!!.categoryButtonType
        separatorStyle = categoriesMenuStyle!!.getContentStyle(STYLE_BUTTON_SEPARATOR)
        for (i in categories.indices) {
            var iColor = -1
            var iBorder = -1
            var iGradient = -1
            var iImage = -1
            if (colors != null && !colors.isEmpty()) {
                // Styles cycle by position, for example with 4 colors the sixth category (index 5)
                // gets color index 1.
                iColor = i % colors.size
            }
            if (strokeColors != null && !strokeColors.isEmpty()) {
                iBorder = i % strokeColors.size
            }
            if (gradientStyles != null && !gradientStyles.isEmpty()) {
                iGradient = i % gradientStyles.size
            }
            if (images != null && !images.isEmpty()) {
                iImage = i % images.size
            }
            // Each category gets a new Style built from the button:category content style, then
            // overridden with its color, image and optional border, gradient, separator and button
            // type.
            val style = Style(categoriesMenuStyle!!.getContentStyle("button:category")!!)
            style.backgroundColor = colors!![iColor]
            style.buttonImage = images!![iImage]
            if (strokeColors != null && !strokeColors.isEmpty()) {
                style.borderColor = strokeColors[iBorder]
            }
            if (gradientStyles != null && !gradientStyles.isEmpty()) {
                style.gradientStyle = gradientStyles[iGradient]
            }
            if (separatorStyle != null) {
                style.addContentStyle(STYLE_BUTTON_SEPARATOR, separatorStyle)
            }
            if (categoryButtonType != null) {
                style.categoryButtonType = categoryButtonType
            }
            val category = categories[i]
            categoryRecords.add(CategoryPage.CategoryRecord(category, style))
        }
        return categoryRecords
    }

    /**
     * Adjusts pager size according to number of rows.
     */
    private fun adjustPagerSize() {
        val tileHeight = resources.getDimensionPixelSize(
            R.dimen.section_categories_table_height
        )
        val verticalMargins = resources.getDimensionPixelSize(
            R.dimen.section_categories_table_top_margin
        )
        // The height depends only on numRows, not on how full the page is, for example 2 rows of
        // 100 px tiles with 8 px margins give 216 px.
        pager!!.layoutParams.height = (numRows * (tileHeight + verticalMargins))
    }
}
