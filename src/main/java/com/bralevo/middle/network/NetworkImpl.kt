package com.bralevo.middle.network

import android.content.Context
import com.bralevo.core.client.api.ConnectEvent
import com.bralevo.core.client.api.IEventHandler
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
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext

/**
 * The gateway ("IMS"/"OGW") line: one JSON socket to address:port, plain or SSL. On connect the
 * client subscribes (SubscribeRequest) and then answers the server's pings (keep-alive); a second
 * manager with no socket serves games that play against the offline server.
 */
class NetworkImpl(
    private val repository: Repository,
    private val languageManager: LanguageManager?,
    private val context: Context,
    internal val analytics: Analytics
) : Network {

    private val configuration: NetworkConfiguration = DefaultNetworkConfiguration(repository, languageManager, context)
    private var manager: NetworkImplInitClosure? = null
    private var offlineManager: NetworkImplInitClosure3? = null

    // The last connect's target, for forceReconnect
    private var lastAddress: String? = null
    private var lastPort: String? = null
    private var lastSecured = false
    private var lastTimeoutSeconds = DEFAULT_TIMEOUT_SECONDS

    internal var keepAliveService: IKeepAliveService? = null
    internal var lastPingTime: Long? = null
    internal val serverPingMessageHandler = NetworkImplServerPingMessageHandlerClosure<ServerPingMessage>(this)
    internal val onReconnectSubject: PublishSubject<String> = PublishSubject.create()
    private val connectSubject: PublishSubject<String> = PublishSubject.create()
    private val reSubscribeSubject: PublishSubject<String> = PublishSubject.create()

    override var isConnected: Boolean = false
        internal set

    override val networkManager: NCNetworkManager
        get() = manager ?: throw IllegalStateException("The gateway was never connected")

    override val offlineNetworkManager: NCNetworkManager
        get() = offlineManager ?: throw IllegalStateException("The gateway was never connected")

    override val networkConfiguration: NetworkConfiguration
        get() = configuration

    override val connectEventObservable: Observable<String>
        get() = connectSubject

    override val reconnectObservable: Observable<String>
        get() = onReconnectSubject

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
            dispose()
            init(context, address, port.toInt(), secured)
            subscribe(manager!!).timeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
        }

    private fun init(context: Context, address: String, port: Int, secured: Boolean) {
        val sslContext = if (secured) SSLContext.getDefault() else null
        val connector = NCJsonSocketConnector(CONNECTOR_NAME, null, port, sslContext)
        manager = NetworkImplInitClosure(address, context, connector, context, connector).apply {
            // The handlers of a former connection go first; the listener then registers the
            // ping, connect, disconnect and reconnect handlers of this one
            setClearHandlersListener(NetworkImplInitInlinedApplyLambda1(this, this@NetworkImpl))
            clearAllHandlers()
            keepAliveService = getServiceImplementation(IKeepAliveService::class.java)
        }
        val offlineConnector = NCJsonSocketConnector(OFFLINE_CONNECTOR_NAME, null, port, sslContext)
        offlineManager = NetworkImplInitClosure3(address, context, offlineConnector, context, offlineConnector).apply {
            isOffline = true
        }
    }

    /**
     * Connects, and completes once the socket is open and the subscribe request is sent; a
     * connection failure is the error.
     */
    private fun subscribe(manager: NCNetworkManager): Completable = Completable.create { emitter ->
        manager.registerEventHandler(NetworkImplSubscribeInlinedApplyLambda1<ConnectEvent>(manager, this), ConnectEvent::class.java)
        manager.registerEventHandler(NetworkImplSubscribeInlinedApplyLambda4<OgwConnectionFailure>(manager, this), OgwConnectionFailure::class.java)
        manager.registerEventHandler(object : IEventHandler<ConnectEvent> {
            override fun onEvent(event: ConnectEvent) {
                manager.sendMessage(SubscribeRequestMessage()).subscribe({
                    connectSubject.onNext("")
                    emitter.onComplete()
                }, { emitter.tryOnError(it) })
            }
        }, ConnectEvent::class.java)
        manager.registerEventHandler(object : IEventHandler<OgwConnectionFailure> {
            override fun onEvent(event: OgwConnectionFailure) {
                emitter.tryOnError(event.cause ?: Network.NoInternetException("Connection to ${event.socketAddressStr} failed"))
            }
        }, OgwConnectionFailure::class.java)
        manager.connect()
    }

    override fun reSubscribe() {
        val manager = manager ?: return
        manager.sendMessage(SubscribeRequestMessage()).subscribe({ reSubscribeSubject.onNext("") }, { it.printStackTrace() })
    }

    override fun forceReconnect(): Completable = Completable.defer {
        val address = lastAddress
        val port = lastPort
        if (address == null || port == null) {
            Completable.error(IllegalStateException("The gateway was never connected"))
        } else {
            connect(context, port, address, lastSecured, lastTimeoutSeconds)
        }
    }

    override fun checkNetworkConnection(): Completable = Completable.defer {
        if (AndroidUtils.hasConnection(context)) Completable.complete()
        else Completable.error(Network.NoInternetException("No internet connection"))
    }

    override fun dispose() {
        manager?.let {
            it.setClearHandlersListener(NetworkImplDisposeClosure())
            it.clearAllHandlers()
            it.disconnect()
        }
        offlineManager?.disconnect()
        manager = null
        offlineManager = null
        keepAliveService = null
        isConnected = false
    }

    companion object {
        private const val DEFAULT_TIMEOUT_SECONDS = 10
        private const val CONNECTOR_NAME = "OGW"
        private const val OFFLINE_CONNECTOR_NAME = "OGW offline"
    }
}
