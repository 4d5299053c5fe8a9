/*
 * Records the latest loaded data for each URL from loader callbacks, then saves it all into a
 * FileCache on request.
 */
package com.bralevo.middle.configmanager

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.HashMap
import java.util.LinkedList

class FilesLoaderCachingInterceptor : FilesLoaderInterceptor {

    private val urlDataMap = HashMap<String, FileCache.Data>()

    override fun onFileLoaded(url: String, date: Date, content: String) {
        synchronized(urlDataMap) {
            // A later load of the same URL replaces the earlier data.
            urlDataMap[url] = FileCache.Data.create(date, content)
        }
    }

    fun reset() {
        synchronized(urlDataMap) {
            urlDataMap.clear()
        }
    }

    fun writeToCache(fileCache: FileCache): Completable {
        // Taken when writeToCache is called, not on subscribe, and built under the lock so the Rx
        // pipeline does not iterate the live map.
        val urlContentList = synchronized(urlDataMap) {
            LinkedList(urlDataMap.entries)
        }

        return Observable.fromIterable(urlContentList)
            .flatMapCompletable { urlContentEntry ->
                val fileUrl = urlContentEntry.key

                val fileData = urlContentEntry.value

                // Each save subscribes on the io scheduler, so saves may run in parallel; the
                // result completes after all of them complete.
                fileCache.save(fileUrl, fileData.date, fileData.content).subscribeOn(Schedulers.io())
            }
    }
}
