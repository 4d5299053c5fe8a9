/*
 * Deferrable step that reads the SDK config and both feature flags when the action runs, not when
 * the callable is built.
 */
package com.bralevo.middle

import io.reactivex.Completable
import io.reactivex.CompletableSource
import java.util.concurrent.Callable

/**
 * Starts device printing with the SDK config and the two feature flags.
 */
internal class InitDevicePrintCallable(private val layer: MiddleLayer) : Callable<CompletableSource> {
    override fun call(): Completable {
        return Completable.fromAction {
            // If the SDK config is still null the double-bang throws, and the Completable errors
            // instead of starting device printing.
            layer.devicePrint.init(
                layer.repository.sdkConfig!!,
                layer.repository.getFeatureConfig().isIovationRegistartionEnabled,
                layer.repository.getFeatureConfig().isIovationPasEnabled
            )
        }
    }
}
