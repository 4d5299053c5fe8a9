package com.bralevo.unified

import com.bralevo.middle.downloadmanager.DownloadItem
import com.bralevo.middle.model.AppInfo
import com.bralevo.unified.commons.AndroidUtils
import rx.functions.Action1

internal class DeepLinkDownloadAction(val outer: MainActivityDeepLinkAppsAction, val appModelFinal: AppInfo) :
    Action1<DownloadItem> {
    override fun call(download: DownloadItem) {
        // Installed apps are opened directly, whatever the download state.
        if (appModelFinal.isInstalled) {
            outer.activity.openExternalApp(appModelFinal.applicationId)
        } else {
            if (download.state == DownloadItem.State.Downloaded) {
                // Only the first file of a downloaded item is installed; an item with no files
                // throws here.
                val appFile = download.files[0]
                AndroidUtils.installApplication(appFile, outer.activity)
            } else {
                val googlePlayLink = appModelFinal.googlePlayLink
                // The store is used only for a non-null link it recognises; otherwise the app is
                // downloaded from the item itself.
                if (googlePlayLink != null && AndroidUtils.isGooglePlayLink(googlePlayLink)) {
                    AndroidUtils.openInGooglePlay(
                        outer.activity,
                        appModelFinal.googlePlayLink
                    )
                } else {
                    outer.activity.middleLayer.moreAppsModel.downloadApp(appModelFinal, download)
                }
            }
        }
        // Runs after every branch, so the more-apps screen is shown even when an app was opened or
        // installed.
        outer.activity.showMoreAppsScreen()
    }
}
