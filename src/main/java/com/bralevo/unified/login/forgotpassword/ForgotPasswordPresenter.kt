/*
 * Validates the forgot-password and restore-username forms, sends them to the middle layer's user
 * service and reports the results back to the view. A forgot-password request returns nothing
 * here: its outcome arrives through the login event stream, which onResume subscribes to and
 * routes into setState. A restore-username request returns its own observable. Its subscription is
 * kept so onPause can cancel it together with the login event subscription. onResume must run
 * before onPause, since onPause dereferences the login event subscription with !!.
 */
package com.bralevo.unified.login.forgotpassword

import android.text.TextUtils
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.userservice.CredentialPolicy
import com.bralevo.middle.userservice.LoginEvent
import com.bralevo.middle.userservice.LoginState
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.utils.rx.RxBridge
import com.bralevo.unified.header.HeaderPresenter
import com.bralevo.unified.login.BaseLoginContract
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action0
import rx.functions.Action1

class ForgotPasswordPresenter internal constructor(
    forgotPasswordView: ForgotPasswordContract.View,
    forgotPasswordNavigator: BaseLoginContract.Navigator?,
    private val middleLayer: MiddleLayer,
    private val gameInfo: GameInfo?
) :
    HeaderPresenter<ForgotPasswordContract.View, BaseLoginContract.Navigator>(forgotPasswordView, forgotPasswordNavigator), ForgotPasswordContract.Presenter {
    /**
     * Set in onResume and cancelled in onPause, so each resume creates a fresh subscription to
     * login events.
     */
    private var loginEventSubscription: Subscription? = null
    /**
     * Kept only so onPause can cancel a restore request that is still running; it stays null until
     * the first request.
     */
    private var restoreUsernameSubscription: Subscription? = null
    private val credentialPolicy = CredentialPolicy()

    override fun onResume() {
        loginEventSubscription = RxBridge.create(middleLayer.userService.loginEventObservable)
                .subscribe { loginEvent -> setState(loginEvent) }
    }

    override fun onPause() {
        loginEventSubscription!!.unsubscribe()
        if (restoreUsernameSubscription != null && !restoreUsernameSubscription!!.isUnsubscribed
        ) {
            restoreUsernameSubscription?.unsubscribe()
        }
    }

    /**
     * Checks the fields in the order user name, date of birth, email and reports only the first
     * problem. For example, an empty user name and an empty email show only the user name error.
     */
    override fun submitUserDetails(userName: String, dateOfBirth: String, email: String) {
        when {
            userName.isEmpty() -> {
                view.showUserNameError(I18N.get("LOBBY_ERROR_LOGIN_USER_NAME_EMPTY"))
            }
            dateOfBirth.isEmpty() -> {
                view.showDateOfBirthError(I18N.get("LOBBY_FORGOT_PASSWORD_DATE_OF_BIRTH_EMPTY"))
            }
            email.isEmpty() -> {
                view.showEmailError(I18N.get("LOBBY_FORGOT_PASSWORD_EMAIL_EMPTY"))
            }
            else -> {
                if (!email.matches(REGEX_VALID_EMAIL.toRegex())) {
                    view.showEmailError(I18N.get("LOBBY_FORGOT_PASSWORD_EMAIL_NOT_VALID"))
                } else {
                    // The forgotPassword call's result is not read here. Success or failure comes
                    // back as a LoginEvent handled by setState, which is why the progress
                    // indicator is turned on first.
                    view.setProgressIndicator(true)
                    middleLayer.userService
                            .forgotPassword(
                                credentialPolicy.convertUsername(userName, middleLayer.repository.licenseeEnvironmentConfig),
                                dateOfBirth,
                                email)
                }
            }
        }
    }

    override fun sendRestoreUsernameDetails(dateOfBirth: String, email: String) {
        val isRestoreUserNameBirthDateRequired =
            middleLayer.repository.featureConfig.isRestoreUsernameBirthdayRequired
        when {
            email.isEmpty() -> {
                view.showRestoreUsernameEmailError(I18N.get("LOBBY_FORGOT_PASSWORD_EMAIL_EMPTY"))
            }
            // Comparing with true means any flag value other than true lets an empty date through.
            // Unlike submitUserDetails, this path does not check the email format.
            dateOfBirth.isEmpty() && isRestoreUserNameBirthDateRequired == true -> {
                view.showRestoreUsernameDateOfBirthError(I18N.get("LOBBY_FORGOT_PASSWORD_DATE_OF_BIRTH_EMPTY"))
            }
            else -> {
                view.setProgressIndicator(true)
                // Callbacks are moved to the main thread so they can update the view. Completion
                // shows the success message; any error shows a fixed message and ignores the
                // throwable.
                restoreUsernameSubscription = RxBridge.create(middleLayer.userService.restoreUsername(dateOfBirth, email))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Action0 {
                            view.showRestoreUsernameSuccess(
                                I18N.get("LOBBY_RESTORE_USERNAME_SUCCESS_MESSAGE")
                            )
                        }, Action1 { t: Throwable? ->
                            view.showRestoreUsernameError(
                                I18N.get("LOBBY_RESTORE_USERNAME_ERROR_MESSAGE")
                            )
                        })
            }
        }
    }

    override fun successMessageOkClick() {
        navigator?.closeCurrentScreen()
    }

    /**
     * Only Loading, Error and ForgotPasswordSuccessResponse change the screen; every other login
     * state is ignored.
     */
    private fun setState(loginEvent: LoginEvent) {
        when (loginEvent.loginState) {
            LoginState.Loading -> {
                view.setProgressIndicator(true)
            }

            LoginState.Error -> {
                // Prefers the server-supplied text in the event data and falls back to a localized
                // generic error when that text is null or empty.
                if (!TextUtils.isEmpty(loginEvent.data)) {
                    view.showError(loginEvent.data!!)
                } else {
                    view.showError(I18N.get("LOBBY_FORGOT_PASSWORD_SERVER_ERROR"))
                }
            }

            LoginState.ForgotPasswordSuccessResponse -> {
                // Closes this screen before opening the change-password screen, and passes along
                // the game info given to the constructor.
                navigator?.closeForgotPasswordScreen()
                navigator?.showChangePasswordScreen(gameInfo)
            }
            else -> {}
        }
    }

    companion object {
        private val REGEX_VALID_EMAIL = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$"
    }
}
