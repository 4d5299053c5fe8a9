/*
 * Implements SpainDialogs by building Alert dialogs from localized text and numeric request ids,
 * then showing them under a string tag. Most methods go through builder, which sets the request
 * id, the message and an OK positive button with id 107. showMessageAlert pairs that builder with
 * showAlert, and showAlert picks the support or the platform fragment manager according to the
 * activity's type. showLimitsDialog instead hands off to GameLimitDialog and returns its
 * Observable of events.
 */
package com.bralevo.unified.dialogs.spain

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.bralevo.unified.R
import com.bralevo.unified.commons.dialogs.spain.SpainDialogs
import com.bralevo.unified.commons.dialogs.spain.SpainDialogsEvent
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.dialogs.alert.Alert
import rx.Observable

class SpainDialogsImpl : SpainDialogs {
    override fun showLimitsErrorDialog(activity: Activity) {
        // Built directly rather than through builder, so no positive button id is set, and the
        // message is fixed instead of passed in.
        showAlert(activity, "LimitsErrorDialog",
                Alert.builder()
                    .requestId(58)
                    .message(I18N.get("LOBBY_SOMETHING_WENT_WRONG_MESSAGE"))
                    .positiveButton(I18N.get("LOBBY_BUTTON_CLOSE"))
        )
    }

    override fun showTimeLimitProximityDialog(activity: Activity, message: String) {
        showMessageAlert(activity, TAG_TIME_LIMIT_PROXIMITY_DIALOG, 31, message)
    }

    override fun showLossLimitProximityDialog(activity: Activity) {
        // The info icon is added on top of the shared OK configuration, and the builder itself is
        // then passed on to showAlert.
        builder(33, I18N.get("GAMEUI_SPAIN_REGULATION_LOSS_PROXIMITY"))
                .apply { alertIcon(R.drawable.info) }
                .let { showAlert(activity, "lossLimitProximity", it) }
    }

    override fun showTimeoutDialog(activity: Activity, message: String) {
        showMessageAlert(activity, TAG_TIMEOUT_DIALOG, 32, message)
    }

    override fun showGameIntervalDialog(activity: Activity, message: String) {
        showMessageAlert(activity, TAG_GAME_INTERVAL_DIALOG, 35, message)
    }

    override fun showLimitsDialog(activity: Activity): Observable<SpainDialogsEvent> {
        // Always uses the platform fragment manager, even for a FragmentActivity, unlike
        // showAlert.
        return GameLimitDialog.show(activity.fragmentManager)
    }

    override fun showInfoMessageDialog(activity: Activity, message: String) {
        showAlert(activity, "spainInfoMessageDialog", builder(36, message))
    }

    override fun showResponsibleGamingWarning(activity: Activity, message: String) {
        // The positive label set by builder is replaced with the continue text but keeps id 107;
        // the leave button is given id 108.
        builder(37, message)
                .positiveButton(I18N.get("LOBBY_POPUP_CONTINUE"))
                .negativeButton(I18N.get("LOBBY_SPAIN_RESP_GAMING_LEAVE"))
                .negativeButtonId(108)
                .let { showAlert(activity, "spainRespGamingWarning", it) }
    }

    override fun showBetIsTooHighDialog(activity: Activity, message: String) {
        showMessageAlert(activity, TAG_BET_IS_TOO_HIGH_DIALOG, 38, message)
    }

    override fun showExitDialog(activity: Activity, message: String) {
        showMessageAlert(activity, TAG_EXIT_DIALOG, 41, message)
    }

    /**
     * Tags under which the alerts are added to the fragment manager; some methods pass their tag
     * as an inline literal instead.
     */
    companion object {
        private const val TAG_TIME_LIMIT_PROXIMITY_DIALOG = "timeLimitProximity"

        private const val TAG_TIMEOUT_DIALOG = "spainTimeoutDialog"
        private const val TAG_GAME_INTERVAL_DIALOG = "spainGameInterval"
        private const val TAG_BET_IS_TOO_HIGH_DIALOG = "spainBetIsTooHighDialog"
        private const val TAG_EXIT_DIALOG = "spainRegulationExitDialog"
    }

    private fun builder(requestId: Int, message: String): Alert.Builder {
        return Alert.builder()
                .requestId(requestId)
                .message(message)
                .positiveButtonId(107)
                .positiveButton(I18N.get("LOBBY_POPUP_OK"))
    }

    private fun showMessageAlert(activity: Activity, tag: String, requestId: Int, message: String) {
        showAlert(activity, tag, builder(requestId, message))
    }

    /**
     * A FragmentActivity gets its support fragment manager; any other Activity falls back to the
     * platform fragment manager.
     */
    private fun showAlert(activity: Activity, tag: String, alertBuilder: Alert.Builder) {
        if (activity is FragmentActivity) {
            alertBuilder.show(activity.supportFragmentManager, tag)
        } else {
            alertBuilder.show(activity.fragmentManager, tag)
        }
    }
}
