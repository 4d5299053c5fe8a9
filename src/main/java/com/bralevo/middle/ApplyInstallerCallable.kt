/*
 * Gives a deferrable step: as a Callable of a CompletableSource it fits Completable.defer, and
 * each call builds a new action around the repository check.
 */
package com.bralevo.middle

import com.bralevo.middle.model.config.InstallerMappings
import io.reactivex.Completable
import io.reactivex.CompletableSource
import java.util.concurrent.Callable

/**
 * Loads installer mappings only when an installer config is present; otherwise it completes
 * without doing anything.
 */
internal class ApplyInstallerCallable(private val layer: MiddleLayer) : Callable<CompletableSource> {
    override fun call(): Completable {
        return Completable.fromAction {
            // The config is read when the action runs, not when the callable is made, so a config
            // stored in between is seen.
            if (layer.repository.getInstallerConfig() != null) {
                InstallerMappings.initRepository(layer.context, layer.repository)
            }
        }
    }
}
