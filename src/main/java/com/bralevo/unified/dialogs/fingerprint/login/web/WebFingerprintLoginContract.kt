/*
 * Declares the callbacks a web fingerprint login presenter drives on its view: blocked, success
 * with a result string, and unexpected result.
 */
package com.bralevo.unified.dialogs.fingerprint.login.web

import com.bralevo.unified.dialogs.fingerprint.login.BaseFingerprintLoginDialogContract

interface WebFingerprintLoginContract {

    interface Presenter : BaseFingerprintLoginDialogContract.Presenter {

    }

    interface View : BaseFingerprintLoginDialogContract.View {

        fun onFingerprintBlocked()

        fun onFingerprintSuccess(result: String)

        fun onFingerprintUnexpectedResult()

    }

}
