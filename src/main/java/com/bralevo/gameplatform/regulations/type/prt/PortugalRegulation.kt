/*
 * Portugal regulation built on the LimitationsManager and SpainRegulationData types, which
 * forwards resume, pause and destroy to the manager's onResume, onStop and onReset. On
 * SHOW_EXIT_DIALOG it builds a message from the session's bets and wins, formats them with the
 * lobby, shows it in a message dialog and then cancels the manager's update. The callback passed
 * with that action is stored and receives onSuccess when an alert click arrives carrying the exit
 * dialog's request id.
 */
package com.bralevo.gameplatform.regulations.type.prt

import android.content.Context
import android.os.Bundle
import com.bralevo.gameplatform.component.ComponentProvider
import com.bralevo.gameplatform.context.GameContext
import com.bralevo.gameplatform.regulations.common.RegulationAction
import com.bralevo.gameplatform.regulations.common.RegulationCallback
import com.bralevo.gameplatform.regulations.type.AbstractRegulation
import com.bralevo.gameplatform.regulations.type.es.LimitationsManager
import com.bralevo.gameplatform.regulations.type.es.SpainRegulationData
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.LicenseeSettings
import com.bralevo.unified.commons.model.RegulationResponse
import com.bralevo.unified.commons.model.RegulationType
import io.reactivex.Completable

class PortugalRegulation(context: Context, regulationType: RegulationType,
                         licenseeSettings: LicenseeSettings,
                         regulationResponse: RegulationResponse,
                         componentProvider: ComponentProvider)
    : AbstractRegulation<SpainRegulationData>(context, regulationType, licenseeSettings, regulationResponse) {

    companion object {
        /**
         * The same id is passed when the dialog is shown and checked in onAlertButtonClicked, so
         * the two values must stay equal.
         */
        private const val SPAIN_EXIT_DIALOG_REQUEST_ID = 53
    }

    private val BETS_PLACEHOLDER = "[bets]"
    private val WINS_PLACEHOLDER = "[wins]"

    private val gameContext: GameContext = componentProvider.gameContext
    private val manager: LimitationsManager = LimitationsManager(componentProvider, this)
    /**
     * Written by showExitDialog and read on the dialog click; it is not cleared afterwards, so a
     * later click with the same id calls it again.
     */
    private var lastRegulationCallback: RegulationCallback? = null

    override fun onResume(gameLoadedCompletable: Completable) {
        manager.onResume()
    }

    override fun onPause() {
        manager.onStop()
    }

    override fun onDestroy() {
        manager.onReset()
    }

    override fun calculateSessionSummaryLocally(): Boolean {
        return true
    }

    /**
     * Returns true for every action, including those delegated to super, whose own result is
     * discarded.
     */
    override fun sendAction(action: RegulationAction, callback: RegulationCallback?): Boolean {
        when (action) {
            RegulationAction.SHOW_EXIT_DIALOG -> {
                showExitDialog(callback)
                manager.cancelUpdate()

            }
            else -> super.sendAction(action, callback)
        }
        return true
    }

    override fun onAlertButtonClicked(requestId: Int, buttonType: Int, extras: Bundle?) {
        super.onAlertButtonClicked(requestId, buttonType, extras)

        if (requestId == SPAIN_EXIT_DIALOG_REQUEST_ID) {
            lastRegulationCallback?.onSuccess()
        }
    }

    private fun showExitDialog(callback: RegulationCallback?) {
        var message = I18N.get("GAMEUI_SPAIN_REGULATION_GAME_SESSION_END")
        val stat = getSessionSummary()
        // stat[0] fills the bets placeholder and stat[1] fills the wins placeholder, matching the
        // order that getSessionSummary builds them in.
        message = message.replace(BETS_PLACEHOLDER, stat[0]).replace(WINS_PLACEHOLDER, stat[1])

        lastRegulationCallback = callback

        lobby.commonDialogs.showMessageDialog(gameContext.gameActivity, "portugalRegulationExitDialog",
                SPAIN_EXIT_DIALOG_REQUEST_ID, message, null)
    }

    /**
     * The !! throws if formatMoney returns null for either amount.
     */
    private fun getSessionSummary(): Array<String> =
            arrayOf(lobby.formatMoney(manager.bets)!!, lobby.formatMoney(manager.wins)!!)
}
