/*
 * Hosts the fingerprint login dialog as a fragment. newInstance packs the after-login action and a
 * close-on-cancel flag into the arguments, and createPresenter unpacks them and picks a navigator
 * from the parent fragment or, failing that, the activity. Alert clicks first go to the login
 * popups manager, then are routed by request id to the presenter. The view methods show the
 * terms-and-conditions and error alerts in the child fragment manager under those same request
 * ids.
 */
package com.bralevo.unified.dialogs.fingerprint.login.common

import android.os.Bundle
import com.bralevo.middle.MiddleLayer
import com.bralevo.unified.commons.dialogs.AlertButtonListener
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.dialogs.alert.Alert
import com.bralevo.unified.dialogs.fingerprint.login.BaseFingerprintLoginDialog
import com.bralevo.unified.dialogs.fingerprint.login.BaseFingerprintLoginDialogContract
import com.bralevo.unified.login.AfterLoginAction
import com.bralevo.unified.login.BaseLoginContract

public class CommonFingerprintLoginDialog :
    BaseFingerprintLoginDialog<CommonFingerprintLoginContract.Presenter>(),
    CommonFingerprintLoginContract.View,
    AlertButtonListener {

    companion object {
        const val AFTER_LOGIN_ACTION = "AFTER_LOGIN_ACTION"
        /**
         * These request ids let onAlertButtonClicked tell the terms alert apart from the error
         * alert, so the two must stay distinct.
         */
        private const val alertIdTermsAndConditions = 1000
        private const val alertIdError = 1001
        fun newInstance(action: AfterLoginAction?, closeLoginAfterFingerprintDialogCancel: Boolean): CommonFingerprintLoginDialog {
            val bundle = BaseFingerprintLoginDialog.createArguments()
            bundle.putParcelable(AFTER_LOGIN_ACTION, action)
            // This string key must match the one read back in createPresenter.
            bundle.putBoolean("closeLoginAfterFingerprintCancel", closeLoginAfterFingerprintDialogCancel)

            val fragment = CommonFingerprintLoginDialog()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var closeLoginAfterFingerprintDialogCancel: Boolean = false

    override fun createPresenter(
        middle: MiddleLayer,
        model: BaseFingerprintLoginDialogContract.Model
    ): CommonFingerprintLoginContract.Presenter {
        // If the arguments or the key are missing, the flag falls back to false, and
        // closeLoginIfNeed then leaves the activity open.
        closeLoginAfterFingerprintDialogCancel = arguments?.getBoolean("closeLoginAfterFingerprintCancel") ?: false

        // A parent fragment that implements the navigator wins over the activity. If neither
        // implements it, navigator stays null, and every navigator call in the presenter is
        // skipped through its safe calls.
        var navigator: BaseLoginContract.Navigator? = if (parentFragment is BaseLoginContract.Navigator) {
            parentFragment as BaseLoginContract.Navigator
        } else {
            null
        }

        if (navigator == null) {
            navigator = if (activity is BaseLoginContract.Navigator) {
                activity as BaseLoginContract.Navigator
            } else {
                null
            }
        }

        val action: AfterLoginAction? = arguments?.getParcelable(AFTER_LOGIN_ACTION)
        return CommonFingerprintLoginPresenter(this, model, navigator, action, middle, loginPopupsManager)
    }

    override fun onButtonClick(requestId: Int, buttonType: Int) {
        // Button type 0 falls back to standard login and type 2 may finish the activity; all other
        // types are ignored.
        when (buttonType) {
            0 -> presenter.onShowStandardLoginClick()
            2 -> closeLoginIfNeed()
        }
    }

    private fun closeLoginIfNeed() {
        if (closeLoginAfterFingerprintDialogCancel) {
            activity?.finish()
        }
    }

    override fun onAlertButtonClicked(requestId: Int, buttonType: Int, extras: Bundle?) {
        // The popups manager sees every alert click, whatever its request id, before the click is
        // routed below.
        loginPopupsManager.onLoginPopupButtonPressed(requestId, buttonType, extras)

        when (requestId) {
            // Only button type 0 counts as acceptance. Any other type passes false, and the
            // presenter then closes the dialog and forces a logout.
            alertIdTermsAndConditions -> presenter.acceptTermsAndConditions(buttonType == 0)
            alertIdError -> presenter.onErrorButtonOkClicked()
        }
    }


    override fun showTermsAndConditions(url: String) {
        Alert.builder()
            .requestId(alertIdTermsAndConditions)
            .title(I18N.get("LOBBY_TEXT_TERMS_AND_CONDITIONS"))
            .contentUrl(url)
            .positiveButton(I18N.get("LOBBY_POPUP_ACCEPT"))
            .negativeButton(I18N.get("LOBBY_POPUP_DECLINE"))
            .show(childFragmentManager, null)
    }

    override fun showError(message: String) {
        Alert.builder()
            .requestId(alertIdError)
            .message(message)
            .positiveButton(I18N.get("LOBBY_BUTTON_OK"))
            .show(childFragmentManager, null)
    }
}
