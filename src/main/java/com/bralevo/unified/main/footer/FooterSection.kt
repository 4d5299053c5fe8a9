/*
 * Supplies a single-row footer section whose view is fully set up when it is created.
 * createViewHolder inflates a FooterBarLayout, sets its visibleOnCurrentScreen flag from
 * isAllowedOnScreen and applies an optional bottom padding. It then wraps the view in a holder
 * whose bind does nothing. spanSize reports a span count read from an integer resource.
 */
package com.bralevo.unified.main.footer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bralevo.unified.R
import com.bralevo.unified.footer.FooterBarLayout
import com.bralevo.unified.recycler.BaseViewHolder
import com.bralevo.unified.recycler.SingleRowSection

class FooterSection(
    context: Context,
    private val sectionBottomPadding: Int = -1,
    val isAllowedOnScreen: () -> Boolean = { true }
) : SingleRowSection<FooterSection.ViewHolder>(context) {

    private val spanSize = context.resources.getInteger(R.integer.view_footer_single_row)

    override fun createViewHolder(parent: ViewGroup): ViewHolder {

        // isAllowedOnScreen is evaluated only here, so the visibility flag reflects the moment the
        // view is created, not any later bind.
        val footerBarLayout = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.footer_section, parent, false) as FooterBarLayout

        (footerBarLayout.findViewById<View>(R.id.footer) as FooterBarLayout)
            .visibleOnCurrentScreen = isAllowedOnScreen()

        footerBarLayout.setPadding(0, 0, 0, getSectionBottomPaddingPixelOffset())

        return ViewHolder(footerBarLayout)
    }

    override fun spanSize(): Int {
        return spanSize
    }

    private fun getSectionBottomPaddingPixelOffset(): Int {
        // sectionBottomPadding holds a dimension resource id, with -1 meaning no padding. A value
        // of -1 gives 0 px; any other value is resolved to a pixel offset.
        val bottomPadding = if (sectionBottomPadding == -1) {
            0
        } else {
            context.resources.getDimensionPixelOffset(sectionBottomPadding)
        }

        return bottomPadding
    }

    inner class ViewHolder(internal var footerBarLayout: FooterBarLayout) : BaseViewHolder(footerBarLayout) {
        override fun bind(position: Int) {
            // Nothing to do, see createViewHolder
        }
    }

}
