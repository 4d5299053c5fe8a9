/*
 * A single process-wide holder of the notifications-suspended state, kept in one BehaviorSubject
 * that starts as false.
 */
package com.bralevo.unified.commons.dialogs

import io.reactivex.subjects.BehaviorSubject

object SuspendableImpl : Suspendable {

    override val notificationSuspendObservable: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * blockingFirst returns the subject's current value at once, because the subject was seeded
     * with false.
     */
    override val notificationsSuspended: Boolean
        get() = notificationSuspendObservable.blockingFirst()

    override fun suspendNotifications() {
        notificationSuspendObservable.onNext(true)
    }

    override fun releaseNotifications() {
        notificationSuspendObservable.onNext(false)
    }
}
