/*
 * Deferrable step whose action runs entirely on the subscribing thread, because blockingAwait
 * holds that thread until the cache write ends.
 */
package com.bralevo.middle

import io.reactivex.Completable
import io.reactivex.CompletableSource
import java.util.concurrent.Callable

/**
 * Saves intercepted responses to the file cache, wrapped by the layer's named start, complete and
 * error logging.
 */
internal class WriteConfigCacheCallable(private val layer: MiddleLayer) : Callable<CompletableSource> {
    override fun call(): Completable {
        return layer.log(
            Completable.fromAction {
                layer.cookies.clear()

                // blockingAwait waits for the cache write, so reset runs only after it has
                // finished.
                layer.cachingInterceptor
                    .writeToCache(layer.fileCache)
                    .blockingAwait()

                // If the write fails, blockingAwait throws, reset is skipped and the wrapped
                // Completable errors.
                layer.cachingInterceptor.reset()
            },
            "cachingInterceptor.writeToCache"
        )
    }
}
