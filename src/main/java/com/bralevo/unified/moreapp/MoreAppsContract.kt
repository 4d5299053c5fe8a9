/*
 * Defines the roles for the more-apps screen. The view shows the app list and scrolls back to the
 * top. The presenter adds app-click and progress-click handling to the header presenter.
 * Navigation uses the common navigator.
 */
package com.bralevo.unified.moreapp

import android.content.Context
import com.bralevo.middle.downloadmanager.DownloadItem
import com.bralevo.middle.model.AppInfo
import com.bralevo.unified.common.ICommonNavigator
import com.bralevo.unified.header.HeaderContract
import com.bralevo.unified.ui.IView

interface MoreAppsContract {

    interface View : IView {
        fun scrollContentUp()
        fun showApps(appModels: List<AppInfo>)
        fun getContext(): Context
    }

    interface Presenter : HeaderContract.Presenter {
        fun onItemClick(appModel: AppInfo, downloadItem: DownloadItem?)
        fun onProgressClick(downloadItem: DownloadItem)
    }

    interface Navigator : ICommonNavigator
}
