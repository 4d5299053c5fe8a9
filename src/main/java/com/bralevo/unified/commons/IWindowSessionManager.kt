/*
 * Contract for window session notifications: subscribe to the service, tie display to activity
 * resume and pause, take accept or decline answers to dialogs, and show or drop queued messages.
 */
package com.bralevo.unified.commons

import androidx.fragment.app.FragmentActivity

import com.bralevo.unified.commons.model.windowsession.WindowSessionNotification

interface IWindowSessionManager {

    /**
     * Nested callback letting the host decide whether bonus messages show or are skipped.
     */
    interface BonusListener {
        fun canShowBonusMessage(canShowInGameBusyState: Boolean): Boolean
        fun skipBonusMessage(): Boolean
    }

    fun subscribeWindowSessionService()
    fun acceptDialog(isAccept: Boolean, wsDialog: WindowSessionNotification)
    fun onPause()
    fun onResume(activity: FragmentActivity?)
    fun showPendingMessages()
    fun setRegulationDialogPolicy(regulationDialogPolicy: RegulationDialogPolicy?)
    fun removeCurrentNotificationFromQueue()
}
