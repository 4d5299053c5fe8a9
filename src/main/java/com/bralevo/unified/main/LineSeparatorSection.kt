/*
 * Builds a one-row lobby section that draws a styled separator line. Its ViewHolder applies the
 * row style, plus the optional "separator:separator_image" content style on the separator view,
 * once at creation, so bind has nothing to update.
 */
package com.bralevo.unified.main

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.recycler.BaseViewHolder
import com.bralevo.unified.recycler.SingleRowSection
import com.bralevo.unified.utils.StyleHelper

class LineSeparatorSection(
        context: Context,
        private val style: Style
) : SingleRowSection<LineSeparatorSection.ViewHolder>(context) {

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.view_line_separator, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView){

        /**
         * The inflated layout must contain R.id.separator, or the !! throws when the holder is
         * created.
         */
        internal val separator: View = itemView.findViewById(R.id.separator)!!

        override fun bind(position: Int) {
            // Do nothing
        }

        init {
            StyleHelper.applyViewStyle(itemView, style)
            val separatorStyle= style.getContentStyle("separator:separator_image")
            separatorStyle?.let {
                StyleHelper.applyViewStyle(separator , it)
            }
        }
    }

}
