/*
 * Shows a single-button dialog after fingerprint setup, choosing the enabled or failure message
 * from the flag given to newInstance, and reports the continue click to the listener.
 */
package com.bralevo.unified.dialogs.fingerprint.setup

import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.dialogs.fingerprint.FingerprintDialog

class FingerprintEnabledDialog : FingerprintDialog() {

    companion object {

        fun newInstance(isEnabled: Boolean) = FingerprintEnabledDialog().apply {
            arguments = createArguments(isEnabled)
        }

        private fun createArguments(isEnabled: Boolean) = Builder()
            .requestId(14)
            .setLogo(true)
            .setMessage(
                I18N.get(if(isEnabled) "LOBBY_FINGERPRINT_ENABLED_DIALOG_MESSAGE" else "LOBBY_FINGERPRINT_FAILURE_SETUP_DIALOG_MESSAGE")
            )
            .setPositiveButton(I18N.get("LOBBY_POPUP_CONTINUE"))
            .bundle()
    }

    /**
     * Every button type and request id lead to the same continue callback.
     */
    override fun onButtonClick(requestId: Int, buttonType: Int) {
        callListener {
            onSetupDialogContinueClick()
        }
    }

}
