/*
 * Posted by the download listener to pass a state change to the bound holder.
 */
package com.bralevo.unified.moreapp

import com.bralevo.middle.downloadmanager.DownloadItem

/**
 * Runnable for a state change; it reads the item's state when run, so a later change can overtake
 * the posted one.
 */
internal class MoreAppsDownloadStateRunnable(
    private val listener: MoreAppsDownloadListener,
    private val downloadItem: DownloadItem
) : Runnable {

    /**
     * The holder receives the same state handling as for a failure.
     */
    override fun run() {
        listener.holder.onDownloadStateChanged(downloadItem.state)
    }
}
