/*
 * Receives the URL, date and content of each loaded file.
 */
package com.bralevo.middle.configmanager

import java.util.Date

interface FilesLoaderInterceptor {

    fun onFileLoaded(url: String, date: Date, content: String)
}
