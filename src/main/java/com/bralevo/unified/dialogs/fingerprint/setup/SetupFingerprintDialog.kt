/*
 * Offers fingerprint login setup with three buttons and maps the pressed button to an Accepted,
 * Denied or NotNow result sent to the listener. Only acceptance also sends a touch_id_approved
 * analytics event tagged with the home screen name.
 */
package com.bralevo.unified.dialogs.fingerprint.setup

import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.dialogs.fingerprint.FingerprintDialog
import com.bralevo.unified.login.fingerprint.Accepted
import com.bralevo.unified.login.fingerprint.Denied
import com.bralevo.unified.login.fingerprint.NotNow

class SetupFingerprintDialog : FingerprintDialog() {

    companion object {

        fun newInstance() = SetupFingerprintDialog().apply {
            arguments = createArguments()
        }

        /**
         * Uses request id 14, the same as the enabled dialog, so the id alone does not tell the
         * two apart; onButtonClick ignores it.
         */
        private fun createArguments() = Builder()
            .requestId(14)
            .setTitle(I18N.get("LOBBY_FINGERPRINT_SETUP_DIALOG_TITLE"))
            .setMessage(I18N.get("LOBBY_FINGERPRINT_SETUP_DIALOG_MESSAGE"))
            .setPositiveButtonWithImage(I18N.get("LOBBY_FINGERPRINT_SETUP_DIALOG_POSITIVE_BUTTON"))
            .setNegativeButton(I18N.get("LOBBY_FINGERPRINT_SETUP_DIALOG_NEGATIVE_BUTTON"))
            .setNeutralButton(I18N.get("LOBBY_FINGERPRINT_SETUP_DIALOG_NEUTRAL_BUTTON"))
            .bundle()
    }

    override fun onButtonClick(requestId: Int, buttonType: Int) {
        callListener {
            // 0 is the positive button, 1 the negative one, 2 the neutral one
            when (buttonType) {
                0 -> {
                    // The result is reported before the analytics event is sent, so the listener's
                    // handling runs first.
                    onOfferFingerprintResult(Accepted)
                    analytics.sendEvent(Events.just("touch_id_approved").apply {
                        withFields(mapOf("screenName" to "Home Screen"))
                    })
                }

                1 -> onOfferFingerprintResult(Denied)
                2 -> onOfferFingerprintResult(NotNow)
            }
        }
    }

}
