/*
 * Loads more-apps lists from the repository config, marks each app installed or not, and downloads
 * chosen apps through the shared DownloadManager. downloadItemForApp builds the target file, and
 * downloadApp records the app against its item and starts the download. The listener registered at
 * construction maps each finished item back to its AppInfo. While resumed, finished apps are
 * emitted at once; otherwise they queue until onResume replays them in order.
 */
package com.bralevo.middle.moreapps

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils

import com.bralevo.middle.data.Repository
import com.bralevo.middle.downloadmanager.DownloadItem
import com.bralevo.middle.downloadmanager.DownloadItemProvider
import com.bralevo.middle.downloadmanager.DownloadManager
import com.bralevo.middle.downloadmanager.DownloadService
import com.bralevo.middle.model.AppInfo

import java.io.File
import java.util.LinkedList

import rx.Observable
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject

class MoreAppsModelImpl(private val repository: Repository) : MoreAppsModel {

    /**
     * Set only by onResume and onPause, and decides whether a finished app is emitted now or
     * queued.
     */
    private var isResumed = false
    private val downloadedAppsPublishSubject = PublishSubject.create<AppInfo>()
    /**
     * Maps each started download to its app, and an entry leaves on success or on failure.
     */
    private val currentDownloads = HashMap<DownloadItem, AppInfo>()
    private val delayedInstallations = LinkedList<AppInfo>()

    private val downloadServiceListener = object : DownloadService.DownloadServiceListener {
        override fun stateChanged(downloadItem: DownloadItem) {
            // Skips items this model did not start and every state other than Downloaded.
            if (currentDownloads.containsKey(downloadItem) && downloadItem.state === DownloadItem.State.Downloaded) {
                val info = currentDownloads.remove(downloadItem)
                if (isResumed) {
                    downloadedAppsPublishSubject.onNext(info)
                } else {
                    delayedInstallations.offer(info)
                }
            }
        }

        override fun onProgress(downloadItem: DownloadItem, downloadedSize: Long, totalSize: Long) {}

        // A failed download is dropped, so nothing is emitted or queued for it.
        override fun onFailed(downloadItem: DownloadItem, exception: Exception?) {
            currentDownloads.remove(downloadItem)
        }
    }

    init {
        // The listener hears every download the manager runs, so stateChanged filters them through
        // currentDownloads.
        DownloadManager.get()!!.addListener(downloadServiceListener)
    }

    override fun getMoreApps(context: Context): Single<List<AppInfo>> {
        // A missing config or app list throws here when the method is called, not as an error
        // inside the Single.
        return repository.getMoreAppsConfig()?.appsInfo?.let { list ->
            Single.just(list)
                .map { appInfoList -> checkInstalledState(context, appInfoList); appInfoList }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        } ?: throw IllegalStateException("moreAppsConfig is missed")
    }

    override fun getMainScreenMoreApps(context: Context): Single<List<AppInfo>> {
        return repository.getMoreAppsConfig()?.mainScreenAppsInfo?.let { list ->
            Single.just(list).map {
                // Drop apps without an id or a store link
                val filtered = it.toMutableList()
                val iterator = filtered.iterator()
                while (iterator.hasNext()) {
                    val appInfo = iterator.next()
                    if (TextUtils.isEmpty(appInfo.applicationId) || TextUtils.isEmpty(appInfo.googlePlayLink)) {
                        iterator.remove()
                    }
                }
                // Only the kept apps get isInstalled set, and these are the same AppInfo objects
                // the config holds.
                checkInstalledState(context, filtered)
                filtered as List<AppInfo>
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        } ?: throw IllegalStateException("moreAppsConfig is missed")
    }

    override fun downloadItemForApp(context: Context, app: AppInfo): Single<DownloadItem> {
        return Single.fromCallable {
            // Puts the link's hash in front of its last path segment, so a hash of -42 and a
            // segment of app.apk give -42app.apk, which keeps same-named files from different
            // links apart.
            val fileName = "${app.googlePlayLink.hashCode()}${Uri.parse(app.googlePlayLink).lastPathSegment}"
            // Lives in app-specific external storage, and the directory is created on first use.
            val dir = File(context.getExternalFilesDir(null), DOWNLOADED_APPS_DIRECTORY)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val file = File(dir, fileName)
            return@fromCallable DownloadItemProvider.get()!!.forSimpleUrl(app.googlePlayLink!!, file)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun downloadApp(app: AppInfo, downloadItem: DownloadItem) {
        // Recorded before the download starts, so an early state change still finds its app.
        currentDownloads[downloadItem] = app
        DownloadManager.get()!!.download(downloadItem)
    }

    override fun downloadedAppsObservable(): Observable<AppInfo> = downloadedAppsPublishSubject

    override fun onResume() {
        isResumed = true
        // Replays apps that finished while paused, oldest first.
        runDelayedInstallations()
    }

    private fun runDelayedInstallations() {
        while (!delayedInstallations.isEmpty()) {
            downloadedAppsPublishSubject.onNext(delayedInstallations.poll())
        }
    }

    override fun onPause() {
        isResumed = false
    }

    private fun checkInstalledState(context: Context, appInfos: List<AppInfo>) {
        appInfos.forEach { it.isInstalled = isAppInstalled(context, it.applicationId) }
    }

    private fun isAppInstalled(context: Context, packageName: String): Boolean {
        val pm = context.packageManager
        val intent = pm.getLaunchIntentForPackage(packageName)
        if (intent != null) {
            // Counts an app as installed only if it has a launch intent that resolves to at least
            // one activity under MATCH_DEFAULT_ONLY, so an installed package with no launcher
            // entry reads as not installed.
            val list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            return list.size > 0
        }
        return false
    }

    companion object {
        private const val DOWNLOADED_APPS_DIRECTORY = "downloaded_apps"
    }
}
