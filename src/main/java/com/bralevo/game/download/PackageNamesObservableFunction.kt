/*
 * Singleton flatMap helper; an empty list gives an Observable that completes without emitting, and
 * fromIterable reads the list only on subscription.
 */
package com.bralevo.game.download

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Flattens a list of package names into one emission per name, in list order.
 */
object PackageNamesObservableFunction : Function<List<String>, Observable<String>> {
    override fun apply(packageList: List<String>): Observable<String> = Observable.fromIterable(packageList)
}
