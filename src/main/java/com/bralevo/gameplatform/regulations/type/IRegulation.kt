package com.bralevo.gameplatform.regulations.type

import com.bralevo.casino.common.types.game.notification.ErrorNotificationInfo
import com.bralevo.casino.gateway.game.messages.CasinoAlertNotification
import com.bralevo.gameplatform.regulations.common.RegulationAction
import com.bralevo.gameplatform.regulations.common.RegulationCallback
import com.bralevo.unified.commons.RegulationDialogPolicy
import com.bralevo.unified.commons.model.RegulationType

/**
 * Base interface that contains all the most essential methods of regulation.
 * They have to be implemented on game side by any class that will be used for any regulation functionality.
 */
interface IRegulation<T> : RegulationDialogPolicy {
    /**
     * Returns true only when the regulation handled the action.
     */
    fun sendAction(action: RegulationAction, callback: RegulationCallback?): Boolean

    /**
     * Same as the two-argument form, with regulation-specific data that may be null.
     */
    fun sendAction(action: RegulationAction, callback: RegulationCallback?, regulationData: T?): Boolean

    /**
     * Runs the given game message handler.
     *
     * @param e The runnable used to handle game response or notification
     */
    fun handleGameMessage(e: Runnable)
    fun gameMenuFooterEnabled(): Boolean

    fun jackpotTickersAvailable(): Boolean

    val type: RegulationType
    /**
     * Reads and writes the game balance; the base class keeps it in the lobby.
     */
    var balance: Long
    fun hasMoneyToBring(): Boolean

    /**
     * Checks whether a spin with the given balance change is allowed.
     *
     * @param balanceChangeInCents the balance change of the spin
     */
    fun canSpin(balanceChangeInCents: Long): Boolean
    /**
     * Called when the server reports a balance change; the base class does nothing.
     */
    fun onServerBalanceChanged()
    /**
     * When true, the session summary is worked out on the client instead of the server.
     */
    fun calculateSessionSummaryLocally(): Boolean

    /**
     * Response handler
     * Used to handle error notifications
     *
     * @param errorNotificationInfo error notification data wrapper
     */
    fun handleErrorNotification(errorNotificationInfo: ErrorNotificationInfo, callback: RegulationCallback?): Boolean

    /**
     * Used to handle casino alert notifications
     *
     * @param response the casino alert notification
     */
    fun handleCasinoAlertNotification(response: CasinoAlertNotification): Boolean

    /**
     * Response handler
     * Used to handle game errors notifications
     *
     * @param isFatal Indicate if fatal error occurred
     */
    fun handleGameErrorNotification(isFatal: Boolean)
}
