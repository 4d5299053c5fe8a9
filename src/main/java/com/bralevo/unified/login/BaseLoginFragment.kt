/*
 * Base login screen that turns its argument Bundle into presenter inputs, picks the action to run
 * after login, and routes alert and fingerprint dialog callbacks to the presenter, the popups
 * manager and the fingerprint helper. The nested Builder writes arguments under the companion keys
 * in setupArgs, and createPresenter(Bundle) reads them back under the same keys before handing
 * everything to the abstract overload a subclass implements. loginPopupsManager is assigned in
 * createPresenter and is used by state restore, state save and alert clicks. fingerprintHelper is
 * never assigned here, so a subclass must set it before state is saved or a fingerprint callback
 * arrives. isProgressVisible is shared by setProgressIndicator and onBackButtonClicked to gate the
 * back button.
 */
package com.bralevo.unified.login

import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import androidx.lifecycle.ViewModelProviders
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.unified.commons.dialogs.AlertButtonListener
import com.bralevo.unified.commons.game.GameTourModel
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.dialogs.alert.Alert
import com.bralevo.unified.dialogs.fingerprint.FingerprintDialog
import com.bralevo.unified.dialogs.fingerprint.FingerprintDialogs
import com.bralevo.unified.header.HeaderFragment
import com.bralevo.unified.login.fingerprint.FingerprintHelper
import com.bralevo.unified.login.fingerprint.FingerprintModel
import com.bralevo.unified.login.fingerprint.OfferFingerprintResult
import com.bralevo.unified.login.loginpopups.LoginPopupsManager
import com.bralevo.unified.login.loginpopups.LoginPopupsManagerImpl

abstract class BaseLoginFragment<P : BaseLoginContract.Presenter, N : BaseLoginContract.Navigator> : HeaderFragment<P, N>(),
    BaseLoginContract.View, AlertButtonListener, FingerprintDialog.FingerprintDialogListener {

    /**
     * Assigned only in createPresenter(Bundle); any use before that throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var loginPopupsManager: LoginPopupsManager

    /**
     * Dereferenced with !! in onSaveInstanceState and the fingerprint callbacks, so it must be
     * non-null by then.
     */
    protected var fingerprintHelper: FingerprintHelper? = null

    /**
     * Resolved once in createPresenter: a menu item's action first, otherwise one chosen from the
     * boolean arguments.
     */
    private var action: Action? = null

    private var exitAction: Action? = null

    override fun getAction(): Action? = action

    override fun getExitAction(): Action? = exitAction

    protected var isAnimationEnabled = true

    /**
     * Read from the BLOCK_BACK_BUTTON argument, which defaults to false when absent.
     */
    var isBlockBackButton: Boolean = false
        private set

    /**
     * Changed only through setProgressIndicator, and only while a presenter exists.
     */
    private var isProgressVisible: Boolean = false

    protected abstract fun createPresenter(
        savedInstanceState: Bundle?,
        gameInfo: GameInfo?,
        menuItemStyle: MenuItemWrapperStyle?,
        analyticsParams: Map<String, String>?,
        gameTour: GameTourModel?,
        fingerprintModel: FingerprintHelper.Model,
        loginPopupsManager: LoginPopupsManager
    ): P

    /**
     * Order matters: action must be resolved before the fallback check, and loginPopupsManager
     * must be assigned before the abstract overload receives it.
     */
    protected override fun createPresenter(savedInstanceState: Bundle?): P {
        var afterLoginAction: AfterLoginAction? = null
        if (arguments != null) {
            afterLoginAction = requireArguments().getParcelable(AFTER_LOGIN_ACTION)
        }
        // Any AfterLoginAction that is not a LaunchGame becomes null here, so only game launches
        // reach the popups manager.
        val launchGame = afterLoginAction as? LaunchGame
        val middle = middle
        // Fragment-scoped ViewModel, which Android keeps across configuration changes, supplies
        // the popups manager.
        val viewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        loginPopupsManager = viewModel.getLoginPopupsManager(
            childFragmentManager, launchGame, savedInstanceState
        )
        val fireMenuAction = requireArguments().getString(FIRE_MENU_ACTION)
        var menuItemStyle: MenuItemWrapperStyle? = null
        // fireMenuAction!! cannot fail here, because isEmpty returns true for null.
        if (!TextUtils.isEmpty(fireMenuAction)) {
            val menuConfig = middle.repository.menuConfig
            menuItemStyle = menuConfig.getMenuItemStyleById(fireMenuAction!!)
            if (menuItemStyle != null) {
                action = menuItemStyle.getMenuAction()
            }
        }
        // Also reached when the menu item has no style or its style gives a null action. Example:
        // showMyAccount and showCashier both true gives OpenAccount, but startMainScreen true
        // overrides either to Home.
        if (action == null) {
            val showMyAccount = requireArguments().getBoolean(SHOW_MY_ACCOUNT)
            val showCashier = requireArguments().getBoolean(SHOW_CASHIER)
            action = if (showMyAccount) Action.OpenAccount else if (showCashier) Action.OpenCashier else Action.None
            val startMainScreen = requireArguments().getBoolean(START_MAIN_SCREEN, false)
            if (startMainScreen) {
                action = Action.Home
            }
        }
        isBlockBackButton = requireArguments().getBoolean(BLOCK_BACK_BUTTON, false)
        val exitActionName = requireArguments().getString(EXIT_ACTION_KEY)
        // Reverses the Builder's exitAction?.name; a name that is not an Action constant makes
        // valueOf throw IllegalArgumentException.
        exitAction = if (exitActionName != null) Action.valueOf(exitActionName) else null
        // The Builder only writes this key when params are non-null, so a missing key yields null.
        val analyticsParams = requireArguments().getSerializable(ANALYTICS_PARAMS) as HashMap<String, String>?
        val game: GameInfo? = requireArguments().getParcelable(GAME_KEY)
        val gameTournament = requireArguments().getParcelable<GameTourModel>(GAME_TOUR_KEY)
        val model: FingerprintHelper.Model
        // After recreation the saved model is reused, falling back to a new one if absent; only a
        // fresh start turns on saving the authentication timestamp.
        if (savedInstanceState != null) {
            model = savedInstanceState.getParcelable<Parcelable>(FINGERPRINT_MODEL_KEY) as FingerprintHelper.Model?
                    ?: FingerprintModel()
        } else {
            model = FingerprintModel()
            middle.fingerprintLogin.saveAuthenticationTimestamp = true
        }
        return createPresenter(
            savedInstanceState,
            game,
            menuItemStyle,
            analyticsParams,
            gameTournament,
            model,
            loginPopupsManager
        )
    }

    /**
     * Points the popups manager at this instance's child fragment manager after restore; the cast
     * throws if the manager is another LoginPopupsManager type.
     */
    public override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        (loginPopupsManager as LoginPopupsManagerImpl).fragmentManager = childFragmentManager
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Throws if a subclass never set fingerprintHelper; the model must also be Parcelable or
        // the cast fails.
        outState.putParcelable(FINGERPRINT_MODEL_KEY, fingerprintHelper!!.model as Parcelable)
        loginPopupsManager.onSaveInstanceState(outState)
    }

    override fun getScreenName(): String {
        return "on_sign_in"
    }

    /**
     * The user's choice returns through onAlertButtonClicked under ALERT_ID_TERMS_AND_CONDITIONS;
     * hiding progress afterwards also unlocks the back button.
     */
    override fun showTermsAndConditions(url: String) {
        Alert.builder()
            .requestId(ALERT_ID_TERMS_AND_CONDITIONS)
            .title(I18N["LOBBY_TEXT_TERMS_AND_CONDITIONS"])
            .contentUrl(url)
            .positiveButton(I18N["LOBBY_POPUP_ACCEPT"])
            .negativeButton(I18N["LOBBY_POPUP_DECLINE"])
            .show(childFragmentManager, null)
        setProgressIndicator(false)
    }

    override fun showNameVerificationFailDialog() {
        Alert.builder()
            .requestId(ALERT_ID_NAME_FAIL_VERIFICATION)
            .title(I18N["LOBBY_LOGIN_NAME_VERIFICATION_FAIL_DIALOG_TITLE"])
            .message(I18N["LOBBY_LOGIN_NAME_VERIFICATION_FAIL_DIALOG_MESSAGE"])
            .positiveButton(I18N["LOBBY_POPUP_OK"])
            .show(childFragmentManager, null)
    }

    override fun showGamStopSelfExcludedDialog(message: String) {
        Alert.builder()
            .message(message)
            .positiveButton(I18N["LOBBY_POPUP_OK"])
            .show(childFragmentManager, null)
    }

    /**
     * Every click, including the terms one, is also forwarded to the popups manager so it can
     * handle its own request IDs.
     */
    override fun onAlertButtonClicked(requestId: Int, buttonType: Int, extras: Bundle?) {
        if (requestId == ALERT_ID_TERMS_AND_CONDITIONS) {
            // Button type 0 means the terms were accepted
            presenter!!.acceptTermsAndConditions(buttonType == 0)
        }
        loginPopupsManager.onLoginPopupButtonPressed(requestId, buttonType, extras)
    }

    /**
     * Fingerprint dialog results go straight to the helper, which must already be set.
     */
    override fun onOfferFingerprintResult(result: OfferFingerprintResult) {
        fingerprintHelper!!.onOfferFingerprintResult(result)
    }

    override fun onSetupDialogContinueClick() {
        fingerprintHelper!!.onSetupDialogContinueClick()
    }

    override fun dismissFingerprintDialog() {
        FingerprintDialogs.dismissDialog(childFragmentManager)
    }

    override fun showSetupFingerprintDialog() {
        FingerprintDialogs.showSetupDialog(childFragmentManager)
    }

    override fun showFingerprintEnabledDialog(isEnabled: Boolean) {
        FingerprintDialogs.showFingerprintEnabledDialog(isEnabled, childFragmentManager)
    }

    override fun showWebFingerprintLoginDialog() {
        FingerprintDialogs.showWebLoginDialog(childFragmentManager)
    }

    /**
     * With no presenter yet, the call is ignored and the progress flag stays unchanged.
     */
    override fun setProgressIndicator(visible: Boolean) {
        if (presenter != null) {
            presenter!!.lockBackButton(visible)
            isProgressVisible = visible
        }
    }

    /**
     * Back presses are swallowed while progress is shown.
     */
    override fun onBackButtonClicked() {
        if (!isProgressVisible) {
            super.onBackButtonClicked()
        }
    }

    /**
     * Unlocks back through the presenter but leaves isProgressVisible as it was.
     */
    override fun onStop() {
        super.onStop()
        presenter!!.lockBackButton(false)
    }

    override fun enableAnimation(enabled: Boolean) {
        isAnimationEnabled = enabled
    }

    /**
     * Removes this fragment and pops the activity's back stack, so it needs an attached activity.
     */
    override fun close() {
        val context = requireActivity()
        val manager = context.supportFragmentManager
        manager
            .beginTransaction()
            .remove(this)
            .commit()
        manager.popBackStack()
    }

    /**
     * Collects login options and writes them into the fragment arguments; each key written here
     * must match the key createPresenter reads.
     */
    abstract class Builder<F : BaseLoginFragment<*, *>> : HeaderFragment.Builder<F>() {

        private var afterLoginAction: AfterLoginAction? = null

        private var gameInfo: GameInfo? = null

        private var menuItemId: String? = null

        private var showMyAccount = false

        private var showCashier = false

        private var startMainScreen = false

        private var exitAction: Action? = null

        private var analyticsParams: Map<String, String>? = null

        private var gameTour: GameTourModel? = null

        private var blockBackButton: Boolean = false

        fun withGameInfo(gameInfo: GameInfo): Builder<F> {
            this.gameInfo = gameInfo
            return this
        }

        fun withMenuItem(menuItemId: String): Builder<F> {
            this.menuItemId = menuItemId
            return this
        }

        fun showMyAccount(): Builder<F> {
            this.showMyAccount = true
            return this
        }

        fun showCashier(): Builder<F> {
            this.showCashier = true
            return this
        }

        fun startMainScreen(): Builder<F> {
            this.startMainScreen = true
            return this
        }

        fun blockBackButton(): Builder<F> {
            this.blockBackButton = true
            return this
        }

        fun withExitAction(exitAction: Action?): Builder<F> {
            this.exitAction = exitAction
            return this
        }

        fun withAfterLoginAction(afterLoginAction: AfterLoginAction?): Builder<F> {
            this.afterLoginAction = afterLoginAction
            return this
        }

        fun withAnalyticsParams(analyticsParams: Map<String, String>?): Builder<F> {
            this.analyticsParams = analyticsParams
            return this
        }

        fun withGameTour(gameTour: GameTourModel?): Builder<F> {
            this.gameTour = gameTour
            return this
        }

        override fun setupArgs(args: Bundle) {
            super.setupArgs(args)
            args.putParcelable(AFTER_LOGIN_ACTION, afterLoginAction)
            args.putParcelable(GAME_KEY, gameInfo)
            args.putString(FIRE_MENU_ACTION, menuItemId)
            args.putBoolean(SHOW_MY_ACCOUNT, showMyAccount)
            args.putBoolean(SHOW_CASHIER, showCashier)
            args.putBoolean(START_MAIN_SCREEN, startMainScreen)
            // Stored as the enum name and read back with Action.valueOf.
            args.putString(EXIT_ACTION_KEY, exitAction?.name)
            args.putParcelable(GAME_TOUR_KEY, gameTour)
            args.putBoolean(BLOCK_BACK_BUTTON, blockBackButton)
            // Copied into a HashMap so the value is Serializable; when null the key is left out.
            if (analyticsParams != null) {
                args.putSerializable(
                    ANALYTICS_PARAMS,
                    HashMap(analyticsParams!!)
                )
            }
        }
    }

    companion object {
        private const val AFTER_LOGIN_ACTION = "afterLoginAction"
        private const val SHOW_MY_ACCOUNT = "showMyAccount"
        private const val SHOW_CASHIER = "showDeposit"
        private const val START_MAIN_SCREEN = "startMainScreen"
        private const val FIRE_MENU_ACTION = "fireMenuAction"
        private const val EXIT_ACTION_KEY = "exitAction"
        private const val ANALYTICS_PARAMS = "analyticsParams"
        private const val GAME_TOUR_KEY = "gameTour"
        private const val FINGERPRINT_MODEL_KEY = "fingerprintModelKey"
        private const val GAME_KEY = "GAME"
        private const val BLOCK_BACK_BUTTON = "blockBackButton"

        /**
         * ID of alert with terms and conditions.
         */
        const val ALERT_ID_TERMS_AND_CONDITIONS = 1000

        /**
         * Distinct from 1000, so clicks on this dialog skip the terms branch and reach only the
         * popups manager.
         */
        protected const val ALERT_ID_NAME_FAIL_VERIFICATION = 1001
    }
}
