/*
 * Posted by the download listener; it applies one progress percentage to the bound holder.
 */
package com.bralevo.unified.moreapp

/**
 * Runnable that sets the bound holder's progress bar to the value captured when it was posted.
 */
internal class MoreAppsDownloadProgressRunnable(
    private val listener: MoreAppsDownloadListener,
    private val progress: Int
) : Runnable {

    /**
     * Runs on the holder's handler thread, where the progress view is touched.
     */
    override fun run() {
        listener.holder.progressView.setProgress(progress)
    }
}
