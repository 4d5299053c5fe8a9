/*
 * As a doOnError hook on the location lookup, it only adds a side effect, and the error still
 * travels on down the location stream.
 */
package com.bralevo.middle.features.geocomply

import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.utils.Logger

import io.reactivex.CompletableEmitter
import io.reactivex.functions.Consumer

/**
 * Turns a failed location lookup into a localized error, so subscribers see the location refusal
 * message instead of the original throwable.
 */
internal class LocationErrorConsumer(private val emitter: CompletableEmitter) : Consumer<Throwable> {
    /**
     * The text is looked up when the failure happens, and the throwable itself is not logged.
     */
    override fun accept(throwable: Throwable) {
        Logger.d("check - location disabled")
        val message = I18N.get("LOBBY_GEOCOMPLY_ALERT_USER_FORBID_GEOLOCATION")
        emitter.onError(Exception(message))
    }
}
