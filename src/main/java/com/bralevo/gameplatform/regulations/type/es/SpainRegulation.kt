/*
 * Handles Spanish regulation rules during play by turning regulation actions, casino alerts and
 * error notifications into dialogs through RegulationsDialogController. LimitationsManager follows
 * the session's lifecycle, and its bet and win totals make up the exit summary. A callback stored
 * by some actions is completed later, when certain alert buttons are clicked. Game messages are
 * queued, and they are held back while the limits dialog is waiting for limits to be set.
 */
package com.bralevo.gameplatform.regulations.type.es

import android.content.Context
import android.os.Bundle

import com.bralevo.casino.common.types.game.notification.ErrorNotificationInfo
import com.bralevo.casino.gateway.game.messages.CasinoAlertNotification
import com.bralevo.gameplatform.CoreManager
import com.bralevo.gameplatform.component.ComponentProvider
import com.bralevo.gameplatform.context.GameContext
import com.bralevo.gameplatform.event.regulation.LimitDialogShowEvent
import com.bralevo.gameplatform.regulations.common.RegulationAction
import com.bralevo.gameplatform.regulations.common.RegulationCallback
import com.bralevo.gameplatform.regulations.common.RegulationListener
import com.bralevo.gameplatform.regulations.type.AbstractRegulation
import com.bralevo.unified.commons.dialogs.BonusNotificationDialogType
import com.bralevo.unified.commons.model.LicenseeSettings
import com.bralevo.unified.commons.model.RegulationResponse
import com.bralevo.unified.commons.model.RegulationType
import com.bralevo.unified.utils.Logger

import io.reactivex.Completable

import java.util.LinkedList
import java.util.Queue

class SpainRegulation(
    context: Context,
    regulationType: RegulationType,
    licenseeSettings: LicenseeSettings,
    regulationResponse: RegulationResponse,
    private val componentProvider: ComponentProvider
) : AbstractRegulation<SpainRegulationData>(context, regulationType, licenseeSettings, regulationResponse) {

    private val coreManager: CoreManager = componentProvider.coreManager
    private val gameContext: GameContext = componentProvider.gameContext
    /**
     * This regulation is passed to LimitationsManager, which receives the resume, pause and
     * destroy calls.
     */
    private val manager: LimitationsManager = LimitationsManager(componentProvider, this)
    private val dialogController: RegulationsDialogController
    /**
     * Holds the name of each action that sendAction has handled. If SHOW_LIMITS is in it, the
     * limits dialog is not shown again and window session dialogs are allowed. It is cleared only
     * in onDestroy.
     */
    private val shownDialogList = mutableListOf<String>()

    /**
     * Set by the loss-limit error action, the exit action and the error path that uses request id
     * 48, and completed in onAlertButtonClicked.
     */
    private var lastRegulationCallback: RegulationCallback? = null

    /**
     * Stays false from the limits dialog request until onLimitsSet, so game messages are only
     * queued in that time.
     */
    private var canShowGameMessages = true

    private val pendingMessage: Queue<Runnable> = LinkedList()

    init {
        dialogController = RegulationsDialogController(gameContext.gameActivity, componentProvider, lobby.spainDialogs)
    }

    override fun setListener(listener: RegulationListener?) {
        super.setListener(listener)
        // The dialog controller gets the same listener, so its dialogs can report to it.
        dialogController.setRegulationListener(listener)
    }

    override fun onResume(gameLoadedCompletable: Completable) {
        manager.onResume()
    }

    override fun onPause() {
        manager.onStop()
    }

    override fun onDestroy() {
        manager.onReset()
        shownDialogList.clear()
    }

    override fun sendAction(action: RegulationAction, callback: RegulationCallback?): Boolean {
        return sendAction(action, callback, SpainRegulationData())
    }

    /**
     * Each handled action adds its name to shownDialogList and returns true. Unknown actions
     * return false and are not recorded.
     */
    override fun sendAction(action: RegulationAction, callback: RegulationCallback?, regulationData: SpainRegulationData?): Boolean {
        Logger.d(LOG_TAG, "Received action: $action")
        when (action) {
            // If SHOW_LIMITS was already handled, no dialog is shown, but the code still falls
            // through: the name is recorded again and true is returned.
            RegulationAction.SHOW_LIMITS -> if (!shownDialogList.contains(action.name)) {
                canShowGameMessages = false
                dialogController.requestShowLimitsDialog(object : RegulationsDialogController.SpainLimitsDialogListener {
                    override fun onLimitsSet() {
                        canShowGameMessages = true
                        processPendingMessage()
                    }
                })
                componentProvider.eventBus.post(LimitDialogShowEvent())
            }
            RegulationAction.SHOW_LOSS_LIMIT_ERROR -> {
                dialogController.showLossLimitsErrorMessage()
                lastRegulationCallback = callback
            }
            RegulationAction.SHOW_TIMEOUT -> {
                // Autoplay is stopped before the timeout dialog and both proximity dialogs are
                // shown.
                checkAndStopAutoPlay()
                dialogController.requestTimeoutDialog(regulationData!!.message)
            }
            RegulationAction.SHOW_TIME_LIMIT_PROXIMITY_DIALOG -> {
                checkAndStopAutoPlay()
                dialogController.requestTimeLimitProximityDialog(regulationData!!.message)
            }
            RegulationAction.SHOW_LOSS_LIMIT_PROXIMITY_DIALOG -> {
                checkAndStopAutoPlay()
                dialogController.requestLossLimitProximityDialog()
            }
            RegulationAction.SHOW_GAMBLING_INTERVAL_DIALOG -> dialogController.requestGameIntervalDialog(regulationData!!.message)
            RegulationAction.SHOW_BET_IS_TOO_HIGH_DIALOG -> dialogController.showBetIsTooHighDialog(regulationData!!.message)
            RegulationAction.SHOW_EXIT_DIALOG -> {
                // Manager updates are cancelled before the bet and win totals are formatted for
                // the exit dialog.
                manager.cancelUpdate()
                dialogController.showExitDialog(sessionSummary)
                lastRegulationCallback = callback
            }
            // Needs a listener set through setListener.
            RegulationAction.FORCE_EXIT_TO_LOBBY -> mListener!!.exitToLobby()
            else -> return false
        }
        shownDialogList.add(action.name)
        return true
    }

    override fun onAlertButtonClicked(requestId: Int, buttonType: Int, extras: Bundle?) {
        super.onAlertButtonClicked(requestId, buttonType, extras)
        // Dialogs whose confirmation completes the stored callback
        when (requestId) {
            // Request 48 is the id that handleErrorNotification gives to its dialog. The dialog
            // controller still receives every click afterwards.
            41, 48, 58 -> lastRegulationCallback!!.onSuccess()
        }
        dialogController.onAlertButtonClicked(requestId, buttonType, extras)
    }

    override fun handleCasinoAlertNotification(response: CasinoAlertNotification): Boolean {
        val params = response.data.params
        val message = response.data.message
        return when {
            // Only alerts whose params contain this key are handled here. Other alerts return
            // false and are left to the caller.
            params != null && params.contains("gambling_session_recently_ended") -> {
                dialogController.showResponsibleGamingWarning(message)
                true
            }
            else -> false
        }
    }

    override fun handleErrorNotification(response: ErrorNotificationInfo, callback: RegulationCallback?): Boolean {
        val errorParams = response.errorParams
        // The value after the "message" key is used. For example, ["code","x","message","Limit
        // reached"] gives indexOf 2 and reads index 3, which is "Limit reached". An index out of
        // range gives "".
        val message = errorParams.getOrElse(errorParams.indexOf("message") + 1) { "" }
        when (response.errorCode) {
            // With no callback, a plain info dialog is shown. With a callback, the callback is
            // stored and the dialog uses request id 48, so confirming it calls onSuccess.
            761L, 178L -> {
                if (callback == null) {
                    dialogController.showInfoMessageDialog(message)
                } else {
                    lastRegulationCallback = callback
                    lobby.commonDialogs.showMessageDialog(gameContext.gameActivity,
                        "spainAnotherGameActive", 48,
                        message, null)
                }
                return true
            }
            // Goes through sendAction, so the action's name is recorded as well.
            732L -> return sendAction(RegulationAction.SHOW_BET_IS_TOO_HIGH_DIALOG, null, SpainRegulationData(message))
        }
        return false
    }

    private fun checkAndStopAutoPlay() {
        if (gameContext.isAutoPlay) {
            coreManager.gameEvents.stopAutoPlay()
        }
    }

    /**
     * The first element is the formatted bets total and the second is the formatted wins total.
     */
    private val sessionSummary: Array<String>
        get() = arrayOf(lobby.formatMoney(manager.bets)!!,
            lobby.formatMoney(manager.wins)!!)

    /**
     * Each message is queued before draining, so messages run in arrival order.
     */
    override fun handleGameMessage(e: Runnable) {
        pendingMessage.offer(e)
        processPendingMessage()
    }

    fun processPendingMessage() {
        // Runs queued messages first-in first-out while they are allowed. Any that are left wait
        // for onLimitsSet.
        while (canShowGameMessages && !pendingMessage.isEmpty()) {
            pendingMessage.poll().run()
        }
    }

    override fun canShowWindowSessionDialogs(): Boolean {
        // True only after SHOW_LIMITS has been handled since the last onDestroy.
        return shownDialogList.contains(RegulationAction.SHOW_LIMITS.name)
    }

    override fun doBeforeShowingWindowSessionDialog(type: BonusNotificationDialogType?) {
        if (type == BonusNotificationDialogType.GAMBLING_SESSION_LOSS_PROXIMITY) {
            checkAndStopAutoPlay()
        }
    }

    companion object {

        val LOG_TAG = SpainRegulation::class.java.simpleName
    }
}
