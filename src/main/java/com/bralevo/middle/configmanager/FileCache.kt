/*
 * Declares a cache contract keyed by file URL, where contains returns a nullable date, load emits
 * the cached Data as an Observable, and save and clear complete as Completables.
 */
package com.bralevo.middle.configmanager

import io.reactivex.Completable
import io.reactivex.Observable

import java.util.Date

interface FileCache {

    fun contains(fileUrl: String): Date?

    fun load(fileUrl: String): Observable<Data>

    fun save(fileUrl: String, date: Date?, fileContent: String): Completable

    fun clear(): Completable

    /**
     * Instances can only be built through create, which requires a non-null date.
     */
    class Data private constructor(val date: Date?, val content: String) {
        companion object {
            @JvmStatic
            fun create(date: Date, content: String) = Data(date, content)
        }
    }

    class NoCachedFileException(message: String) : Exception(message)
}
