/*
 * Downloads HTTP content with a GET request, streaming the body in 1024-byte chunks into a
 * receiver that either buffers it into a String or writes it to a file, and reports progress and a
 * final result to an optional listener. downloadContent always drives a receiver in the same
 * order: init, then receiveContentPortion for each chunk, then finishReceiving. exists makes a
 * separate HEAD request that does not follow redirects.
 */
package com.bralevo.nativeclient.utils

import android.text.TextUtils
import com.bralevo.unified.utils.Logger
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset

object HttpUtils {
    val LOG_TAG = HttpUtils::class.java.simpleName

    private const val BUFFER_SIZE = 1024

    fun downloadText(url: String, downloadListener: DownloadListener?): String {
        // An empty URL or a failed download gives an empty string rather than null.
        return downloadContent(url, TextContentReceiver(), downloadListener) ?: ""
    }

    fun downloadFile(url: String, destinationFile: File, downloadListener: DownloadListener?) {
        downloadContent(url, FileContentReceiver(destinationFile), downloadListener)
    }

    fun exists(URLName: String?): Boolean {
        var result = false
        try {
            val url = URL(URLName)
            val con = url.openConnection() as HttpURLConnection
            con.instanceFollowRedirects = false
            con.setRequestProperty("Accept-Encoding", "");
            con.requestMethod = "HEAD"
            // Only an exact 200 counts; a redirect, any other status or any exception gives false.
            result = con.responseCode == HttpURLConnection.HTTP_OK
        } catch (e: Exception) {
            Logger.e(e)
        }

        return result
    }

    private fun <Result> downloadContent(url: String, contentReceiver: ContentReceiver<Result>, downloadListener:DownloadListener?): Result? {
        var result: Result? = null;
        var inputStream: InputStream? = null
        // An empty URL returns null at once without calling the listener.
        if (TextUtils.isEmpty(url)) {
            return null
        }
        try {
            val con = createConnection(url)
            // contentLength is -1 when the server sends no length, and it reaches onProgress
            // unchanged, so listeners must handle that total.
            val fileLength = con.contentLength

            inputStream = con.inputStream
            var encoding: String? = con.contentEncoding
            if (encoding == null) {
                encoding = "UTF-8"
            }

            val buffer = ByteArray(BUFFER_SIZE)
            var bytesRead: Int
            var total = 0
            contentReceiver.init()
            bytesRead = inputStream.read(buffer)
            // The loop ends when read returns -1 at end of stream; a 2500-byte body could arrive
            // as reads of 1024, 1024 and 452 bytes, giving onProgress totals 1024, 2048 and 2500.
            while (bytesRead > 0) {
                contentReceiver.receiveContentPortion(buffer, bytesRead)
                total += bytesRead
                downloadListener?.onProgress(total, fileLength)
                bytesRead = inputStream.read(buffer)
            }
            result = contentReceiver.finishReceiving(encoding)
            downloadListener?.onResult(true, null)

        } catch (ie: IOException) {
            Logger.e(ie)
            downloadListener?.onResult(false, ie.message)
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close()
                } catch (exc: IOException) {
                    Logger.d(LOG_TAG, "Error on closing input stream.")
                }
            }
        }
        return result
    }

    @Throws(IOException::class)
    private fun createConnection(location: String): HttpURLConnection {
        val url = URL(location)
        val con = url.openConnection() as HttpURLConnection
        con.requestMethod = "GET"
        con.connect()
        return con
    }

    /**
     * onProgress fires once per chunk read; onResult fires once per download, after the result is
     * built or after an IOException.
     */
    interface DownloadListener {
        fun onProgress(downloaded: Int, total: Int)
        fun onResult(success: Boolean, message: String?)
    }

    /**
     * Result is covariant, so receivers only produce it; only the text receiver looks at the
     * encoding.
     */
    private interface ContentReceiver<out Result> {
        @Throws(IOException::class)
        fun init()

        @Throws(IOException::class)
        fun receiveContentPortion(buffer: ByteArray, receivedPieceLength: Int)

        @Throws(IOException::class)
        fun finishReceiving(encoding: String?): Result
    }

    private class TextContentReceiver : ContentReceiver<String> {
        /**
         * The whole body is held in memory until finishReceiving converts it.
         */
        val byteArrayOutputStream = ByteArrayOutputStream()


        @Throws(IOException::class)
        override fun init() {
        }

        override fun receiveContentPortion(buffer: ByteArray, receivedPieceLength: Int) {
            byteArrayOutputStream.write(buffer, 0, receivedPieceLength)
        }

        @Throws(IOException::class)
        override fun finishReceiving(encoding: String?): String {
            val bytes = byteArrayOutputStream.toByteArray()
            // encoding is not null here because downloadContent substitutes UTF-8 when the server
            // sends none.
            val charset = Charset.forName(encoding!!)
            return String(bytes, charset)
        }
    }

    private class FileContentReceiver
    /**
     * @param destinationFile output file
     */
    (private val destinationFile: File) : ContentReceiver<File> {
        private var fos: FileOutputStream? = null

        @Throws(IOException::class)
        override fun init() {
            // Opening the stream here creates or truncates the destination file before any bytes
            // arrive.
            fos = FileOutputStream(destinationFile)
        }

        @Throws(IOException::class)
        override fun receiveContentPortion(buffer: ByteArray, receivedPieceLength: Int) {
            fos!!.write(buffer, 0, receivedPieceLength)
        }

        @Throws(IOException::class)
        override fun finishReceiving(encoding: String?): File {
            fos!!.close()
            return destinationFile
        }
    }
}
