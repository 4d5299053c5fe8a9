package com.bralevo.unified.moreapp

/**
 * Runnable that sets the bound holder's progress bar to the value captured when it was posted.
 */
internal class MoreAppsSectionAppsViewHolderDownloadServiceListenerOnProgressClosure1x1(
    private val listener: MoreAppsSectionAppsViewHolderDownloadServiceListenerClosure,
    private val progress: Int
) : Runnable {

    override fun run() {
        listener.holder.progressView.setProgress(progress)
    }
}
