/*
 * Declares the lifecycle-observing contract a screen uses to drive login popups: supplying the
 * fingerprint helper, showing pending popups, forwarding button presses, saving state, and
 * streaming game launches and shown popups.
 */
package com.bralevo.unified.login.loginpopups

import android.os.Bundle

import androidx.lifecycle.LifecycleObserver

import com.bralevo.unified.login.fingerprint.FingerprintHelper

import io.reactivex.Observable

interface LoginPopupsManager : LifecycleObserver {
    fun injectFingerprintHelper(fingerprintHelper: FingerprintHelper)
    fun launchGameListener(): Observable<Pair<String, String>>
    fun showPendingPopups()
    fun onLoginPopupButtonPressed(alertId: Int, buttonId: Int, extras: Bundle?)
    fun onSaveInstanceState(outState: Bundle)
    fun loginPopupsShown(): Observable<String>
}
