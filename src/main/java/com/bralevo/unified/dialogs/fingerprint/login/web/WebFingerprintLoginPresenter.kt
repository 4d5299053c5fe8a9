/*
 * A presenter that passes the three fingerprint outcomes from the base presenter unchanged to the
 * web login view, adding only a resume check that closes the view when the model says it is
 * detected.
 */
package com.bralevo.unified.dialogs.fingerprint.login.web

import com.bralevo.middle.fingerprint.FingerprintLogin
import com.bralevo.middle.fingerprint.FingerprintManager
import com.bralevo.unified.dialogs.fingerprint.login.BaseFingerprintLoginDialogContract
import com.bralevo.unified.dialogs.fingerprint.login.BaseFingerprintLoginDialogPresenter

class WebFingerprintLoginPresenter(
    fingerprintManager: FingerprintManager,
    fingerprintLogin: FingerprintLogin,
    override val view: WebFingerprintLoginContract.View,
    model: BaseFingerprintLoginDialogContract.Model
) : BaseFingerprintLoginDialogPresenter(
    fingerprintManager,
    fingerprintLogin,
    view,
    model
), WebFingerprintLoginContract.Presenter {

    override fun onResume() {
        super.onResume()
        // Checked after the base resume runs, so a true result from model.isDetected() closes the
        // view right after whatever that resume started.
        if (model.isDetected()) {
            view.close()
        }
    }

    override fun onFingerprintBlocked() {
        view.onFingerprintBlocked()
    }

    override fun onFingerprintSuccess(result: String) {
        view.onFingerprintSuccess(result)
    }

    override fun onFingerprintUnexpectedResult() {
        view.onFingerprintUnexpectedResult()
    }

}
