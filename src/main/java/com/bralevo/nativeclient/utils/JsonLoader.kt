/*
 * Reads a whole raw resource or file as UTF-8 text and parses it into a JSONObject, with both
 * functions using the same copy loop over a 1024-char buffer.
 */
package com.bralevo.nativeclient.utils

import android.content.Context
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.StringWriter

internal object JsonLoader {
    /**
     * This method will load a JSON file from the application's resources
     * taking into account the current effective configuration
     *
     * @param resourceId the id of the resource
     * @param context the application context
     * @return the JSON object loaded from the resource
     */
    @Throws(IOException::class, JSONException::class)
    fun getResourceConfiguration(resourceId: Int, context: Context): JSONObject {
        // openRawResource resolves the id against the current configuration, so qualified resource
        // variants are chosen automatically.
        val inputStream = context.resources.openRawResource(resourceId)
        val writer = StringWriter()
        val buffer = CharArray(1024)

        try {
            val reader = BufferedReader(
                    InputStreamReader(inputStream, "UTF-8"))
            var n: Int = reader.read(buffer)
            // read returns -1 only at end of stream, so every character is copied before parsing
            // starts.
            while (n != -1) {
                writer.write(buffer, 0, n)
                n = reader.read(buffer)
            }
        } finally {
            // The stream is closed even if reading throws, and parsing runs afterwards, so a
            // JSONException never leaves it open.
            inputStream.close()
        }

        // Empty or malformed text makes the JSONObject constructor throw JSONException.
        return JSONObject(writer.toString())
    }

    /**
     * The method reads an external JSON file
     * @return json object from the file
     */
    @JvmStatic
    @Throws(IOException::class, JSONException::class)
    fun getExternalJson(file: File?): JSONObject {
        // A missing file throws FileNotFoundException here, before the try block, when no stream
        // is open yet.
        val inputStream = FileInputStream(file)
        val writer = StringWriter()
        val buffer = CharArray(1024)

        try {
            val reader = BufferedReader(
                    InputStreamReader(inputStream, "UTF-8"))
            var n: Int = reader.read(buffer)
            while (n != -1) {
                writer.write(buffer, 0, n)
                n = reader.read(buffer)
            }
        } finally {
            inputStream.close()
        }

        return JSONObject(writer.toString())
    }
}
