/*
 * Forwards a checkbox toggle in the list template to the filter presenter as a section name and
 * rule pair. The entry, view and content map are kept but are not used when the change is handled.
 */
package com.bralevo.unified.main.gamelist.filters

import android.view.View
import android.widget.CompoundButton

import com.bralevo.middle.model.config.lobby.ContentRule

/**
 * Changes filter state in the presenter on toggling selection checkbox in list template
 */
internal class FilterDialogListCheckedChangeListener(
    private val entry: Map.Entry<ContentRule, Boolean>,
    private val dialog: FilterDialog,
    private val view: View,
    private val content: Map<ContentRule, Boolean>,
    private val name: String
): CompoundButton.OnCheckedChangeListener {
    /**
     * Runs for taps and for performClick from the item name listener alike.
     */
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        // Ignores isChecked and passes only the section name and rule key, so the presenter works
        // out the new state itself; the boolean result is discarded.
        dialog.presenter.onFilterStateChanged(name, entry.key)
    }
}
