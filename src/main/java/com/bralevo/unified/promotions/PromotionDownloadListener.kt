/*
 * Download service listener for one PromotionView. Every callback is logged, but only those for
 * the view's own download item, compared by equals, reach the view, posted to its handler.
 * Progress becomes a whole percentage for the progress view; state changes and failures both end
 * in onDownloadStateChanged.
 */
package com.bralevo.unified.promotions

import com.bralevo.middle.downloadmanager.DownloadItem
import com.bralevo.middle.downloadmanager.DownloadService
import com.bralevo.unified.utils.Logger

class PromotionDownloadListener(val promotionView: PromotionView) : DownloadService.DownloadServiceListener {

    override fun onProgress(downloadItem: DownloadItem, downloadedSize: Long, totalSize: Long) {
        Logger.d("Promotions", "onProgress ${downloadItem.id} downloadedSize $downloadedSize totalSize $totalSize")
        // Events for every download arrive here, so only the one matching this view's item is
        // handled.
        if(downloadItem == promotionView.downloadItem) {
            // percentage computed from sizes in kilobytes
            var progress: Int = (((downloadedSize / 1024).toDouble()) * 100 / (totalSize / 1024)).toInt()
            // Callbacks may come off the main thread, so view updates are posted to the view's
            // handler.
            promotionView.handler.post {
                promotionView.progressView!!.setProgress(progress)
            }
        }
    }

    override fun stateChanged(downloadItem: DownloadItem) {
        Logger.d("Promotions", "stateChanged ${downloadItem.id} state ${downloadItem.state}")
        if(downloadItem == promotionView.downloadItem) {
            promotionView.handler.post {
                // The state is read inside the posted block, so the view gets the item's state as
                // it is when the block runs, not when the event came.
                promotionView.onDownloadStateChanged(downloadItem.state)
            }
        }
    }

    /**
     * A failure is reported as a state change; the item's own state carries the outcome.
     */
    override fun onFailed(downloadItem: DownloadItem, exception: Exception?) {
        Logger.d("Promotions", "onFailed ${downloadItem.id} exception $exception")
        if(downloadItem == promotionView.downloadItem) {
            promotionView.handler.post {
                promotionView.onDownloadStateChanged(downloadItem.state)
            }
        }
    }
}
