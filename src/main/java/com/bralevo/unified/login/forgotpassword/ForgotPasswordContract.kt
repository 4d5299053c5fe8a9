/*
 * Defines the two sides of the forgot-password screen. The view exposes one error setter per input
 * of the password and username-restore forms, plus progress and success display. The presenter
 * extends the header presenter contract and receives the raw form strings to validate and submit.
 */
package com.bralevo.unified.login.forgotpassword

import com.bralevo.unified.header.HeaderContract
import com.bralevo.unified.ui.IView

interface ForgotPasswordContract {
    interface View : IView {
        fun showError(message: String)
        fun showUserNameError(message: String)
        fun showDateOfBirthError(message: String)
        fun showEmailError(message: String)
        fun showRestoreUsernameEmailError(message: String)
        fun showRestoreUsernameDateOfBirthError(message: String)
        fun showRestoreUsernameError(message: String)
        fun showRestoreUsernameSuccess(message: String)
        fun setProgressIndicator(visible: Boolean)
    }

    interface Presenter : HeaderContract.Presenter {
        fun submitUserDetails(userName: String, dataOfBirth: String, email: String)

        fun sendRestoreUsernameDetails(dateOfBirth: String, email: String)

        fun successMessageOkClick()
    }
}
