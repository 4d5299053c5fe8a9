/*
 * Groups the update screen's three interfaces: the presenter receives lifecycle and click events
 * and drives the view's display states and the navigator's exits.
 */
package com.bralevo.unified.update

object UpdateContract {
    interface View {
        fun showForceUpdate()
        fun showOptionalUpdate()
        fun showUpdateDownloadProgress()
        fun setUpdateDownloadProgress(progress: Int)
        fun showError()
    }

    interface Presenter {
        fun onResume()
        fun onPause()
        fun onDownloadClicked()
        fun onContinueClicked()
        fun onBackPressed()
    }

    interface Navigator {
        fun navigateBack()
        fun navigateToGooglePlayAppPage()
        fun navigateToGooglePlayExternalPage(url: String)
    }
}
