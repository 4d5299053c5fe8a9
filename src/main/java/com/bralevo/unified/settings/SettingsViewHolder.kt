/*
 * Holds one settings row built from the same view ids as the section's row. It reports taps and
 * switch changes to its callback as adapter positions, so the callback must turn a position into
 * an item itself.
 */
package com.bralevo.unified.settings

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.playgunlake.app.play.us.R

class SettingsViewHolder(itemView: View, callback: OnItemClickListener) : RecyclerView.ViewHolder(itemView) {

    var icon: ImageView
    var name: TextView
    var arrow: ImageView
    var switchBtn: SwitchCompat

    init {
        icon = itemView.findViewById(R.id.settings_item_icon)!!
        name = itemView.findViewById(R.id.settings_item_text)!!
        arrow = itemView.findViewById(com.bralevo.unified.R.id.arrow_next)!!
        switchBtn = itemView.findViewById(R.id.switcher)!!
        // adapterPosition is read when the event fires, so the callback gets the holder's current
        // row.
        itemView.setOnClickListener { callback.onItemClick(adapterPosition) }
        switchBtn.setOnCheckedChangeListener { compoundButton, _ -> callback.onItemCheckChange(adapterPosition, compoundButton.isChecked) }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
        fun onItemCheckChange(position: Int, value: Boolean)
    }
}
