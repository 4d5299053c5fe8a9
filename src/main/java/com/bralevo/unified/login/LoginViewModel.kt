/*
 * Keeps one login popups manager across configuration changes for a login fragment, building it on
 * the first request from the middle layer's services. Later requests reuse it but repoint it at
 * the caller's current child fragment manager and game. onCleared releases it when the ViewModel
 * is discarded.
 */
package com.bralevo.unified.login

import android.app.Application
import android.os.Bundle

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.AndroidViewModel

import com.bralevo.middle.MiddleLayer
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.login.loginpopups.LoginPopupsManager
import com.bralevo.unified.login.loginpopups.LoginPopupsManagerImpl

class LoginViewModel(application: Application) : AndroidViewModel(application) {

    private var loginPopupsManager: LoginPopupsManagerImpl? = null
    /**
     * Cast fails at construction if the application is not a LobbyApplication.
     */
    private val middle: MiddleLayer = (getApplication() as LobbyApplication).middleLayer

    /**
     * savedInstanceState only matters on the first call that creates the manager. The fragment
     * manager and game are reassigned on every call, so after recreation the manager uses the new
     * fragment's child manager rather than the destroyed one.
     */
    fun getLoginPopupsManager(childFragmentManager: FragmentManager, launchGame: LaunchGame?, savedInstanceState: Bundle?): LoginPopupsManager {
        if (loginPopupsManager == null)
            loginPopupsManager = LoginPopupsManagerImpl(
                    middle.reconnectionManager,
                    middle.umsService,
                    middle.lobby.commonDialogs,
                    middle.repository,
                    middle.userService.nicknameManager,
                    middle.userService.loginEventObservable,
                    launchGame,
                    childFragmentManager,
                    savedInstanceState
            )

        loginPopupsManager?.fragmentManager = childFragmentManager
        loginPopupsManager?.launchGame = launchGame
        return loginPopupsManager!!
    }

    override fun onCleared() {
        super.onCleared()
        // Runs only when the owning screen is gone for good, not on rotation, so popup state
        // survives configuration changes.
        loginPopupsManager?.clear()
    }
}
