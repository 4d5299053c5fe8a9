/*
 * Deferrable step whose three push calls run synchronously inside one action; a throw from any of
 * them fails the Completable and skips the calls after it.
 */
package com.bralevo.middle

import io.reactivex.Completable
import io.reactivex.CompletableSource
import java.util.concurrent.Callable

/**
 * Sets up push on subscription, not on construction.
 */
internal class InitPushCallable(private val layer: MiddleLayer) : Callable<CompletableSource> {
    override fun call(): Completable {
        return Completable.fromAction {
            // Order matters: init first, then subscribe the user service, then register the
            // application.
            layer.push.init(layer.context, layer)
            layer.push.subscribe(layer.userService)
            layer.push.registerPushApplication(layer.context, layer)
        }
    }
}
