/*
 * Runs the gateway connection. connect tears down the previous manager, builds a gateway manager
 * and an offline manager on one shared connector, registers the connection handlers, then opens
 * the line. An open parks its emitter in pendingOpen and blocks under lineLock until a
 * ConnectEvent completes it or an OgwConnectionFailure fails it. Dropped lines are reopened by a
 * single retry chain held in lineRetry. The last* fields let forceReconnect rebuild everything
 * after dispose. dispose must swap the clear-handlers listener before clearing, or the handlers
 * come straight back.
 */
package com.bralevo.middle.network

import android.content.Context
import com.bralevo.core.client.api.ConnectEvent
import com.bralevo.core.client.api.DisconnectEvent
import com.bralevo.core.client.api.IConnector
import com.bralevo.core.client.api.IEventHandler
import com.bralevo.core.client.error.proxy.api.IErrorService
import com.bralevo.core.client.keepalive.proxy.api.IKeepAliveService
import com.bralevo.gateway.api.messages.ServerPingMessage
import com.bralevo.gateway.api.messages.SubscribeRequestMessage
import com.bralevo.middle.analytics.Analytics
import com.bralevo.middle.data.Repository
import com.bralevo.middle.language.LanguageManager
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.network.NCJsonSocketConnector
import com.bralevo.unified.network.NCNetworkManager
import com.bralevo.unified.network.OgwConnectionFailure
import com.bralevo.unified.utils.Logger
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import javax.net.ssl.SSLContext

/**
 * The gateway ("IMS"/"OGW") line: one JSON socket to address:port, plain or SSL. On connect the
 * client subscribes (SubscribeRequest) and then answers the server's pings (keep-alive); a second
 * manager with no socket serves games that play against the offline server. A connect makes the
 * manager; forceReconnect and the network layer's own retries after a dropped line open the same
 * manager's line again, so its handlers stay and a ReconnectEvent follows.
 */
class NetworkImpl(
    private val repository: Repository,
    private val languageManager: LanguageManager?,
    private val context: Context,
    internal val analytics: Analytics
) : Network {

    private val configuration: NetworkConfiguration = DefaultNetworkConfiguration(repository, languageManager, context)
    /**
     * Replaced on every connect and set to null by dispose; the getters below throw while it is
     * null.
     */
    private var manager: GatewayNetworkManager? = null
    private var offlineManager: OfflineNetworkManager? = null

    // The last connect's target, for forceReconnect
    private var lastAddress: String? = null
    private var lastPort: String? = null
    private var lastSecured = false
    /**
     * Besides bounding connect, this value bounds each open's wait for the line, including reopens
     * after a drop and forceReconnect.
     */
    private var lastTimeoutSeconds = DEFAULT_TIMEOUT_SECONDS

    // The open that waits for the line: its ConnectEvent completes it, its OgwConnectionFailure fails it
    private val pendingOpen = AtomicReference<CompletableEmitter?>()
    /**
     * Held through an open's whole blocking wait, so a second open starts only after the first has
     * its result.
     */
    private val lineLock = Any()
    // The network layer's retries after a dropped line, until the line is open again
    private var lineRetry: Disposable? = null

    /**
     * Taken from the current manager in init and read by ServerPingHandler; it is null before a
     * connect and after dispose.
     */
    internal var keepAliveService: IKeepAliveService? = null
    internal var lastPingTime: Long? = null
    internal val serverPingMessageHandler = ServerPingHandler<ServerPingMessage>(this)
    /**
     * Fed by RegisterConnectionHandlersListener with an empty string for each ReconnectEvent.
     */
    internal val onReconnectSubject: PublishSubject<String> = PublishSubject.create()
    /**
     * Emits an empty string each time a ConnectEvent's subscribe request succeeds, so both on the
     * first open and on every reopen.
     */
    private val connectSubject: PublishSubject<String> = PublishSubject.create()
    /**
     * Emits an empty string after each reSubscribe request succeeds.
     */
    private val reSubscribeSubject: PublishSubject<String> = PublishSubject.create()

    /**
     * Set by the connect and disconnect handlers, and reset directly by dispose, because dispose
     * removes those handlers before disconnecting.
     */
    override var isConnected: Boolean = false
        internal set

    /**
     * Throws before the first connect and after dispose, since both leave manager null.
     */
    override val networkManager: NCNetworkManager
        get() = manager ?: throw IllegalStateException("The gateway was never connected")

    override val offlineNetworkManager: NCNetworkManager
        get() = offlineManager ?: throw IllegalStateException("The gateway was never connected")

    override val networkConfiguration: NetworkConfiguration
        get() = configuration

    override val connectEventObservable: Observable<String>
        get() = connectSubject

    // The reconnection manager shows and hides its dialogs on it, so it reaches it on the main thread
    override val reconnectObservable: Observable<String>
        get() = onReconnectSubject.observeOn(AndroidSchedulers.mainThread())

    override val reSubscribeEventObservable: Observable<String>
        get() = reSubscribeSubject

    override fun connect(context: Context, port: String, address: String, secured: Boolean): Completable =
        connect(context, port, address, secured, DEFAULT_TIMEOUT_SECONDS)

    override fun connect(context: Context, port: String, address: String, secured: Boolean, timeoutSeconds: Int): Completable =
        Completable.defer {
            lastAddress = address
            lastPort = port
            lastSecured = secured
            lastTimeoutSeconds = timeoutSeconds
            // Teardown comes first: it stops a running line retry and strips the old manager's
            // handlers before disconnecting it, so its disconnect cannot trigger a reopen.
            dispose()
            // A non-numeric port throws here; defer turns that into the Completable's error, after
            // the old manager is already gone.
            init(context, address, port.toInt(), secured)
            // The timeout covers the whole connect. With the default of 10, a line still not open
            // and subscribed after 10 seconds errors with a TimeoutException.
            subscribe(manager!!).timeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
        }

    private fun init(context: Context, address: String, port: Int, secured: Boolean) {
        // A secured line uses the platform's default SSLContext; an unsecured one passes null.
        val sslContext = if (secured) SSLContext.getDefault() else null
        val connector = NCJsonSocketConnector(CONNECTOR_NAME, null, port, sslContext)
        manager = GatewayNetworkManager(address, context, connector, context, connector).apply {
            // The handlers of a former connection go first; the listener then registers the
            // ping, connect, disconnect and reconnect handlers of this one
            setClearHandlersListener(RegisterConnectionHandlersListener(this, this@NetworkImpl))
            clearAllHandlers()
            // The keep-alive service comes from this manager, so ServerPingHandler pongs on the
            // new line.
            keepAliveService = getServiceImplementation(IKeepAliveService::class.java)
            // the gateway's own errors (a bad request) are read as such, not as a broken stream
            getServiceImplementation(IErrorService::class.java)
        }
        // The games for fun run on the offline manager, on the same line: one switched to real money (its manager
        // set online) plays on the player's line
        offlineManager = OfflineNetworkManager(address, context, connector, context, connector).apply {
            isOffline = true
        }
    }

    /**
     * Registers the manager's connection handlers, once for its life, and opens its line: each
     * ConnectEvent sends the subscribe request, a connection failure fails the open that waits, and
     * a line that drops under the reader, whose DisconnectEvent marks the network not connected, is
     * opened again.
     */
    private fun subscribe(manager: GatewayNetworkManager): Completable {
        // These handlers are registered after init's clearAllHandlers, so only the clear in
        // dispose removes them.
        manager.registerEventHandler(ConnectSuccessHandler<ConnectEvent>(manager, this), ConnectEvent::class.java)
        manager.registerEventHandler(ConnectFailureHandler<OgwConnectionFailure>(manager, this), OgwConnectionFailure::class.java)
        manager.registerEventHandler(object : IEventHandler<ConnectEvent> {
            override fun onEvent(event: ConnectEvent) {
                // getAndSet(null) lets only the ConnectEvent answering an open complete it. A
                // later ConnectEvent finds null and only re-subscribes and signals connectSubject.
                val open = pendingOpen.getAndSet(null)
                manager.sendMessage(SubscribeRequestMessage()).subscribe({
                    connectSubject.onNext("")
                    open?.onComplete()
                }, { open?.tryOnError(it) })
            }
        }, ConnectEvent::class.java)
        manager.registerEventHandler(object : IEventHandler<OgwConnectionFailure> {
            override fun onEvent(event: OgwConnectionFailure) {
                // When the failure carries no cause, the error becomes a NoInternetException that
                // names the target address.
                pendingOpen.getAndSet(null)?.tryOnError(event.cause ?: Network.NoInternetException("Connection to ${event.socketAddressStr} failed"))
            }
        }, OgwConnectionFailure::class.java)
        manager.registerEventHandler(object : IEventHandler<DisconnectEvent> {
            override fun onEvent(event: DisconnectEvent) {
                // The line is reopened only when the connector reports it dropped.
                if (manager.getConnector().isLineDropped) {
                    reopenDroppedLine(manager)
                }
            }
        }, DisconnectEvent::class.java)
        // closeFirst is false, so a line that is already open is kept rather than cycled.
        return open(manager, false)
    }

    /**
     * Opens the manager's line, closing it first when asked (else a line that stands is kept);
     * completes once the line is open and the subscribe request sent, and a connection failure is
     * the error. One open runs at a time, each waiting for its own line, since the reconnects of
     * the network layer and of the reconnection manager may overlap.
     */
    private fun open(manager: NCNetworkManager, closeFirst: Boolean): Completable = Completable.create { opened ->
        val failure = synchronized(lineLock) {
            // forceReconnect passes true, so even an OPEN line is closed and opened again.
            // reopenDroppedLine passes false, so a line that another open has already restored is
            // left alone.
            if (opened.isDisposed || !closeFirst && manager.state == IConnector.State.OPEN) {
                opened.onComplete()
                return@create
            }
            Completable.create { line ->
                pendingOpen.set(line)
                // compareAndSet means a cancelled or timed-out wait clears only its own emitter,
                // never one that a later open has set.
                line.setCancellable { pendingOpen.compareAndSet(line, null) }
                if (closeFirst) {
                    manager.disconnect()
                }
                manager.connect()
            }.timeout(lastTimeoutSeconds.toLong(), TimeUnit.SECONDS).blockingGet()
        }
        // The result is delivered outside the lock, once the next open may already run.
        if (failure == null) opened.onComplete() else opened.tryOnError(failure)
    }

    /** The line dropped: it is opened again until it stands. */
    private fun reopenDroppedLine(manager: GatewayNetworkManager) {
        // A retry chain that is still running covers this drop too. A finished chain is disposed,
        // and a null one compares unequal to false, so either lets a new chain start.
        if (lineRetry?.isDisposed == false) {
            return
        }
        lineRetry = Completable.defer {
            // After a connect or dispose has replaced the manager, the chain completes instead of
            // reopening an old line.
            if (this.manager === manager) {
                open(manager, false)
            } else {
                Completable.complete()
            }
        }
            .retryWhen { failures -> failures.delay(LINE_RETRY_SECONDS, TimeUnit.SECONDS) }
            .subscribeOn(Schedulers.io())
            .subscribe({}, { Logger.e(it) })
    }

    override fun reSubscribe() {
        // With no manager, nothing is sent and reSubscribeSubject stays silent.
        val manager = manager ?: return
        manager.sendMessage(SubscribeRequestMessage()).subscribe({ reSubscribeSubject.onNext("") }, { it.printStackTrace() })
    }

    override fun forceReconnect(): Completable = Completable.defer {
        val manager = manager
        val address = lastAddress
        val port = lastPort
        when {
            // Cycles the existing manager's line; its handlers stay registered, so the subscribe
            // request and the signals follow on the new ConnectEvent.
            manager != null -> open(manager, true)
            address == null || port == null -> Completable.error(IllegalStateException("The gateway was never connected"))
            else -> connect(context, port, address, lastSecured, lastTimeoutSeconds)
        }
    }.subscribeOn(Schedulers.io())

    override fun checkNetworkConnection(): Completable = Completable.defer {
        // Deferred, so connectivity is checked at subscription time rather than when the
        // Completable is built.
        if (AndroidUtils.hasConnection(context)) Completable.complete()
        else Completable.error(Network.NoInternetException("No internet connection"))
    }

    override fun dispose() {
        // The retry stops first, so it cannot reopen the line during teardown.
        lineRetry?.dispose()
        manager?.let {
            // The no-op listener goes in before clearing, so clearAllHandlers does not re-register
            // the connection handlers.
            it.setClearHandlersListener(NoOpClearHandlersListener())
            it.clearAllHandlers()
            // This disconnects only after the handlers are gone, so no DisconnectEvent handler is
            // left to reopen the line or reset isConnected; the next lines reset it instead.
            it.disconnect()
        }
        manager = null
        offlineManager = null
        keepAliveService = null
        isConnected = false
    }

    companion object {
        private const val DEFAULT_TIMEOUT_SECONDS = 10
        private const val LINE_RETRY_SECONDS = 5L
        private const val CONNECTOR_NAME = "OGW"
    }
}
