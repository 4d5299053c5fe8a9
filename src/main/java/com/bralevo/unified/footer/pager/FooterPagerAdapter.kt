/*
 * Builds the footer pager's pages as views: each page from the model becomes a horizontal
 * FlexboxLayout, and each group on it becomes a RelativeLayout with a centred row of icons and a
 * title below them. Page views are built fresh in instantiateItem and removed in destroyItem, and
 * a small ViewHolder serves as the key the pager hands back. Icon images load through the
 * Glide-based image provider from URLs resolved by StyleHelper. A tap on an icon forwards that
 * icon's ActionData to the optional Listener, and the group title style, when given, is applied to
 * each title label.
 */
package com.bralevo.unified.footer.pager

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.MarginLayoutParamsCompat
import androidx.viewpager.widget.PagerAdapter
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.JustifyContent
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.menu.ActionData
import com.bralevo.unified.utils.GlideImageProvider
import com.bralevo.unified.utils.StyleHelper

/**
 * Adapter which composes view pages containing groups of item(s).
 */
class FooterPagerAdapter(private val model: FooterPagerModel, private val groupTitleStyle: Style?, private val listener: Listener?) : PagerAdapter() {

    /**
     * Key object returned to the ViewPager for a page; it holds only the page's root view, so
     * isViewFromObject and destroyItem can match and remove it.
     */
    private class ViewHolder(internal val view: View)

    override fun getCount(): Int {
        return model.pageList.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == (obj as ViewHolder).view
    }

    /**
     * Nothing is cached, so a page that was destroyed and is shown again is rebuilt and its icons
     * are loaded again.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context
        val pageModel = model.pageList[position]
        val pageView = createPageView(context, pageModel)
        container.addView(pageView)
        return ViewHolder(pageView)
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val viewHolder = obj as ViewHolder
        container.removeView(viewHolder.view)
    }

    private fun createPageView(context: Context, pageModel: FooterPagerModel.Page): View {
        val resources = context.resources
        val flexboxLayout = FlexboxLayout(context)
        val pagePaddingHorizontal = resources.getDimensionPixelSize(R.dimen.footer_separate_config_page_horizontal_padding)
        flexboxLayout.setPadding(pagePaddingHorizontal, 0, pagePaddingHorizontal, 0)
        flexboxLayout.flexWrap = FlexWrap.NOWRAP
        // Pages whose total icon count reaches the configured integer are centred, and smaller
        // pages align to the start; for example, with a threshold of 4 a page of 3 icons is
        // start-aligned.
        val centeredItemCount = resources.getInteger(R.integer.footer_page_centered_item_count)
        flexboxLayout.justifyContent = if (pageModel.iconCount >= centeredItemCount) JustifyContent.CENTER else JustifyContent.FLEX_START
        for (groupModel in pageModel.groupList) {
            val groupView = createGroupView(context, groupModel)
            // Each group is as wide as its content and fills the page's height.
            val layoutParams = FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.MATCH_PARENT)
            flexboxLayout.addView(groupView, layoutParams)
        }
        return flexboxLayout
    }

    private fun createGroupView(context: Context, groupModel: FooterPagerModel.Group): View {
        val resources = context.resources
        val groupLayout = RelativeLayout(context)

        // Icon views.
        val iconsFlexboxLayout = FlexboxLayout(context)
        // The generated id lets the title's RelativeLayout.BELOW rule refer to this icon row.
        val iconsFlexboxId = AndroidUtils.generateViewId()
        iconsFlexboxLayout.id = iconsFlexboxId
        iconsFlexboxLayout.flexWrap = FlexWrap.NOWRAP
        iconsFlexboxLayout.justifyContent = JustifyContent.CENTER
        val iconWidth = resources.getDimensionPixelSize(R.dimen.footer_separate_config_pager_icon_width)
        val iconHeight = resources.getDimensionPixelSize(R.dimen.footer_separate_config_pager_icon_height)
        val iconSpacing = resources.getDimensionPixelSize(R.dimen.footer_separate_config_page_icon_spacing)
        val iconIterator = groupModel.iconList.iterator()
        while (iconIterator.hasNext()) {
            val icon = iconIterator.next()
            val iconView = ImageView(context)
            iconView.scaleType = ImageView.ScaleType.CENTER_INSIDE
            val builder = GlideImageProvider.ImageLoaderBuilder.forView(iconView)
            builder.path(StyleHelper.resolveImageUrl(iconView.context, icon.imageUrl))
                    .doNotTransform(true)
                    .build()

            // If icon is not last inside group we need spacing at the end.
            val layoutParams = FlexboxLayout.LayoutParams(iconWidth, iconHeight)
            // hasNext is checked after next(), so it is true for every icon except the last; with
            // 3 icons only the first two get the end margin.
            if (iconIterator.hasNext()) {
                MarginLayoutParamsCompat.setMarginEnd(layoutParams, iconSpacing)
            }
            iconView.setOnClickListener {
                notifyAction(icon.actionData)
            }
            iconsFlexboxLayout.addView(iconView, layoutParams)
        }
        val iconsLayoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        iconsLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
        iconsLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        val groupSpacing = resources.getDimensionPixelSize(R.dimen.footer_separate_config_page_group_spacing)
        // Margins on both sides of the icon row pad each group horizontally inside the page.
        MarginLayoutParamsCompat.setMarginStart(iconsLayoutParams, groupSpacing)
        MarginLayoutParamsCompat.setMarginEnd(iconsLayoutParams, groupSpacing)
        groupLayout.addView(iconsFlexboxLayout, iconsLayoutParams)

        // Title view.
        val titleTextView = AppCompatTextView(context)
        titleTextView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        titleTextView.maxLines = resources.getInteger(R.integer.footer_page_title_max_lines_count)
        titleTextView.ellipsize = TextUtils.TruncateAt.END
        titleTextView.text = groupModel.title
        groupTitleStyle?.let {
            StyleHelper.applyLabelStyle(titleTextView, it)
        }
        val iconsCount = groupModel.iconList.size
        // The title is as wide as the icon row (icons plus the gaps between them) plus the extra
        // space on each side; for example, 3 icons of 40px with 8px spacing and 6px extra give 120
        // + 16 + 12 = 148px. Longer text wraps up to the max line count and is then ellipsized.
        val titleWidth = iconsCount * iconWidth + (iconsCount - 1) * iconSpacing + 2 * resources.getDimensionPixelSize(R.dimen.footer_separate_config_page_title_additional_space)
        val titleLayoutParams = RelativeLayout.LayoutParams(titleWidth, RelativeLayout.LayoutParams.WRAP_CONTENT)
        titleLayoutParams.addRule(RelativeLayout.BELOW, iconsFlexboxId)
        titleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        titleLayoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.footer_separate_config_page_title_margin_top)
        groupLayout.addView(titleTextView, titleLayoutParams)

        return groupLayout
    }

    /**
     * Clicks are dropped without effect when no listener was given.
     */
    private fun notifyAction(actionData: ActionData) {
        listener?.onAction(actionData)
    }

    /**
     * Receives the ActionData of the icon that was tapped.
     */
    interface Listener {
        fun onAction(actionData: ActionData)
    }

    companion object {
        @Suppress("unused")
        private const val LOG_TAG = "FooterPagerAdapter"
    }
}
