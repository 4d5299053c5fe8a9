/*
 * Presents a list of other apps and reacts to taps on them. onResume subscribes to the middle
 * layer's more-apps stream and hands each list to the view. onPause cancels that subscription, so
 * it relies on onResume having run first. A tap on an item launches the app if it is installed,
 * installs a finished download after copying it into app storage, opens a Google Play link, or
 * else starts a download. A tap on the progress control pauses or resumes the download through the
 * DownloadManager singleton.
 */
package com.bralevo.unified.moreapp

import android.content.Context

import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.downloadmanager.DownloadItem
import com.bralevo.middle.downloadmanager.DownloadManager
import com.bralevo.middle.model.AppInfo
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.header.HeaderPresenter
import com.bralevo.unified.utils.Logger

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

import rx.Subscription

class MoreAppsPresenter(view: MoreAppsContract.View, navigator: MoreAppsContract.Navigator,
                        private val middleLayer: MiddleLayer)
    : HeaderPresenter<MoreAppsContract.View, MoreAppsContract.Navigator>(view, navigator), MoreAppsContract.Presenter {

    /**
     * Set in onResume and kept so that onPause can cancel the stream while the screen is not
     * visible.
     */
    private var moreAppsSubscription: Subscription? = null

    override fun onResume() {
        super.onResume()
        moreAppsSubscription = middleLayer.moreAppsModel.getMoreApps(view.getContext()).subscribe({ verifiedAppsList ->
            view.showApps(verifiedAppsList)
        }, { })
    }

    override fun onPause() {
        super.onPause()
        if (!moreAppsSubscription!!.isUnsubscribed) {
            moreAppsSubscription!!.unsubscribe()
        }
    }

    override fun headerClicked() {
        view.scrollContentUp()
    }

    override fun onItemClick(appModel: AppInfo, downloadItem: DownloadItem?) {
        // The branches are tested in order. An installed app always opens, even if its download
        // has finished, and a Play link is used only when the app is neither installed nor
        // downloaded.
        when {
            appModel.isInstalled -> {
                navigator!!.openExternalApp(appModel.applicationId)
            }
            downloadItem!!.state == DownloadItem.State.Downloaded -> {
                // Only the first file of the download is copied and installed.
                val internalFile = copyFileToInternalMemory(downloadItem.files[0], view.getContext())
                AndroidUtils.installApplication(internalFile, view.getContext())
            }
            AndroidUtils.isGooglePlayLink(appModel.googlePlayLink) -> {
                AndroidUtils.openInGooglePlay(view.getContext(), appModel.googlePlayLink)
            }
            else -> {
                DownloadManager.get()!!.download(downloadItem)
            }
        }
    }

    override fun onProgressClick(downloadItem: DownloadItem) {
        // A paused item resumes by calling download again, and any other state is paused.
        if (downloadItem.state == DownloadItem.State.Paused) {
            DownloadManager.get()!!.download(downloadItem)
        } else {
            DownloadManager.get()!!.pauseDownload(downloadItem)
        }
    }

    private fun copyFileToInternalMemory(source: File, context: Context): File {
        context.deleteFile(source.name)
        var inputStream: InputStream? = null
        try {
            inputStream = FileInputStream(source)
            val outputStream = context.openFileOutput(source.name, Context.MODE_PRIVATE)
            var readBytesCount = 0
            val buffer = ByteArray(1024)
            // Copies in chunks of up to 1024 bytes. A 2500-byte file is written as 1024, 1024 and
            // then 452 bytes.
            readBytesCount = inputStream.read(buffer)
            while (readBytesCount > 0) {
                outputStream.write(buffer, 0, readBytesCount)
                readBytesCount = inputStream.read(buffer)
            }
            outputStream.flush()
            inputStream.close()
            outputStream.close()
        } catch (ex: FileNotFoundException) {
            Logger.e(ex)
        } catch (ex: IOException) {
            Logger.e(ex)
        }

        // The copy is opened up to other apps so the installer can read it
        val internalFile = File(context.filesDir, source.name)
        // A false ownerOnly flag makes the copy readable by every app, while write access stays
        // with the owner.
        internalFile.setReadable(true, false)
        internalFile.setWritable(true, true)
        return internalFile
    }
}
