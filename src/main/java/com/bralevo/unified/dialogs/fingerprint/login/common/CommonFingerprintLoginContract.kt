/*
 * Declares the presenter and view contracts for the fingerprint login dialog, adding
 * standard-login fallback, terms-and-conditions acceptance and error-alert callbacks to the base
 * fingerprint contracts.
 */
package com.bralevo.unified.dialogs.fingerprint.login.common

import com.bralevo.unified.dialogs.fingerprint.login.BaseFingerprintLoginDialogContract

public interface CommonFingerprintLoginContract {

    interface Presenter : BaseFingerprintLoginDialogContract.Presenter {
        fun onShowStandardLoginClick()
        fun onCancelClick()
        fun acceptTermsAndConditions(accept: Boolean)
        fun onErrorButtonOkClicked()
    }

    interface View : BaseFingerprintLoginDialogContract.View {
        fun showTermsAndConditions(url: String)
        fun showError(message: String)
    }
}
