/*
 * Base screen for the app's activities: it connects each activity to the shared MiddleLayer and
 * runs one policy for fragment navigation, alert-button handling, chat and deposit routing, and an
 * optional time status bar. onCreate either sends the user to the splash screen when the middle
 * layer still needs validation, or copies the middle-layer services into fields that later
 * callbacks rely on. Lifecycle callbacks keep the `resumed` flag, the reconnection manager and the
 * reality check in step with the activity. Subclasses supply the two container ids; every add and
 * replace path goes through the private container helpers, which check connectivity and the
 * resumed state. The time bar's Rx subscriptions live in one composite that onStart creates and
 * onStop disposes.
 */
package com.bralevo.unified

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.Html
import android.view.View.GONE
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE
import androidx.fragment.app.FragmentTransaction
import com.bralevo.game.GameWrapperFactory
import com.bralevo.game.download.GameState
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.data.Repository
import com.bralevo.middle.deeplink.DeepLinkHelper
import com.bralevo.middle.features.chat.ChatType
import com.bralevo.middle.model.config.lobby.LobbyCommonStyles
import com.bralevo.middle.model.config.lobby.LobbyStyles
import com.bralevo.middle.realitycheck.RealityCheck
import com.bralevo.middle.reconnection.BaseReconnectionManager
import com.bralevo.middle.sdk.freshchat.FreshChatWrapper
import com.bralevo.middle.settings.Settings
import com.bralevo.middle.ums.UmsService
import com.bralevo.middle.userservice.UserService
import com.bralevo.middle.windowsession.WindowSessionManager
import com.bralevo.unified.chat.ChatFragment
import com.bralevo.unified.common.ICommonNavigator
import com.bralevo.unified.common.LockBackButtonInterface
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.IMSEngagementMessagesListener
import com.bralevo.unified.commons.ReconnectionManager
import com.bralevo.unified.commons.UrlType
import com.bralevo.unified.commons.WaitingMessagesManager
import com.bralevo.unified.commons.dialogs.AlertButtonListener
import com.bralevo.unified.commons.dialogs.AlertDialogConstants
import com.bralevo.unified.commons.dialogs.AlertUrlListener
import com.bralevo.unified.commons.game.GameLauncher
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.RegulationType
import com.bralevo.unified.commons.model.UserState
import com.bralevo.unified.commons.model.servertime.ServerTimeOffsetInfo
import com.bralevo.unified.commons.model.windowsession.WindowSessionNotification
import com.bralevo.unified.commons.utils.AndroidBug5497Workaround
import com.bralevo.unified.commons.utils.SupportFragmentManagerHelper
import com.bralevo.unified.commons.utils.rx.RxBridge
import com.bralevo.unified.commons.webkit.ExternalPageNavigator
import com.bralevo.unified.commons.webkit.ExternalPageParams
import com.bralevo.unified.commons.webkit.WebviewPermissionHandler
import com.bralevo.unified.dialogs.alert.Alert
import com.bralevo.unified.dialogs.alert.AlertDialogFragmentSupport
import com.bralevo.unified.externalpage.ExternalPageContract
import com.bralevo.unified.externalpage.ExternalPageFragment
import com.bralevo.unified.game.download.GameDownloadErrorHelper
import com.bralevo.unified.header.ChatNavigator
import com.bralevo.unified.splashscreen.SplashScreenActivity
import com.bralevo.unified.submenu.SubmenuFragment
import com.bralevo.unified.update.UpdateActivity
import com.bralevo.unified.utils.Logger
import com.bralevo.unified.utils.Utils
import com.bralevo.unified.view.TimeStatusBarView
import com.bralevo.utils.FeatureHelper
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * Subclasses must supply fragmentContainerId and popupFragmentContainerId. runGameForReal acts
 * only when the concrete subclass also implements ICommonNavigator.
 */
abstract class BaseActivity : AppCompatActivity(),
    ReconnectionManager.ReconnectionListener,
    AlertButtonListener,
    AlertUrlListener,
    GameLauncher,
    IMSEngagementMessagesListener,
    ExternalPageNavigator,
    LockBackButtonInterface,
    ExternalPageContract.Navigator,
    WebviewPermissionHandler.ContextProvider,
    ChatNavigator {

    /**
     * Set at the start of onCreate from the application object, so it is usable in every later
     * callback, including the splash redirect path.
     */
    lateinit var middleLayer: MiddleLayer
    /**
     * The JvmName rename keeps the generated property setter from clashing on the JVM with the
     * explicit setTimeStatusBarView method declared below.
     */
    @set:JvmName("assignTimeStatusBarView")
    protected var timeStatusBarView: TimeStatusBarView? = null

    /**
     * Changed through lockBackButton. While true, onBackPressed drops a back press that no
     * fragment has consumed.
     */
    protected var isBackButtonLocked = false

    /**
     * Starts true, so the screen counts as resumed before the first onResume. It gates back
     * handling, the no-internet alert and most fragment transactions.
     */
    protected var resumed = true

    /**
     * Registered before super.onCreate, so it can track fragments that the fragment manager
     * restores there. removeLastTargetFragment and removeAllAlertDialogFragments read its fragment
     * lists.
     */
    private lateinit var fragmentManagerHelper: SupportFragmentManagerHelper

    private lateinit var repository: Repository
    private lateinit var settings: Settings
    private lateinit var userService: UserService
    private lateinit var umsService: UmsService
    private lateinit var reconnectionManager: BaseReconnectionManager
    private lateinit var windowSessionManager: WindowSessionManager
    private lateinit var waitingMessagesManager: WaitingMessagesManager
    private lateinit var realityCheck: RealityCheck
    /**
     * Nullable: onStart applies it to the time bar only when the repository returns it.
     */
    private var commonStyles: LobbyCommonStyles? = null
    private lateinit var lobbyStyles: LobbyStyles
    /**
     * Null until onStart shows the time bar. onStop unsubscribes it, and once unsubscribed, any
     * subscription added to it is disposed at once.
     */
    private var subscriptions: CompositeSubscription? = null

    /**
     * Subclasses can override this to true so that they stay open even when the middle layer
     * reports that it needs validation.
     */
    protected open val ignoreMiddleLayerInitError = false

    override fun lockBackButton(backButtonLocked: Boolean) {
        isBackButtonLocked = backButtonLocked
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        middleLayer = (application as LobbyApplication).middleLayer

        // When this is true, the else branch below is skipped, so the lateinit services stay
        // unset. Because finish() is called inside onCreate, Android skips onStart and onResume,
        // so those fields are never read.
        val needRedirectToSplash = middleLayer.needValidation() && !ignoreMiddleLayerInitError

        fragmentManagerHelper = SupportFragmentManagerHelper()
        // Passing true also reports lifecycle events of child fragments, not only fragments at the
        // top level.
        supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentManagerHelper, true)

        // In case when middle layer struggles to init, redirect into splash.
        super.onCreate(if (needRedirectToSplash) null else savedInstanceState)
        if (needRedirectToSplash) {
            val intent = Intent(this, SplashScreenActivity::class.java)
            // Only the deep-link action is forwarded, with its data and whether the source was
            // external. Any other launch intent reaches the splash screen without its action or
            // data.
            if (getIntent().action == "com.bralevo.unified.DEEP_LINK_OPEN") {
                intent.action = getIntent().action
                intent.data = getIntent().data
                intent.putExtra("isExternalDeepLinkSource", DeepLinkHelper.isExternalDeepLinkSource(getIntent()))
            }
            // Same extra that startSplashScreen sets. Both redirects disable the splash video.
            intent.putExtra("playSplashVideoExtra", false)
            startActivity(intent)
            finish()
        } else {
            repository = middleLayer.repository

            commonStyles = repository.commonStyles
            lobbyStyles = repository.styles

            settings = middleLayer.settings
            userService = middleLayer.userService
            umsService = middleLayer.umsService
            reconnectionManager = middleLayer.reconnectionManager
            windowSessionManager = middleLayer.windowSessionManager
            waitingMessagesManager = middleLayer.waitingMessagesManager
            realityCheck = middleLayer.realityCheck

            //Time status bar
            if (FeatureHelper.isSystemTimeEnabled(repository)) {
                // FLAG_FULLSCREEN is set here, before any content exists. onPostCreate reads the
                // same flag to decide whether to apply the resize workaround.
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            }
        }
    }

    /**
     * Runs after the subclass has set its content view, so the workaround can attach to the
     * finished layout. It runs only for windows that are fullscreen, which this class makes so
     * when system time is enabled.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val params = window.attributes
        if (params != null) {
            // A bitwise test of the window flags. The result is nonzero only when FLAG_FULLSCREEN
            // is present.
            if (params.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN > 0) {
                AndroidBug5497Workaround.assistActivity(this)
            }
        }
    }

    override fun onStart() {
        super.onStart()

        val headerStyle = lobbyStyles["navigation_header:header"]
        // Three things must all hold to show the bar: a header style, the system-time feature, and
        // a view that the subclass registered through setTimeStatusBarView. If any is missing, the
        // bar is hidden.
        if (headerStyle != null && FeatureHelper.isSystemTimeEnabled(repository) && timeStatusBarView != null) {
            val params = timeStatusBarView!!.layoutParams
            // Sets the bar's height to the system status-bar height, so that in fullscreen mode
            // the bar takes the place of the hidden system bar.
            params.height = AndroidUtils.getStatusBarHeight(resources)
            commonStyles?.let { timeStatusBarView!!.applyLobbyConfig(it, headerStyle) }
            // A fresh composite on each onStart, because the one from the previous onStop is
            // unsubscribed and would dispose anything added to it.
            subscriptions = CompositeSubscription()
            observeServerTimeSetting()
            val regulationType = middleLayer.repository.regulationConfig.type
            // Sets the first visibility from the current login state. observeServerTimeSetting
            // then updates it on every user-state emission or settings change.
            timeStatusBarView!!.setVisibility(regulationType, userService.userState.isLoggedIn)
        } else {
            timeStatusBarView?.visibility = GONE
        }
    }


    override fun onResume() {
        super.onResume()
        resumed = true
        // The reconnection manager gets the fragment manager and this activity as listener only
        // while resumed. onPause detaches it in the same order as the reality check.
        reconnectionManager.onResume(supportFragmentManager, this)
        realityCheck.activate(this)
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        reconnectionManager.onPause()
        realityCheck.deactivate()
    }

    override fun onStop() {
        super.onStop()
        // The check matters because subscriptions stays null on screens where onStart hid the time
        // bar.
        if (subscriptions != null && subscriptions?.isUnsubscribed == false) {
            subscriptions?.unsubscribe()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result to the user service, whatever the request code, after the
        // framework has handled it.
        middleLayer.userService.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Back presses are ignored entirely while the activity is not resumed.
        if (resumed) {
            val currentFragment: Fragment? = supportFragmentManager.findFragmentById(fragmentContainerId)
            // The fragment in the main container gets the first chance. If it returns true, the
            // press is consumed and the lock is never checked.
            if (!(currentFragment is BackButtonSupportFragment && currentFragment.onSystemBackButtonPressed())) {
                if (!isBackButtonLocked) {
                    super.onBackPressed()
                }
            }
        }
    }

    override fun onReconnected() {}

    override fun onFailedToReconnect() {}

    override fun handleWebViewScheme(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun openUrlInBrowser(url: String) {
        try {
            // Failures, such as no app that can handle the URL, are logged and swallowed, so a bad
            // link does not crash the screen.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (ex: Exception) {
            Logger.e(ex)
        }
    }

    override fun runGameForReal(gameId: String, analyticsParams: Map<String, String>) {
        val game = middleLayer.lobbyRepository.getLobbyGame(gameId)

        // Only subclasses that are also ICommonNavigator react. For any other subclass, this call
        // does nothing.
        when (this) {
            is ICommonNavigator -> {
                if (game != null) {
                    // An installed game launches at once. A game in any other download state opens
                    // its details screen, tagged with the game_source analytics value.
                    if (this.middleLayer.gameLayer.getGameState(game) == GameState.Installed) {
                        runGame(
                            LaunchGameParams(
                                gameId = gameId,
                                analyticsParams = analyticsParams
                            )
                        )
                    } else {
                        val gameSource = analyticsParams["{game_source}"]!!
                        showGameDetails(game, gameSource = gameSource)
                    }
                } else {
                    // When the lobby does not know the game id, the user is sent to the main
                    // screen.
                    goToMainScreen()
                }
            }
        }
    }

    /**
     * Routes the button of every alert shown by this activity, using the alert's request id.
     * Request ids with no matching case are ignored.
     */
    override fun onAlertButtonClicked(requestId: Int, buttonType: Int, extras: Bundle?) {
        when (requestId) {
            // no internet connection
            AlertDialogConstants.ALERT_ID_NO_INET -> {
                // Only the close and retry buttons reach the reconnection manager. Any other
                // button on the no-internet alert does nothing.
                if (buttonType == AlertDialogConstants.BUTTON_CLOSE_ID) {
                    reconnectionManager.onReconnectionDialogButtonClicked(ReconnectionManager.DialogAction.Close)
                } else if (buttonType == AlertDialogConstants.BUTTON_RETRY_ID) {
                    reconnectionManager.onReconnectionDialogButtonClicked(ReconnectionManager.DialogAction.Retry)
                }
            }
            AlertDialogConstants.ALERT_ID_CANNOT_CONNECT -> {
                reconnectionManager.onReconnectionDialogButtonClicked(ReconnectionManager.DialogAction.Ok)
            }
            // reality check
            AlertDialogConstants.ALERT_ID_REALITY_CHECK -> {
                // The reality-check dialog id comes from the alert extras. Without it, or for a
                // button other than positive or negative, the click is ignored.
                extras?.getString("dialogId")?.let { dialogId ->
                    when (buttonType) {
                        AlertDialogConstants.BUTTON_POSITIVE_ID -> realityCheck.realityCheckContinueClicked(dialogId)
                        AlertDialogConstants.BUTTON_NEGATIVE_ID -> realityCheck.realityCheckStopClicked(dialogId)
                    }
                }
            }
            // share confirmation
            AlertDialogConstants.ALERT_ID_SHARE_APPLICATION -> {
                if (buttonType == AlertDialogConstants.BUTTON_POSITIVE_ID) {
                    shareApplication()
                }
            }
            // GDPR confirmation
            AlertDialogConstants.ALERT_ID_GDPR -> {
                // Any button on the GDPR alert marks it as verified.
                settings.setGdprVerified(true)
            }
            // age confirmation
            AlertDialogConstants.ALERT_ID_AGE_VERIFICATION -> {
                // A negative answer ends the whole process. Any other button records the age check
                // and then shows the GDPR dialog.
                if (buttonType == AlertDialogConstants.BUTTON_NEGATIVE_ID) {
                    System.exit(0)
                } else {
                    middleLayer.lobby.commonDialogs.showGDPR(this)
                    settings.setAgeVerified(true)
                }
            }
            ALERT_ID_GAME_DOWNLOAD_ERROR -> {
                // Handled only for the continue-download button with extras that hold a GameInfo.
                // The game wrapper's current download state then picks the action.
                if (buttonType == GameDownloadErrorHelper.BUTTON_ID_CONTINUE_DOWNLOAD && extras != null) {
                    val game = extras.getParcelable<GameInfo>(GameDownloadErrorHelper.GAME_INFO)
                    if (game != null) {
                        val downloadInfo = GameWrapperFactory.getGameWrapper(game).createDownloadInfo(game)
                        if (downloadInfo.state == GameState.Paused
                            || downloadInfo.state == GameState.Non) {
                            // Paused or not-yet-started downloads resume or start. The
                            // checking-update and waiting-for-update states restart the update
                            // instead. Any other state does nothing.
                            middleLayer.gameLayer.downloadGame(game, true)
                        } else if (downloadInfo.state == GameState.CheckingUpdate
                            || downloadInfo.state == GameState.WaitingForUpdate) {
                            middleLayer.gameLayer.updateGame(game, true)
                        }
                    }
                }
            }
            // window session notification
            AlertDialogConstants.ALERT_ID_WINDOW_SESSION -> {
                if (extras != null) {
                    val dialogData = extras.getParcelable<WindowSessionNotification>(WindowSessionNotification.BUNDLE_KEY)
                    if (dialogData != null) {
                        // Only the accept button counts as continuing to play. Every other button
                        // sends false.
                        val isContinuePlaying = buttonType == AlertDialogConstants.BUTTON_ACCEPT_ID
                        windowSessionManager.acceptDialog(isContinuePlaying, dialogData)
                        // Manually closed notifications are removed from the queue after the
                        // answer, so the next queued one can show.
                        if (dialogData.isManualClose) {
                            windowSessionManager.removeCurrentNotificationFromQueue()
                        }
                    }
                }
            }
            // window session limit
            AlertDialogConstants.ALERT_ID_EXTENDED_SESSION -> {
                if (extras != null) {
                    val dialogData = extras.getParcelable<WindowSessionNotification>(WindowSessionNotification.BUNDLE_KEY)
                    // Extended-session alerts send no answer. They only remove a manually closed
                    // notification from the queue.
                    if (dialogData != null && dialogData.isManualClose) {
                        windowSessionManager.removeCurrentNotificationFromQueue()
                    }
                }
            }
            // rate my app
            AlertDialogConstants.ALERT_ID_RATE_MY_APP -> {
                // Rate-my-app clicks go on to the controller with the original request id, button
                // and extras.
                middleLayer.rateMyAppController.onAlertButtonClicked(requestId, buttonType, extras)
            }
            // waiting messages
            AlertDialogConstants.ALERT_ID_WAITING_MESSAGE, AlertDialogConstants.ALERT_ID_BONUS_ACCEPTABLE_MESSAGE -> {
                // Waiting-message and bonus alerts report only that they closed, whatever button
                // was pressed.
                waitingMessagesManager.onAlertDialogClosed()
            }
        }
    }

    /**
     * Called when the [Alert] with urls button is clicked
     *
     * @param requestId Id of alert dialog
     * @param url Url which will be opened
     */
    override fun onAlertUrlClicked(requestId: Int, url: String) {
        middleLayer.lobby.openUrl(this, "", url, Bundle())
    }

    /**
     * Subclasses register the bar here before onStart, which sizes, styles and subscribes it.
     */
    protected fun setTimeStatusBarView(view: TimeStatusBarView?) {
        timeStatusBarView = view
    }

    protected fun addFragment(fragment: Fragment) {
        // This path and the popup add paths do not check `resumed`. Only the overloads that take a
        // back-stack name skip work while paused.
        addFragment(fragment, needConnection = false)
    }

    fun addFragment(
        fragment: Fragment,
        needConnection: Boolean
    ) {
        // Each add or replace on the main container first looks for an added fragment in the popup
        // container, so opening a main screen also removes any popup that is showing.
        val fragmentToRemove = findFragmentToRemove()
        addFragmentToContainer(fragmentContainerId, fragment, fragmentToRemove, needConnection)
    }

    fun addFragment(
        fragment: Fragment,
        backStackName: String,
        popStack: Boolean,
        needConnection: Boolean
    ) {
        // popStack is passed on as shouldCheckExistingFragment. When it is true, the back stack is
        // popped up to and including the entry named backStackName before the new entry is added.
        val fragmentToRemove = findFragmentToRemove()
        addFragmentToContainer(fragmentContainerId, fragment, fragmentToRemove, backStackName, popStack, needConnection)
    }

    protected fun replaceFragment(fragment: Fragment) {
        // The default clears the whole back stack first, so the new fragment becomes the only
        // screen on the stack.
        replaceFragment(fragment, popStack = true, needConnection = false)
    }

    /**
     * Always clears the back stack. force lets the replace run even while the activity is paused.
     */
    protected fun replaceFragment(fragment: Fragment, force: Boolean) {
        val fragmentToRemove = findFragmentToRemove()
        replaceFragmentInContainer(fragmentContainerId, fragment, fragmentToRemove, shouldCheckExistingFragment = true, needConnection = false, force = force)
    }

    protected fun replaceFragment(
        fragment: Fragment,
        popStack: Boolean,
        needConnection: Boolean
    ) {
        val fragmentToRemove = findFragmentToRemove()
        // popStack becomes shouldCheckExistingFragment, and force is false, so this overload does
        // nothing while paused.
        replaceFragmentInContainer(fragmentContainerId, fragment, fragmentToRemove, popStack, needConnection, false)
    }

    /**
     * The main content container. onBackPressed and every main-container add or replace use it.
     */
    abstract val fragmentContainerId: Int

    /**
     * The popup container. Popup add and replace paths pass no fragment to remove, so they never
     * touch another container.
     */
    protected abstract val popupFragmentContainerId: Int

    protected fun addPopupFragment(fragment: Fragment) {
        addPopupFragment(fragment, needConnection = false)
    }

    protected fun addPopupFragment(
        fragment: Fragment,
        needConnection: Boolean
    ) {
        addFragmentToContainer(popupFragmentContainerId, fragment, null, needConnection)
    }

    protected fun addPopupFragment(
        fragment: Fragment,
        backStackName: String,
        popStack: Boolean,
        needConnection: Boolean
    ) {
        addFragmentToContainer(popupFragmentContainerId, fragment, null, backStackName, popStack, needConnection)
    }


    protected fun replacePopupFragment(fragment: Fragment) {
        replacePopupFragment(fragment, popStack = true, needConnection = false)
    }

    protected fun replacePopupFragment(
        fragment: Fragment,
        popStack: Boolean,
        needConnection: Boolean
    ) {
        replaceFragmentInContainer(popupFragmentContainerId, fragment, null, popStack, needConnection, false)
    }

    /**
     * Searches the tracked fragments from newest to oldest and removes only the most recent
     * instance of fragmentClass. If none is found, nothing changes.
     */
    protected fun removeLastTargetFragment(fragmentClass: Class<*>) {
        val fragmentList = fragmentManagerHelper.getAllFragmentsByManager(supportFragmentManager)
        if (fragmentList.isNotEmpty()) {
            for (i in fragmentList.indices.reversed()) {
                val fragment = fragmentList[i]
                if (fragmentClass.isInstance(fragment)) {
                    // When a match exists, the whole back stack is cleared synchronously first,
                    // then the fragment is removed. State loss is allowed, so the removal also
                    // works after state has been saved.
                    if (supportFragmentManager.backStackEntryCount > 0) {
                        supportFragmentManager.popBackStackImmediate(null, POP_BACK_STACK_INCLUSIVE)
                    }
                    supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
                    break
                }
            }
        }
    }

    /**
     * Resets navigation. The back stack is cleared and both containers are emptied, then the given
     * fragments are committed in order.
     */
    protected fun replaceAllFragments(vararg fragments: Fragment) {
        supportFragmentManager.popBackStack(null, POP_BACK_STACK_INCLUSIVE)
        var fragment: Fragment? = supportFragmentManager.findFragmentById(fragmentContainerId)
        if (fragment != null) {
            // The main container is emptied with commitNow, so its fragment is gone before the new
            // ones are committed. The popup container uses an ordinary commit.
            supportFragmentManager.beginTransaction().setAllowOptimization(true).remove(fragment).commitNow()
        }
        fragment = supportFragmentManager.findFragmentById(popupFragmentContainerId)
        if (fragment != null) {
            supportFragmentManager.beginTransaction().setAllowOptimization(true).remove(fragment).commit()
        }

        for (index in fragments.indices) {
            fragment = fragments[index]
            val transaction = supportFragmentManager.beginTransaction().setAllowOptimization(true).replace(fragmentContainerId, fragment)
            // Only the first fragment is committed without a back-stack entry. For A, B, C, C is
            // shown, back returns to B and then to A, and A is the root.
            if (index > 0) {
                transaction.replace(fragmentContainerId, fragment).addToBackStack(null)
            }
            transaction.commit()
        }
    }

    /**
     * Dismisses every tracked alert dialog that is not already being removed. State loss is
     * allowed, so this also works after onSaveInstanceState.
     */
    protected fun removeAllAlertDialogFragments() {
        for (fragment in fragmentManagerHelper.getAllFragmentsByType(AlertDialogFragmentSupport::class.java)) {
            if (!fragment.isRemoving) {
                fragment.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Returns true at once when a connection exists.
     */
    protected fun checkConnection(): Boolean {
        if (AndroidUtils.hasConnection(this)) return true
        // The no-internet alert appears only while resumed. Its buttons come back through
        // onAlertButtonClicked as ALERT_ID_NO_INET. The method returns false either way, so the
        // caller drops its transaction.
        if (resumed) {
            Alert.builder()
                .requestId(AlertDialogConstants.ALERT_ID_NO_INET)
                .message(I18N.get("LOBBY_NO_INTERNET_MESSAGE"))
                .show(supportFragmentManager, null)
        }
        return false
    }

    /**
     * Unlike startSplashScreen, this leaves the current activity open beneath the update screen.
     */
    protected fun startForceUpdateScreen() {
        val intent = Intent(this, UpdateActivity::class.java)
        intent.putExtra("is_force", true)
        startActivity(intent)
    }

    /**
     * Finishes this activity after starting the splash screen, so the splash screen does not
     * return here on back.
     */
    protected fun startSplashScreen(checkMaintenance: Boolean) {
        val intent = Intent(this, SplashScreenActivity::class.java)
        intent.putExtra("playSplashVideoExtra", false)
        intent.putExtra("checkMaintenance", checkMaintenance)
        startActivity(intent)
        finish()
    }

    /**
     * Returns the popup-container fragment only if it is currently added. Otherwise it returns
     * null, so no transaction tries to remove a detached fragment.
     */
    private fun findFragmentToRemove(): Fragment? {
        var fragmentToRemove: Fragment? = supportFragmentManager.findFragmentById(popupFragmentContainerId)
        if (fragmentToRemove != null && !fragmentToRemove.isAdded) {
            fragmentToRemove = null
        }
        return fragmentToRemove
    }

    private fun addFragmentToContainer(
        containerId: Int,
        fragment: Fragment,
        fragmentToRemove: Fragment?,
        needConnection: Boolean
    ) {
        // The popup is removed in its own transaction, committed before the replace. Both are
        // asynchronous commits and run in that order.
        if (!needConnection || checkConnection()) {
            if (fragmentToRemove != null) {
                val removeFragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
                removeFragmentTransaction.remove(fragmentToRemove)
                removeFragmentTransaction.commit()
            }
            // The new fragment goes onto an unnamed back-stack entry, so back removes it and shows
            // the previous screen again.
            val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(containerId, fragment).addToBackStack(null).commit()
        }
    }

    private fun addFragmentToContainer(
        containerId: Int,
        fragment: Fragment,
        fragmentToRemove: Fragment?,
        backStackName: String?,
        shouldCheckExistingFragment: Boolean,
        needConnection: Boolean
    ) {
        // This overload does nothing while the activity is not resumed, whatever needConnection
        // says.
        if (resumed) {
            if (!needConnection || checkConnection()) {
                var removeFragment = fragmentToRemove

                if (shouldCheckExistingFragment) {
                    // With a name, this pops back to and including that named entry, so reopening
                    // the same screen, for example chat, replaces the old entry. With no matching
                    // name, nothing is popped.
                    supportFragmentManager.popBackStack(backStackName, POP_BACK_STACK_INCLUSIVE)
                    // The popped state may have taken the popup fragment away, so isAdded is
                    // checked again before removing it.
                    if (removeFragment != null && !removeFragment.isAdded) {
                        removeFragment = null
                    }
                }

                // backStackName is also used as the fragment tag, so the fragment can be found by
                // that name.
                val removeFragmentTransaction: FragmentTransaction = supportFragmentManager
                    .beginTransaction()
                    .replace(containerId, fragment, backStackName)
                if (removeFragment != null) {
                    removeFragmentTransaction.remove(removeFragment)
                }
                removeFragmentTransaction.addToBackStack(backStackName).commit()
            }
        }
    }

    private fun replaceFragmentInContainer(
        containerId: Int,
        fragment: Fragment,
        fragmentToRemove: Fragment?,
        shouldCheckExistingFragment: Boolean,
        needConnection: Boolean,
        force: Boolean
    ) {
        // Checked first, so a missing connection stops the replace even when force is set.
        if (needConnection && !checkConnection()) {
            return
        }

        if (!resumed && !force) {
            return  // the activity is paused and the replace is not forced
        }

        var fromRemove = fragmentToRemove
        if (shouldCheckExistingFragment) {
            // Clears every back-stack entry synchronously, so the replace below starts from an
            // empty stack.
            supportFragmentManager.popBackStackImmediate(null, POP_BACK_STACK_INCLUSIVE)

            // The pop can remove the popup fragment, so it is checked again so that the
            // transaction does not remove a fragment that is no longer added.
            if (fromRemove != null && !fromRemove.isAdded) {
                fromRemove = null
            }
        }
        // Replace and popup removal go in one transaction with no back-stack entry. commitNow runs
        // it before this method returns, which is why addToBackStack is not used here.
        val removeFragmentTransaction = supportFragmentManager.beginTransaction().replace(containerId, fragment)
        if (fromRemove != null) {
            removeFragmentTransaction.remove(fromRemove)
        }
        removeFragmentTransaction.commitNow()
    }

    /**
     * Called only from onStart when the time bar is shown. Both subscriptions go into the
     * composite, so onStop ends them.
     */
    private fun observeServerTimeSetting() {
        // Each user-state emission, such as a login or logout, recomputes the session timer,
        // visibility and time offset.
        val userStateObservable = RxBridge.create(userService.userStateObservable).subscribe(Action1<UserState> { checkServerTimeSetting() })
        subscriptions?.add(userStateObservable)

        // Also recomputes whenever the isServerTimeEnabled setting changes, so toggling it updates
        // the bar right away.
        val settingsObservable = RxBridge.create(settings.observeChanges("isServerTimeEnabled"))
            .subscribe(Action1<String> { checkServerTimeSetting() })
        subscriptions?.add(settingsObservable)
    }

    /**
     * Recomputes the time bar in two parts: the session timer and the clock offset. Both network
     * calls run on the io scheduler and deliver their results on the main thread.
     */
    private fun checkServerTimeSetting() {
        //Check session timer state
        val isUserLoggedIn = userService.userState.isLoggedIn
        val userSessionStartTime = userService.lastUserSessionStartTime
        // First seeds the timer from the locally recorded session start. The DK branch below may
        // then correct it with a server value.
        timeStatusBarView?.setSessionTimerState(isUserLoggedIn, userSessionStartTime)
        val regulationType = middleLayer.repository.regulationConfig.type
        timeStatusBarView?.setVisibility(regulationType, userService.userState.isLoggedIn)
        // Only logged-in users under DK regulation get a session start from the server login
        // offset.
        if (userService.userState.isLoggedIn
            && middleLayer.repository.regulationConfig.type == RegulationType.DK) {
            val apiOffsetObservable =
                RxBridge.create(umsService.getServerTimeLoginOffset()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        {
                            // Start = current elapsedRealtime minus the returned offset. For an
                            // offset of 120000, the timer begins 120000 before now, as if that
                            // much session time had already passed. On error, start is now, so the
                            // timer begins at zero.
                            timeStatusBarView?.setSessionTimerState(
                                userService.userState.isLoggedIn,
                                SystemClock.elapsedRealtime() - it
                            )
                        },
                        { timeStatusBarView?.setSessionTimerState(userService.userState.isLoggedIn, SystemClock.elapsedRealtime()) }
                    )
            subscriptions?.add(apiOffsetObservable)
        }

        //Check server time setting
        val isServerTimeEnabledInConfig = middleLayer.repository.configs.licenseeSettings.isServerTimeEnabled
        val isServerTimeEnabled = settings.isServerTimeEnabled
        // Server time is used only when the licensee config, the user's setting and a login all
        // allow it. In every other case, and on any request error, the bar gets a default
        // ServerTimeOffsetInfo.
        if (isServerTimeEnabledInConfig && isServerTimeEnabled && userService.userState.isLoggedIn) {
            val serverTimeObservable = RxBridge.create(umsService.getServerTimeOffset())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { offsetInfo -> timeStatusBarView?.setTimeOffset(offsetInfo) },
                    { timeStatusBarView?.setTimeOffset(ServerTimeOffsetInfo()) }
                )
            subscriptions?.add(serverTimeObservable)
        } else {
            timeStatusBarView?.setTimeOffset(ServerTimeOffsetInfo())
        }
    }

    /**
     * Does nothing unless sharing is enabled in the feature config. The dialog image comes from
     * the share popup's configured image style.
     */
    fun showShareDialog() {
        if (repository.featureConfig.isShareEnabled) {
            val sharePopupStyle = middleLayer.lobbyRepository.commonStyles.getConfigStyle("popup_shared:share_dialog")
            val commonDialogs = middleLayer.lobby.commonDialogs
            val imageUrl = sharePopupStyle?.getContentStyle("imageview:dialog_image")?.url
            commonDialogs.showShareDialog(this, imageUrl!!)
        }
    }

    /**
     * Opens android share dialog to share application.
     */
    protected fun shareApplication() {
        val share = Intent(Intent.ACTION_SEND)
        val shareMessageTitle = I18N.get("SHARE_DIALOG_INVITE_MESSAGE")
        // The localized invite text is used as a format template, with the configured share path
        // inserted into it.
        val shareMessageBody = String.format(shareMessageTitle, middleLayer.repository.defaultUrlsConfig.sharePath)
        // Html.fromHtml turns the formatted markup into styled text before it goes in as
        // EXTRA_TEXT.
        share.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(shareMessageBody))
        share.type = "text/html"
        startActivity(Intent.createChooser(share, I18N.get("SHARE_DIALOG_INVITE_TITTLE")))
    }

    /**
     * Three routes, checked in order: an external cashier opens the deposit URL in an outside
     * browser and logs errors, a native cashier submenu is shown as a fragment, and otherwise the
     * URL opens in an in-app page.
     */
    protected fun showDeposit(depositUrlType: UrlType, screenTitle: String) {
        if (repository.configs.licenseeSettings.isExternalCashier) {
            middleLayer.getUrls.getUrl(depositUrlType).subscribe(
                { url -> AndroidUtils.openUrlInExternalBrowser(this, url) },
                BaseActivityDepositUrlErrorLogger
            )
        } else if (middleLayer.repository.featureConfig.isNativeCashierSubmenuEnabled) {
            // requireNotNull throws IllegalArgumentException when the cashier submenu is enabled
            // but has no style.
            addFragment(
                SubmenuFragment.newInstance(
                    null,
                    requireNotNull(middleLayer.repository.menuConfig.cashierSubmenuStyle),
                    withFlagNoBackArrow = true
                )
            )
        } else {
            // The in-app page has a back button but no deposit button and no search, so it cannot
            // open another cashier from inside itself.
            middleLayer.getUrls.getUrl(depositUrlType.id()).subscribe(
                { url ->
                    val depositFragment = ExternalPageFragment.builderWithBack()
                        .withTitle(screenTitle)
                        .withUrl(url)
                        .noDepositButton()
                        .noSearch()
                        .build()
                    addFragment(depositFragment)
                }
            )
        }
    }

    override fun openUrl(pageParams: ExternalPageParams, noHeader: Boolean) {
        // Utils.openUrlWithMode decides how to open the URL. The lambda gets the resolved URL,
        // which replaces pageParams.url in the copy, and adds the page with a connection check.
        Utils.openUrlWithMode(this, middleLayer.getUrls, pageParams.url) {
            val fragment = ExternalPageFragment.forParams(pageParams.copy(url = it))
            addFragment(fragment, true)
        }
    }

    /**
     * Empty by default, so redirects do nothing unless a subclass overrides this.
     */
    open fun navigateToRedirectUrl(url: String) {
    }

    /**
     * The licensee's chat type picks the chat. Any type without a case here does nothing.
     */
    override fun openChat() {
        when (middleLayer.repository.configs.licenseeSettings.chatType) {
            // The Bralevo chat uses a named back-stack entry with popStack set, so opening it
            // again replaces the earlier chat entry rather than stacking a second one.
            ChatType.BRALEVO -> addFragment(ChatFragment.newInstance(), CHAT_FRAGMENT_STACK_NAME, true, true)
            ChatType.FRESHCHAT -> FreshChatWrapper.showConversations(this)
            ChatType.EXTERNAL ->
                openUrl(
                    ExternalPageParams(
                        UrlType.EXTERNAL_CHAT.id(),
                        I18N.get("LOBBY_CHAT_WINDOW_HEADER_TITLE"),
                        hasBackButton = true
                    ),
                    true
                )
            // This subscription is added to the composite, which is null before the first time-bar
            // onStart and unsubscribed after onStop. When it is null the Live Agent request runs
            // untracked; when it is unsubscribed the request is not kept running.
            ChatType.LIVE_AGENT -> RxBridge.create(middleLayer.liveAgentChatHelper.chatUrl).subscribe(
                { url ->
                    openUrl(
                        ExternalPageParams(
                            url,
                            I18N.get("LOBBY_CHAT_WINDOW_HEADER_TITLE"),
                            hasBackButton = true
                        ),
                        true
                    )
                }, BaseActivityChatErrorLogger).let { subscriptions?.add(it) }
            else -> {
            }
        }
    }

    /**
     * Default answers for this activity. As override members, they stay open, so subclasses can
     * change them.
     */
    override fun canShowDialog() = true

    /**
     * Gives WebviewPermissionHandler this activity as its Context.
     */
    override fun getContext(): Context = this

    override fun isLiveGameLaunched(): Boolean = false

    companion object {
        private const val CHAT_FRAGMENT_STACK_NAME = "chatFragment"

        private const val FM_SHARE = "DialogShare"

        /**
         * Protected in the companion, so subclasses can show game-download error alerts with the
         * same id that onAlertButtonClicked handles.
         */
        protected const val ALERT_ID_GAME_DOWNLOAD_ERROR = 102
    }
}
