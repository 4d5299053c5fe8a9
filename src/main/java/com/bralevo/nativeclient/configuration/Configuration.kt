/*
 * Loads JSON configuration from three sources: raw resources by id, asset paths, and files on
 * disk. Each loader reads the whole stream as UTF-8 text in 1024-char chunks into a StringWriter
 * and closes the stream in a finally block. It then parses the text, either into an org.json
 * JSONObject or, in the generic getResourceConfiguration, into an object of the given class
 * through Gson. The JSONObject variants pass IOException and JSONException to the caller, while
 * the Gson variant logs them and returns null.
 */
package com.bralevo.nativeclient.configuration

import android.content.Context
import com.google.gson.Gson
import com.bralevo.unified.utils.Logger
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.StringWriter
import kotlin.jvm.JvmStatic
import org.json.JSONException
import org.json.JSONObject

object Configuration {

    val TAG = Configuration::class.java.simpleName

    @Throws(IOException::class, JSONException::class)
    fun getResourceConfiguration(context: Context, id: Int): JSONObject? {

        val configJsonString = readFile(context, id)
        return JSONObject(configJsonString)
    }

    @Throws(IOException::class, JSONException::class)
    fun readFile(context: Context, id: Int): String {

        val stream = context.resources.openRawResource(id)
        val writer = StringWriter()
        val buffer = CharArray(1024)
        try {
            val reader = BufferedReader(InputStreamReader(stream, "UTF-8"))
            var n: Int
            // read returns the number of chars it filled, or -1 at end of stream, and only the
            // first n are written, so a final partial chunk, e.g. 300 of 1024, adds no stale chars
            // from the previous read.
            while (reader.read(buffer).also { n = it } != -1)
                writer.write(buffer, 0, n)
        } finally {
            stream.close()
        }
        return writer.toString()
    }

    fun <T> getResourceConfiguration(context: Context, id: Int, classOfT: Class<T>?): T? {
        val gson = Gson()
        try {
            val json = readFile(context, id)
            // Gson reports malformed JSON with its own runtime exceptions rather than
            // JSONException, so those are not caught here and reach the caller.
            return gson.fromJson(json, classOfT)
        } catch (e: IOException) {
            Logger.e(e)
        } catch (e: JSONException) {
            Logger.e(e)
        }

        return null
    }

    @Throws(IOException::class, JSONException::class)
    fun getResourceConfigurationFromAssets(context: Context, path: String?): JSONObject? {

        val am = context.assets
        // A null path throws NullPointerException here, before any stream is opened.
        val stream = am.open(path!!)
        val writer = StringWriter()
        val buffer = CharArray(1024)
        try {
            val reader = BufferedReader(InputStreamReader(stream, "UTF-8"))
            var chunks: Int
            while (reader.read(buffer).also { chunks = it } != -1)
                writer.write(buffer, 0, chunks)
        } finally {
            stream.close()
        }
        val configJsonString = writer.toString()
        return JSONObject(configJsonString)
    }

    @Throws(IOException::class, JSONException::class)
    @JvmStatic
    fun getJsonFromFile(file:File?): JSONObject? {

        val stream: InputStream = FileInputStream(file)
        val writer = StringWriter()
        val buffer = CharArray(1024)
        try {
            val reader = BufferedReader(InputStreamReader(stream, "UTF-8"))
            var n: Int
            while (reader.read(buffer).also { n = it } != -1)
                writer.write(buffer, 0, n)
        } finally {
            stream.close()
        }
        val configJsonString = writer.toString()
        return JSONObject(configJsonString)
    }
}
