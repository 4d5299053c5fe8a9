/*
 * Pauses and resumes notifications and exposes that state as a flag and as a stream.
 */
package com.bralevo.unified.commons.dialogs

import io.reactivex.Observable

interface Suspendable {
    val notificationSuspendObservable: Observable<Boolean>
    val notificationsSuspended: Boolean

    fun suspendNotifications()
    fun releaseNotifications()
}
