/*
 * Defines the more-apps flow: load app lists as Singles, resolve a download item for an app, start
 * its download, then receive finished apps through an observable that onResume and onPause gate.
 */
package com.bralevo.middle.moreapps

import android.content.Context

import com.bralevo.middle.downloadmanager.DownloadItem
import com.bralevo.middle.model.AppInfo

import rx.Observable
import rx.Single

interface MoreAppsModel {

    fun getMoreApps(context: Context): Single<List<AppInfo>>

    fun getMainScreenMoreApps(context: Context): Single<List<AppInfo>>

    fun downloadItemForApp(context: Context, appInfo: AppInfo): Single<DownloadItem>

    fun downloadApp(appModel: AppInfo, downloadItem: DownloadItem)

    fun downloadedAppsObservable(): Observable<AppInfo>

    fun onResume()

    fun onPause()

}
