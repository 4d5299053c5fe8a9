/*
 * Opens the filter dialog from the filter button. The dialog is anchored to the sorting panel's
 * filters view, scrolls the content up on apply, and is added under FILTERS_TAG. The presenter is
 * told only when the dialog was opened.
 */
package com.bralevo.unified.main

import android.view.View

import com.bralevo.middle.model.config.lobby.Section
import com.bralevo.unified.R
import com.bralevo.unified.main.gamelist.filters.FilterDialog
import com.bralevo.unified.main.sorting.SortingPanel

/**
 * view is the root searched for the sorting panel, not the button that was clicked.
 */
internal class MainScreenFilterButtonClickListener(private val view: View, private val fragment: MainScreenFragment, private val section: Section)
    : View.OnClickListener {
    /**
     * Opens the filter dialog only when neither the filter nor the sort dialog is already
     * attached, so rapid taps or a tap while sorting never stack two dialogs.
     */
    override fun onClick(clickedView: View) {
        // The tag lookups find a dialog that show has added, so both tags must stay in step with
        // those used by the sort listener.
        if (fragment.childFragmentManager.findFragmentByTag(fragment.FILTERS_TAG) == null
                && fragment.childFragmentManager.findFragmentByTag(fragment.SORT_TAG) == null) {
            // The anchor is passed as a lambda, so the dialog looks the filters view up each time
            // and keeps no stale view reference.
            FilterDialog.getInstance({ view.findViewById<SortingPanel>(R.id.sorting_panel)?.filtersView },
                    { fragment.scrollContentUp() }
            ).show(fragment.childFragmentManager, fragment.FILTERS_TAG)
            // Analytics fires only when a dialog was actually shown.
            fragment.presenter?.filterButtonClicked()
        }
    }
}
