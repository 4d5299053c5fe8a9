/*
 * Wraps a fingerprint helper behind an on/off switch. When the switch is off, the overridden calls
 * do nothing, processLogin returns false and model is a fresh default FingerprintModel. Members
 * not overridden here, such as getFingerprintSetupSubject, go straight to impl through Kotlin
 * delegation whatever the switch says. The web-specific callbacks forward only when impl also
 * implements WebFingerprintHelper.
 */
package com.bralevo.unified.login.fingerprint

import com.bralevo.unified.commons.webkit.Htcmd
import com.bralevo.unified.login.fingerprint.web.WebFingerprintHelper

import rx.Completable

class FingerPrintDecorator(
        val impl: FingerprintHelper,
        private val isFingerPrintEnabled: Boolean
) : FingerprintHelper by impl, WebFingerprintHelper {

    /**
     * While disabled, a new FingerprintModel is built on every read, so values written to it are
     * lost by the next read.
     */
    override val model: FingerprintHelper.Model
        get() = if (isFingerPrintEnabled) {
            impl.model
        } else {
            FingerprintModel()
        }

    override fun injectNavigator(navigator: FingerprintHelper.Navigator) {
        if (isFingerPrintEnabled) {
            impl.injectNavigator(navigator)
        }
    }

    /**
     * Returns false when disabled; NativeFingerprintHelperImpl returns true on every path, so
     * false only appears here.
     */
    override fun processLogin(login: String, password: String?) = if (!isFingerPrintEnabled) {
        false
    } else {
        impl.processLogin(login, password)
    }

    override fun onSetupDialogContinueClick() {
        if (isFingerPrintEnabled) {
            impl.onSetupDialogContinueClick()
        }
    }

    override fun onOfferFingerprintResult(result: OfferFingerprintResult) {
        if (isFingerPrintEnabled) {
            impl.onOfferFingerprintResult(result)
        }
    }

    override fun onStart() {
        if (isFingerPrintEnabled) {
            impl.onStart()
        }
    }

    override fun onFingerprintBlocked() {
        // The is check smart-casts impl, which works because impl is a val.
        if (isFingerPrintEnabled && impl is WebFingerprintHelper) {
            impl.onFingerprintBlocked()
        }
    }

    override fun onFingerprintSuccess(result: String) {
        if (isFingerPrintEnabled && impl is WebFingerprintHelper) {
            impl.onFingerprintSuccess(result)
        }
    }

    override fun onFingerprintUnexpectedResult() {
        if (isFingerPrintEnabled && impl is WebFingerprintHelper) {
            impl.onFingerprintUnexpectedResult()
        }
    }

    override fun onCancelFingerprintClicked() {
        if (isFingerPrintEnabled && impl is WebFingerprintHelper) {
            impl.onCancelFingerprintClicked()
        }
    }

    override fun onShowStandardLoginClicked() {
        if (isFingerPrintEnabled && impl is WebFingerprintHelper) {
            impl.onShowStandardLoginClicked()
        }
    }

    /**
     * Unlike the other web callbacks, this one ignores the switch: it forwards whenever impl is a
     * WebFingerprintHelper, and otherwise returns an already completed Completable.
     */
    override fun onWebLoginLoadUrl(url: String): Completable =
            if (impl is WebFingerprintHelper) impl.onWebLoginLoadUrl(url)
            else Completable.complete()

    override fun onAuthenticationCommand(htcmd: Htcmd) {
        if (isFingerPrintEnabled && impl is WebFingerprintHelper) {
            impl.onAuthenticationCommand(htcmd)
        }
    }
}
