/*
 * An ArraySection that lists layouts as LayoutViews. It copies the given list into a mutable one
 * and creates one LayoutView per holder. Each item is bound with the shared style only. It reports
 * single-line display exactly when items are wide.
 */
package com.bralevo.unified.ice2017.configure

import android.content.Context
import android.view.ViewGroup
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.middle.model.layouts.LayoutInfo
import com.bralevo.unified.recycler.ArraySection
import com.bralevo.unified.recycler.ViewHolderWithData

/**
 * The context must not be null, because the !! throws before the section is built.
 */
class LayoutSection(context: Context?, data: List<LayoutInfo>, private val style: Style, private val layoutItemWide: Boolean, private val listener: LayoutView.OnApplyListener) : ArraySection<LayoutInfo, LayoutSection.LayoutViewHolder>(context!!, data.toMutableList()) {

    override fun createViewHolder(parent: ViewGroup): LayoutViewHolder {
        val view = LayoutView.newInstance(parent.context, parent, layoutItemWide)
        return LayoutViewHolder(view)
    }

    override fun singleLine(): Boolean {
        return layoutItemWide
    }

    inner class LayoutViewHolder(private val layoutView: LayoutView) : ViewHolderWithData<LayoutInfo>(layoutView) {

        init {
            // Each holder registers the apply listener once, when it is created.
            layoutView.setCallback(listener)
        }

        override fun bindItem(layoutInfo: LayoutInfo, position: Int) {
            // Unlike LayoutAdapter, no current-layout flag is passed here, so no item in this
            // section is bound as current.
            layoutView.update(layoutInfo, style)
        }
    }
}
