/*
 * Loads file contents through fileCache in two ways. loadFile blocks until the last emitted entry
 * and reports each non-null content with its date through notifyFileLoaded. loadFileSingle takes
 * the first entry and does not notify.
 */
package com.bralevo.middle.configmanager

import io.reactivex.Single

import java.io.IOException

class CacheFilesLoaderImpl(private val fileCache: FileCache) : FilesLoader() {

    @Throws(IOException::class)
    override fun loadFile(url: String): String {
        return fileCache.load(url)
            .doOnNext {
                if (it.content != null) {
                    notifyFileLoaded(url, it.date!!, it.content)
                }
            }
            .map { it.content }
            .lastOrError().blockingGet()
    }

    override fun loadFileSingle(url: String): Single<String> {
        return fileCache.load(url)
            .map { it.content }
            .firstOrError()
    }
}
