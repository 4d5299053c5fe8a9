/*
 * Loads a file through the online loader with retries and falls back to the offline loader, unless
 * the online file is reported missing.
 */
package com.bralevo.middle.configmanager

import com.bralevo.unified.commons.ext.retry
import io.reactivex.Single
import java.io.FileNotFoundException
import java.io.IOException
import java.net.UnknownServiceException

class FileLoaderImpl(
    private val onlineFileLoader: FilesLoader,
    private val offlineFileLoader: FilesLoader
) : FilesLoader() {

    /**
     * Attempt limit used by retryPredicate on both load paths.
     */
    private val retryTimes = 3

    // Only retry while i < retryTimes and not FileNotFound
    private val retryPredicate: (Int, Throwable) -> Boolean = { i, t ->
        i < retryTimes && !isFileNotFound(t)
    }

    @Throws(IOException::class)
    override fun loadFile(url: String): String {
        return try {
            // Once retries stop, any failure other than FileNotFoundException goes to the offline
            // loader.
            onlineFileLoader.retry(retryPredicate) {
                it.loadFile(url)
            }
        } catch (throwable: Throwable) {
            if (isFileNotFound(throwable)) {
                throw throwable
            }
            offlineFileLoader.loadFile(url)
        }
    }

    override fun loadFileSingle(url: String): Single<String> {
        return onlineFileLoader.loadFileSingle(url)
            .retry(retryPredicate)
            .onErrorResumeNext { throwable: Throwable ->
                if (isFileNotFound(throwable) || throwable is UnknownServiceException) {
                    Single.error(throwable)
                } else {
                    offlineFileLoader.loadFileSingle(url)
                }
            }
    }

    private fun isFileNotFound(throwable: Throwable): Boolean {
        return throwable is FileNotFoundException
    }
}
