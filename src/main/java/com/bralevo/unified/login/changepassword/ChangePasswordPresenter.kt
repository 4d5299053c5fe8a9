/*
 * Validates and submits a password change, then reacts to the user service's login events.
 * LoggedIn marks the change as done and shows a success message. Its OK button asks the popups
 * manager to show pending popups, and the popups-shown callback launches any requested game and
 * closes the screen while the user is logged in. The popups subscription runs from onStart to
 * onStop, and the login-event subscription runs from onResume to onPause, which needs onResume to
 * have run first.
 */
package com.bralevo.unified.login.changepassword

import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.userservice.LoginEvent
import com.bralevo.middle.userservice.LoginState
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.utils.rx.RxBridge
import com.bralevo.unified.header.HeaderPresenter
import com.bralevo.unified.login.BaseLoginContract
import com.bralevo.unified.login.loginpopups.LoginPopupsManager
import io.reactivex.disposables.Disposable
import rx.Subscription

class ChangePasswordPresenter(
        view: ChangePasswordContract.View,
        navigator: BaseLoginContract.Navigator,
        private val middleLayer: MiddleLayer,
        private val gameInfo: GameInfo?,
        private val loginPopupsManager: LoginPopupsManager
) : HeaderPresenter<ChangePasswordContract.View, BaseLoginContract.Navigator>(view, navigator),
        ChangePasswordContract.Presenter {

    /**
     * Once true, back presses are ignored, so the user leaves only through the success and popups
     * flow.
     */
    private var isPasswordChanged: Boolean = false
    private var loginEventSubscription: Subscription? = null
    private var loginPopupsShowedDisposable: Disposable? = null

    override fun onStart() {
        super.onStart()
        subscribeToLoginPopupsEvents()
    }

    override fun onStop() {
        super.onStop()

        loginPopupsShowedDisposable?.dispose()
    }

    override fun onResume() {
        loginEventSubscription = RxBridge.create(middleLayer.userService.loginEventObservable)
                .subscribe { loginEvent -> setState(loginEvent) }
    }

    override fun onPause() {
        loginEventSubscription!!.unsubscribe()
    }

    override fun backButtonClicked() {
        if (!isPasswordChanged) {
            super.backButtonClicked()
        }
    }

    /**
     * The checks run in order and only the first failure is shown; for example, empty old and new
     * passwords report only the old-password error. Equality is checked only after all three
     * fields are non-empty.
     */
    override fun submitNewPassword(oldPassword: String, newPassword: String, reEnterNewPassword: String) {
        when {
            oldPassword.isEmpty() -> view.showOldPasswordError(I18N.get("LOBBY_CHANGE_PASSWORD_ALL_FIELDS_EMPTY"))
            newPassword.isEmpty() -> view.showNewPasswordError(I18N.get("LOBBY_CHANGE_PASSWORD_NEW_PASSWORD_EMPTY"))
            reEnterNewPassword.isEmpty() -> view.showReEnterNewPasswordError(I18N.get("LOBBY_CHANGE_PASSWORD_RE_PASSWORD_EMPTY"))
            newPassword != reEnterNewPassword ->  view.showError(I18N.get("LOBBY_CHANGE_PASSWORD_PASSWORDS_NOT_EQUAL"))
            else -> {
                // Progress stays on until a login event updates the view; the result comes back
                // through setState, not from this call.
                view.setProgressIndicator(true)
                middleLayer.userService.changePassword(oldPassword, newPassword)
            }
        }
    }

    /**
     * Declining only hides the progress indicator and leaves the user logged in.
     */
    override fun acceptTermsAndConditions(accept: Boolean) {
        if (accept) {
            middleLayer.userService.acceptTermsAndConditions()
            view.setProgressIndicator(true)
        } else {
            view.setProgressIndicator(false)
        }
    }

    override fun successMessageOkClick() {
        loginPopupsManager.showPendingPopups()
    }

    private fun subscribeToLoginPopupsEvents() {
        loginPopupsShowedDisposable = loginPopupsManager.loginPopupsShown().subscribe({
            // If the user is no longer logged in, no game starts and the screen stays open.
            if (middleLayer.userService.userState.isLoggedIn) {
                gameInfo?.let {
                    navigator?.runGame(LaunchGameParams(gameId = it.id))
                }

                navigator?.closeChangePasswordScreen()
            }
        })
    }

    private fun setState(loginEvent: LoginEvent) {
        when (loginEvent.loginState) {
            LoginState.Loading -> view.setProgressIndicator(true)
            // LoggedIn is taken as success of the submitted change and turns off back handling.
            LoginState.LoggedIn ->{
                isPasswordChanged = true
                view.showSuccessMessage(I18N.get("LOBBY_CHANGE_PASSWORD_SUCCESS"))
            }
            // Every error shows the forgot-password server error text.
            LoginState.Error -> view.showError(I18N.get("LOBBY_FORGOT_PASSWORD_SERVER_ERROR"))
            LoginState.ShowTermsAndConditions -> view.showTermsAndConditions(loginEvent.data)
            else -> {}
        }
    }
}
