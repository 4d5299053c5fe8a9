/*
 * Reacts to a deep-linked app's download item by opening the app if it is installed, installing
 * the first downloaded file, opening its Google Play link, or else starting a download through the
 * more-apps model. Whichever branch runs, the more-apps screen is shown afterwards.
 */
package com.bralevo.unified

import com.bralevo.middle.downloadmanager.DownloadItem
import com.bralevo.middle.model.AppInfo
import com.bralevo.unified.commons.AndroidUtils
import rx.functions.Action1

internal class DeepLinkDownloadAction(val appsAction: MainActivityDeepLinkAppsAction, val app: AppInfo) :
    Action1<DownloadItem> {
    override fun call(download: DownloadItem) {
        if (app.isInstalled) {
            appsAction.activity.openExternalApp(app.applicationId)
        } else {
            if (download.state == DownloadItem.State.Downloaded) {
                // Only the first file is installed, and the files list must not be empty here.
                val appFile = download.files[0]
                AndroidUtils.installApplication(appFile, appsAction.activity)
            } else {
                val googlePlayLink = app.googlePlayLink
                // A link that is present but not a Google Play link falls through to the in-app
                // download instead.
                if (googlePlayLink != null && AndroidUtils.isGooglePlayLink(googlePlayLink)) {
                    AndroidUtils.openInGooglePlay(
                        appsAction.activity,
                        app.googlePlayLink
                    )
                } else {
                    appsAction.activity.middleLayer.moreAppsModel.downloadApp(app, download)
                }
            }
        }
        // Runs after every branch, including opening an already installed app.
        appsAction.activity.showMoreAppsScreen()
    }
}
