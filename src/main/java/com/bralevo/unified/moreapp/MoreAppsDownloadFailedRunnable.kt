/*
 * Reports a failed download to the bound holder on the holder's handler by passing the item's
 * state.
 */
package com.bralevo.unified.moreapp

import com.bralevo.middle.downloadmanager.DownloadItem

/**
 * Posted from a failure callback; it rereads the item's current state when run, not the state at
 * failure time.
 */
internal class MoreAppsDownloadFailedRunnable(
    private val listener: MoreAppsDownloadListener,
    private val downloadItem: DownloadItem
) : Runnable {

    /**
     * The holder is reached through the listener that posted this runnable.
     */
    override fun run() {
        listener.holder.onDownloadStateChanged(downloadItem.state)
    }
}
