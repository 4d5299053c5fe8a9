/*
 * Declares the login screen's contract as four nested interfaces inside an empty holder class. The
 * view shows errors, dialogs and progress, and the navigator moves between the main, game,
 * password and account screens. The presenter receives the login requests. The model exposes the
 * values tied to the login request and a stay-on-page flag.
 */
package com.bralevo.unified.login

import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.unified.common.LockBackButtonInterface
import com.bralevo.unified.commons.game.GameTourModel
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.header.HeaderContract
import com.bralevo.unified.login.fingerprint.FingerprintHelper
import com.bralevo.unified.ui.IView

class BaseLoginContract {
    /**
     * The two error methods differ: showLocalError takes a non-null message for local validation
     * problems, while showError takes a nullable message for the login itself.
     */
    interface View : IView {
        fun showTermsAndConditions(url: String)

        fun showWebFingerprintLoginDialog()

        fun showSetupFingerprintDialog()

        fun showFingerprintEnabledDialog(isEnabled: Boolean)

        fun showGamStopSelfExcludedDialog(message: String)

        fun showNameVerificationFailDialog()

        /**
         * Shows local error (relates local validation)
         *
         * @param message The message to display
         */
        fun showLocalError(message: String)

        /**
         * Shows error related to login itself. So this error displayed differently than local problems like "Please enter your name".
         *
         * @param message The message to display
         */
        fun showError(message: String?)

        fun clearPassword()

        fun setProgressIndicator(visible: Boolean)

        fun close()

        fun enableAnimation(enabled: Boolean)

        fun dismissFingerprintDialog()
    }

    /**
     * Adds login-specific screen transitions to header navigation and back button locking.
     */
    interface Navigator : HeaderContract.Navigator, LockBackButtonInterface {
        fun startMainScreen()

        fun startGameTour(gameTour: GameTourModel)

        fun runGame(params: LaunchGameParams)

        fun fireMenuAction(menuItemStyle: MenuItemWrapperStyle)

        fun showChangePasswordScreen(gameInfo: GameInfo?)

        /**
         * Callers may omit the argument, and false is then passed.
         */
        fun closeLoginScreen(skipReturnToMainScreen: Boolean = false)

        fun showForgotPasswordScreen(gameInfo: GameInfo?, userName: String?)

        fun closeForgotPasswordScreen()

        fun closeChangePasswordScreen()

        fun showMyAccount()

        /**
         * Has an empty default body, so implementers need not override it.
         */
        fun showBonusMessages() {

        }

        fun showShareDialog()

        fun handleWebViewScheme(url: String)

        fun onFingerprintError()
    }

    /**
     * Each login method takes a map of custom tokens next to its credentials: a password, cookies,
     * an external token or a temporary token.
     */
    interface Presenter : HeaderContract.Presenter, FingerprintHelper.Navigator, LockBackButtonInterface {
        fun doLogin(userName: String, password: String, customTokens: Map<String, String>)

        fun doLoginByCookies(userName: String, customTokens: Map<String, String>)

        fun doLoginByExternalToken(userName: String, externalToken: String, customTokens: Map<String, String>)

        fun doLoginByTempToken(userName: String, tempToken: String, customTokens: Map<String, String>)

        fun acceptTermsAndConditions(accept: Boolean)

        fun registrationButtonClicked()

        fun forgotPasswordButtonClicked(userName: String)

        fun subscribeToLoginEvents()

        /**
         * Restated without a body, so every presenter must implement it even if an inherited
         * interface gives a default.
         */
        override fun onLoginProcessed()
    }

    /**
     * All five values may be null, so readers must handle their absence.
     */
    interface Model {
        val analyticsParams: Map<String, String>?

        val menuItemStyle: MenuItemWrapperStyle?

        val game: GameInfo?

        val gameTour: GameTourModel?

        val action: Action?

        fun isPasswordValid(password: String): Boolean

        /**
         * Pairs with stayOnPageAfterLogin, which reads the flag this method sets.
         */
        fun setStayOnPageAfterLogin(value: Boolean)

        fun stayOnPageAfterLogin(): Boolean
    }

}
