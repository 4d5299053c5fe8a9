/*
 * Base for update checks that share a middle layer and a context. Subclasses implement the four
 * checks and can attach onErrorResumeNext to let connectivity problems pass.
 */
package com.bralevo.middle.update

import android.content.Context

import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.geturls.GetUrls

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function

abstract class UpdateDelegate(protected var middleLayer: MiddleLayer, protected var context: Context) {
    abstract fun checkGooglePlayVersion(): Completable
    abstract fun isLatestVersion(): Single<Boolean>
    abstract fun updateType(): Single<Int>
    abstract fun getUpdateUrl(updateType: Int): Single<String>

    /**
     * Turns a GetUrlsException with NO_CONNECTION or IMS_LIST_IS_EMPTY into a plain completion, so
     * a check that cannot reach its sources does not fail. Any other throwable, including other
     * GetUrls errors, is re-emitted unchanged.
     */
    protected val onErrorResumeNext = Function<Throwable, Completable> { throwable ->
        if (throwable is GetUrls.GetUrlsException) {
            when(throwable.error) {
                GetUrls.Error.NO_CONNECTION, GetUrls.Error.IMS_LIST_IS_EMPTY ->
                    return@Function Completable.complete()
                else -> {
                }
            }
        }
        Completable.error(throwable)
    }
}
