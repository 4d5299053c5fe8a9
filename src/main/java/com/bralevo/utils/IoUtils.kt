/*
 * Reads a whole stream as text, line by line, using the platform default charset.
 */
package com.bralevo.utils

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

import kotlin.jvm.JvmStatic

object IoUtils {

    @JvmStatic
    @Throws(Exception::class)
    fun readStream(inputStream: InputStream): String {
        val reader = BufferedReader(InputStreamReader(inputStream))
        val builder = StringBuilder()
        var line = reader.readLine()
        // Every line, including the last, gets a trailing newline, so "a\r\nb" becomes "a\nb\n".
        while (line != null) {
            builder.append(line).append("\n")
            line = reader.readLine()
        }
        reader.close()
        return builder.toString()
    }
}
