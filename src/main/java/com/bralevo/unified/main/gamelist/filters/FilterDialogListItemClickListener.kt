/*
 * Lets a tap on a filter list row's name toggle that row's checkbox.
 */
package com.bralevo.unified.main.gamelist.filters

import android.view.View

import androidx.appcompat.widget.AppCompatCheckBox

/**
 * Triggers list template checkbox on item name tap
 */
internal class FilterDialogListItemClickListener(
    private val selection: AppCompatCheckBox
): View.OnClickListener {
    /**
     * The tapped view is ignored; only the bound checkbox matters.
     */
    override fun onClick(view: View?) {
        // Goes through performClick so the checkbox toggles and its change listener fires, the
        // same as a direct tap.
        selection.performClick()
    }
}
