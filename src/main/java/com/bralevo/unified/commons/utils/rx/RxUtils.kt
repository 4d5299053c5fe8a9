/*
 * Gates an RxJava 2 Observable on a Completable through combineLatest. The completable becomes a
 * stream of one item, so nothing passes until both sides have emitted, and the Unit value is
 * discarded.
 */
package com.bralevo.unified.commons.utils.rx

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

object RxUtils {
    /**
     * The source's values held back until the completable completes: then its latest value so far,
     * and each new one after. An error of either ends the result with that error.
     */
    @JvmStatic
    fun <T> combineLatest(completable: Completable, source: Observable<T>): Observable<T> =
        Observable.combineLatest(
            completable.andThen(Observable.just(Unit)),
            source,
            BiFunction<Unit, T, T> { _, value -> value })
}
