/*
 * Opens a plain or TLS socket in the constructor, then starts itself as a thread that reads
 * length-framed messages and hands each one to the MessageHandler. `write` sends messages in the
 * same framing. Each frame is a 4-byte big-endian length followed by that many bytes, decoded as
 * UTF-8 text. The read loop ends when `kill` clears `isRunning`, when the peer closes or when an
 * IO error occurs, and the handler is told of disconnects. Because the connection is made before
 * `start()`, a failed connect throws from the constructor and no thread runs.
 */
package com.bralevo.middle.frontend.tcp

import android.os.SystemClock
import android.text.TextUtils
import com.bralevo.unified.utils.Logger
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.Socket
import java.nio.ByteBuffer
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import okhttp3.internal.tls.OkHostnameVerifier

class TcpChannel @Throws(IOException::class)
constructor(private val address: String?, private val port: Int, private val useSSL: Boolean, private val listener: MessageHandler) : Thread() {
    var isRunning: Boolean = false
        private set

    private var socket: Socket
    /**
     * The socket is assigned before `start()`, so `run` always sees a connected socket.
     */
    init {
        socket = getConnection(address, port)
        start()
    }

    @Throws(IOException::class)
    private fun getConnection(address: String?, port: Int): Socket {
        try {
            val mSocket = if (useSSL) {
                val socketFactory = SSLSocketFactory.getDefault() as SSLSocketFactory
                val sslSocket = socketFactory.createSocket(address, port) as SSLSocket
                // the server's certificate must name the host connected to, as HTTPS checks it
                if (!OkHostnameVerifier.INSTANCE.verify(address, sslSocket.session)) {
                    sslSocket.close()
                    throw SSLPeerUnverifiedException("Certificate does not match $address")
                }
                sslSocket
            } else {
                Socket(this.address, this.port)
            }
            socket = mSocket
            return mSocket
        } catch (e: Exception) {
            Logger.e(javaClass.toString(), "Exception while creating context: ", e)
            throw IOException("Could not connect to SSL Server", e)
        }
    }

    /**
     * Only the flag is cleared and the socket stays open, so the loop stops only after its current
     * blocking read returns.
     */
    fun kill() {
        isRunning = false
    }

    override fun run() {
        isRunning = true
        listener.onSocketConnected()
        while (isRunning && socket.isConnected && !socket.isClosed) {
            try {
                // the length header may arrive in parts, so it is read until its 4 bytes are in
                val byteBuffer = readMessage(4)
                if (byteBuffer.size < 4) {
                    // the server closed the connection
                    listener.onSocketDisconnected()
                    break
                }
                val wrapped = ByteBuffer.wrap(byteBuffer) // big-endian by default
                val num = wrapped.int
                // A zero or negative length reads no body. The loop pauses 10 ms and reads the
                // next header.
                if (num > 0) {
                    val message = readMessage(num)
                    if (message.size < num) {
                        // the server closed the connection in the middle of the message
                        listener.onSocketDisconnected()
                        break
                    }
                    var text = String(message)
                    Logger.i(TAG, "$address Reading: $text")
                    if (TextUtils.isEmpty(text)) {
                        SystemClock.sleep(10)
                        continue
                    }
                    // Rechecked after the blocking read so that a message arriving after `kill` is
                    // not delivered.
                    if (isRunning) {
                        listener.onMessageReceived(text, this)
                    }
                } else {
                    SystemClock.sleep(10)
                }
            } catch (e: IOException) {
                Logger.e(TAG, e.message, e)
                // the connection failed (as a reset): reported as a close, unless the channel was stopped
                if (isRunning) {
                    listener.onSocketDisconnected()
                }
                break
            }

        }
    }

    @Throws(IOException::class)
    private fun readMessage(length: Int): ByteArray {
        val input = socket.getInputStream()
        // Reads use a buffer of at most 8192 bytes. For example, a length of 20000 is filled by
        // reads of up to 8192, 8192 and 3616 bytes.
        val chunk = ByteArray(minOf(length, READ_CHUNK_SIZE))
        val received = ByteArrayOutputStream(chunk.size)
        var remaining = length
        while (remaining > 0) {
            val count = input.read(chunk, 0, minOf(remaining, chunk.size))
            // A negative count means end of stream. The shorter array returned here is what `run`
            // treats as a close.
            if (count < 0) {
                break
            }
            received.write(chunk, 0, count)
            remaining -= count
        }
        return received.toByteArray()
    }

    /**
     * Any exception while sending is caught and dropped, so the caller gets no sign that a send
     * failed.
     */
    fun write(message: String) {
        Logger.d(TAG, "$address Sending: $message")
        try {
            if (socket.isConnected) {
                // the length prefix counts the encoded bytes, as the reader expects
                val bytes = message.toByteArray()
                // For example, "hi" is sent as 00 00 00 02 followed by its 2 bytes.
                socket.getOutputStream().write(ByteBuffer.allocate(4).putInt(bytes.size).array())
                socket.getOutputStream().write(bytes)
                socket.getOutputStream().flush()
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Callbacks are invoked on the channel's own thread, not the caller's.
     */
    interface MessageHandler {
        fun onConnectionError()
        fun onSocketConnected()
        fun onMessageReceived(message: String, originator: TcpChannel)
        fun onSocketDisconnected()
    }

    companion object {
        private const val TAG = "FETcpChannel"
        private const val READ_CHUNK_SIZE = 8192
    }
}
