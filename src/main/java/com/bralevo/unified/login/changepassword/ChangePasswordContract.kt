/*
 * Declares the view and presenter sides of a change-password screen; the presenter also inherits
 * the header presenter's actions, such as back handling.
 */
package com.bralevo.unified.login.changepassword

import com.bralevo.unified.header.HeaderContract
import com.bralevo.unified.ui.IView

interface ChangePasswordContract {
    /**
     * Each input field has its own error method, and showError covers mismatched passwords and
     * server errors.
     */
    interface View : IView {
                fun showOldPasswordError(message: String)
            fun showNewPasswordError(message: String)
            fun showReEnterNewPasswordError(message: String)
        fun setProgressIndicator(visible: Boolean)
        fun showTermsAndConditions(url: String)
        fun showError(message: String)
        fun showSuccessMessage(message: String)
    }

    interface Presenter : HeaderContract.Presenter {
            fun acceptTermsAndConditions(accept: Boolean)
            fun submitNewPassword(oldPassword: String, newPassword: String, reEnterNewPassword: String)
            fun successMessageOkClick()
    }
}
