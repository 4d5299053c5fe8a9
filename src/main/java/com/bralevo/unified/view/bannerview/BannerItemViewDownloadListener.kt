/*
 * Every callback logs the item id under the "Promotions" tag before filtering, so events for other
 * items are logged too. Items are matched with ==, which uses DownloadItem's equals. Progress
 * becomes an integer percentage for progressView, while state changes and failures both go through
 * onDownloadStateChanged.
 */
package com.bralevo.unified.view.bannerview

import com.bralevo.middle.downloadmanager.DownloadItem
import com.bralevo.middle.downloadmanager.DownloadService
import com.bralevo.unified.utils.Logger

/**
 * Forwards download events to the view, but only those for the item the view currently shows; UI
 * work is posted to the view's handler.
 */
class BannerItemViewDownloadListener(val view: BannerItemView) : DownloadService.DownloadServiceListener {


    override fun onProgress(downloadItem: DownloadItem, downloadedSize: Long, totalSize: Long) {
        Logger.d("Promotions", "onProgress ${downloadItem.id} downloadedSize $downloadedSize totalSize $totalSize")
        if (downloadItem == view.downloadItem) {
            // sizes are reduced to whole kilobytes before the percentage is taken
            val progressPercent = ((downloadedSize / 1024).toDouble() * 100 / (totalSize / 1024)).toInt()
            view.handler.post {
                // progressView must be set by the time the posted block runs.
                view.progressView!!.setProgress(progressPercent)
            }
        }
    }

    override fun stateChanged(downloadItem: DownloadItem) {
        Logger.d("Promotions", "stateChanged ${downloadItem.id} state ${downloadItem.state}")
        if (downloadItem == view.downloadItem) {
            view.handler.post {
                view.onDownloadStateChanged(downloadItem.state)
            }
        }
    }

    /**
     * A failure is reported to the view as a state change, using the item's state.
     */
    override fun onFailed(downloadItem: DownloadItem, exception: Exception?) {
        Logger.d("Promotions", "onFailed ${downloadItem.id} exception $exception")
        if (downloadItem == view.downloadItem) {
            view.handler.post {
                view.onDownloadStateChanged(downloadItem.state)
            }
        }
    }
}
