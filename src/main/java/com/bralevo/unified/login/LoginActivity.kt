/*
 * Hosts the login flow: it reads launch flags and an optional game id from the starting intent,
 * then shows either the native fingerprint dialog or a login fragment built by
 * LoginFragmentFactory. After that it acts as navigator for the login fragments, swapping
 * forgot-password, change-password, registration, external-page and auto-login screens into its
 * normal or popup container. The caller gets RESULT_CANCELED unless closeLoginScreen or
 * navigateToRedirectUrl sets RESULT_OK. If runGame ran before closeLoginScreen, the OK result
 * carries the game launch extras. The flag fields are filled in onCreate and read again each time
 * showLoginFragment runs, including from onFingerprintError and showStandardLogin.
 */
package com.bralevo.unified.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.fragment.app.Fragment

import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.unified.BaseActivity
import com.bralevo.unified.MainActivity
import com.bralevo.unified.R
import com.bralevo.unified.commons.UrlType
import com.bralevo.unified.commons.fa.FAHelper
import com.bralevo.unified.commons.game.GameTourModel
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.dialogs.fingerprint.FingerprintDialogs
import com.bralevo.unified.externalpage.ExternalPageFragment
import com.bralevo.unified.login.autologin.AutoLoginContract
import com.bralevo.unified.login.autologin.AutoLoginFragment
import com.bralevo.unified.login.changepassword.ChangePasswordFragment
import com.bralevo.unified.login.forgotpassword.ForgotPasswordFragment
import com.bralevo.unified.login.nativelogin.LoginFragment
import com.bralevo.unified.login.weblogin.WebLoginFragment
import com.bralevo.unified.utils.Utils
import com.bralevo.unified.view.TimeStatusBarView
import com.bralevo.utils.FeatureHelper

class LoginActivity : BaseActivity(), BaseLoginContract.Navigator, AutoLoginContract.Navigator {

    /**
     * Starts as None and becomes LaunchGame once the intent's game id resolves to a lobby game;
     * onCreate passes it to the fingerprint dialog.
     */
    private lateinit var afterLoginAction: AfterLoginAction
    private var disableBack: Boolean = false
    private var disableSearch: Boolean = false
    private var startMainScreen: Boolean = false
    /**
     * Only read from the intent extras and forwarded to the fingerprint dialog.
     */
    private var closeLoginAfterFingerprintCancel: Boolean = false
    private var gameInfo: GameInfo? = null
    /**
     * Filled by runGame and passed to setResult in closeLoginScreen; if runGame never ran, the OK
     * result has null data.
     */
    private var finishIntent: Intent? = null

    init {
        afterLoginAction = None
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returns before the layout is set, so timeStatusBarView and the login UI stay unset for
        // this instance.
        if (middleLayer.needValidation()) {
            return
        }
        // FLAG_SECURE stops screenshots and screen capture of the credential screen.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        setContentView(R.layout.activity_login)

        timeStatusBarView = findViewById<View>(R.id.time_view) as TimeStatusBarView

        // Reset before reading extras so an intent without extras leaves these flags false;
        // closeLoginAfterFingerprintCancel is not reset and keeps its field value.
        disableBack = false
        disableSearch = false
        startMainScreen = false

        val intent = getIntent()
        if (intent.extras != null) {
            disableBack = intent.getBooleanExtra(DISABLE_BACK, false)
            disableSearch = intent.getBooleanExtra(DISABLE_SEARCH, false)
            startMainScreen = intent.getBooleanExtra(START_MAIN_SCREEN, false)
            closeLoginAfterFingerprintCancel = intent.getBooleanExtra(CLOSE_LOGIN_AFTER_FINGERPRINT_CANCEL, false)
        }

        // If the repository finds no lobby game for the id, gameInfo stays null and
        // afterLoginAction stays None, so the login screen is built without a game.
        if (intent.getStringExtra(GAME_ID) != null) {
            gameInfo = middleLayer.gamesRepository.getLobbyGame(intent.getStringExtra(GAME_ID)!!)
            gameInfo?.let { gameInfo ->
                afterLoginAction = LaunchGame(gameInfo, null, null)
            }
        }

        // Only on first creation; after recreation the fragment manager restores the shown
        // fragments, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            // Default result, so a back press or any finish without closeLoginScreen reports
            // cancellation to the caller.
            setResult(Activity.RESULT_CANCELED)
            if (middleLayer.fingerprintLogin.shouldLoginWithNativeFingerprint()) {
                // Hidden while the fingerprint dialog covers the screen; if fingerprint fails,
                // onFingerprintError falls back to showLoginFragment.
                timeStatusBarView!!.visibility = View.GONE
                FingerprintDialogs.showCommonLoginDialog(afterLoginAction, closeLoginAfterFingerprintCancel, supportFragmentManager)
            } else {
                showLoginFragment()
            }
        }
    }

    /**
     * Builds the web or native login fragment chosen by the factory and applies the intent flags
     * to it. Both branches do the same steps because each works on its own smart-cast builder
     * type. Re-entered from onFingerprintError and showStandardLogin, so it must only depend on
     * the fields set in onCreate.
     */
    private fun showLoginFragment() {
        val fragmentBuilder = LoginFragmentFactory.builder(middleLayer.repository, middleLayer.getUrls)
        var login: Fragment? = null

        when (fragmentBuilder) {
            is WebLoginFragment.Builder -> {
                if (!disableBack)
                    fragmentBuilder.withBack()
                if (disableSearch)
                    fragmentBuilder.noSearch()
                if (startMainScreen)
                    fragmentBuilder.startMainScreen()
                gameInfo?.let { gameInfo ->
                    afterLoginAction = LaunchGame(gameInfo, null, null)
                    fragmentBuilder.withGameInfo(gameInfo)
                }
                login = fragmentBuilder.noSearch().build()
            }
            is LoginFragment.Builder -> {
                if (!disableBack)
                    fragmentBuilder.withBack()
                if (disableSearch)
                    fragmentBuilder.noSearch()
                if (startMainScreen)
                    fragmentBuilder.startMainScreen()
                gameInfo?.let { gameInfo ->
                    afterLoginAction = LaunchGame(gameInfo, null, null)
                    fragmentBuilder.withGameInfo(gameInfo)
                }
                login = fragmentBuilder.noSearch().build()
            }
        }
        // The feature setting decides whether login sits in the popup container or replaces the
        // main content.
        if (FeatureHelper.isLoginPopup(middleLayer)) {
            replacePopupFragment(login!!)
        } else {
            replaceFragment(login!!)
        }
    }

    public override fun onBackPressed() {
        if (!disableBack) {
            // Once the UI is seen as blocked, disableBack stays true for the rest of this
            // activity, because this branch only runs while it is false. For example, one blocked
            // press followed by an unblocked one still ignores both. A null LiveData value counts
            // as not blocked.
            disableBack = FAHelper.isUiBlocked.value ?: false
        }
        if (!disableBack && !isBackButtonLocked) {
            super.onBackPressed()
        }
    }

    override fun closeLoginScreen(skipReturnToMainScreen: Boolean) {
        // finishIntent carries the gameID, skip flags and realMode extras only if runGame ran
        // first.
        setResult(Activity.RESULT_OK, finishIntent)
        finish()
    }

    override val fragmentContainerId: Int
        get() = R.id.content_layout

    override val popupFragmentContainerId: Int
        get() = R.id.popup_content_layout

    override fun fireMenuAction(menuItemStyle: MenuItemWrapperStyle) {
        //do nothing
    }

    //fall back to the regular login fragment
    override fun onFingerprintError() {
        showLoginFragment()
    }

    override fun showForgotPasswordScreen(gameInfo: GameInfo?, userName: String?) {
        // The web variant resolves the FORGOT URL through Utils.openUrlWithMode and shows it in an
        // ExternalPageFragment from the callback; otherwise the native fragment is added with the
        // game and user name prefilled.
        if (middleLayer.repository.featureConfig.isWebForgotPasswordEnabled) {
            Utils.openUrlWithMode(this, middleLayer.getUrls, UrlType.FORGOT.id()) { url ->
                addFragment(ExternalPageFragment.builder()
                        .withTitle(I18N.get("LOBBY_FORGOT_PASSWORD_SCREEN_TITLE"))
                        .withUrl(url)
                        .noLoginButton()
                        .noSubHeader()
                        .noSearch()
                        .build(), true)
            }
        } else {
            addFragment(ForgotPasswordFragment.newInstance(gameInfo, userName), true)
        }
    }

    override fun closeForgotPasswordScreen() {
        // Pops whichever fragment was added last, which is the forgot-password screen when it was
        // opened by showForgotPasswordScreen.
        supportFragmentManager.popBackStack()
    }

    override fun showChangePasswordScreen(gameInfo: GameInfo?) {
        val changePasswordFragment = ChangePasswordFragment.newInstance(gameInfo)
        // The feature setting picks the popup container or the main container;
        // closeChangePasswordScreen pops the back stack in either case.
        if (FeatureHelper.isChangePasswordPopup(middleLayer)) {
            addPopupFragment(changePasswordFragment, true)
        } else {
            addFragment(changePasswordFragment, true)
        }

    }

    override fun closeChangePasswordScreen() {
        // Skipped while finishing so no fragment transaction runs on a closing activity. Stored
        // fingerprint credentials are cleared only when fingerprint login is offered, because they
        // were saved before the password changed.
        if (!isFinishing) {
            //drop stored fingerprint credentials
            if (middleLayer.fingerprintLogin.shouldOfferFingerprint())
                middleLayer.fingerprintLogin.clearCredentials()
            supportFragmentManager.popBackStack()
        }
    }

    override fun runGame(params: LaunchGameParams) {
        // Launches nothing itself; it only prepares the extras the caller reads from the OK result
        // of closeLoginScreen. Both skip flags are written whatever their value.
        finishIntent = Intent()
        val bundle = Bundle()
        bundle.putString("gameID", params.gameId())
        params.skipBrokenGameCheck.let {
            bundle.putBoolean("SKIP_BROKEN_GAME_CHECK_KEY", params.skipBrokenGameCheck)
        }
        params.skipKriseCheck.let {
            bundle.putBoolean("SKIP_KRISE_CHECK_KEY", params.skipKriseCheck)
        }
        bundle.putBoolean("realMode", params.isRealMode)
        finishIntent!!.putExtras(bundle)
    }

    override fun navigateToRedirectUrl(url: String) {
        // Sets OK with no data, then replaces every fragment with the external page, so back
        // navigation cannot return to the login form.
        setResult(Activity.RESULT_OK)
        replaceAllFragments(ExternalPageFragment.builderWithBack()
                .withUrl(url)
                .noSearch()
                .build())
    }

    override fun startMainScreen() {
        // Finishing right after the start removes the login screen from the task, so back from
        // MainActivity does not come back to it.
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun closeCurrentScreen() {
        finish()
    }

    override fun enqueueClosingCurrentScreen() {
        // Unlike closeCurrentScreen, this lets a running exit transition finish before the
        // activity closes.
        supportFinishAfterTransition()
    }

    override fun showStandardLogin(afterLoginAction: AfterLoginAction) {
        showLoginFragment()
    }

    override fun showRegistration(gameInfo: GameInfo?) {
        Utils.openRegistrationWithMode(this, middleLayer) { url ->
            addFragment(ExternalPageFragment.builderWithBack()
                    .withTitle(I18N.get("LOBBY_REGISTRATION_SCREEN_TITLE"))
                    .withUrlId(url)
                    .withGameInfo(gameInfo)
                    .noLoginButton()
                    .noSearch()
                    .noSubHeader()
                    .build())
        }
    }

    override fun showAutoLogin(username: String?, password: String?, temptoken: String?, externalToken: String?, extras: Bundle?) {
        // Replaces the whole fragment stack, so the auto-login screen does not sit on top of the
        // login form.
        replaceAllFragments(AutoLoginFragment.newInstance(username, password, temptoken, externalToken, extras))
    }

    override fun navigateToForceUpdateScreen() {
        super.startForceUpdateScreen()
    }

    override fun goToMainScreen() {
        finish()
    }

    override fun onReconnectionDialogClose() {
        finish()
    }

    /**
     * This and the following navigator callbacks have empty bodies here, so fragments calling them
     * inside this activity get no effect.
     */
    override fun startGameTour(gameTour: GameTourModel) {
        //TODO not supported
    }

    override fun showSuccessfulRegistrationMessage() {
        //TODO not supported
    }

    override fun showDeposit() {
        //TODO not supported
    }

    override fun showLogin() {
        //TODO not supported
    }

    override fun showMenu() {
        //TODO not supported
    }

    override fun showSearch() {
        //TODO not supported
    }

    override fun showSearch(searchText: String) {
        //TODO not supported
    }

    override fun showMyAccount() {
        //TODO not supported
    }

    override fun removeAutoLoginScreen() {
        //TODO not supported
    }

    override fun launchApp(checkMaintenancePage: Boolean) {

    }

    override fun showBonusMessages(){
        // Both navigator interfaces are supertypes, so super<BaseLoginContract.Navigator> picks
        // that interface's implementation by name.
        super<BaseLoginContract.Navigator>.showBonusMessages()
    }

    companion object {
        const val DISABLE_BACK = "disableBack"
        const val DISABLE_SEARCH = "disableSearch"
        const val START_MAIN_SCREEN = "startMainScreen"
        const val CLOSE_LOGIN_AFTER_FINGERPRINT_CANCEL = "closeLoginAfterFingerprintCancel"
        const val GAME_ID = "gameId"

        /**
         * Sets only three of the five keys; the fingerprint-cancel flag then reads as false and
         * GAME_ID as absent in onCreate.
         */
        fun getIntent(context: Context, disableBack: Boolean, disableSearch: Boolean, startMainScreen: Boolean): Intent {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra(DISABLE_BACK, disableBack)
            intent.putExtra(DISABLE_SEARCH, disableSearch)
            intent.putExtra(START_MAIN_SCREEN, startMainScreen)
            return intent
        }
    }
}
