/*
 * Shows the Spanish regulation dialogs on the given activity through SpainDialogs and routes their
 * outcomes. When the limits dialog reports SetLimits, the optional listener is notified and a
 * SetSpainRegulationsLimitsEvent is posted on the event bus; LimitationsManager handles that event
 * by sending the limits to the server. Lobby exits from the limits dialog or from certain alert
 * buttons go to the RegulationListener, and nothing happens if none has been set.
 */
package com.bralevo.gameplatform.regulations.type.es

import android.app.Activity
import android.os.Bundle

import com.bralevo.gameplatform.component.ComponentProvider
import com.bralevo.gameplatform.event.regulation.SetSpainRegulationsLimitsEvent
import com.bralevo.gameplatform.regulations.common.RegulationListener
import com.bralevo.unified.commons.dialogs.spain.SpainDialogs
import com.bralevo.unified.commons.dialogs.spain.SpainDialogsEvent
import com.bralevo.unified.commons.localization.I18N

class RegulationsDialogController(private val activity: Activity,
                                  private val componentProvider: ComponentProvider,
                                  private val dialogs: SpainDialogs) {
    private var regulationListener: RegulationListener? = null

    fun setRegulationListener(regulationListener: RegulationListener?) {
        this.regulationListener = regulationListener
    }

    fun requestTimeLimitProximityDialog(message: String) {
        dialogs.showTimeLimitProximityDialog(activity, message)
    }

    fun requestLossLimitProximityDialog() {
        dialogs.showLossLimitProximityDialog(activity)
    }

    fun requestTimeoutDialog(message: String) {
        dialogs.showTimeoutDialog(activity, message)
    }

    fun requestGameIntervalDialog(message: String) {
        dialogs.showGameIntervalDialog(activity, message)
    }

    /**
     * Each call subscribes anew to the dialog's events; event types other than SetLimits and
     * ExitToLobby are ignored.
     */
    fun requestShowLimitsDialog(listener: SpainLimitsDialogListener?) {
        dialogs.showLimitsDialog(activity).subscribe { event ->
            when (event.type) {
                SpainDialogsEvent.Type.SetLimits -> {
                    // The listener hears of the limits before the event is posted.
                    listener?.onLimitsSet()

                    componentProvider.eventBus.post(
                            SetSpainRegulationsLimitsEvent(
                                    event.loss,
                                    event.time,
                                    event.noticeIntervalInMinutes,
                                    event.bets,
                                    event.wins,
                                    event.selfExclusionLimitDurationInMinutes)
                    )
                }
                SpainDialogsEvent.Type.ExitToLobby -> exitToLobby()
                else -> {}
            }
        }
    }

    fun showLossLimitsErrorMessage() {
        dialogs.showLimitsErrorDialog(activity)
    }

    fun showInfoMessageDialog(message: String) {
        dialogs.showInfoMessageDialog(activity, message)
    }

    fun showResponsibleGamingWarning(message: String) {
        dialogs.showResponsibleGamingWarning(activity, message)
    }

    fun showBetIsTooHighDialog(message: String) {
        dialogs.showBetIsTooHighDialog(activity, message)
    }

    fun onAlertButtonClicked(requestId: Int, buttonType: Int, extras: Bundle?) {
        // request ids of the alerts that lead back to the lobby
        when (requestId) {
            // Ids 32, 34 and 36 exit on any button; id 37 exits only for button type 108, and
            // every other id is ignored.
            32,
            34,
            36 -> {
                exitToLobby()
            }
            37 -> {
                if (buttonType == 108) {
                    exitToLobby()
                }
            }
        }
    }

    private fun exitToLobby() {
        regulationListener?.exitToLobby()
    }

    /**
     * Expects bets at index 0 and wins at index 1, so fewer than two entries throws. Placeholders
     * are matched ignoring case, so [BETS] is replaced too.
     */
    fun showExitDialog(summaryData: Array<String>) {
        val message = I18N.get("GAMEUI_SPAIN_REGULATION_GAME_SESSION_END")
                .replace("[bets]", summaryData[0], true)
                .replace("[wins]", summaryData[1], true)

        dialogs.showExitDialog(activity, message)
    }

    interface SpainLimitsDialogListener {
        fun onLimitsSet()
    }
}
