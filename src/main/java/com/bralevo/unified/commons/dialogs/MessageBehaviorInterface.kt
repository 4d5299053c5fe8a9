/*
 * Exposes an RxJava BehaviorSubject of Boolean, which replays its latest value to each new
 * subscriber.
 */
package com.bralevo.unified.commons.dialogs

import io.reactivex.subjects.BehaviorSubject

interface MessageBehaviorInterface {
    fun getBehavior(): BehaviorSubject<Boolean>
}
