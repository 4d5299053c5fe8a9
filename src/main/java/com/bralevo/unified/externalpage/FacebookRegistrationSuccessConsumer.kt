/*
 * After a successful Facebook registration, closes the current screen and opens auto-login with
 * the returned user name and session token.
 */
package com.bralevo.unified.externalpage

import android.os.Bundle

import com.bralevo.middle.userservice.facebook.Facebook

import io.reactivex.functions.Consumer

class FacebookRegistrationSuccessConsumer(val runnable: FacebookRegistrationRunnable) : Consumer<Facebook.FacebookLoginResult> {

    @Throws(Exception::class)
    override fun accept(result: Facebook.FacebookLoginResult) {
        // The presenter's navigator must be set by now, or the non-null assertion throws.
        this.runnable.presenter.navigator!!.closeCurrentScreen()
        this.runnable.presenter.navigator!!.showAutoLogin(result.userName, "", "", result.sessionToken, Bundle())
    }
}
