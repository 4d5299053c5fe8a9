/*
 * Shows one header row in a recycler list. The row inflates its own layout and styles its title
 * label once, when the holder is created. It sets the title text each time the section binds the
 * row.
 */
package com.bralevo.unified.inappsearch

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.recycler.BaseViewHolder
import com.bralevo.unified.recycler.SingleRowSection
import com.bralevo.unified.utils.StyleHelper

internal class HeaderSection(
    context: Context,
    private val title: String,
    private val style: Style?
) : SingleRowSection<HeaderSection.ViewHolder>(context) {

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.view_header_section, parent, false)
        return ViewHolder(view)
    }

    override fun bindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.title.text = title
    }

    inner class ViewHolder(itemView: View)
        : BaseViewHolder(itemView) {

        internal var title: TextView = itemView.findViewById<View>(R.id.title) as TextView

        init {
            // The style is applied once for each created holder, not on every bind.
            StyleHelper.applyLabelStyle(title, style)
        }

        /**
         * The title text is set by the section's bindViewHolder, so the holder's own bind has
         * nothing to do.
         */
        override fun bind(position: Int) {
            // nop
        }
    }

}
