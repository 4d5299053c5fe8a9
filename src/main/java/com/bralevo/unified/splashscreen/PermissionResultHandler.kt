/*
 * Handles the outcome of the splash screen's permission request. When permission is granted, it
 * starts the splash video and begins loading configs. Otherwise it shows the denied permission
 * groups.
 */
package com.bralevo.unified.splashscreen

import com.bralevo.middle.permissions.PermissionManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import rx.functions.Action1

internal class PermissionResultHandler(private val presenter: SplashScreenPresenter, private val permissionManager: PermissionManager) : Action1<Boolean> {

    override fun call(granted: Boolean) {
        if (granted) {
            presenter.startPlaySplashVideo()
            // Installer setup runs only on first launch, on an io thread. Its result is delivered
            // on the main thread so the logo can be updated, and errors are ignored.
            if (presenter.middleLayer.settings.isFirstLaunch) {
                presenter.middleLayer.initializeInstaller().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ presenter.updateLogo() }, { })
            }
            // Config loading starts whether or not installer setup has finished.
            presenter.loadInitialConfigs(presenter.checkMaintenancePage)
        } else {
            presenter.view.showPermissionsDenied(permissionManager.getDeniedPermissionGroupNameList())
        }
    }
}
