/*
 * Declares the sort-order dialog's view and presenter roles: the presenter receives lifecycle and
 * user events and pushes a name-to-flag sorting map to the view.
 */
package com.bralevo.unified.main.gamelist.sort

interface OrderDialogContract {
    interface View {
        fun showSorting(sortingState: Map<String, Boolean>)
        fun updateSorting(sortingState: Map<String, Boolean>)
        fun disableExit(disable: Boolean)
    }

    interface Presenter {
        fun onViewCreated()
        fun onPause()
        fun onResume()
        fun onSortingStateChanged(name: String)
        fun onDismiss()
        fun onApply()
        fun onConfigurationChanged()
    }
}
