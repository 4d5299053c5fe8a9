/*
 * Builds and binds the rows of a settings-style submenu list from SubmenuItem data.
 * createViewHolder inflates one row layout per holder and hands it the section's listener, and
 * bindItem restyles the row from the item's own menu style every time it is bound. Rows whose
 * action is Action.Switch show a toggle and report changes through onItemChanged; all other rows
 * show an arrow and report taps through onItemClick. The arrow style comes from the section-wide
 * MenuStyle and is applied once per holder.
 */
package com.bralevo.unified.submenu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.bralevo.middle.model.menu.MenuStyle
import com.bralevo.unified.R
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.recycler.ArraySection
import com.bralevo.unified.recycler.ViewHolderWithData
import com.bralevo.unified.utils.StyleHelper

class SubmenuSection(context: Context,
                     private val menuProperties: MenuStyle,
                     val submenuItemListener: OnItemClickListener) : ArraySection<SubmenuItem, SubmenuSection.ViewHolder>(context) {

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.settings_item_view, parent, false)
        return ViewHolder(view, submenuItemListener)
    }

    inner class ViewHolder(itemView: View, val callback: OnItemClickListener) : ViewHolderWithData<SubmenuItem>(itemView) {

        var icon = itemView.findViewById<View>(R.id.settings_item_icon) as ImageView
        var name = itemView.findViewById<View>(R.id.settings_item_text) as TextView
        var arrow = itemView.findViewById<View>(R.id.arrow_next) as ImageView
        var switchBtn = itemView.findViewById<View>(R.id.switcher) as SwitchCompat

        init {
            itemView.setOnClickListener {
                callback.onItemClick(getItem(adapterPosition))
            }
            // The arrow style depends only on the section's menuProperties, not on the item, so it
            // is set once here rather than on every bind.
            StyleHelper.applyImageStyle(arrow, menuProperties.arrowStyle)
        }

        override fun bindItem(submenuItem: SubmenuItem, position: Int) {
            val menuItemStyle = submenuItem.menuItemStyle
            StyleHelper.applySwitchStyle(switchBtn, menuItemStyle.switchStyle)
            StyleHelper.applyLabelStyle(name, menuItemStyle.primaryChild.toSimpleLabelStyle())
            name.text = I18N[menuItemStyle.name]
            StyleHelper.applyMenuItemProperties(itemView, name, menuItemStyle.primaryChild, menuProperties)
            StyleHelper.applyButtonStyle(icon, menuItemStyle.primaryChild)
            if (menuItemStyle.getMenuAction() == Action.Switch) {
                // The old listener is removed before isChecked is set, so restoring a recycled
                // row's state does not report a change through onItemChanged.
                switchBtn.setOnCheckedChangeListener(null)
                switchBtn.isChecked = submenuItem.isEnabled
                // The item is looked up by adapterPosition when the toggle changes, so the
                // callback gets the item shown at that moment rather than the one captured at bind
                // time.
                switchBtn.setOnCheckedChangeListener { button, _ -> callback.onItemChanged(getItem(adapterPosition), button.isChecked) }
                switchBtn.visibility = View.VISIBLE
                // Switch rows stop being clickable, so the row click listener set in init does not
                // send onItemClick; only the toggle reports.
                itemView.isClickable = false
                arrow.visibility = View.GONE
            } else {
                switchBtn.visibility = View.GONE
                // Holders are reused across switch and non-switch rows, so clickability, switch
                // visibility and arrow visibility must be reset on each bind.
                itemView.isClickable = true
                arrow.visibility = View.VISIBLE
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(item: SubmenuItem)
        fun onItemChanged(item: SubmenuItem, isChecked: Boolean)
    }
}
