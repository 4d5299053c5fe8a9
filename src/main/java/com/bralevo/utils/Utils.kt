/*
 * Stateless helpers of several kinds: null-tolerant comparisons, MD5 hex and Base64 decoding,
 * licensee language lookup, a game check, HTTP reachability probes and TLS 1.2 setup for OkHttp.
 * The probe blocks on the network, and isUrlAccessibleRx wraps the same call in a Single.
 * enableTls12OnPreLollipop installs the private Tls12SocketFactory, which wraps the default
 * factory and limits the protocols of each socket it makes.
 */
package com.bralevo.utils

import android.content.Context
import android.os.Build
import android.util.Base64
import com.bralevo.middle.data.Repository
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.LobbyGameInfo
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import rx.functions.Func2
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.Socket
import java.net.URL
import java.security.KeyStore
import java.security.MessageDigest
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Small helpers shared by the middle layer and the game layer.
 */
object Utils {

    /**
     * Used for both the connect timeout and the read timeout, so one check can wait up to twice
     * this long.
     */
    private const val URL_CHECK_TIMEOUT_MS = 10000L

    /**
     * Kotlin == handles nulls and calls equals on the first value, so two nulls are equal and a
     * single null is not.
     */
    @JvmStatic
    fun equals(first: Any?, second: Any?): Boolean = first == second

    /**
     * True when some element of the iterable matches the item under the predicate.
     */
    @JvmStatic
    fun <T> containedInIterable(iterable: Iterable<T>, item: T, predicate: Func2<T, T, Boolean>): Boolean =
        iterable.any { predicate.call(it, item) }

    /**
     * Same size and the same elements, in any order.
     */
    @JvmStatic
    fun <T> haveSameElements(first: List<T>?, second: List<T>?): Boolean {
        // Two nulls count as equal; a null against a list does not.
        if (first == null || second == null) return first === second
        // Counts of repeated elements are not compared: [a, a, b] and [a, b, b] have the same size
        // and contain each other, so they count as the same.
        return first.size == second.size && first.containsAll(second) && second.containsAll(first)
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes.
     */
    @JvmStatic
    fun convertStringToMD5(value: String): String =
        MessageDigest.getInstance("MD5").digest(value.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it.toInt() and 0xff) }

    /**
     * Base64.decode throws IllegalArgumentException on bad padding; the decoded bytes are read as
     * UTF-8.
     */
    @JvmStatic
    fun decodeBase64String(value: String): String = String(Base64.decode(value, Base64.DEFAULT), Charsets.UTF_8)

    /**
     * The licensee's language for the device locale, as the config names it.
     */
    @JvmStatic
    fun getLanguage(context: Context, repository: Repository): String? =
        repository.configs.licenseeSettings.getLanguageForLocale(context)

    /**
     * Native engine games are the ones that can run side by side in the multiple-games screen.
     */
    @JvmStatic
    fun hasGameMultiGameSupport(gameInfo: LobbyGameInfo?): Boolean =
        gameInfo?.gameTechnology == GameInfo.GameTechnology.NGM

    /**
     * Blocking check that the URL answers with a 2xx or 3xx status; call it off the main thread.
     */
    @JvmStatic
    fun isUrlAccessible(url: String?): Boolean = isUrlAccessible(url, URL_CHECK_TIMEOUT_MS)

    @JvmStatic
    fun isUrlAccessible(url: String?, timeoutMs: Long): Boolean {
        // Null, empty or blank URLs give false without touching the network.
        if (url.isNullOrBlank()) return false
        var connection: HttpURLConnection? = null
        return try {
            // A URL that is not http or https fails this cast and, like a malformed URL, a timeout
            // or an I/O error, ends in the catch as false.
            connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = timeoutMs.toInt()
            connection.readTimeout = timeoutMs.toInt()
            connection.requestMethod = "HEAD"
            // Reading responseCode sends the HEAD request and blocks until the status line arrives
            // or a timeout throws.
            connection.responseCode in 200..399
        } catch (e: Exception) {
            false
        } finally {
            connection?.disconnect()
        }
    }

    /**
     * fromCallable defers the probe until subscription, and subscribeOn runs it on the IO
     * scheduler.
     */
    @JvmStatic
    fun isUrlAccessibleRx(url: String?, timeoutMs: Long): Single<Boolean> =
        Single.fromCallable { isUrlAccessible(url, timeoutMs) }.subscribeOn(Schedulers.io())

    /**
     * Android 4.1 to 4.4 support TLS 1.2 but do not enable it by default; this turns it on for
     * the client's sockets. Later versions are left as they are.
     */
    @JvmStatic
    fun enableTls12OnPreLollipop(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        // 16 until 22 covers API levels 16 to 21; any other level gets the builder back untouched.
        if (Build.VERSION.SDK_INT in 16 until 22) {
            try {
                val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                // A null KeyStore makes the factory use the system's default trusted certificates.
                trustManagerFactory.init(null as KeyStore?)
                // first throws NoSuchElementException when no X509TrustManager exists; the catch
                // below absorbs it.
                val trustManager = trustManagerFactory.trustManagers.first { it is X509TrustManager } as X509TrustManager
                val sslContext = SSLContext.getInstance("TLSv1.2")
                sslContext.init(null, arrayOf(trustManager), null)
                builder.sslSocketFactory(Tls12SocketFactory(sslContext.socketFactory), trustManager)
            } catch (e: Exception) {
                // On any failure the builder keeps its default sockets, and only a stack trace is
                // printed.
                e.printStackTrace()
            }
        }
        return builder
    }

    /**
     * Every createSocket overload delegates to the TLS 1.2 context's factory and then passes the
     * socket through enable, so no path skips the protocol setting.
     */
    private class Tls12SocketFactory(private val delegate: SSLSocketFactory) : SSLSocketFactory() {
        override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites
        override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites
        override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket =
            enable(delegate.createSocket(s, host, port, autoClose))
        override fun createSocket(host: String, port: Int): Socket = enable(delegate.createSocket(host, port))
        override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket =
            enable(delegate.createSocket(host, port, localHost, localPort))
        override fun createSocket(host: InetAddress, port: Int): Socket = enable(delegate.createSocket(host, port))
        override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket =
            enable(delegate.createSocket(address, port, localAddress, localPort))

        private fun enable(socket: Socket): Socket {
            // TLS 1.2 becomes the only enabled protocol, so a server without it fails the
            // handshake; sockets that are not SSL pass through unchanged.
            if (socket is SSLSocket) socket.enabledProtocols = arrayOf("TLSv1.2")
            return socket
        }
    }
}
