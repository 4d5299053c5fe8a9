/*
 * Checks native login input before handing off to the base presenter's doLogin. It also restores
 * the saved username and remember-me state on resume and routes Facebook login and account-check
 * answers. The checks run in a fixed order: both fields empty, then username empty, then password
 * empty, then the model's password check. Only the first rule that fails shows an error.
 */
package com.bralevo.unified.login.nativelogin

import android.app.Activity

import com.bralevo.middle.MiddleLayer
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.login.BaseLoginContract
import com.bralevo.unified.login.BaseLoginModel
import com.bralevo.unified.login.BaseLoginPresenter
import com.bralevo.unified.login.fingerprint.FingerprintHelper
import com.bralevo.unified.login.loginpopups.LoginPopupsManager

class LoginPresenter(view: LoginContract.View,
                     fingerprintHelper: FingerprintHelper,
                     navigator: BaseLoginContract.Navigator?,
                     private val middleLayer: MiddleLayer,
                     private val model: BaseLoginModel,
                     loginPopupsManager: LoginPopupsManager) :
        BaseLoginPresenter<LoginContract.View, BaseLoginContract.Navigator, BaseLoginModel>(middleLayer, fingerprintHelper, view, navigator, model, loginPopupsManager), LoginContract.Presenter {

    override fun login(username: String, password: String) {
        if (username.isEmpty() && password.isEmpty()) {
            view.showLocalError(I18N.get("LOBBY_ERROR_LOGIN_USER_NAME_AND_PASSWORD_EMPTY"))
        } else if (username.isEmpty()) {
            view.showUserNameError(I18N.get("LOBBY_ERROR_LOGIN_USER_NAME_EMPTY"))
        } else if (password.isEmpty()) {
            view.showPasswordError(I18N.get("LOBBY_ERROR_LOGIN_PASSWORD_EMPTY"))

        } else if (!model.isPasswordValid(password)) {
            view.showPasswordError(I18N.get("LOBBY_LOGIN_INCORRECT_USERNAME_OR_PASSWORD"))
        } else {
            // The progress indicator is turned on only when a login request is actually made; a
            // failed check leaves it unchanged.
            view.setProgressIndicator(true)
            doLogin(username, password, HashMap())
        }
    }

    override fun onResume() {
        super.onResume()
        // These values are set on every resume, so changes made elsewhere show up when the screen
        // returns.
        view.setUserName(middleLayer.settings.savedUserName)
        view.setRememberMeOption(middleLayer.settings.isRememberMeEnabled)
        view.setLoginViaFbVisibility(middleLayer.repository.featureConfig.isLoginViaFbEnabled)
    }

    override fun rememberMeOptionChanged(checked: Boolean) {
        // The choice is written straight to settings and is read back by the next onResume.
        middleLayer.settings.isRememberMeEnabled = checked
    }

    override fun loginViaFbClicked(activity: Activity) {
        view.setProgressIndicator(true)
        doFacebookLogin(activity)
    }

    override fun accountCheckYesClicked(activity: Activity) {
        view.setProgressIndicator(true)
        // A yes answer starts the same Facebook login as the Facebook button.
        doFacebookLogin(activity)
    }

    override fun accountCheckNoClicked() {
        // navigator is nullable in the constructor, but this path needs it to be non-null and
        // throws otherwise.
        navigator!!.closeCurrentScreen()
        navigator!!.showRegistration(null)
    }

    private fun doFacebookLogin(activity: Activity) {
        middleLayer.userService.loginViaFacebook(activity)
    }
}
