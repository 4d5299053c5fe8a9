/*
 * Base for loaders that fetch a file's text by URL, either directly or as a Single, and that pass
 * each loaded file to interceptors in the order they were added.
 */
package com.bralevo.middle.configmanager

import io.reactivex.Single
import java.io.IOException
import java.util.Date
import java.util.LinkedList

abstract class FilesLoader {

    private val interceptorList = LinkedList<FilesLoaderInterceptor>()

    fun addInterceptor(interceptor: FilesLoaderInterceptor) {
        interceptorList += interceptor
    }

    fun removeInterceptor(interceptor: FilesLoaderInterceptor) {
        // Removes the first equal interceptor; does nothing if it is absent.
        interceptorList -= interceptor
    }

    @Throws(IOException::class)
    abstract fun loadFile(url: String): String

    abstract fun loadFileSingle(url: String): Single<String>

    protected fun notifyFileLoaded(url: String, date: Date, content: String) {
        for (interceptor in interceptorList) {
            interceptor.onFileLoaded(url, date, content)
        }
    }
}
