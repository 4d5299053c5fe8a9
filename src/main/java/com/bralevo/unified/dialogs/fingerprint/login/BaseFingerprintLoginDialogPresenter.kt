/*
 * Runs the fingerprint login flow shared by login dialogs. Each resume shows the user's email or
 * login name and repeats the try-again message after a failure. It then either shows the detected
 * state or subscribes to decrypting the stored password, and pause drops that subscription.
 * Results update model flags and the view, and success, block and unexpected outcomes go to
 * subclass hooks.
 */
package com.bralevo.unified.dialogs.fingerprint.login

import com.bralevo.middle.fingerprint.Blocked
import com.bralevo.middle.fingerprint.Failed
import com.bralevo.middle.fingerprint.FingerprintLogin
import com.bralevo.middle.fingerprint.FingerprintManager
import com.bralevo.middle.fingerprint.Success
import com.bralevo.middle.fingerprint.UnexpectedResult

import rx.Subscription

abstract class BaseFingerprintLoginDialogPresenter(
    protected val fingerprintManager: FingerprintManager,
    protected val fingerprintLogin: FingerprintLogin,
    protected open val view: BaseFingerprintLoginDialogContract.View,
    protected val model: BaseFingerprintLoginDialogContract.Model
) : BaseFingerprintLoginDialogContract.Presenter {

    private var fingerprintSubscription: Subscription? = null

    override fun onResume() {
        // A placeholder type of "email" selects the email; any other value selects the login name.
        val username =
            if (fingerprintLogin.placeholderType() == "email") fingerprintLogin.email() else fingerprintLogin.loginName()
        view.setUserMessage(username!!)
        if (model.isFailed()) {
            view.showTryAgainMessage()
        }
        if (model.isDetected()) {
            view.showFingerprintDetected()
        } else {
            // A restored detected state starts no second decrypt, so the success hook is not
            // repeated.
            startAuthenticate()
        }
    }

    override fun onPause() {
        // Resume subscribes again unless a fingerprint was already detected.
        fingerprintSubscription?.unsubscribe()
    }

    private fun startAuthenticate() {
        fingerprintSubscription =
            fingerprintManager.decrypt(fingerprintLogin.encryptedPassword()!!).subscribe { result ->
                when (result) {
                    // A failure keeps the subscription open for another try; the flag makes later
                    // resumes show the try-again message.
                    Failed -> {
                        model.setFailed(true)
                        view.showTryAgainMessage()
                    }
                    Blocked -> {
                        fingerprintSubscription?.unsubscribe()
                        onFingerprintBlocked()
                    }
                    is Success -> {
                        fingerprintSubscription?.unsubscribe()
                        model.setDetected(true)
                        view.showFingerprintDetected()
                        onFingerprintSuccess(result.text)
                    }
                    UnexpectedResult -> {
                        fingerprintSubscription?.unsubscribe()
                        onFingerprintUnexpectedResult()
                    }
                }
            }
    }

    override fun onClose() {
        // The timestamp is flagged for saving only when closing without a detected fingerprint.
        fingerprintLogin.saveAuthenticationTimestamp = !model.isDetected()
    }

    abstract fun onFingerprintUnexpectedResult()
    abstract fun onFingerprintSuccess(result: String)
    abstract fun onFingerprintBlocked()
}
