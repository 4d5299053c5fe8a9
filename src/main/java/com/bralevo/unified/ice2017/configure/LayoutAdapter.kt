/*
 * Feeds a flat list of layouts to a RecyclerView. Each item is a LayoutView that is forced to a
 * fixed icon width and bound with the shared style. An item is flagged as current when its
 * position equals currentLayoutPosition. Every holder sends apply events to the one listener it
 * was given.
 */
package com.bralevo.unified.ice2017.configure

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.middle.model.layouts.LayoutInfo
import com.bralevo.unified.R

class LayoutAdapter(
    private val layouts: List<LayoutInfo>,
    private val style: Style,
    private val layoutItemWide: Boolean,
    private val currentLayoutPosition: Int,
    private val listener: LayoutView.OnApplyListener
) :
    RecyclerView.Adapter<LayoutAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutView.newInstance(parent.context, parent, layoutItemWide)
        // This dimension resource replaces whatever width the new view was given, so every item
        // ends up with the same width regardless of layoutItemWide.
        view.layoutParams.width = parent.context.resources.getDimensionPixelOffset(R.dimen.configure_screen_layout_item_icon_width)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val layout = layouts[position]
        // For example, with currentLayoutPosition 0 and three layouts, only the first is bound as
        // current and the other two are not.
        holder.layoutView.update(layout, style, position == currentLayoutPosition)
    }

    override fun getItemCount(): Int {
        return layouts.size
    }

    inner class ViewHolder(var layoutView: LayoutView) : RecyclerView.ViewHolder(layoutView) {

        init {
            // The listener is attached once, when the holder is created, rather than on each bind,
            // because it is the same for every item.
            layoutView.setCallback(listener)
        }
    }
}
