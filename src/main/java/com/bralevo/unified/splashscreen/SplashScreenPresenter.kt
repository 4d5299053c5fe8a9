/*
 * Drives the splash screen: it checks runtime permissions, loads the initial configs through the
 * middle layer and plays a splash video, then sends the user to the main screen or to an update,
 * maintenance or error screen. Config loading and the video run side by side. The flags
 * configsLoaded and splashVideoFinished, plus a stored config error, let whichever finishes second
 * call handleInitializationSuccess or handleInitializationError. The success path passes through a
 * one-time notification prompt, language selection and game cleanup before it navigates. Push or
 * deep-link data and an installer config are read at construction and passed on at navigation.
 */
package com.bralevo.unified.splashscreen

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Pair
import com.google.gson.Gson
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.configmanager.ImsConnectionException
import com.bralevo.middle.configmanager.JsonAdapter
import com.bralevo.middle.downloadmanager.DownloadItemProvider
import com.bralevo.middle.geturls.GetUrls
import com.bralevo.middle.location.strategy.LocationNotEnabledException
import com.bralevo.middle.maintenance.Maintenance
import com.bralevo.middle.model.config.DynamicErrorManager
import com.bralevo.middle.model.config.InstallerConfig
import com.bralevo.middle.model.config.InstallerMappings
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.middle.network.Network
import com.bralevo.middle.regulation.LobbyRegulationManager
import com.bralevo.middle.update.UpdateManager
import com.bralevo.unified.R
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.commons.utils.AppPreferences
import com.bralevo.unified.commons.utils.rx.RxBridge
import com.bralevo.unified.main.gamelist.GameListInteractor
import com.bralevo.unified.utils.Logger
import com.bralevo.unified.utils.Utils
import java.io.File
import java.util.concurrent.TimeoutException
import rx.Single
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action0
import rx.functions.Action1
import rx.schedulers.Schedulers

/**
 * The action, dataUri and extras constructor parameters are read only by processIntent in init.
 * The data it keeps is forwarded to the main screen.
 */
class SplashScreenPresenter(
    val context: Context,
    val middleLayer: MiddleLayer, internal val view: SplashScreenContract.View,
    private val navigator: SplashScreenContract.Navigator, val checkMaintenancePage: Boolean,
    action: String?, dataUri: Uri?, val extras: Bundle?, val intentPackage: String?
) : SplashScreenContract.Presenter {

    /**
     * Set when a config result, success or error, arrives before the splash video ends, so
     * splashVideoFinished() knows it must handle that result.
     */
    internal var configsLoaded = false
    /**
     * Set once the user continues past an optional update, so a later
     * OptionalUpdateAvailableException does not reopen the update screen.
     */
    private var isOptionalUpdateCancelled = false
    /**
     * The current config load; a subscription that is not yet unsubscribed counts as a load in
     * flight.
     */
    private var configSubscription: Subscription? = null
    private var action: String? = null
    private var data: Uri? = null
    private var pushBundle: Bundle? = null
    /**
     * Computed just before the first navigation decision and read by every later
     * navigateToNextScreen call, including the one after game removal.
     */
    private var showLoginOnStart = false
    /**
     * Raw installer config JSON from the launch extras; it is written to preferences before any
     * update screen opens.
     */
    private var installerConfigJson: String? = null
    private var installerConfig: InstallerConfig? = null
    /**
     * True once the video has ended or was skipped; after that, config results are handled at once
     * instead of being parked.
     */
    internal var splashVideoFinished = false

    private var permissionSubscription: Subscription? = null
    /**
     * Keeps onResume showing the location error until a retry or a resolved location clears it.
     */
    private var locationUnresolvedWasGot = false

    // Time when the initial config loading was started.
    internal var startEventTime: Long = 0

    private val localSplashVideoAssetPath: String = String.format(
        "android.resource://%s/raw/$SPLASH_VIDEO_FILE",
        context.packageName
    )

    init {
        processIntent(action, dataUri, extras)
    }

    /**
     * Only the branches that start loading also start the video. The denied branch and the
     * location branch wait for user action before anything loads.
     */
    override fun onResume() {
        view.showLoadingScreen(middleLayer.settings.isFirstLaunch)
        val permissions = middleLayer.permissionManager
        if (locationUnresolvedWasGot) {
            view.showCannotDetectLocation()
        } else if (!permissions.hasDeniedPermissions()) {
            startPlaySplashVideo()
            loadInitialConfigs(checkMaintenancePage)
        } else if (permissions.werePermissionsRequested() && !permissions.isPermissionRequestActive) {
            view.showPermissionsDenied(permissions.getDeniedPermissionGroupNameList())
        } else {
            // The result arrives asynchronously. On success it starts the same work as the
            // no-denied-permissions branch; on failure it lists the groups that are still denied.
            permissionSubscription = permissions.requestDeniedPermissions().subscribe {
                permissionsRequestSuccess: Boolean ->
                if (permissionsRequestSuccess) {
                    startPlaySplashVideo()
                    loadInitialConfigs(checkMaintenancePage)
                } else {
                    view.showPermissionsDenied(permissions.getDeniedPermissionGroupNameList())
                }
            }
        }
    }

    /**
     * Shows the loading screen again only while a config load is still in flight.
     */
    override fun updateLoadingView() {
        configSubscription?.let {
            if (!it.isUnsubscribed) {
                view.showLoadingScreen(middleLayer.settings.isFirstLaunch)
            }
        }
    }

    override fun onPause() {
        permissionSubscription?.let {
            if (it.isUnsubscribed) {
                permissionSubscription!!.unsubscribe()
            }
        }
        // Cancelling an active load means the next onResume starts a fresh load, because
        // loadInitialConfigs only skips when a subscription is still active.
        configSubscription?.let {
            if (!it.isUnsubscribed) {
                configSubscription!!.unsubscribe()
            }
        }
    }

    override fun onBackPressed() {
        closeApplication()
    }

    /**
     * Sends the exit event and lets the middle layer clean up before the navigator closes the app.
     */
    private fun closeApplication() {
        middleLayer.analytics.trySendEvent(Events.just("exit"))
        middleLayer.invalidateOnExit()
        navigator.closeApplication()
    }

    override fun onEnableServicesClicked() {
        // Resets the permission manager before opening the app info screen, so permissions granted
        // there are checked again when the user returns.
        middleLayer.permissionManager.reset()
        navigator.navigateToApplicationInfo()
    }

    /**
     * Unlike loadInitialConfigs, this always replaces an active load and calls reloadConfig
     * instead of the initial load. The same LOAD_PHP and ENV_PATH extras are passed to both.
     */
    override fun retryClicked() {
        locationUnresolvedWasGot = false
        configSubscription?.let {
            if (!it.isUnsubscribed) {
                configSubscription?.unsubscribe()
            }
        }
        view.showLoadingScreen(middleLayer.settings.isFirstLaunch)
        configSubscription = RxBridge.create(
            middleLayer.reloadConfig(
                extras?.getString("LOAD_PHP"),
                extras?.getString("ENV_PATH")
            )
        ).subscribe(ConfigSuccessAction(this), onErrorConfig)
    }

    /**
     * The start time is recorded even when the call returns early.
     */
    internal fun loadInitialConfigs(checkMaintenancePage: Boolean) {
        locationUnresolvedWasGot = false
        startEventTime = System.currentTimeMillis()

        // A null subscription gives null == false, which is false, so the first call goes on to
        // load. Only a live, not yet unsubscribed load makes this return.
        if (configSubscription?.isUnsubscribed == false) {
            return
        }

        configSubscription = RxBridge.create(
            middleLayer.loadInitialConfigs(
                checkMaintenancePage,
                extras?.getString("LOAD_PHP"),
                extras?.getString("ENV_PATH")
            )
        ).subscribe(ConfigSuccessAction(this), onErrorConfig)
    }

    /**
     * Starts the background video download check. It then either finishes initialization, when the
     * video is already done, or parks the success until splashVideoFinished() runs.
     */
    private val onSuccessConfig = Action0 {
        loadSplashVideoFromNetworkIfNeed()
        if (splashVideoFinished) {
            handleInitializationSuccess()
        } else {
            configsLoaded = true
        }
    }

    /**
     * Runs on the main thread after configs load and the video ends, and again from pushesAllowed
     * and after the update screen. Each early return leaves the rest to a later call.
     */
    internal fun handleInitializationSuccess() {
        middleLayer.settings.isFirstLaunch = false

        // The flag is saved before the dialog is shown, so the dialog appears at most once. Here
        // the flow stops; pushesAllowed re-enters this method.
        if (!middleLayer.settings.notificationPermissionDialogShown) {
            val shouldShowNotificationPermissionDialog = middleLayer.repository.sdkConfig?.values?.any {
                it.requiresPushPermission
            } ?: false

            if (shouldShowNotificationPermissionDialog) {
                middleLayer.settings.notificationPermissionDialogShown = true
                view.showNotificationPermissionDialog()
                return
            }
        }

        middleLayer.settings.onAppLaunched()
        if (installerConfig != null) {
            InstallerMappings.initRepository(context, middleLayer.repository)
        }

        // Returns before game cleanup. The language selector screen takes over the flow from here.
        if (middleLayer.languageManager.languageSelectorEnabled() && !middleLayer.languageManager.languageSelected()) {
            navigator.navigateToLanguageSelector()
            return
        }

        middleLayer.gameLayer.removeUnnecessaryGames()

        val unpackPreDownloadedGamesCompletable =
            RxBridge.create(middleLayer.gameLayer.unpackPreDownloadedGames())
                .subscribeOn(Schedulers.io())

        // Auto-removal is offered only on a plain launch with no push or deep-link action, and
        // only when both the user setting and the feature config allow it. Otherwise an empty list
        // passes through.
        val checkAutoRemovingCompletable =
            if (action == null &&
                middleLayer.gameManagement.getAutoRemovingStatus() &&
                middleLayer.repository.featureConfig.isAutomaticGameManagementEnabled
            ) {
                RxBridge.create(middleLayer.gameManagement.observeSuggestedForRemovingGames())
            } else {
                Single.just(emptyList<LobbyGameInfo>())
            }

        // Pre-downloaded games are unpacked on an IO thread before the removal check. The result
        // is handled on the main thread.
        unpackPreDownloadedGamesCompletable
            .andThen(checkAutoRemovingCompletable)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Action1 {
                showLoginOnStart =
                    middleLayer.repository.configs.licenseeSettings.showLoginOnStart &&
                            !middleLayer.repository.userInfo.isLoggedIn()
                // An empty list goes straight on; a non-empty one waits for the dialog, which
                // leads to removeGames or navigateToNextScreen.
                if (it.isEmpty()) {
                    navigateToNextScreen()
                } else {
                    showRemovalDialog(it)
                }
            }, Action1<Throwable> { e ->
                Logger.e(e)
                navigateToNextScreen()
            })
    }

    private fun showRemovalDialog(gamesForRemoval: List<LobbyGameInfo>) {
        view.showAutoRemovalDialog(gamesForRemoval)
    }

    /**
     * Branches are tested in order, so the first match wins. For example, a TimeoutException goes
     * to maintenance only when configs are initialized and the maintenance page feature is
     * enabled; otherwise it falls through to the generic server error.
     */
    private fun handleInitializationError(throwable: Throwable) {
        val isMaintenancePageFetched = middleLayer.repository.isConfigInitialized &&
                middleLayer.repository.featureConfig.isMaintenancePageEnabled
        when {
            throwable is LobbyRegulationManager.BlockedCountryException -> view.showBlockedCountry()
            throwable is LobbyRegulationManager.UnknownCountryException -> view.showUnknownCountry()
            throwable is LocationNotEnabledException -> view.showLocationNotEnabled(throwable)
            throwable is UpdateManager.GooglePlayForceUpdateAvailableException -> navigator.navigateToUpdateScreen(
                true,
                true
            )
            throwable is UpdateManager.GooglePlayOptionalUpdateAvailableException -> navigator.navigateToUpdateScreen(
                false,
                true
            )
            throwable is Network.NoInternetException -> view.showNoInternetError()
            // Only the NO_CONNECTION case of GetUrlsException is a connectivity error; other
            // GetUrls errors reach the generic server error.
            throwable is GetUrls.GetUrlsException && throwable.error === GetUrls.Error.NO_CONNECTION -> view.showNoInternetError()
            throwable is DynamicErrorManager.ExternalJsonException -> navigator.closeCurrentScreen()
            throwable is JsonAdapter.JsonAdapterException -> view.showRetry(throwable.message)
            isMaintenancePageFetched && (throwable is TimeoutException || throwable is ImsConnectionException) -> {
                // The default page URL is used because these failures carry no page of their own;
                // without a URL a native maintenance view is shown.
                val maintenancePageUrl: String? = middleLayer.maintenance.defaultPageUrl
                if (maintenancePageUrl != null) {
                    navigator.navigateToMaintenancePage(maintenancePageUrl)
                } else {
                    view.showNativeMaintenance()
                }
            }
            isMaintenancePageFetched && throwable is Maintenance.MaintenanceHappeningException -> {
                val maintenancePageUrl: String? = throwable.pageUrl
                if (maintenancePageUrl != null) {
                    navigator.navigateToMaintenancePage(maintenancePageUrl)
                } else {
                    view.showNativeMaintenance()
                }
            }
            throwable is UpdateManager.ForceUpdateAvailableException -> {
                // The installer config JSON is saved so that a later presenter with a non-null
                // intentPackage can restore it from preferences in processIntent.
                AppPreferences.instance(context).saveInstallerConfigJson(installerConfigJson)
                navigator.navigateToUpdateScreen(true, false)
            }
            throwable is UpdateManager.OptionalUpdateAvailableException -> {
                if (isOptionalUpdateCancelled) {
                    Logger.d(LOG_TAG, "handleInitializationError: ${throwable.javaClass.name} ${throwable.message}")
                    Logger.d(LOG_TAG, "Skipping optional update navigation")
                    // Returns before the shared logging below, so a skipped optional update is
                    // logged only by the two lines above.
                    return
                }
                AppPreferences.instance(context).saveInstallerConfigJson(installerConfigJson)
                navigator.navigateToUpdateScreen(false, false)
            }
            else -> view.showCannotConnectToServerError()
        }

        Logger.d(LOG_TAG, "handleInitializationError: ${throwable.javaClass.name} ${throwable.message}")
        throwable.printStackTrace()
    }

    /**
     * Error counterpart of the success rendezvous. The throwable is parked in
     * configLoadingThrowable until the video ends, and configsLoaded marks it as waiting.
     */
    internal val onErrorConfig = Action1<Throwable> { throwable ->
        if (splashVideoFinished) {
            handleInitializationError(throwable)
        } else {
            configLoadingThrowable = throwable
            configsLoaded = true
        }
    }

    override fun removeGames(games: List<LobbyGameInfo>) {
        // Both completion and failure lead to the main screen. The empty subscribe handlers only
        // start the stream, because the side effects live in the doOn callbacks.
        middleLayer.gameManagement.removeGames(games)
            .doOnError { e ->
                Logger.e(e)
                navigateToNextScreen()
            }
            .doOnComplete {
                navigateToNextScreen()
            }
            .subscribe({ }, { })
    }

    override fun navigateToNextScreen() {
        navigator.navigateToMainScreen(pushBundle, data, action, showLoginOnStart)
    }

    override fun goToSettingsClicked() {
        navigator.navigateToSettings()
    }

    /**
     * Continuing re-initializes the game list on an IO thread and then re-runs the success path.
     * Any error goes through onErrorConfig; by this point the video has normally finished, so the
     * error is handled at once.
     */
    override fun onBackFromUpdateScreen(isContinue: Boolean) {
        if (isContinue) {
            isOptionalUpdateCancelled = true
            RxBridge.create(GameListInteractor.init(middleLayer))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe (
                    Action0 {
                        handleInitializationSuccess()
                    }, onErrorConfig
                )
        } else {
            closeApplication()
        }
    }

    override fun pushesAllowed() {
        handleInitializationSuccess()
    }

    /**
     * A resolved location retries the config load; otherwise the flag makes later onResume calls
     * keep showing the location error.
     */
    override fun onLocationResolved(locationEnabled: Boolean) {
        if (locationEnabled) {
            retryClicked()
        } else {
            locationUnresolvedWasGot = true
            view.showCannotDetectLocation()
        }
    }

    /**
     * Holds a config error that arrived before the video ended; splashVideoFinished() hands it to
     * handleInitializationError.
     */
    private var configLoadingThrowable: Throwable? = null

    /**
     * Both action strings are compared case-insensitively. Only the push action also keeps the
     * extras as the push bundle for the main screen.
     */
    private fun processIntent(action: String?, data: Uri?, extras: Bundle?) {
        if ("com.bralevo.unified.PUSH_OPEN".equals(action, ignoreCase = true)) {
            pushBundle = extras
            this.action = action
            this.data = data
        }

        if ("com.bralevo.unified.DEEP_LINK_OPEN".equals(action, ignoreCase = true)) {
            this.action = action
            this.data = data
        }

        // A config in the extras takes priority. The stored copy is read only when there is none
        // in the extras and an intentPackage is present, and it is cleared after reading, so it is
        // applied once.
        if (extras != null && extras.containsKey("configJson")) {
            installerConfigJson = extras.getString("configJson")
            if (installerConfigJson != null) {
                installerConfig = Gson().fromJson(installerConfigJson, InstallerConfig::class.java)
                middleLayer.repository.installerConfig = installerConfig
                updateLogo()
            }
        } else if (intentPackage != null && AppPreferences.instance(context).getInstallerConfigJson() != null) {
            installerConfig = Gson().fromJson(AppPreferences.instance(context).getInstallerConfigJson(), InstallerConfig::class.java)
            middleLayer.repository.installerConfig = installerConfig
            updateLogo()
            AppPreferences.instance(context).saveInstallerConfigJson(null)
        }
    }

    /**
     * Swaps the logo only when the app enables this through a boolean resource and the installer
     * config supplies a lobby logo URL.
     */
    internal fun updateLogo() {
        val resources = context.resources
        if (resources != null && resources.getBoolean(R.bool.updateLogoFromInstaller)) {
            middleLayer.repository.installerConfig?.data?.lobbyLogoURL?.let {
                val style = Style()
                style.url = it
                view.updateLogo(style)
            }
        }
    }

    /**
     * A bundled res/raw video always wins, so downloading is only for builds without one. The
     * result is used only by a later startPlaySplashVideo, not by the current splash.
     */
    internal fun loadSplashVideoFromNetworkIfNeed() {
        if (Utils.isRawResourceExist(
                context,
                SPLASH_VIDEO_FILE,
                RAW_TYPE,
                context.packageName
            )
        ) {
            return
        }

        Single.fromCallable {
            val licenseeSplashVideoUrl: String? =
                middleLayer.repository.configs.licenseeSettings.splashVideoUrl
            val currentSplashVideoUrl: String? = AppPreferences.instance(context).getSplashVideoUrl()
            val file = File(context.filesDir, SPLASH_VIDEO_FILE_WITH_FORMAT)

            // A null or blank licensee URL means there is no remote video, so nothing is
            // downloaded.
            if (licenseeSplashVideoUrl == null || licenseeSplashVideoUrl.isBlank()) {
                return@fromCallable null
            }

            // The download is skipped only when the stored URL equals the licensee URL, ignoring
            // case, and the file is present. For example, stored "A.mp4" against licensee "a.mp4"
            // with the file on disk skips; if the file is missing it downloads again.
            if (currentSplashVideoUrl != null && !currentSplashVideoUrl.isBlank()
                && currentSplashVideoUrl.equals(licenseeSplashVideoUrl, ignoreCase = true)
                && file.exists()
            ) {
                return@fromCallable null
            }

            // The new URL is stored before the old file is deleted and the new one downloaded.
            AppPreferences.instance(context).setSplashVideoUrl(licenseeSplashVideoUrl)

            if (file.exists()) {
                file.delete()
            }

            DownloadItemProvider.get().forSimpleUrl(licenseeSplashVideoUrl, file)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe { }
    }

    /**
     * The video is played only once per presenter; onResume can call this again after the video
     * has ended. With no bundled resource and no downloaded file, splashVideoFinished() runs
     * straight away, so a config result that came first is handled and later ones do not wait for
     * a video that never plays.
     */
    internal fun startPlaySplashVideo() {
        if (splashVideoFinished) {
            return
        }

        Single.fromCallable {
            // The file check runs on an IO thread; the Pair carries the file and whether it exists
            // back to the main thread.
            val file = File(context.filesDir.toString() + "/" + SPLASH_VIDEO_FILE_WITH_FORMAT)
            Pair(file, file.exists())
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The bundled resource is preferred over a downloaded file even when both exist.
                if (Utils.isRawResourceExist(
                        context,
                        SPLASH_VIDEO_FILE,
                        RAW_TYPE,
                        context.packageName
                    )
                ) {
                    view.playSplashVideo(localSplashVideoAssetPath)
                } else {
                    if (it.second) {
                        view.playSplashVideo(it.first.path)
                    } else {
                        splashVideoFinished()
                    }
                }
            }
    }

    /**
     * The flag is set after the check, so a config result arriving later is handled directly by
     * onSuccessConfig or onErrorConfig. A result parked earlier is handled here exactly once per
     * call.
     */
    override fun splashVideoFinished() {
        if (configsLoaded) {
            configLoadingThrowable?.let {
                handleInitializationError(it)
            } ?: run {
                handleInitializationSuccess()
            }
        }
        splashVideoFinished = true
    }

    companion object {
        private val LOG_TAG: String = SplashScreenPresenter::class.java.simpleName

        private const val RAW_TYPE = "raw"
        private const val SPLASH_VIDEO_FILE = "splash_video"
        /**
         * Gives "splash_video.mp4", the downloaded file name under filesDir; the raw resource
         * lookup uses the name without the extension.
         */
        private const val SPLASH_VIDEO_FILE_WITH_FORMAT = "$SPLASH_VIDEO_FILE.mp4"
    }
}
