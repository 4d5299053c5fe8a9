/*
 * Connects the download service to one app row's view holder. Service callbacks arrive for every
 * item. Only those for the holder's own item are wrapped in runnables and posted to the holder's
 * handler, where they update the progress bar or the download state.
 */
package com.bralevo.unified.moreapp

import com.bralevo.middle.downloadmanager.DownloadItem
import com.bralevo.middle.downloadmanager.DownloadService
import com.bralevo.unified.utils.Logger

/**
 * Each listener is bound to exactly one holder for its whole life.
 */
class MoreAppsDownloadListener internal constructor(internal val holder: MoreAppsSection.AppsViewHolder) : DownloadService.DownloadServiceListener {

	/**
	 * Worked example: 512000 bytes of 1024000 become 500 and 1000 kilobytes, and 500 times 100
	 * divided by 1000 gives 50.
	 */
	override fun onProgress(downloadItem: DownloadItem, downloadedSize: Long, totalSize: Long) {
		// sizes are truncated to whole kilobytes before the percentage is computed
		val percent = ((downloadedSize / 1024).toDouble() * 100 / (totalSize / 1024)).toInt()
		// Every item's progress is logged, not just the bound one.
		Logger.d("MoreApps", "onProgress " + downloadItem.id + " downloadedSize " + downloadedSize + " totalSize " + totalSize)
		// Every item's events reach this listener, so only the item bound to this holder is
		// forwarded. The percentage is posted to the holder's handler rather than applied on the
		// calling thread.
		if (downloadItem == holder.downloadItem) {
			holder.handler.post(MoreAppsDownloadProgressRunnable(this, percent))
		}
	}

	/**
	 * State changes are logged for every item but posted only for the holder's own item.
	 */
	override fun stateChanged(downloadItem: DownloadItem) {
		// Logs the id and state, then filters by equality with the bound item.
		Logger.d("MoreApps", "stateChanged " + downloadItem.id + " state " + downloadItem.state)
		if (downloadItem == holder.downloadItem) {
			holder.handler.post(MoreAppsDownloadStateRunnable(this, downloadItem))
		}
	}

	/**
	 * The exception is used only in the log.
	 */
	override fun onFailed(downloadItem: DownloadItem, exception: Exception?) {
		Logger.d("MoreApps", "onFailed " + downloadItem.id + " exception " + exception)
		// A failure is logged with its exception, but only the item is handed to the posted
		// runnable.
		if (downloadItem == holder.downloadItem) {
			holder.handler.post(MoreAppsDownloadFailedRunnable(this, downloadItem))
		}
	}
}
