/*
 * Contract for checking, downloading and tracking app updates. Checks report their outcome through
 * Completable errors: the exception classes tell force, optional and no-update cases apart, with
 * separate Google Play variants. The UPDATE_TYPE constants, limited by the UpdateType annotation,
 * are what delegates return from updateType and take in getUpdateUrl.
 */
package com.bralevo.middle.update

import android.support.annotation.IntDef

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

interface UpdateManager {
    class ForceUpdateAvailableException : Exception()
    class OptionalUpdateAvailableException : Exception()
    class NoUpdateAvailableException : Exception()
    class GooglePlayOptionalUpdateAvailableException : Exception()
    class GooglePlayForceUpdateAvailableException : Exception()

    @IntDef(UPDATE_TYPE_FORCE, UPDATE_TYPE_OPTIONAL, UPDATE_TYPE_GOOGLE_PLAY_FORCE, UPDATE_TYPE_GOOGLE_PLAY_OPTIONAL)
    @Retention(AnnotationRetention.SOURCE)
    annotation class UpdateType

    fun checkUpdates(): Completable
    fun checkImagesCache(): Completable
    fun checkAppWasUpdated(): Single<Boolean>

    fun checkAppVersion(): Completable

    /**
     * The return type is nullable, so callers must handle null before subscribing.
     */
    fun update(): Observable<UpdateEvent>?

    val isUpdateActive: Boolean

    companion object {
        const val UPDATE_TYPE_FORCE = 1
        const val UPDATE_TYPE_OPTIONAL = 2
        const val UPDATE_TYPE_GOOGLE_PLAY_FORCE = 3
        const val UPDATE_TYPE_GOOGLE_PLAY_OPTIONAL = 4
    }
}
