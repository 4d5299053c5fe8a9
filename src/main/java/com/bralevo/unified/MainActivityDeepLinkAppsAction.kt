/*
 * Receives a list of apps, picks the first whose applicationId matches appId, and starts that
 * app's download through the activity's moreAppsModel. The download result goes to a
 * DeepLinkDownloadAction built from this action and the matched app.
 */
package com.bralevo.unified

import com.bralevo.middle.model.AppInfo
import com.bralevo.unified.utils.Logger
import java.util.Arrays
import rx.functions.Action1

internal class MainActivityDeepLinkAppsAction(val activity: MainActivity, private val appId: String?) : Action1<List<AppInfo>> {

    override fun call(apps: List<AppInfo>) {
        Logger.d(activity.TAG, "moreapps" + Arrays.toString(apps.toTypedArray()))
        var matchingApp: AppInfo? = null
        for (app in apps) {
            // Matching ignores case; a null appId throws here, but only when the list is
            // non-empty, so an empty list never touches it.
            if (app.applicationId.equals(appId!!, true)) {
                matchingApp = app
                // Stopping at the first match means a later app with the same applicationId is
                // never used.
                break
            }
        }

        // With no matching app nothing is downloaded or opened, and no error is raised.
        if(matchingApp != null) {
            activity.middleLayer.moreAppsModel.downloadItemForApp(
                activity,
                matchingApp
            )
                .subscribe(DeepLinkDownloadAction(this, matchingApp))
        }
    }
}
