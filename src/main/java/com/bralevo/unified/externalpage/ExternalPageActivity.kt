/*
 * Hosts a single web-page screen. On first creation it reads display options and a URL from the
 * launching Intent, chooses a page fragment variant by the Intent action, and places that fragment
 * in the content container. It also acts as the auto-login navigator and the bonus listener for
 * the page, so it answers requests coming back from the page: deposit, registration, game launch,
 * redirect and closing, with several left as no-ops. While started it watches login events and
 * closes itself as soon as the user is no longer logged in; the subscription opened in onStart is
 * released in onStop.
 */
package com.bralevo.unified.externalpage

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.bralevo.middle.userservice.LoginState
import com.bralevo.unified.BaseActivity
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.IMSEngagementMessagesListener
import com.bralevo.unified.commons.IWindowSessionManager
import com.bralevo.unified.commons.UrlType
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.utils.rx.RxBridge
import com.bralevo.unified.login.AfterLoginAction
import com.bralevo.unified.login.autologin.AutoLoginContract
import com.bralevo.unified.login.autologin.AutoLoginFragment
import com.bralevo.unified.utils.Utils
import com.bralevo.unified.view.TimeStatusBarView
import rx.Subscription

class ExternalPageActivity : BaseActivity(), AutoLoginContract.Navigator, IWindowSessionManager.BonusListener, IMSEngagementMessagesListener {

    override val fragmentContainerId: Int
        get() = R.id.content_layout

    override val popupFragmentContainerId: Int
        get() = R.id.popup_content_layout

    private var loginSubscription: Subscription? = null
    /**
     * Read once in onCreate from the Intent, defaulting to true, and returned unchanged by
     * canShowBonusMessage.
     */
    private var showBonusMessages: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        timeStatusBarView = findViewById<TimeStatusBarView>(R.id.time_view)

        middleLayer = (application as LobbyApplication).middleLayer
        showBonusMessages = intent.getBooleanExtra(SHOW_BONUS_MESSAGES, true)

        // FLAG_SECURE keeps the window out of screenshots and screen recordings and blanks it in
        // the recent-apps view.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)

        // Runs only on first creation: after a configuration change the fragment manager restores
        // the existing fragment, so building and replacing it again is skipped.
        if (savedInstanceState == null) {
            // The caller receives RESULT_CANCELED unless a different result is set before the
            // activity finishes.
            setResult(RESULT_CANCELED)
            val title = intent.getStringExtra(Intent.EXTRA_TITLE)
            val url = intent.getStringExtra(Intent.EXTRA_TEXT)
            val noHeader = intent.getBooleanExtra(HIDE_HEADER, false)
            val hideSubheader = intent.getBooleanExtra(HIDE_SUBHEADER, false)
            val noDeposit = intent.getBooleanExtra(NO_DEPOSIT, false)
            val zoomSupported = intent.getBooleanExtra(ZOOM_SUPPORTED, false)
            val hiddenTimeStatusBar = intent.getBooleanExtra(HIDE_TIME_STATUS_BAR, false)
            val openNewWindowUrlsInExternalBrowser = intent.getBooleanExtra(OPEN_NEW_WINDOW_URLS_IN_EXTERNAL_BROWSER, false)
            val query = intent.getBundleExtra(QUERY_PARAMS_INTENT_KEY)

            // Every action builds an ExternalPageFragment from the same extras; only the two
            // builder branches apply the query, subheader, zoom and deposit options, and an
            // unknown or missing action falls back to the sample variant.
            when (intent.action) {
                // use for external pages
                ACTION_EXTERNAL_PAGE -> {
                    val builder = ExternalPageFragment.builder()
                            .withTitle(title)
                            .withUrl(url)
                            .hideSearch()
                            .hiddenTimeStatusBar(hiddenTimeStatusBar)
                            .withQuery(query)
                            .openNewWindowUrlInExternalBrowser(openNewWindowUrlsInExternalBrowser)
                            .noDepositButton(noDeposit)
                    if (noHeader) {
                        builder.noHeader()
                    }
                    if (hideSubheader) {
                        builder.noSubHeader()
                    }
                    if (zoomSupported) {
                        builder.withZoom()
                    }
                    replaceFragment(builder.build())
                }

                // use for IMS engagement messages
                ACTION_EXTERNAL_PAGE_IMS -> {
                    // url is force-unwrapped, so this action needs EXTRA_TEXT or it throws; the
                    // fragment uses the URL passed into the callback rather than the raw extra.
                    Utils.openUrlWithMode(this, middleLayer.getUrls, url!!) {
                        val builder = ExternalPageFragment.builder()
                                .withTitle(title)
                                .withUrl(it)
                                .hideSearch()
                                .hiddenTimeStatusBar(hiddenTimeStatusBar)
                                .withQuery(query)
                                .openNewWindowUrlInExternalBrowser(openNewWindowUrlsInExternalBrowser)
                                .noDepositButton(noDeposit)
                        if (hideSubheader) {
                            builder.noSubHeader()
                        }
                        if (zoomSupported) {
                            builder.withZoom()
                        }
                        replaceFragment(builder.build())
                    }
                }

                ACTION_EXTERNAL_PAGE_SAMPLE -> {
                    replaceFragment(ExternalPageFragment.forSampleUrl(title, url, hiddenTimeStatusBar))
                }

                else -> {
                    replaceFragment(ExternalPageFragment.forSampleUrl(title, url, hiddenTimeStatusBar))
                }
            }

            // With the flag set, the status bar view is hidden and the field is cleared, so it
            // stays null for the rest of this instance.
            if (hiddenTimeStatusBar) {
                timeStatusBarView!!.visibility = View.GONE
                timeStatusBarView = null
            }
        }

    }

    override fun closeCurrentScreen() {
        finish()
    }

    override fun enqueueClosingCurrentScreen() {
        // Unlike closeCurrentScreen, this lets a running shared-element exit transition finish
        // before the activity closes.
        supportFinishAfterTransition()
    }

    override fun showRegistration(gameInfo: GameInfo?) {
        // The registration page is added on top of the current content instead of replacing it. It
        // passes the game info through and suppresses the login button, subheader and search.
        Utils.openRegistrationWithMode(this, middleLayer) {
            addFragment(ExternalPageFragment.builderWithBack()
                    .withTitle(I18N.get("LOBBY_REGISTRATION_SCREEN_TITLE"))
                    .withUrl(it)
                    .withGameInfo(gameInfo)
                    .noLoginButton()
                    .noSubHeader()
                    .noSearch()
                    .build(), true)
        }
    }

    override fun navigateToForceUpdateScreen() {
        super.startForceUpdateScreen()
    }

    override fun launchApp(checkMaintenancePage: Boolean) {
        super.startSplashScreen(checkMaintenancePage)
    }

    /**
     * Search, menu, login, standard login, auto-login removal and registration-success requests
     * are accepted but ignored on this screen.
     */
    override fun showSearch() {
    }

    override fun showSearch(searchText: String) {
    }

    override fun showDeposit() {
        showDeposit(UrlType.DEPOSIT, I18N.get("LOBBY_DEPOSIT_SCREEN_TITLE"))
    }

    override fun showMenu() { }

    override fun goToMainScreen() {
        finish()
    }

    override fun showLogin() {
    }

    override fun showStandardLogin(afterLoginAction: AfterLoginAction) {
    }

    override fun showAutoLogin(username: String?, password: String?, temptoken: String?, externalToken: String?, extras: Bundle?) {
        // The auto-login fragment replaces whatever page is currently shown.
        replaceFragment(AutoLoginFragment.newInstance(username, password, temptoken, externalToken, extras))
    }

    override fun removeAutoLoginScreen() {
    }

    override fun runGame(params: LaunchGameParams) {
        // Games started from here always launch in real mode.
        middleLayer!!.runGame(this, params.realMode(true))
    }

    override fun navigateToRedirectUrl(url: String) {
        // A redirect opens in a back-enabled page without search and replaces the current
        // fragment.
        replaceFragment(ExternalPageFragment.builderWithBack()
                .withUrl(url)
                .noSearch()
                .build(), false, true)
    }

    override fun showSuccessfulRegistrationMessage() {
    }

    override fun onReconnectionDialogClose() {
        finish()
    }

    override fun onStart() {
        super.onStart()
        // Any login event whose state is not LoggedIn closes this screen, for example a logout
        // while the page is visible.
        loginSubscription = RxBridge.create(middleLayer!!.userService.loginEventObservable).subscribe {
            if (it.loginState != LoginState.LoggedIn) {
                finish()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // This matches the subscribe in onStart, so login events are handled only between onStart
        // and onStop, and each start makes a fresh subscription.
        loginSubscription!!.unsubscribe()
    }

    /**
     * The answer depends only on the intent flag; canShowInGameBusyState is ignored.
     */
    override fun canShowBonusMessage(canShowInGameBusyState: Boolean) = showBonusMessages

    /**
     * This screen never skips bonus messages.
     */
    override fun skipBonusMessage() = false

    companion object {
        /**
         * These are the extras and actions read in onCreate. Launchers must use these exact keys,
         * since a missing boolean extra silently falls back to its default: false, except
         * SHOW_BONUS_MESSAGES, which defaults to true.
         */
        const val QUERY_PARAMS_INTENT_KEY = "com.bralevo.unified.query.params"

        const val OPEN_NEW_WINDOW_URLS_IN_EXTERNAL_BROWSER = "com.bralevo.unified.openNewWindowUrlsInExternalBrowser"

        const val ACTION_EXTERNAL_PAGE = "com.bralevo.unified.externalpage"

        const val ACTION_EXTERNAL_PAGE_IMS = "com.bralevo.unified.externalpage.ims"
        const val ACTION_EXTERNAL_PAGE_SAMPLE = "com.bralevo.unified.externalpage.sample"
        const val HIDE_HEADER = "com.bralevo.unified.hideHeader"
        const val HIDE_SUBHEADER = "com.bralevo.unified.hideSubheader"
        /**
         * This key is the TimeStatusBarView class name, not a com.bralevo.unified.* flag name
         * like the other keys.
         */
        const val HIDE_TIME_STATUS_BAR = "com.bralevo.unified.view.TimeStatusBarView"

        // hide Deposit button in sub header
        const val NO_DEPOSIT = "com.bralevo.unified.noDeposit"

        // Page supports zoom
        const val ZOOM_SUPPORTED = "com.bralevo.unified.zoomSupported"

        // Show bonus messages
        const val SHOW_BONUS_MESSAGES = "com.bralevo.unified.showBonusMessages"
    }
}
