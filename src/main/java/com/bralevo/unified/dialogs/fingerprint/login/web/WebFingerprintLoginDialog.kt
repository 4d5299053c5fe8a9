/*
 * A fingerprint login dialog that builds its presenter from the middle layer and relays each
 * fingerprint outcome to a listener on the parent fragment or else the host activity. Blocked and
 * success callbacks then schedule close on the handler, 500 ms and 1500 ms later, while an
 * unexpected result leaves the dialog open. Button clicks go straight to the listener.
 */
package com.bralevo.unified.dialogs.fingerprint.login.web

import com.bralevo.middle.MiddleLayer
import com.bralevo.unified.dialogs.fingerprint.login.BaseFingerprintLoginDialog
import com.bralevo.unified.dialogs.fingerprint.login.BaseFingerprintLoginDialogContract

class WebFingerprintLoginDialog : BaseFingerprintLoginDialog<WebFingerprintLoginContract.Presenter>(), WebFingerprintLoginContract.View {

    companion object {

        fun newInstance() = WebFingerprintLoginDialog().apply {
            arguments = createArguments()
        }

    }

    interface Listener {

        fun onFingerprintBlocked()

        fun onFingerprintSuccess(result: String)

        fun onFingerprintUnexpectedResult()

        fun onShowStandardLoginClicked()
        fun onCancelFingerprintClicked()
    }

    override fun createPresenter(
        middle: MiddleLayer,
        model: BaseFingerprintLoginDialogContract.Model
    ): WebFingerprintLoginContract.Presenter = WebFingerprintLoginPresenter(
        middle.fingerprintManager,
        middle.fingerprintLogin,
        this,
        model
    )

    /**
     * Only button types 0 and 2 are handled; any other type, such as 1, does nothing.
     */
    override fun onButtonClick(requestId: Int, buttonType: Int) {
        // 0 is the positive button, 2 the neutral one
        when (buttonType) {
            0 -> findListener()?.onShowStandardLoginClicked()
            2 -> findListener()?.onCancelFingerprintClicked()
        }
    }

    override fun onFingerprintBlocked() {
        findListener()?.onFingerprintBlocked()
        handler.postDelayed(this::close, 500L)
    }

    override fun onFingerprintSuccess(result: String) {
        findListener()?.onFingerprintSuccess(result)
        handler.postDelayed(this::close, 1500L)
    }

    override fun onFingerprintUnexpectedResult() {
        findListener()?.onFingerprintUnexpectedResult()
    }

    private fun findListener(): Listener? {
        // The parent fragment wins over the activity; if neither implements Listener, every
        // callback is silently skipped.
        return parentFragment as? Listener ?: (activity as? Listener)
    }

}
