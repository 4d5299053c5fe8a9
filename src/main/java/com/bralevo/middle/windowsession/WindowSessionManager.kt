/*
 * Queues bonus notifications from the service and shows them one at a time as dialogs through the
 * lobby, but only while an activity is attached. onResume attaches the activity and drains the
 * queue, onPause detaches it, and acceptDialog reports the user's answer and then schedules the
 * next processQueue pass. Notifications that close on their own leave the queue before they are
 * shown. Manual-close ones stay at the head until removeCurrentNotificationFromQueue polls them.
 */
package com.bralevo.middle.windowsession

import android.os.Handler

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle

import com.bralevo.middle.Lobby
import com.bralevo.middle.bonusdetails.BonusDetailsManager
import com.bralevo.middle.ums.UmsService
import com.bralevo.unified.commons.IWindowSessionManager
import com.bralevo.unified.commons.RegulationDialogPolicy
import com.bralevo.unified.commons.dialogs.BonusNotificationDialogType
import com.bralevo.unified.commons.model.windowsession.WindowSessionNotification
import com.bralevo.unified.utils.Logger

import io.reactivex.functions.Consumer

import java.util.LinkedList
import java.util.Queue

class WindowSessionManager(private val windowSessionService: WindowSessionService, umsService: UmsService, private val lobby: Lobby) : IWindowSessionManager {
    private var activity: FragmentActivity? = null
    private val handler: Handler = Handler()
    private val bonusNotificationQueue: Queue<BonusNotification> = LinkedList()
    private val bonusDetailsManager = BonusDetailsManager(umsService)
    private var regulationDialogPolicy: RegulationDialogPolicy? = null

    /**
     * Every notification is queued even when no activity is attached, and it waits there until
     * onResume or showPendingMessages calls processQueue.
     */
    private val bonusNotificationAction = Consumer<BonusNotification> { notification ->
        bonusNotificationQueue.offer(notification)
        if (activity == null) {
            return@Consumer
        }
        processQueue()
    }

    init {
        windowSessionService.getBonusNotificationObservable().subscribe(bonusNotificationAction)

        // Any user-state emission, whatever its value, drops every queued notification that is not
        // manual-close. A manual-close notification being shown at the head survives this.
        windowSessionService.getUserStateObservable().subscribe { _ ->
            val it = bonusNotificationQueue.iterator()
            while (it.hasNext()) {
                val notification = it.next()
                if (!notification.isManualClose) {
                    it.remove()
                }
            }
        }
    }

    override fun acceptDialog(isAccept: Boolean, wsDialog: WindowSessionNotification) {
        Logger.d("acceptDialog")
        var isNeedConfirmation = false
        var hasGames = false
        // Only a BonusNotification carries the confirmation and games flags. For any other type
        // both stay false, so the only effect is the queue pass posted below.
        if (wsDialog is BonusNotification) {
            isNeedConfirmation = wsDialog.isNeedConfirmation
            hasGames = wsDialog.hasGames
        }
        // The service learns of the answer only when confirmation was required.
        if (isNeedConfirmation) {
            windowSessionService.acceptDialog(isAccept, wsDialog)
        }
        if (hasGames) {
            // Game codes are fetched when there was nothing to confirm or the user accepted, so
            // declining a confirmation dialog skips them. If the activity has paused before the
            // codes arrive, nothing is shown.
            if (!isNeedConfirmation || isAccept) {
                bonusDetailsManager.requestBonusDetailsGameCodes(wsDialog.dialogId)
                        .subscribe { gameCodesList ->
                            if (gameCodesList.isNotEmpty()) {
                                activity?.supportFragmentManager?.let {
                                    lobby.showBonusNotificationWithGames(it, gameCodesList, DIALOG_TAG)
                                }
                            }
                        }
            }
        }
        // Posting to the handler runs processQueue on a later message of the looper, not inside
        // this call.
        handler.post { processQueue() }
    }

    override fun onResume(activity: FragmentActivity?) {
        // A second onResume while an activity is still attached is ignored. isResumed lets the
        // queue be shown even if the lifecycle does not report RESUMED yet.
        if (this.activity == null) {
            Logger.d("onResume")
            this.activity = activity
            processQueue(isResumed = true)
        }
    }

    override fun onPause() {
        if (activity != null) {
            Logger.d("onPause")
            activity = null
        }
    }

    override fun showPendingMessages() {
        processQueue()
    }

    override fun subscribeWindowSessionService() {
        windowSessionService.subscribe()
    }

    override fun setRegulationDialogPolicy(regulationDialogPolicy: RegulationDialogPolicy?) {
        this.regulationDialogPolicy = regulationDialogPolicy
    }

    /**
     * Shows at most one notification per call. Nothing happens if there is no activity, the queue
     * is empty or a dialog with DIALOG_TAG is already shown.
     */
    private fun processQueue(isResumed: Boolean = false) {
        Logger.d("processQueue bonusNotificationQueue size = ${bonusNotificationQueue.size}\"")
        activity?.let { if (!bonusNotificationQueue.isEmpty() && !lobby.commonDialogs.isDialogShown(it, DIALOG_TAG)) {
                if (it.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) || isResumed) {
                    // A skip request drops only the head, unshown, and returns without trying the
                    // next notification.
                    if (skipBonusMessage()) {
                        bonusNotificationQueue.poll()
                        return
                    }
                    val notification = bonusNotificationQueue.peek()
                    Logger.d("processQueue canShowDialog - " +
                            "${canShowDialog(notification.canShowInGameBusyState())}, " +
                            "bonusNotificationQueue size = ${bonusNotificationQueue.size}")
                    // When showing is not allowed, the notification stays at the head for a later
                    // pass.
                    if (canShowDialog(notification.canShowInGameBusyState())) {
                        val notificationPoll: BonusNotification?
                        if (!notification.isManualClose) {
                            notificationPoll = bonusNotificationQueue.poll()
                        } else {
                            notificationPoll = notification
                        }
                        Logger.d("showBonusNotification getSupportFragmentManager")
                        regulationDialogPolicy?.doBeforeShowingWindowSessionDialog(
                                notificationPoll?.bonusNotificationDialogType ?: BonusNotificationDialogType.DEFAULT)
                        val fragmentManager = it.supportFragmentManager
                        lobby.showBonusNotification(fragmentManager, notificationPoll!!, DIALOG_TAG)
                    }
                }
            }
        }
    }

    /**
     * Elvis binds tighter than &&, so this reads as (policy result, or true when there is no
     * policy) && canShowBonusMessage. For example, with no policy and an activity that is not a
     * BonusListener, the result is true.
     */
    private fun canShowDialog(canShowInGameBusyState: Boolean): Boolean = regulationDialogPolicy?.canShowWindowSessionDialogs() ?: true && canShowBonusMessage(canShowInGameBusyState)

    private fun canShowBonusMessage(canShowInGameBusyState: Boolean): Boolean = (activity as? IWindowSessionManager.BonusListener)?.canShowBonusMessage(canShowInGameBusyState)
            ?: true

    private fun skipBonusMessage() = (activity as? IWindowSessionManager.BonusListener)?.skipBonusMessage() ?: false

    /**
     * Polls whatever is at the head. It pairs with manual-close notifications, which stay queued
     * while they are shown.
     */
    override fun removeCurrentNotificationFromQueue() {
        Logger.d("removeCurrentNotificationFromQueue")
        bonusNotificationQueue.poll()
    }

    companion object {
        private const val DIALOG_TAG = "BonusDialogTag"
    }
}
