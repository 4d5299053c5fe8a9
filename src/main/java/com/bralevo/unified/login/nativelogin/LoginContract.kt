/*
 * Declares the presenter and view contracts for the native login screen, on top of the shared
 * login and header contracts. The presenter takes user actions, such as credentials, the
 * remember-me toggle, Facebook login and account-check answers. It drives the view through setters
 * for stored values and per-field error messages.
 */
package com.bralevo.unified.login.nativelogin

import android.app.Activity

import com.bralevo.unified.header.HeaderContract
import com.bralevo.unified.login.BaseLoginContract
import com.bralevo.unified.ui.IView

interface LoginContract {
    interface Presenter : HeaderContract.Presenter, BaseLoginContract.Presenter {
        fun login(username: String, password: String)
        fun rememberMeOptionChanged(checked: Boolean)
        fun loginViaFbClicked(activity: Activity)
        fun accountCheckYesClicked(activity: Activity)
        fun accountCheckNoClicked()
    }

    interface View : IView, BaseLoginContract.View {
        fun setRememberMeOption(enabled: Boolean)
        fun setUserName(userName: String)
        fun setLoginViaFbVisibility(visible: Boolean)
        /**
         * Its answers come back through accountCheckYesClicked and accountCheckNoClicked.
         */
        fun showAccountCheckScreen()
        fun showUserNameError(message: String)
        fun showPasswordError(message: String)
    }
}
