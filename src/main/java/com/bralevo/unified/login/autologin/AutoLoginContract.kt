/*
 * Declares the auto-login screen's interfaces. The presenter is given credentials or tokens, game
 * info, cashier, redirect and registration-tracking settings, and the terms-and-conditions answer.
 * The view shows terms text and toggles a progress indicator. The navigator can launch a game,
 * open a redirect URL or remove the auto-login screen. The view model holds a nullable login
 * state.
 */
package com.bralevo.unified.login.autologin

import com.bralevo.middle.userservice.LoginState
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.header.HeaderContract
import com.bralevo.unified.ui.IPresenter
import com.bralevo.unified.ui.IView

import java.util.HashMap

interface AutoLoginContract {

    interface Presenter : IPresenter {
        /**
         * Each of the four values may be null.
         */
        fun setLoginData(username: String?, password: String?, temptoken: String?, externalToken: String?)
        fun setGameInfo(gameInfo: GameInfo?)
        fun acceptTermsAndConditions(accepted: Boolean)
        fun setTokens(tokens: HashMap<String, String>?)
        fun setOpenCashier(openCashier: Boolean)
        fun setRedirectUrl(redirectUrl: String?)
        fun setTrackRegistration(trackRegistration: Boolean)
    }

    interface View : IView {
        fun showTermsAndConditions(data: String)
        fun setProgressIndicator(visible: Boolean)
    }

    interface Navigator : HeaderContract.Navigator {
        fun runGame(params: LaunchGameParams)
        fun navigateToRedirectUrl(url: String)
        fun removeAutoLoginScreen()
    }

    interface ViewModel {
        var loginState: LoginState?
    }
}
