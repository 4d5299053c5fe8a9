/*
 * The overload is chosen by the static type of the argument, so the single name create serves
 * every direction. Every overload delegates to RxJavaInterop and adds no threading or caching of
 * its own.
 */
package com.bralevo.unified.commons.utils.rx

import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.BackpressureStrategy

/**
 * Joins the two RxJava versions the app runs at once: each create turns a source of one version
 * into the same kind of source of the other, passing on its values, its error and its end.
 * RxJava 2 Observables go over buffered.
 */
object RxBridge {
    /**
     * RxJava 2 Observables have no backpressure but RxJava 1 Observables do, so BUFFER keeps in
     * memory every value the subscriber has not yet requested.
     */
    @JvmStatic
    fun <T> create(source: io.reactivex.Observable<T>): rx.Observable<T> =
        RxJavaInterop.toV1Observable(source, BackpressureStrategy.BUFFER)

    @JvmStatic
    fun <T> create(source: io.reactivex.Flowable<T>): rx.Observable<T> = RxJavaInterop.toV1Observable(source)

    @JvmStatic
    fun <T> create(source: io.reactivex.Single<T>): rx.Single<T> = RxJavaInterop.toV1Single(source)

    /**
     * A Maybe that completes empty has no value for the Single, so the Single ends with an error
     * instead.
     */
    @JvmStatic
    fun <T> create(source: io.reactivex.Maybe<T>): rx.Single<T> = RxJavaInterop.toV1Single(source)

    @JvmStatic
    fun create(source: io.reactivex.Completable): rx.Completable = RxJavaInterop.toV1Completable(source)

    /**
     * This direction takes no backpressure strategy, because RxJava 2 Observables have no
     * backpressure to pass on.
     */
    @JvmStatic
    fun <T> create(source: rx.Observable<T>): io.reactivex.Observable<T> = RxJavaInterop.toV2Observable(source)

    @JvmStatic
    fun <T> create(source: rx.Single<T>): io.reactivex.Single<T> = RxJavaInterop.toV2Single(source)

    @JvmStatic
    fun create(source: rx.Completable): io.reactivex.Completable = RxJavaInterop.toV2Completable(source)
}
