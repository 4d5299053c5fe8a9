/*
 * Shows one static header row in a recycler, with a title and an optional check icon. Every input
 * is fixed when the section is built, and the ViewHolder applies the text, styles and check icon
 * visibility once in its init block. As an inner class, the holder reads the enclosing section's
 * fields directly.
 */
package com.bralevo.unified.ice2017.configure

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.recycler.BaseViewHolder
import com.bralevo.unified.recycler.SingleRowSection
import com.bralevo.unified.utils.StyleHelper

/** Recycler's section displays title for another rows.  */
internal class LayoutsTitleSection(context: Context,
                                   private val titleText: String,
                                   private val style: Style,
                                   private val checkIconVisible: Boolean)
    : SingleRowSection<LayoutsTitleSection.ViewHolder>(context) {

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.view_layouts_section_header, parent, false)
        return ViewHolder(view)
    }

    /**
     * Inner, so each holder keeps a reference to its section in order to read titleText, style and
     * checkIconVisible.
     */
    internal inner class ViewHolder constructor(itemView: View)
        : BaseViewHolder(itemView) {
        internal var title: TextView
        private var checkIcon: ImageView
        init {
            title = itemView.findViewById<View>(R.id.title) as TextView
            checkIcon = itemView.findViewById<View>(R.id.check_icon) as ImageView

            title.text = titleText

            StyleHelper.applyLabelStyle(title, style.getContentStyle("label:title"))
            StyleHelper.applyImageStyle(checkIcon, style.getContentStyle(CHECK_ICON_ID))

            // GONE rather than INVISIBLE, so the hidden icon takes no space in the header.
            checkIcon.visibility = if (checkIconVisible) View.VISIBLE else View.GONE
        }

        /**
         * Nothing to rebind, since every value comes from constructor vals and was already applied
         * in init.
         */
        override fun bind(position: Int) {
            // nothing. should be static
        }
    }

    companion object {
        private const val CHECK_ICON_ID = "imageview:check_icon"
    }
}
