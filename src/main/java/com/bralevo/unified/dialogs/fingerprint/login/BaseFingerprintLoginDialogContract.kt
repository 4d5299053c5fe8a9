/*
 * Contract for fingerprint login dialogs: the presenter drives view messages and closing, and the
 * model carries the detected and failed flags read on resume.
 */
package com.bralevo.unified.dialogs.fingerprint.login

interface BaseFingerprintLoginDialogContract {
    interface View {
        fun setUserMessage(username: String)
        fun showTryAgainMessage()
        fun showFingerprintDetected()
        fun close()
    }

    interface Presenter {
        fun onResume()
        fun onPause()
        fun onClose()
    }

    interface Model {
        fun isDetected(): Boolean
        fun setDetected(detected: Boolean)
        fun isFailed(): Boolean
        fun setFailed(failed: Boolean)
    }
}
