/*
 * Keeps downloaded text files on disk in the app cache directory, or in a named subfolder of it.
 * It indexes them in memory by an id built from each URL's host and path. The index is built from
 * the folder's file names on the first public call, and each entry holds one date and file per id.
 * save writes a file and updates the index, load reads the indexed file back as one Data item,
 * contains returns the stored date, and clear deletes the indexed files. Index and file access
 * happen under one lock object.
 */
package com.bralevo.middle.configmanager

import android.content.Context
import android.net.Uri
import android.util.Pair
import io.reactivex.Completable
import io.reactivex.Observable
import okio.Okio
import java.io.File
import java.io.IOException
import java.util.Date
import java.util.HashMap

class FileCacheImpl(
    context: Context,
    cacheName: String?
) : FileCache {

    private val syncObject = Any()
    /**
     * Resolved once, at construction; a null cacheName uses the cache directory itself.
     */
    private val cacheFolder: File = context.applicationContext
        .let { ctx ->
            val base = ctx.cacheDir
            if (cacheName != null) File(base, cacheName) else base
        }

    /**
     * Null until the first public call; maps a file id to a (date, file) pair and is changed only
     * while holding syncObject.
     */
    private var cacheFileMap: MutableMap<String, Pair<Date, File>>? = null

    override fun contains(fileUrl: String): Date? {
        checkInitialization()
        val fileId = getCacheFileId(fileUrl)
        synchronized(syncObject) {
            val map = cacheFileMap!!
            if (map.containsKey(fileId)) {
                return map[fileId]!!.first
            }
        }
        return null
    }

    override fun load(fileUrl: String): Observable<FileCache.Data> {
        checkInitialization()

        val fileId = getCacheFileId(fileUrl)

        // Existence is checked when load is called, so a URL with no entry fails at once; the file
        // itself is read on each subscription.
        val fileExists = synchronized(syncObject) {
            cacheFileMap!!.containsKey(fileId)
        }

        if (!fileExists) {
            return Observable.error(
                FileCache.NoCachedFileException("URL: $fileUrl")
            )
        }

        return Observable.create { emitter ->
            try {
                var lastModifiedDate: Date?
                var stringContent: String?

                // Guard the entire file access phase with the same mutex
                synchronized(syncObject) {
                    val pair = cacheFileMap!![fileId]!!
                    lastModifiedDate = pair.first
                    val file = pair.second

                    stringContent = if (file != null) {
                        val source = Okio.buffer(Okio.source(file))
                        val content = source.readUtf8()
                        source.close()
                        content
                    } else {
                        null
                    }
                }

                emitter.onNext(
                    FileCache.Data.create(
                        lastModifiedDate!!,
                        stringContent!!
                    )
                )
                emitter.onComplete()
            } catch (e: IOException) {
                emitter.onError(e)
            }
        }
    }

    override fun save(fileUrl: String, date: Date?, fileContent: String): Completable {
        // defer moves initialization and naming to subscribe time, so a null date fails at date!!
        // as this Completable's error rather than when save is called.
        return Completable.defer {
            checkInitialization()

            val fileId = getCacheFileId(fileUrl)
            val fileName = getCacheFileName(fileUrl, date!!)

            Completable.fromAction {
                synchronized(syncObject) {
                    val file = File(cacheFolder, fileName)
                    val sink = Okio.buffer(Okio.sink(file))
                    sink.writeUtf8(fileContent)
                    sink.flush()
                    sink.close()

                    // Each new timestamp gives a new file name, so the map points at the newest
                    // file while earlier files for the same id stay on disk.
                    cacheFileMap!![fileId] = Pair.create(date, file)
                }
            }
        }
    }

    override fun clear(): Completable {
        return Completable.defer {
            checkInitialization()

            Completable.fromAction {
                synchronized(syncObject) {
                    val it = cacheFileMap!!.entries.iterator()
                    while (it.hasNext()) {
                        val value = it.next().value
                        value.second.delete()
                        it.remove()
                    }
                }
            }
        }
    }

    /**
     * The inner test runs under the lock, so initialize runs only once even when threads race past
     * the outer test.
     */
    private fun checkInitialization() {
        if (cacheFileMap == null) {
            synchronized(syncObject) {
                if (cacheFileMap == null) {
                    initialize()
                }
            }
        }
    }

    // Cached files are named "<timestamp>_<fileId>"
    private fun initialize() {
        cacheFileMap = HashMap()

        if (!cacheFolder.exists()) {
            cacheFolder.mkdirs()
        } else {
            cacheFolder.listFiles().forEach { file ->
                val fileName = file.name
                // The first '_' ends the timestamp, because digits contain none, while ids may
                // hold more underscores: "1000_a_b_c.json" gives id "a_b_c.json" and a date of
                // 1000 ms.
                val delimiterIndex = fileName.indexOf('_')
                val fileId = fileName.substring(delimiterIndex + 1)
                val fileDate = Date(fileName.substring(0, delimiterIndex).toLong())

                val existing = cacheFileMap!![fileId]
                // When several files share an id, the one with the latest timestamp is kept.
                if (existing == null || existing.first.before(fileDate)) {
                    cacheFileMap!![fileId] = Pair.create(fileDate, file)
                }
            }
        }
    }

    private fun getCacheFileId(fileUrl: String): String {
        val uri = Uri.parse(fileUrl)
        val host = uri.host?.replace('.', '_')
        val path = uri.path?.replace('/', '_')
        return host + path
    }

    private fun getCacheFileName(fileUrl: String, date: Date): String {
        return date.time.toString() + "_" + getCacheFileId(fileUrl)
    }
}
