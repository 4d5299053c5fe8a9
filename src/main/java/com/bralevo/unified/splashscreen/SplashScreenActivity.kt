/*
 * Runs the app's startup screen: it builds a SplashScreenPresenter from the launch intent and the
 * application's middle layer, then serves as both the view and the navigator that the presenter
 * drives. The presenter calls the show methods, each of which makes one state frame visible and
 * hides the others, and the navigate methods, which start the main screen, system settings,
 * update, language or maintenance screens. Lifecycle events, activity results, button clicks and
 * alert callbacks are passed back to the presenter. Splash video progress and whether it has
 * finished survive recreation through the saved instance state. When the video completes, fails or
 * is skipped, the activity calls presenter.splashVideoFinished().
 */
package com.bralevo.unified.splashscreen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.WindowManager

import androidx.core.location.LocationManagerCompat
import androidx.lifecycle.lifecycleScope

import com.google.android.gms.common.api.ResolvableApiException
import com.bralevo.middle.deeplink.DeepLinkHelper
import com.bralevo.middle.location.strategy.LocationNotEnabledException
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.middle.sdk.localytics.LocalyticsWrapper
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.MainActivity
import com.bralevo.unified.R
import com.bralevo.unified.common.PermissionCheckActivity
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.commons.dialogs.AlertButtonListener
import com.bralevo.unified.commons.dialogs.AlertCheckBoxListener
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.debug.DebugWindow
import com.bralevo.unified.dialogs.alert.Alert
import com.bralevo.unified.language.LanguageSelectorActivity
import com.bralevo.unified.maintenance.MaintenanceActivity
import com.bralevo.unified.splashscreen.configschooser.ConfigsChooserActivity
import com.bralevo.unified.update.UpdateActivity
import com.bralevo.unified.utils.CenterCropDrawable
import com.bralevo.unified.utils.Logger
import com.bralevo.unified.utils.StyleHelper

import kotlinx.android.synthetic.main.activity_splash_screen.*
import kotlinx.coroutines.launch

import rx.functions.Action1

/**
 * Implements both contract roles, so the presenter holds one object for display and navigation,
 * and takes the click and alert listener roles so UI events reach the presenter through this
 * activity.
 */
class SplashScreenActivity : PermissionCheckActivity(), SplashScreenContract.View,
                             SplashScreenContract.Navigator, View.OnClickListener, AlertButtonListener, AlertCheckBoxListener {
    /**
     * Assigned in onCreate only after the configs-chooser check, so the early-return path leaves
     * it unassigned.
     */
    private lateinit var presenter: SplashScreenContract.Presenter

    /**
     * Read from EXTRA_PLAY_SPLASH_VIDEO, which defaults to true, so a plain launch intent plays
     * the video.
     */
    private var shouldPlayVideo: Boolean = false
    /**
     * Set true once the video completes or errors, and restored from saved state so a recreated
     * activity skips the video instead of replaying it.
     */
    private var splashVideoFinished = false
    /**
     * Playback position in milliseconds, captured in onPause. playSplashVideo consumes it with one
     * seek and then resets it to 0.
     */
    private var videoProgress = 0

    //region Activity lifecycle methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null extras bundle counts as not chosen, because `!= true` treats null like false. In
        // that case the original intent is handed to ConfigsChooserActivity and this activity
        // stops before any layout or presenter exists.
        if (resources.getBoolean(R.bool.showConfigsChooserActivity) && intent.extras?.getBoolean("CONFIGS_CHOSEN") != true) {
            val intent = Intent(this, ConfigsChooserActivity::class.java)
            intent.putExtra("extra_initial_splash_intent", getIntent())
            startActivity(intent)
            finish();
            return
        }
        setContentView(R.layout.activity_splash_screen)
        enableStrictMode()
        LocalyticsWrapper.registerPush()

        // Completion and playback errors both lead to videoPlayingFinished, so startup continues
        // even when the video cannot be played. Returning false marks the error as unhandled for
        // VideoView.
        video_player.setOnCompletionListener { videoPlayingFinished() }
        video_player.setOnErrorListener { _, _, _ ->
            videoPlayingFinished()
            false
        }

        // Also called from onConfigurationChanged, so the background and padding follow the
        // current orientation.
        updateLayoutForOrientation()

        val middleLayer = (application as LobbyApplication).middleLayer

        // Obtain data to perform View initialization
        shouldPlayVideo = intent.getBooleanExtra(EXTRA_PLAY_SPLASH_VIDEO, true)
        // Defaults to true, like the video extra, so only an intent that sets it to false skips
        // the maintenance check.
        val checkMaintenance = intent.getBooleanExtra(EXTRA_CHECK_MAINTENANCE, true)

        // The presenter gets the action, data, extras and package of the launch intent, so the
        // launch details are available to it without holding the activity's Intent.
        presenter = SplashScreenPresenter(
                applicationContext,
                middleLayer,
                this,
                this,
                checkMaintenance,
                action = intent.action,
                dataUri = intent.data,
                extras = intent.extras,
                intentPackage = intent.`package`
        )

        //region Setup listeners
        enableServices.setText(R.string.splash_screen_enable_services)
        // All three buttons share this activity's onClick, which dispatches on the view id.
        enableServices.setOnClickListener(this)
        retry.setText(R.string.splash_screen_retry)
        retry.setOnClickListener(this)
        goToSettings.setOnClickListener(this)
        //endregion

        //region If had been playing video - continue.
        if (savedInstanceState != null) {
            splashVideoFinished = savedInstanceState.getBoolean(SPLASH_VIDEO_FINISHED, false)
            videoProgress = savedInstanceState.getInt(VIDEO_PROGRESS)
        }
        //endregion
    }
    /**
     * Called only for changes the activity handles itself, so the activity is not recreated. The
     * layout and the presenter's loading view are refreshed in place.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayoutForOrientation()
        presenter.updateLoadingView()
    }

    @Suppress("DEPRECATION")
    override fun onResume() {
        super.onResume()
        // The player resumes before the presenter, so any video request the presenter makes meets
        // an active player.
        video_player.resume()
        presenter.onResume()
    }

    @Suppress("DEPRECATION")
    override fun onPause() {
        video_player.pause()
        // The position is read after pause, so it matches where playback stopped.
        // onSaveInstanceState stores it, and playSplashVideo later seeks to it.
        videoProgress = video_player.currentPosition
        presenter.onPause()
        super.onPause()
    }
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(VIDEO_PROGRESS, videoProgress)
        outState.putBoolean(SPLASH_VIDEO_FINISHED, splashVideoFinished)
        super.onSaveInstanceState(outState)
    }
    /**
     * Only the two request codes below are handled. Results for any other code are ignored here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // RESULT_OK from the resolution dialog is treated as location enabled. The settings
            // screen always gives RESULT_CANCELED, so location found on after it counts as well.
            ENABLE_LOCATION_REQUEST_CODE -> presenter.onLocationResolved(resultCode == Activity.RESULT_OK ||
                    LocationManagerCompat.isLocationEnabled(getSystemService(Context.LOCATION_SERVICE) as LocationManager))
            // The presenter receives true only when UpdateActivity returns RESULT_OK. A cancel or
            // a plain back press reports false.
            UPDATE_REQUEST_CODE -> presenter.onBackFromUpdateScreen(resultCode == Activity.RESULT_OK)
        }
    }
    /**
     * super is not called, so the presenter decides what back does, for example through
     * closeApplication. The close analytics event is sent first in every case.
     */
    override fun onBackPressed() {
        val sourceInitializationScreen = "Initialization screen"
        (application as LobbyApplication).middleLayer.analytics
                .sendEvent(Events.just("on_app_close").withPlaceholder("{source}", sourceInitializationScreen))

        presenter.onBackPressed()
    }
    //endregion

    //region SplashScreenContract.View methods
    override fun showLoadingScreen(showFirstLaunchText: Boolean) {
        // splash_content becomes INVISIBLE rather than GONE, so it keeps its layout space while
        // the loading frame covers the screen.
        loadingFrame.visibility = View.VISIBLE
        splash_content.visibility = View.INVISIBLE
        loadingFrame.progressView.isIndeterminate = true

        // On first launch the logo is shown only if the resource flag allows it, and an
        // explanatory text is added. Later loads show the spinner alone.
        if (showFirstLaunchText) {
            loadingFrame.showLogo(resources.getBoolean(R.bool.showLogoOnFirstLaunchLoadingScreen))
            loadingFrame.setText(getString(R.string.splash_screen_first_launch_initialization))
        } else {
            loadingFrame.hideText()
        }

        retryFrame.visibility = View.GONE
        blockedCountryFrame.visibility = View.GONE
        goToSettingsFrame.visibility = View.GONE
        maintenanceFrame.visibility = View.GONE
    }
    /**
     * Joins the group names with the localized separator and inserts them into the label format.
     * For example, ["Location", "Phone"] with separator ", " fills the format with "Location,
     * Phone".
     */
    override fun showPermissionsDenied(permissionGroupNames: Array<String>) {
        val labelFormat = getString(R.string.splash_screen_enable_services_label_format)
        val separator = getString(R.string.splash_screen_enable_services_separator)
        val builder = StringBuilder()
        if (!permissionGroupNames.isEmpty()) {
            // Appends a separator after every name except the last, so no separator trails. A
            // single name gets none, and an empty array leaves the text empty.
            for (i in 0 until permissionGroupNames.size - 1) {
                builder.append(permissionGroupNames[i]).append(separator)
            }

            builder.append(permissionGroupNames[permissionGroupNames.size - 1])
        }

        deniedServicesLabel.text = String.format(labelFormat, builder.toString())

        loadingFrame.visibility = View.GONE
        splash_content.visibility = View.VISIBLE

        deniedServicesFrame.visibility = View.VISIBLE
        retryFrame.visibility = View.GONE
        blockedCountryFrame.visibility = View.GONE
        goToSettingsFrame.visibility = View.GONE
        maintenanceFrame.visibility = View.GONE
    }
    override fun showBlockedCountry() {
        // The localized text is HTML, and LinkMovementMethod makes its links tappable. A style for
        // "label:blocked_country" in the launch screen config overrides the label's look when
        // present; otherwise the layout default stays.
        blockedCountryLabel.text = Html.fromHtml(I18N.get("LOBBY_LOCATION_BLOCKED_COUNTRY_LABEL"))
        blockedCountryLabel.movementMethod = LinkMovementMethod.getInstance()
       (application as LobbyApplication).middleLayer.repository.commonStyles.getConfigStyle("screen_launch:launch")?.content?.get("label:blocked_country")?.let {
           StyleHelper.applyLabelStyle(blockedCountryLabel, it)
       }

        loadingFrame.visibility = View.GONE
        splash_content.visibility = View.VISIBLE

        deniedServicesFrame.visibility = View.GONE
        retryFrame.visibility = View.GONE
        blockedCountryFrame.visibility = View.VISIBLE
        goToSettingsFrame.visibility = View.GONE
        maintenanceFrame.visibility = View.GONE
    }
    override fun showNativeMaintenance() {
        // Uses the same launch-screen style lookup as the blocked-country label. A missing style
        // entry leaves the label unstyled.
        maintenanceLabel.text = AndroidUtils.fromHtml(I18N.get("LOBBY_MAINTENANCE_WORKS_INFO"))
        (application as LobbyApplication).middleLayer.repository.commonStyles.getConfigStyle("screen_launch:launch")?.content?.get(LABEL_MAINTENANCE)?.let {
            StyleHelper.applyLabelStyle(maintenanceLabel, it)
        }

        loadingFrame.visibility = View.GONE
        splash_content.visibility = View.VISIBLE

        deniedServicesFrame.visibility = View.GONE
        retryFrame.visibility = View.GONE
        blockedCountryFrame.visibility = View.GONE
        goToSettingsFrame.visibility = View.GONE
        maintenanceFrame.visibility = View.VISIBLE
    }
    override fun showUnknownCountry() {
        // Replaces the retry button text with a localized string. Nothing but onCreate sets it
        // again, so later retry screens keep this label.
        retry.text = I18N.get("LOBBY_POPUP_RETRY")
        showRetry(I18N.get("LOBBY_LOCATION_UNKNOWN_COUNTRY_LABEL"))
    }
    override fun showCannotDetectLocation() {
        showRetry(I18N.get("LOBBY_ERROR_TEXT_LOCATION_TIMEOUT"))
    }
    override fun showLocationNotEnabled(throwable: LocationNotEnabledException) {
        // With a wrapped API exception, only status 6 starts the system resolution dialog, and its
        // result returns through onActivityResult under ENABLE_LOCATION_REQUEST_CODE. Any other
        // status leaves the current screen unchanged.
        if (throwable.exception != null) {
            if (throwable.exception?.statusCode == 6) { // Location settings are not satisfied
                try {
                    (throwable.exception as ResolvableApiException?)?.startResolutionForResult(this@SplashScreenActivity, ENABLE_LOCATION_REQUEST_CODE)
                } catch (e: Exception) {
                    // A failed cast or a failed resolution start is only logged, so the user stays
                    // on whatever frame was showing.
                    Logger.e(e)
                }
            }

        } else {
            // Without an API exception there is no system dialog to offer. The settings frame is
            // shown instead, and its button leads to navigateToSettings through the presenter.
            goToSettings.text = I18N.get("LOBBY_LOCATION_NOT_ENABLED_BUTTON")
            goToSettingsLabel.text = I18N.get("LOBBY_LOCATION_NOT_ENABLED_LABEL")

            loadingFrame.visibility = View.GONE
            splash_content.visibility = View.VISIBLE

            deniedServicesFrame.visibility = View.GONE
            retryFrame.visibility = View.GONE
            blockedCountryFrame.visibility = View.GONE
            goToSettingsFrame.visibility = View.VISIBLE
            maintenanceFrame.visibility = View.GONE
        }
    }
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LocalyticsWrapper.onNewIntent(this, intent)
    }
    override fun showRetry(message: String?) {
        // lifecycleScope runs the block on the main thread and drops it once the activity is
        // destroyed, so the UI update is not applied to a dead activity.
        lifecycleScope.launch {
            // A null or blank message falls back to the generic cannot-connect text, so the retry
            // frame never shows an empty label.
            errorLabel.text = if (message.isNullOrBlank()) getString(R.string.com_pt_download_failed_cannot_connect_to_server) else message

            loadingFrame.visibility = View.GONE
            splash_content.visibility = View.VISIBLE

            deniedServicesFrame.visibility = View.GONE
            retryFrame.visibility = View.VISIBLE
            blockedCountryFrame.visibility = View.GONE
            goToSettingsFrame.visibility = View.GONE
            maintenanceFrame.visibility = View.GONE
        }
    }
    override fun showNoInternetError() {
        showRetry(getString(R.string.Your_device_is_not_connected_to_the_Internet))
    }
    override fun showCannotConnectToServerError() {
        showRetry(getString(R.string.com_pt_download_failed_cannot_connect_to_server))
    }

    override fun closeApplication() {
        // Closing the app and closing this screen both just finish this activity.
        supportFinishAfterTransition()
    }

    override fun closeCurrentScreen() {
        supportFinishAfterTransition()
    }
    //endregion

    //region SplashScreenContract.Navigator methods
    /**
     * Launches main screen.
     *
     * @param bundle - [Bundle] with Intent extras.
     * @param data   - [Uri] with Intent data.
     * @param action - [String] containing intent action.
     */
    override fun navigateToMainScreen(bundle: Bundle?, data: Uri?, action: String?, showLogin: Boolean) {
        // Only the parts that are not null are copied. The two fixed extras are written after the
        // bundle, so they overwrite any same-named keys it carried.
        val intent = Intent(this@SplashScreenActivity, MainActivity::class.java)
        if (bundle != null) {
            intent.putExtras(bundle)
        }

        if (data != null) {
            intent.data = data
        }

        if (action != null) {
            intent.action = action
        }
        // Derived from this activity's own launch intent, not from the data or action passed in.
        intent.putExtra("isExternalDeepLinkSource", DeepLinkHelper.isExternalDeepLinkSource(getIntent()))
        intent.putExtra("show_login", showLogin)
        startActivity(intent)
        // Zero animations make the switch to the main screen instant before this activity
        // finishes.
        overridePendingTransition(0, 0)
        finish()
    }

    override fun navigateToSettings() {
        // Shares ENABLE_LOCATION_REQUEST_CODE with the resolution dialog, so onActivityResult
        // checks the location service directly for this path.
        startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), ENABLE_LOCATION_REQUEST_CODE)
    }

    override fun navigateToUpdateScreen(isForceUpdate: Boolean, isGooglePlayUpdate: Boolean) {
        val intent = Intent(this, UpdateActivity::class.java)
        intent.putExtra("is_force", isForceUpdate)
        intent.putExtra("is_google_play", isGooglePlayUpdate)
        // The update screen's result returns under UPDATE_REQUEST_CODE and reaches
        // presenter.onBackFromUpdateScreen.
        startActivityForResult(intent, UPDATE_REQUEST_CODE)
    }

    override fun navigateToApplicationInfo() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // Builds a "package:<name>" URI, which opens this app's system details page, where
        // permissions can be granted.
        val uri = Uri.fromParts(SCHEME_PACKAGE, application.packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    override fun navigateToLanguageSelector() {
        val intent = Intent(this, LanguageSelectorActivity::class.java)
        val initialSplashIntent = getIntent()
        // Only the configJson extra carries over from the launch intent. All other launch extras
        // are dropped.
        val configJson = initialSplashIntent?.extras?.getString("configJson")
        configJson?.let {
            intent.putExtra("configJson", configJson)
        }
        startActivity(intent)
        finish()
    }

    override fun navigateToMaintenancePage(url: String) {
        val intent = Intent(this, MaintenanceActivity::class.java)
        // The maintenance URL travels as EXTRA_TEXT, and this activity finishes, so back does not
        // return to the splash screen.
        intent.putExtra(Intent.EXTRA_TEXT, url)
        startActivity(intent)
        finish()
    }
    //endregion

    override fun playSplashVideo(path: String) {
        // When the video is disabled or already finished, completion is reported at once so the
        // presenter's flow does not wait for playback.
        if (!shouldPlayVideo || splashVideoFinished) {
            presenter.splashVideoFinished()
            return
        }

        // Starts playback only while the player reports position 0, so a second call during
        // playback does not restart it.
        if (video_player.currentPosition == 0) {
            fl_video_container.visibility = View.VISIBLE
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN)
            requestedOrientation = resources.getInteger(R.integer.splash_screen_orientation)

            video_player.setVideoPath(path)
            // A position restored from pause or recreation, such as 4200 ms, is sought once and
            // then cleared, so a later start begins at 0.
            if (videoProgress != 0) {
                video_player.seekTo(videoProgress)
                videoProgress = 0
            }
            video_player.start()
        }
    }
    override fun showAutoRemovalDialog(games: List<LobbyGameInfo>) {
        val gameIds = ArrayList<String?>(games.size)
        for (gameInfo in games) {
            gameIds.add(gameInfo.id)
        }

        val fragmentManager = supportFragmentManager
        // The tag lookup keeps a second dialog from stacking, for example when a restored fragment
        // already shows it.
        if (fragmentManager.findFragmentByTag(APPROVE_DIALOG) == null) {
            val message = constructApproveMessage(games)
            val bundle = Bundle()
            // The games ride in the alert extras, so onAlertButtonClicked can read them back even
            // after recreation.
            bundle.putParcelableArrayList(GAMES_EXTRA, ArrayList<Parcelable>(games))
            Alert.builder()
                    .requestId(APPROVE_REQUEST)
                    .extras(bundle)
                    .title(I18N.get("LOBBY_ALERT_GAME_MANAGEMENT_AUTO_REMOVAL_TITTLE"))
                    .message(message)
                    .checkbox(I18N.get("LOBBY_ALERT_GAME_MANAGEMENT_AUTO_REMOVAL_DONT_ASK"), false)
                    .negativeButton(I18N.get("LOBBY_ALERT_GAME_MANAGEMENT_AUTO_REMOVAL_NEGATIVE"))
                    .positiveButton(I18N.get("LOBBY_ALERT_GAME_MANAGEMENT_AUTO_REMOVAL_POSITIVE"))
                    .show(fragmentManager, APPROVE_DIALOG)
        }
    }
    //Notify user that allow pushes are not enabled
    override fun showNotificationPermissionDialog() {
        // Answers come back through onAlertButtonClicked under ALLOW_PUSHES_REQUEST.
        Alert.builder()
                .requestId(ALLOW_PUSHES_REQUEST)
                .message(I18N.get("LOBBY_ALERT_ALLOW_SEND_PUSH_NOTIFICATION"))
                .negativeButton(I18N.get("LOBBY_ALERT_DENY"))
                .positiveButton(I18N.get("LOBBY_ALERT_ALLOW"))
                .show(supportFragmentManager, ALLOW_PUSHES_DIALOG_TAG)
    }

    override fun updateLogo(style: Style?) {
        // The logo is made visible even when style is null, and StyleHelper receives the null as
        // given.
        logo.visibility = View.VISIBLE
        StyleHelper.applyImageStyle(logo, style)
    }

    /**
     * Builds the message as HTML: the description, then each game name after a "<br>". Games "A"
     * and "B" give "description<br>A<br>B"; an empty list gives only the description.
     */
    private fun constructApproveMessage(games: List<LobbyGameInfo>): String {
        val sb = StringBuilder(I18N.get("LOBBY_ALERT_GAME_MANAGEMENT_AUTO_REMOVAL_DESCRIPTION"))
        for (i in 0 until games.size) {
            sb.append("<br>").append(games[i].name)
        }
        return sb.toString()
    }

    //region Implemented interfaces
    override fun onClick(view: View) {
        when (view.id) {
            R.id.retry -> presenter.retryClicked()
            R.id.enableServices -> presenter.onEnableServicesClicked()
            R.id.goToSettings -> presenter.goToSettingsClicked()
        }
    }
    //endregion

    //region Private methods
    private fun updateLayoutForOrientation() {
        // Resources are reread on every call, so orientation-specific drawables and dimensions
        // apply after a rotation. CenterCropDrawable wraps the background.
        val rootBackgroundDrawable = resources.getDrawable(R.drawable.splash_screen_root_background)
        root.background = CenterCropDrawable(rootBackgroundDrawable)

        loadingFrame.update(true)

        splash_content.setPadding(
                0, resources.getDimensionPixelOffset(R.dimen.splash_screen_logo_top_margin),
                0, resources.getDimensionPixelOffset(R.dimen.splash_screen_logo_bottom_margin))
    }
    /**
     * Hides the video and records completion before notifying the presenter, so a recreation or a
     * later playSplashVideo call skips the video.
     */
    private fun videoPlayingFinished() {
        fl_video_container.visibility = View.GONE
        splashVideoFinished = true
        presenter.splashVideoFinished()
    }

    override fun requestContext(action: Action1<Context>) {
        // Hands the action the application context, so the action does not hold this activity.
        action.call(applicationContext)
    }
    //endregion

    override fun onAlertButtonClicked(requestId: Int, buttonType: Int, extras: Bundle?) {
        when (requestId) {
            // On the auto-removal alert, button type 0 reads the games back from the extras and
            // asks the presenter to remove them. Any other button skips removal and moves on.
            APPROVE_REQUEST -> if (buttonType == 0) {
                val gamesToRemove = extras?.getParcelableArrayList<LobbyGameInfo>(GAMES_EXTRA)
                presenter.removeGames(gamesToRemove!!)
            } else {
                presenter.navigateToNextScreen()
            }
            // On the push alert, button type 0 reports consent. Any other button opens the system
            // notification settings, choosing the form by API level.
            ALLOW_PUSHES_REQUEST -> if (buttonType == 0) {
                presenter.pushesAllowed()
            } else {
                val intent = Intent()
                when {
                    // From Android O, the documented APP_PACKAGE extra selects the app. From
                    // Lollipop up to N, the older app_package and app_uid extras are used. Earlier
                    // versions fall back to the app details page.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.putExtra("android.provider.extra.APP_PACKAGE", this@SplashScreenActivity.packageName)
                    }
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                        intent.putExtra("app_package", this@SplashScreenActivity.packageName)
                        intent.putExtra("app_uid", this@SplashScreenActivity.applicationInfo.uid)
                    }
                    else -> {
                        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                        intent.addCategory("android.intent.category.DEFAULT")
                        intent.data = Uri.parse("package:" + this.packageName)
                    }
                }
                startActivity(intent)
            }
        }
    }

    override fun onAlertCheckBoxStateChanged(requestId: Int, isChecked: Boolean) {
        // The checkbox is the don't-ask option, so the stored auto-removing status is its inverse:
        // checked turns auto-removal off.
        if (requestId == APPROVE_REQUEST) {
            (application as LobbyApplication).middleLayer.gameManagement.setAutoRemovingStatus(!isChecked)
        }
    }

    //region DebugWindow related methods
    fun onDebug(view: View) {
        // Opens the debug window fragment.
        DebugWindow.show(supportFragmentManager)
    }
    //endregion

    private fun enableStrictMode() {}

    /**
     * The request codes 1 and 2 appear twice: once for activity results and once for alert
     * requests. Each pair is checked only in its own callback, so the repeated values never meet.
     */
    companion object {
        private const val VIDEO_PROGRESS = "video_progress"
        private const val SPLASH_VIDEO_FINISHED = "splash_video_finished"
        const val EXTRA_PLAY_SPLASH_VIDEO = "playSplashVideoExtra"
        const val EXTRA_CHECK_MAINTENANCE = "checkMaintenance"
        const val GAMES_EXTRA = "gamesExtra"
        private const val ENABLE_LOCATION_REQUEST_CODE = 1
        private const val UPDATE_REQUEST_CODE = 2
        const val APPROVE_DIALOG = "approveDialog"
        const val ALLOW_PUSHES_DIALOG_TAG = "ALLOW_PUSH_DIALOG"
        private const val APPROVE_REQUEST = 1
        private const val ALLOW_PUSHES_REQUEST = 2

        private const val LABEL_MAINTENANCE = "label:maintenance"
        private const val SCHEME_PACKAGE = "package"
    }
}
