/*
 * Builds a category tile showing the category name and up to three game icons that overlap like a
 * fanned hand. newInstance picks a layout with or without a title, based on the style.
 * onFinishInflate then finds the title and the icon container. update applies the style and
 * rebuilds the icon views. onMeasure spreads those views across the container's measured width, so
 * it needs the container found in onFinishInflate.
 */
package com.bralevo.unified.main.categories.gameicons

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bralevo.middle.model.Category
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.utils.GlideImageProvider
import com.bralevo.unified.utils.StyleHelper

class CategoryItemView : LinearLayout {

    companion object {
        fun newInstance(context: Context, parent: ViewGroup, itemStyle: Style?): CategoryItemView {
            val inflater = LayoutInflater.from(context)
            // A null style, or a style that does not hide the title, selects the layout with a
            // title.
            val type = if (itemStyle != null && itemStyle.isHideGameTitle!!) 1 else 0
            val layout = if (type != 0) R.layout.view_category_item_type2_no_title else R.layout.view_category_item_type2
            return inflater.inflate(layout, parent, false) as CategoryItemView
        }

        /*
        * Returns the sum of integers from `from` to `to`, both inclusive
        * */
        private fun arithmeticalProgression(from: Int, to: Int): Int {
            // For example, from 1 to 2 gives (1+2)*(2-1+1)/2 = 3.
            return (from + to) * (to - from + 1) / 2
        }
    }


    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {}

    private var title: TextView? = null
    private var iconCornerRadius = 0
    private var imagesContainer: ViewGroup? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        iconCornerRadius =
            getResources().getDimensionPixelOffset(com.bralevo.unified.R.dimen.phone_3dp_w)
        title = findViewById<View>(com.bralevo.unified.R.id.categoryTitle) as TextView
        imagesContainer = findViewById<View>(com.bralevo.unified.R.id.imagesContainer) as ViewGroup
    }

    fun update(
        category: Category,
        gamesToShow: List<LobbyGameInfo>,
        style: Style,
        isUserLoggedIn: Boolean
    ) {
        StyleHelper.applyViewStyle(this, style)

        if (style.isNoElevation!! && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(0.0f)
        }
        // Clears the old icons first, so calling update again on a reused view does not stack
        // extra icons.
        imagesContainer!!.removeAllViews()
        if (title != null) {
            title!!.text = category.name
            StyleHelper.applyLabelStyle(title!!, style.getContentStyle("label:category_title"))
        }
        // With image borders, this padding is applied as a margin on all four sides of the icon
        // container.
        val imageBorders = if (style.hasImageBorders!!) getResources()
            .getDimensionPixelOffset(com.bralevo.unified.R.dimen.game_view_icon_padding) else 0


        val params = imagesContainer!!.getLayoutParams() as LinearLayout.LayoutParams
        params.setMargins(imageBorders, imageBorders, imageBorders, imageBorders)

        val iconW = 16f
        // Converts 16 dp to pixels; the result is used as each icon's elevation.
        val iconEpsPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, iconW,
            getContext().getResources().getDisplayMetrics()
        ).toInt()

        // The first game is added last, so it is the container's last child and is drawn above the
        // others. onMeasure places it at the left edge.
        for (i in MAX_ICONS - 1 downTo 0) {
            val imageView = ImageView(getContext())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imageView.setElevation(iconEpsPx.toFloat())
            }
            imagesContainer!!.addView(imageView)
            // There are always MAX_ICONS image views, even with fewer games. Views with no game
            // stay empty, so the spacing stays the same.
            if (gamesToShow.size > i) {
                val lobbyGameInfo = gamesToShow.get(i)
                val source = lobbyGameInfo.getImageIcon(
                    "15x10",
                    style.gameIconWithBackground,
                    style.gameIconWithName,
                    isUserLoggedIn
                )
                GlideImageProvider().setImageURI(imageView, source)
            }
        }
    }

    // Lays the icons out overlapping, each shifted left by a growing step
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // This first pass only finds the container's width, which the icon sizes are based on.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val flWidth = imagesContainer!!.getMeasuredWidth().toFloat()
        val wIcon = iconWidthPercent * flWidth

        val iconCount = imagesContainer!!.getChildCount()
        // Gaps between icon positions grow by dAll each step. For a 300 px width: the icon is 192
        // px and dAll = 108/3 = 36. Left margins then come out as 108, 72 and 0 for children 0, 1
        // and 2.
        val dAll = (flWidth - wIcon) / (arithmeticalProgression(1, iconCount - 1))

        for (i in 0 until iconCount) {
            val childView = imagesContainer!!.getChildAt(i)

            // Requires the icon container to be a FrameLayout, since the children added in update
            // get that container's layout params.
            var params: FrameLayout.LayoutParams? = childView.getLayoutParams() as FrameLayout.LayoutParams
            if (params == null) {
                params = FrameLayout.LayoutParams(wIcon.toInt(), LayoutParams.MATCH_PARENT)
            } else {
                params.width = wIcon.toInt()
            }
            val dLeft = (flWidth - wIcon - arithmeticalProgression(0, i) * dAll).toInt()
            params.leftMargin = dLeft
            childView.setLayoutParams(params)
        }

        // Measures again so the new icon widths and margins are taken into account.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Each icon is 64% of the container's width.
     */
    private val iconWidthPercent = 0.64f
    private val MAX_ICONS = 3
}
