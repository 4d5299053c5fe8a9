/*
 * Gives sorting and filter dialogs that already exist a new anchor lookup and apply callback once
 * the fragment's view has finished layout, then asks each to adjust itself. It is a one-shot
 * global layout listener, and either dialog may be null and is then skipped.
 */
package com.bralevo.unified.main

import android.view.View
import android.view.ViewTreeObserver

import com.bralevo.unified.R
import com.bralevo.unified.main.gamelist.filters.FilterDialog
import com.bralevo.unified.main.gamelist.filters.SortingDialog
import com.bralevo.unified.main.sorting.SortingPanel

/**
 * Re-attaches already shown sorting and filter dialogs to their anchors once the layout is done.
 */
class MainScreenDialogsReanchorListener(
        private val fragment: MainScreenFragment,
        private val view: View,
        private val sortingDialog: SortingDialog?,
        private val filterDialog: FilterDialog?
) : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Dialogs restored from an earlier instance get fresh anchor and callbacks here, because their
     * old ones pointed at the previous view hierarchy.
     */
    override fun onGlobalLayout() {
        // Removed first so this runs once per attach; later layouts would otherwise re-adjust the
        // dialogs every pass.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // The anchor lambda finds the sort view in the new hierarchy each time it is called, and
        // yields null if the sorting panel is missing.
        sortingDialog?.also { dialog ->
            dialog.anchor = { view.findViewById<SortingPanel>(R.id.sorting_panel)?.sortView }
            // Applying scrolls the main content up, as it does for a freshly opened dialog.
            dialog.doOnApply = { fragment.scrollContentUp() }
            // Adjusting runs after both new callbacks are set, so it uses the new anchor.
            dialog.adjustDialog()
        }
        // Same steps for the filter dialog, anchored to the panel's filters view.
        filterDialog?.also { dialog ->
            dialog.anchor = { view.findViewById<SortingPanel>(R.id.sorting_panel)?.filtersView }
            dialog.doOnApply = { fragment.scrollContentUp() }
            dialog.adjustDialog()
        }
    }
}
