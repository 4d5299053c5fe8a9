/*
 * Contract the manager relies on: a stream of bonus notifications, a user-state stream whose
 * emissions clear queued auto-close notifications, reporting dialog answers, and starting the
 * subscription.
 */
package com.bralevo.middle.windowsession

import com.bralevo.unified.commons.model.windowsession.WindowSessionNotification

import io.reactivex.Observable

interface WindowSessionService {
    fun getBonusNotificationObservable(): Observable<BonusNotification>
    fun acceptDialog(accept: Boolean, dialog: WindowSessionNotification)
    fun subscribe()
    fun getUserStateObservable(): Observable<Boolean>
    class WindowSessionException(message: String) : Throwable("Cannot initiate window session. OG message: $message")
}
