/*
 * Builds the footer as a vertical LinearLayout: a FooterPagerView of the style's icon pages, then
 * the footer text. The style is applied to the whole layout, and the layout is added to the
 * container. Taps on icons come back through onAction, which opens the action's URL with the
 * middle layer's URL settings.
 */
package com.bralevo.unified.footer.delegate

import android.view.ViewGroup
import android.widget.LinearLayout
import com.bralevo.middle.IMiddleLayer
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.commons.menu.ActionData
import com.bralevo.unified.footer.pager.FooterPagerAdapter
import com.bralevo.unified.footer.pager.FooterPagerView
import com.bralevo.unified.utils.StyleHelper
import com.bralevo.unified.utils.Utils

/**
 * Footer of type "footer_separate_config": the footer style's content groups are shown as pages of icons
 * (FooterPagerView), with the footer text below them.
 */
internal class SeparateConfigFooterDelegate(
    container: ViewGroup,
    val middleLayer: IMiddleLayer,
    private val footerStyle: Style
) : FooterDelegate(container), FooterPagerAdapter.Listener {

    override fun isVisible(): Boolean {
        // Visible only while the lobby's common styles still hold an equal style; containsValue
        // compares by equals, not identity.
        return middleLayer.lobbyRepository.commonStyles.containsValue(footerStyle)
    }

    override fun initializeView() {
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.addView(FooterPagerView.newInstance(context, layout, footerStyle, this))
        val iconMarginSpace = resources.getDimensionPixelOffset(com.bralevo.unified.R.dimen.footer_icons_margin)
        val textView = createFooterTextView(iconMarginSpace)
        setFooterText(textView)
        layout.addView(textView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Applied after both children are added, to the layout as a whole.
        StyleHelper.applyViewStyle(layout, footerStyle)
        container.addView(layout)
    }

    override fun recycleView() {
        // no-op
    }

    override fun onAction(actionData: ActionData) {
        // Actions without a URL are ignored.
        actionData.url?.let { Utils.openUrlWithMode(context, middleLayer.getUrls, it) }
    }
}
