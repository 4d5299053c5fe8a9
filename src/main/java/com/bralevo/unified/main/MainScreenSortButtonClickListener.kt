/*
 * Opens the sort dialog from the sort button. The dialog is anchored to the sorting panel's sort
 * view, scrolls the content up on apply, and is added under SORT_TAG, guarded the same way as the
 * filter button.
 */
package com.bralevo.unified.main

import android.view.View

import com.bralevo.middle.model.config.lobby.Section
import com.bralevo.unified.R
import com.bralevo.unified.main.gamelist.filters.SortingDialog
import com.bralevo.unified.main.sorting.SortingPanel

/**
 * view is the root searched for the sorting panel, not the tapped view.
 */
internal class MainScreenSortButtonClickListener(private val view: View, private val fragment: MainScreenFragment, private val section: Section)
    : View.OnClickListener {
    /**
     * Same guard as the filter button: the sort dialog opens only when neither tagged dialog is
     * present, so the two never overlap.
     */
    override fun onClick(clickedView: View) {
        // Both tags are checked, so an open filter dialog also blocks sorting.
        if (fragment.childFragmentManager.findFragmentByTag(fragment.FILTERS_TAG) == null
                && fragment.childFragmentManager.findFragmentByTag(fragment.SORT_TAG) == null) {
            // The anchor and apply callback are lambdas resolved on use, not views captured at
            // click time.
            SortingDialog.getInstance({ view.findViewById<SortingPanel>(R.id.sorting_panel)?.sortView }, { fragment.scrollContentUp() }
            ).show(fragment.childFragmentManager, fragment.SORT_TAG)
            // The presenter is told only after the dialog was shown.
            fragment.presenter?.sortButtonClicked()
        }
    }
}
