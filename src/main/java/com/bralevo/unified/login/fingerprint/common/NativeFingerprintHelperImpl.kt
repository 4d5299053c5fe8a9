/*
 * Drives native fingerprint setup after a password login. It stores the credentials in the model,
 * asks FingerprintLogin whether to offer setup, and shows dialogs through the login view.
 * Completion is signalled by pushing true into fingerprintSetupSubject. That happens either
 * straight from processLogin or later, once the offer is answered or onSetupDialogContinueClick is
 * called.
 */
package com.bralevo.unified.login.fingerprint.common

import com.bralevo.middle.fingerprint.FingerprintLogin
import com.bralevo.unified.login.BaseLoginContract
import com.bralevo.unified.login.fingerprint.Accepted
import com.bralevo.unified.login.fingerprint.Denied
import com.bralevo.unified.login.fingerprint.FingerprintHelper
import com.bralevo.unified.login.fingerprint.NotNow
import com.bralevo.unified.login.fingerprint.OfferFingerprintResult

import io.reactivex.subjects.PublishSubject

class NativeFingerprintHelperImpl(
        private val fingerprintLogin: FingerprintLogin,
        private val loginView: BaseLoginContract.View,
        override val model: FingerprintHelper.Model
): FingerprintHelper {
    private lateinit var navigator: FingerprintHelper.Navigator


    /**
     * A PublishSubject delivers only to current subscribers, so a listener must subscribe before
     * processLogin or a dialog answer emits.
     */
    private val fingerprintSetupSubject = PublishSubject.create<Boolean>()

    override fun getFingerprintSetupSubject() = fingerprintSetupSubject

    override fun injectNavigator(navigator: FingerprintHelper.Navigator) {
        this.navigator = navigator
    }

    /**
     * A null or empty password skips setup entirely and signals completion at once; every branch
     * returns true.
     */
    override fun processLogin(login: String, password: String?) = if (password.isNullOrEmpty()) {
        fingerprintSetupSubject.onNext(true)
        true
    } else {
        model.run {
            this.login = login
            this.password = password
        }

        // A different user logged in: drop the stored fingerprint setup
        if (fingerprintLogin.isFingerprintEnable() && !fingerprintLogin.loginName().isNullOrEmpty() && fingerprintLogin.loginName() != model.login) {
            fingerprintLogin.resetFingerprintSetUp()
        }

        // When setup is offered, completion waits for onOfferFingerprintResult; otherwise the
        // credentials may be saved and completion is signalled immediately.
        if (fingerprintLogin.shouldOfferFingerprint()) {
            loginView.showSetupFingerprintDialog()
            true
        } else {
            if (fingerprintLogin.shouldSaveCredentials()) {
                fingerprintLogin.saveCredentials(login, password)
            }

            fingerprintSetupSubject.onNext(true)

            true
        }
    }

    /**
     * Accepted and Denied both save the model's credentials and differ only in the enabled flag,
     * while NotNow only records the deferral.
     */
    override fun onOfferFingerprintResult(result: OfferFingerprintResult) {
        if (result === Accepted) {
            fingerprintLogin.setFingerprintEnabled(true)
            fingerprintLogin.saveCredentials(model.login, model.password)
        } else if (result === Denied) {
            fingerprintLogin.setFingerprintEnabled(false)
            fingerprintLogin.saveCredentials(model.login, model.password)
        } else if (result === NotNow) {
            fingerprintLogin.onFingerprintNotNowAnswered()
        }

        val fingerprintEnabled = result === Accepted

        // Only an acceptance with showEnabledDialog set shows the confirmation and leaves
        // completion to a later call such as onSetupDialogContinueClick; every other case signals
        // right away.
        if (model.showEnabledDialog && fingerprintEnabled) {
            loginView.showFingerprintEnabledDialog(fingerprintEnabled)
        } else {
            fingerprintSetupSubject.onNext(true)
        }
    }

    override fun onSetupDialogContinueClick() {
        fingerprintSetupSubject.onNext(true)
    }

    override fun onStart() {
        if (model.showLoadingView) {
            loginView.setProgressIndicator(true)
        }
    }
}
