/*
 * Shows setting rows in a sectioned list, where each row either opens something when tapped or
 * toggles a value with a switch. Each holder is built from one row layout and styled once from the
 * injected Style. Binding then fills in the label, picks the arrow or the switch, and styles the
 * icon for that item. Taps and switch changes go to the listener together with the item at the
 * holder's current adapter position.
 */
package com.bralevo.unified.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.recycler.ArraySection
import com.bralevo.unified.recycler.ViewHolderWithData
import com.bralevo.unified.utils.StyleHelper

/**
 * The listener and style are kept so that every holder this section creates shares the same
 * callback and the same look.
 */
class SettingsSection(
    context: Context,
    items: MutableList<SettingItem>,
    private val listener: OnItemClickListener,
    private val style: Style
) : ArraySection<SettingItem, SettingsSection.SettingsViewHolder>(context, items) {

    override fun createViewHolder(parent: ViewGroup): SettingsViewHolder {
        // The row is inflated with attachToRoot set to false because the recycler attaches holder
        // views itself.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.settings_item_view, parent, false)
        return SettingsViewHolder(itemView, listener, style)
    }

    /**
     * This is an inner class so its click handlers can call the section's getItem to turn an
     * adapter position into a SettingItem.
     */
    inner class SettingsViewHolder(
        itemView: View,
        callback: OnItemClickListener,
        style: Style
    ) : ViewHolderWithData<SettingItem>(itemView) {

        var icon: ImageView
        var name: TextView
        var arrow: ImageView
        var switchBtn: SwitchCompat

        /**
         * Styling in the init block runs once per holder rather than on each bind, because every
         * row in the section uses the same Style.
         */
        init {
            icon = itemView.findViewById(com.playgunlake.app.play.us.R.id.settings_item_icon)!!
            name = itemView.findViewById(com.playgunlake.app.play.us.R.id.settings_item_text)!!
            arrow = itemView.findViewById(R.id.arrow_next)!!
            switchBtn = itemView.findViewById(com.playgunlake.app.play.us.R.id.switcher)!!
            // The position is read when the click happens, so a recycled holder reports the row it
            // currently shows.
            itemView.setOnClickListener { callback.onSettingClick(this@SettingsSection.getItem(adapterPosition)) }
            switchBtn.setOnCheckedChangeListener { buttonView, _ -> callback.onSettingItemChanged(this@SettingsSection.getItem(adapterPosition), buttonView.isChecked) }
            StyleHelper.applyViewStyle(itemView, style)
            // Label, switch and arrow styles are looked up in the Style by the fixed keys in the
            // companion object.
            StyleHelper.applyLabelStyle(name, style.getContentStyle(LABEL_ID))
            StyleHelper.applySwitchStyle(switchBtn, style.getContentStyle(SWITCH_ID))
            StyleHelper.applyImageStyle(arrow, style.getContentStyle(NEXT_ARROW_ID))
        }

        /**
         * Exactly one of the arrow and the switch is visible: switch items hide the arrow, and all
         * other items hide the switch. The icon style is looked up using the item's icon value as
         * the content-style key.
         */
        override fun bindItem(settingItem: SettingItem, position: Int) {
            item?.let {
                name.text = I18N.get(it.name)
                arrow.visibility = if (it.isSwitchItem) View.GONE else View.VISIBLE
                switchBtn.visibility = if (!it.isSwitchItem) View.GONE else View.VISIBLE
                switchBtn.isChecked = it.isEnabled
                StyleHelper.applyImageStyle(icon, style.getContentStyle(settingItem.icon))
            }
        }


    }

    /**
     * Callers get the tapped or toggled SettingItem itself, not a position.
     */
    interface OnItemClickListener {
        fun onSettingClick(settingItem: SettingItem)
        fun onSettingItemChanged(settingItem: SettingItem, state: Boolean)
    }

    companion object {
        /**
         * These keys select per-part content styles from the section's Style.
         */
        private const val LABEL_ID = "item_label"
        private const val SWITCH_ID = "switch"
        private const val NEXT_ARROW_ID = "next_arrow"
    }
}
