/*
 * Defines the three roles of the splash screen. The presenter reacts to lifecycle, user and
 * loading events. The view renders loading, video, error, dialog and logo states. The navigator
 * leaves the screen for other destinations. The contract class only groups these interfaces.
 */
package com.bralevo.unified.splashscreen

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.bralevo.middle.location.strategy.LocationNotEnabledException
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.commons.model.LobbyGameInfo
import rx.functions.Action1

class SplashScreenContract {

    /**
     * Each method moves the user to another screen or closes the current screen or the whole app.
     */
    interface Navigator {
        /**
         * Bundle extras, URI data and the action string are forwarded so the main screen can act
         * on the launch intent.
         */
        fun navigateToMainScreen(extras: Bundle?, data: Uri?, action: String?, fromSplashScreen: Boolean)

        fun navigateToUpdateScreen(force: Boolean, googlePlay: Boolean)

        fun navigateToApplicationInfo()

        fun navigateToMaintenancePage(maintenancePageUrl: String)

        fun navigateToSettings()

        fun navigateToLanguageSelector()

        fun closeCurrentScreen()

        fun closeApplication()
    }

    /**
     * Covers lifecycle hooks, video completion, update return, retries, permission and location
     * results, and removal of games.
     */
    interface Presenter {
        fun onResume()
        fun onPause()
        fun splashVideoFinished()
        fun onBackFromUpdateScreen(fromGooglePlay: Boolean)
        fun navigateToNextScreen()
        fun retryClicked()
        fun updateLoadingView()
        fun goToSettingsClicked()
        fun onEnableServicesClicked()
        fun onLocationResolved(success: Boolean)
        fun pushesAllowed()
        fun onBackPressed()
        fun removeGames(games: List<LobbyGameInfo>)
    }

    /**
     * Each show method displays one distinct loading or error state.
     */
    interface View {
        fun showLoadingScreen(firstLaunch: Boolean)
        fun playSplashVideo(path: String)
        fun showNoInternetError()
        fun showCannotConnectToServerError()
        fun showNativeMaintenance()
        fun showUnknownCountry()
        fun showBlockedCountry()
        fun showCannotDetectLocation()
        fun showLocationNotEnabled(e: LocationNotEnabledException)
        fun showRetry(retryText: String?)
        fun showNotificationPermissionDialog()
        /**
         * The view supplies a Context through the given action instead of exposing it directly.
         */
        fun requestContext(successAction: Action1<Context>)
        fun updateLogo(style: Style?)
        fun showPermissionsDenied(permissions: Array<String>)
        fun showAutoRemovalDialog(games:List<LobbyGameInfo>)
    }
}
