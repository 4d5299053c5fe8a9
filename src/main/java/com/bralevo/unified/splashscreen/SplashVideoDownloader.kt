/*
 * A shared action that passes each splash video download item to the download manager singleton.
 */
package com.bralevo.unified.splashscreen

import com.bralevo.middle.downloadmanager.DownloadItem
import com.bralevo.middle.downloadmanager.DownloadManager
import rx.functions.Action1

internal object SplashVideoDownloader : Action1<DownloadItem> {
    override fun call(downloadItem: DownloadItem?) {
        // A null item is skipped without starting any download.
        downloadItem?.let { DownloadManager.get().download(it) }
    }
}
