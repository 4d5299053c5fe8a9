/*
 * Wraps the config manager's download with timing and post-load steps; call builds a new chain
 * each time, so every subscription opens its own timer.
 */
package com.bralevo.middle

import com.bralevo.unified.commons.utils.Duration
import io.reactivex.Completable
import io.reactivex.CompletableSource
import java.util.concurrent.Callable

/**
 * Deferred source that downloads the configs; the URL arguments may be null and are passed through
 * unchanged.
 */
internal class LoadConfigsCallable(
    private val layer: MiddleLayer,
    private val loadPhpUrl: String?,
    private val envUrl: String?
) : Callable<CompletableSource> {
    override fun call(): Completable {
        return layer.configManager.loadConfigs(layer.context, layer.fileLoader, loadPhpUrl, envUrl)
            .doOnSubscribe { Duration.start("configuration_download_time") }
            .doOnComplete {
                // These run only on successful completion; after an error the timer is left open
                // and no default currency is set.
                layer.localNotificationsManager.saveConfig()
                // Closes the timer that the doOnSubscribe step opened under the same key.
                Duration.end("configuration_download_time")
                layer.userService.balanceManager.setDefaultCurrency()
            }
    }
}
