/*
 * Each subscription fetches the device location and maps it to a validation response through
 * ValidateLocationFunction. It then passes that response, with the emitter, to
 * GeoComplyCheckResponseConsumer.
 */
package com.bralevo.middle.features.geocomply

import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

/**
 * Builds the Completable for one geolocation check; completion means the next check is scheduled,
 * an error carries PAS user errors or a client failure.
 */
class GeoComplyCheckOnSubscribe(val helper: GeoComplyHelper, val showDialogOnGeocomplyRequested: Boolean) : CompletableOnSubscribe {
    /**
     * The inner subscription is kept in helper.compositeDisposable, so clearing that container
     * stops a check that is still running.
     */
    override fun subscribe(emitter: CompletableEmitter) {
        helper.compositeDisposable.add(helper.locationHelper.getLocation()
            .doOnError(LocationErrorConsumer(emitter))
            .map(ValidateLocationFunction(this))
            .subscribe(GeoComplyCheckResponseConsumer(this, emitter)))
    }
}
