/*
 * Downloads a group of files one after another, one buffer read per call, while tracking byte
 * progress and state for the group. A DownloadItem keeps its DownloadFile entries in three lists
 * (queued, downloaded and failed) and moves each file between them as the file's state changes.
 * prepare must run first: it sends a HEAD request per file to add up totalSize, decide whether to
 * resume, and give each file its owner reference, which later reads dereference. After that, the
 * caller repeats downloadPart with a shared buffer until the item becomes Downloaded or Failed.
 * pause, reset and setFiles change this cycle, and each DownloadFile adds its read byte counts
 * directly into its owner's downloadedSize.
 */
package com.bralevo.middle.downloadmanager

import com.bralevo.unified.utils.Logger
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The lists are CopyOnWriteArrayList, so the loops in prepare and downloadPart iterate a snapshot
 * and can remove files from queue mid-loop without a ConcurrentModificationException.
 */
class DownloadItem {

    val id: String
    /**
     * downloadPart always works on the first element, so files complete strictly in queue order.
     */
    private val queue: CopyOnWriteArrayList<DownloadFile> = CopyOnWriteArrayList<DownloadFile>()
    private val downloadedFiles: CopyOnWriteArrayList<DownloadFile> = CopyOnWriteArrayList<DownloadFile>()
    private val failedFiles: CopyOnWriteArrayList<DownloadFile> = CopyOnWriteArrayList<DownloadFile>()
    var state: State = State.Non
    var exception: Exception? = null
        private set

    var totalSize: Long = 0
        private set(value) {
            field = value
        }
    var downloadedSize: Long = 0
        private set(value) {
            field = value
        }

    /**
     * Returns the destinations of downloaded files and then those still queued; failed files are
     * left out and are only reported by getFailedFiles.
     */
    val files: List<File>
        get() {
            val files = arrayListOf<File>()
            downloadedFiles.forEach { files.add(it.destination) }
            queue.forEach { files.add(it.destination) }
            return files
        }
    val downloadedFilesCount: Int
        get() = downloadedFiles.size
    val totalFilesCount: Int
        get() = queue.size + downloadedFiles.size + failedFiles.size

    internal val isDownloaded: Boolean
        get() = state == State.Downloaded
    internal val isFailed: Boolean
        get() = state == State.Failed

    fun getFailedFiles(): List<File> {
        val files = arrayListOf<File>()
        this.failedFiles.forEach { files.add(it.destination) }
        return files
    }

    internal var isPrepared: Boolean = false
        private set(value) {
            field = value
        }
    /**
     * When true, a file whose HEAD fails in prepare is moved to failedFiles and the others
     * continue; when false, the first such failure marks the whole item Failed and ends prepare.
     */
    var isCleanUpWillBeHandledByClient: Boolean = false

    constructor(id: String, downloadFile: DownloadFile) {
        this.id = id
        queue.add(downloadFile)
    }

    constructor(id: String, files: List<DownloadFile>) {
        this.id = id
        queue.addAll(files)
    }

    /**
     * Reconciles the item with a new list, matching by DownloadFile equality (url plus
     * destination). Example: with A downloaded and B queued, given [B, C], A is deleted from disk
     * and dropped, and C is queued. Any change zeroes both counters and clears isPrepared, so the
     * next prepare recomputes sizes. failedFiles is not consulted or changed.
     */
    internal fun setFiles(fileList: List<DownloadFile>) {
        var shouldReset = false
        val forRemove = LinkedList<DownloadFile>()
        downloadedFiles.forEach {
            if (!fileList.contains(it)) {
                it.cleanUp()
                forRemove.add(it)
            }
        }
        if (forRemove.isNotEmpty()) {
            shouldReset = true
            downloadedFiles.removeAll(forRemove)
            // Emptied so the same list can collect removals from the queue pass.
            forRemove.clear()
        }
        queue.forEach {
            if (!fileList.contains(it)) {
                it.cleanUp()
                forRemove.add(it)
            }
        }
        if (forRemove.isNotEmpty()) {
            shouldReset = true
            queue.removeAll(forRemove)
        }

        fileList.forEach {
            if (!downloadedFiles.contains(it) && !queue.contains(it)) {
                shouldReset = true
                queue.add(it)
            }
        }

        if (shouldReset) {
            totalSize = 0
            downloadedSize = 0
            isPrepared = false
        }
    }

    /**
     * Only files whose HEAD completes get counted into totalSize; an IOException inside
     * DownloadFile.prepare leaves that file's state unchanged, so it is not treated as failed
     * here.
     */
    internal fun prepare() {
        isPrepared = true

        for (downloadFile in queue) {
            downloadFile.prepare(this)
            when {
                downloadFile.state == State.Failed -> {
                    if (!isCleanUpWillBeHandledByClient) {
                        state = State.Failed
                        exception = downloadFile.exception
                        return
                    } else {
                        exception = downloadFile.exception
                        downloadFile.close()
                        queue.remove(downloadFile)
                        failedFiles.add(downloadFile)
                    }
                }
            }
        }
    }

    /**
     * Makes at most one read from the head of the queue. An empty queue settles the final state:
     * Failed if an exception was recorded earlier, otherwise Downloaded. Streams for a file are
     * opened lazily the first time it reaches the head.
     */
    internal fun downloadPart(buffer: ByteArray) {
        val iterator = queue.iterator()
        if (!iterator.hasNext()) {
            if (exception != null) {
                state = State.Failed
            } else {
                state = State.Downloaded
            }
            return
        }

        val downloadFile = iterator.next()
        if (!downloadFile.isStarted) {
            downloadFile.startDownload()
        }
        downloadFile.downloadPart(buffer)

        // Downloaded moves the file to downloadedFiles. Paused closes the streams but keeps the
        // file queued, so a later call reopens it via startDownload. Failed records the exception
        // and moves on. A still-Downloading file just waits for the next call.
        when (downloadFile.state) {
            State.Downloaded -> {
                downloadFile.close()
                queue.remove(downloadFile)
                downloadedFiles.add(downloadFile)
                // If the last file fails instead, the item's state is only settled by the next
                // call, through the empty-queue branch.
                if (queue.isEmpty()) {
                    state = State.Downloaded
                }
            }
            State.Paused -> {
                downloadFile.close()
                return
            }
            State.Failed -> {
                downloadFile.close()
                queue.remove(downloadFile)
                failedFiles.add(downloadFile)
                exception = downloadFile.exception
            }
            else -> return
        }
    }


    /**
     * Only the item's state changes; files and their open streams are left as they are.
     */
    internal fun cancel() {
        state = State.Canceled
    }

    /**
     * Each queued file gets Paused plus isAppending, so the next prepare can choose to resume with
     * a Range request.
     */
    internal fun pause() {
        for (downloadFile in queue) {
            downloadFile.pause()
        }
        state = State.Paused
    }

    /**
     * Appends failed and then downloaded files after those still queued. Each file's reset clears
     * isAppending, so the next run rewrites every file from byte 0.
     */
    internal fun reset() {
        isPrepared = false
        downloadedSize = 0
        totalSize = 0
        queue.addAll(failedFiles)
        failedFiles.clear()

        queue.addAll(downloadedFiles)
        downloadedFiles.clear()
        state = State.Non
        exception = null

        for (downloadFile in queue) {
            downloadFile.reset()
        }
    }

    /**
     * Deletes only the destinations of queued files; downloaded and failed files stay on disk.
     */
    internal fun cleanUp() {
        for (downloadFile in queue) {
            downloadFile.cleanUp()
        }
    }


    override fun toString(): String {
        return "DownloadItem{" +
            "id='" + id + '\''.toString() +
            ", queue=" + queue +
            ", downloadedFiles=" + downloadedFiles +
            ", failedFiles=" + failedFiles +
            ", state=" + state +
            ", exception=" + exception +
            ", totalSize=" + totalSize +
            ", downloadedSize=" + downloadedSize +
            ", prepared=" + isPrepared +
            ", cleanUpWillBeHandledByClient=" + isCleanUpWillBeHandledByClient +
            '}'.toString()
    }


    enum class State {
        Non, InQueue, Downloaded, Downloading, Paused, Failed, Canceled
    }

    class DownloadFile(private val url: String, val destination: File, private val httpClient: OkHttpClient) {
        /**
         * Volatile so that a write from one thread, such as pause, is seen by downloadPart's
         * early-return check on another thread.
         */
        @Volatile
        internal var state: State = State.InQueue
            private set
        private var inputStream: InputStream? = null
        private var outputStream: OutputStream? = null
        /**
         * Set by pause. prepare keeps it only if ranges and file age allow, and startDownload
         * keeps it only on a 206 reply.
         */
        @Volatile
        private var isAppending: Boolean = false
        internal var exception: Exception? = null
            private set
        private var downloadItem: DownloadItem? = null

        internal val isStarted: Boolean
            get() = inputStream != null && outputStream != null

        /**
         * Uses a HEAD request. When the body reports 0, it falls back to the Content-Length
         * header, and to 0 if that header is missing or unparsable. A non-2xx status closes the
         * response and throws HttpException.
         */
        @Throws(IOException::class)
        fun getSize(): Long {
            val response = executeHeadRequest()
            val responseStatusCode = response.code()
            if (!response.isSuccessful()) {
                response.close()
                throw HttpException(responseStatusCode)
            }

            var size = response.body()!!.contentLength()
            if (size == 0L) {
                size = try {
                    response.header("Content-Length")!!.toLong()
                } catch (ignored: Exception) {
                    Logger.e(ignored)
                    0
                }

            }

            response.close()

            return size
        }

        internal fun prepare(owner: DownloadItem) {
            this.downloadItem = owner

            Logger.d("DownloadFile.prepare: $url")
            try {
                val response = executeHeadRequest()
                val responseStatusCode = response.code()

                when (responseStatusCode) {
                    HttpURLConnection.HTTP_OK -> {
                        var size = response.body()!!.contentLength()
                        if (size == 0L) {
                            size = try {
                                response.header("Content-Length")!!.toLong()
                            } catch (ignored: Exception) {
                                Logger.e(ignored)
                                0
                            }

                        }
                        owner.totalSize = owner.totalSize + size

                        // Resume only if the server supports ranges and the local file is not older than the remote one
                        if (isAppending) {
                            // Example: with Accept-Ranges: bytes and a 4000-byte local file
                            // modified at or after the remote Last-Modified, appending is kept and
                            // 4000 is added to owner.downloadedSize.
                            isAppending = ("bytes".equals(response.header("Accept-Ranges"), ignoreCase = true) &&
                                destination.exists() &&
                                destination.lastModified() >= (response.headers().getDate("last-modified")?.time ?: Long.MAX_VALUE))

                            if (isAppending) {
                                owner.downloadedSize = owner.downloadedSize + destination.length()
                            }
                        } else {
                            isAppending = false
                        }
                    }
                    else -> failed(HttpException(responseStatusCode))
                }

                // Non-IOException errors are not caught here; a missing Accept-Ranges or
                // Last-Modified header when resuming disables appending.
                response.close()
            } catch (e: IOException) {
                // Only logged: state stays as it was and no exception is recorded.
                Logger.e(e)
            }

        }

        /**
         * When appending, a 206 means the server honoured the Range. A 200 means the full body, so
         * appending is switched off and the file is overwritten.
         */
        internal fun startDownload() {
            Logger.d("DownloadFile.startDownload: $url")
            try {
                state = State.Downloading
                val response = executeGetRequest()

                val responseStatusCode = response.code()
                when (responseStatusCode) {
                    HttpURLConnection.HTTP_OK, HttpURLConnection.HTTP_PARTIAL -> {
                        isAppending = isAppending && responseStatusCode == HttpURLConnection.HTTP_PARTIAL
                        initializeStreams(response)
                    }
                    else -> failed(HttpException(responseStatusCode))
                }
            } catch (e: IOException) {
                failed(e)
            }

        }

        /**
         * A file that failed in startDownload has null streams, and the state guard keeps it from
         * reading them. read returns -1 at end of stream, which finishes the file.
         */
        internal fun downloadPart(buffer: ByteArray) {
            if (state == State.Downloaded || state == State.Failed || state == State.Paused) {
                return
            }
            try {
                val readSize = inputStream!!.read(buffer)
                if (readSize > 0) {
                    outputStream!!.write(buffer, 0, readSize)
                    downloadItem!!.downloadedSize = downloadItem!!.downloadedSize + readSize
                } else {
                    finishDownload()
                }
            } catch (e: Exception) {
                // Any exception, including on a null stream, marks the file Failed rather than
                // propagating.
                failed(e)
            }

        }

        /**
         * Each stream is closed separately, so a failed input close still lets the output be
         * flushed. Nulling both makes isStarted false, and the next downloadPart reopens the file
         * through startDownload.
         */
        internal fun close() {
            Logger.d("DownloadFile.close: $url")
            try {
                inputStream?.close()
            } catch (e: Exception) {
                Logger.e("Close inputStream has failed", e)
            } finally {
                inputStream = null
            }

            try {
                if (outputStream != null) {
                    outputStream!!.flush()
                    outputStream!!.close()
                }
            } catch (e: Exception) {
                Logger.e("Close outputStream has failed", e)
            } finally {
                outputStream = null
            }
        }

        private fun failed(exception: Exception) {
            Logger.e("DownloadFile.failed url: ", exception)
            state = State.Failed
            this.exception = exception
        }

        internal fun cancel() {
            state = State.Canceled
        }

        internal fun reset() {
            Logger.d("DownloadFile.reset: $url")
            state = State.InQueue
            isAppending = false
            exception = null
        }

        internal fun cleanUp() {
            Logger.d("DownloadFile.cleanUp: $url")
            if (destination.exists()) {
                destination.delete()
            }
        }

        /**
         * isAppending is set so a later prepare considers resuming from the partial file on disk.
         */
        internal fun pause() {
            Logger.d("DownloadFile.pause: $url")
            state = State.Paused
            isAppending = true
        }

        @Throws(IOException::class)
        private fun executeHeadRequest(): Response {
            return httpClient.newCall(Request.Builder().url(url).head().build()).execute()
        }

        /**
         * Example: when appending with a 4000-byte local file, this sends Range: bytes=4000- to
         * ask for the remainder.
         */
        @Throws(IOException::class)
        private fun executeGetRequest(): Response {
            val builder = Request.Builder().url(url).get()

            val downloadedSize = destination.length()
            if (isAppending && downloadedSize > 0) {
                builder.addHeader("Range", "bytes=$downloadedSize-")
            }

            return httpClient.newCall(builder.build()).execute()
        }

        /**
         * Missing parent directories are created first. The output appends or truncates according
         * to isAppending.
         */
        @Throws(IOException::class)
        private fun initializeStreams(response: Response) {

            inputStream = response.body()!!.byteStream()
            if (!destination.parentFile.exists()) {
                destination.parentFile.mkdirs()
            }

            outputStream = BufferedOutputStream(FileOutputStream(destination, isAppending))
        }

        /**
         * Only flushes here; DownloadItem closes the streams once it sees the Downloaded state.
         */
        @Throws(IOException::class)
        private fun finishDownload() {
            outputStream!!.flush()
            state = State.Downloaded
        }

        /**
         * Equality by url and destination drives the contains and remove calls in setFiles,
         * prepare and downloadPart.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o == null || javaClass != o.javaClass) return false

            val file = o as DownloadFile?

            return url == file!!.url && destination == file.destination
        }

        override fun hashCode(): Int {
            var result = url.hashCode()
            result = 31 * result + destination.hashCode()
            return result
        }
    }

    companion object {
        private val LOG_TAG = DownloadItem::class.java.simpleName
    }
}
