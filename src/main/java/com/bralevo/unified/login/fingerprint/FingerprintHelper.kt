/*
 * Contract for a fingerprint-login helper driven by a login screen. Submitted credentials arrive
 * through processLogin, and dialog answers come back through onOfferFingerprintResult and
 * onSetupDialogContinueClick. The setup subject emits when the flow may go on, and Model holds
 * parcelable screen state.
 */
package com.bralevo.unified.login.fingerprint

import android.os.Parcelable

import io.reactivex.subjects.PublishSubject

interface FingerprintHelper {
    fun injectNavigator(navigator: Navigator)

    fun processLogin(login: String, password: String?): Boolean

    fun onSetupDialogContinueClick()

    fun onOfferFingerprintResult(result: OfferFingerprintResult)

    fun getFingerprintSetupSubject(): PublishSubject<Boolean>

    fun onStart()

    val model: Model

    interface Model : Parcelable {
        var login: String

        var password: String

        var showEnabledDialog: Boolean

        var showLoadingView: Boolean
    }

    interface Navigator {
        fun closeLogin()

        fun onLoginProcessed()
    }
}
