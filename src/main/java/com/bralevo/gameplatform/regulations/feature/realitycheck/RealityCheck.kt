/*
 * Turns reality check server events into dialogs, shown or forwarded only while the feature is
 * active. Each of the three socket event handlers wraps its response in a Runnable, adds it to a
 * FIFO queue and calls processQueue. processQueue runs at most one queued action per call, and
 * only when isActive is true. activate and deactivate switch that flag, and deactivate unregisters
 * the handlers only when the activity is finishing. The continue and stop actions send the
 * player's choice back over the socket and send a message with paused false to the game.
 */
package com.bralevo.gameplatform.regulations.feature.realitycheck

import com.bralevo.casino.gateway.game.messages.DialogMessageErrorResponse
import com.bralevo.casino.gateway.game.messages.UKRealityCheckResponsibleGamingErrorResponse
import com.bralevo.casino.gateway.game.messages.UKRealityCheckResponsibleGamingRequest
import com.bralevo.casino.gateway.game.messages.UKRealityCheckResponsibleGamingResponse
import com.bralevo.core.client.api.IEventHandler
import com.bralevo.core.messages.api.RequestMessage
import com.bralevo.gameplatform.Lobby
import com.bralevo.gameplatform.component.ComponentProvider
import com.bralevo.gameplatform.regulations.feature.realitycheck.strategy.DeferIRealityCheckMessageShowStrategy
import com.bralevo.gameplatform.regulations.feature.realitycheck.strategy.IMessageShowStrategy
import com.bralevo.gameplatform.regulations.feature.realitycheck.strategy.ImmediateShowStrategy
import com.bralevo.ngm.messenger.api.IMessenger
import com.bralevo.unified.network.NCJsonSocketConnector
import com.bralevo.unified.network.NCNetworkManager
import com.bralevo.unified.utils.Logger
import java.util.LinkedList
import java.util.Queue

/**
 * The constructor is private, so instances come only from Provider.getRealityCheck; building one
 * registers the socket handlers straight away.
 */
internal class RealityCheck private constructor(
    private val componentProvider: ComponentProvider,
    networkManager: NCNetworkManager,
    private val lobby: Lobby
) : IRealityCheck {

    companion object {
        internal val TAG: String = RealityCheck::class.java.simpleName
    }

    /**
     * Starts false, so events that arrive before activate are only queued and are not run.
     */
    private var isActive = false
    private val connector: NCJsonSocketConnector = networkManager.getConnector()
    /**
     * The !! throws at construction if the game context has no messenger provider.
     */
    private val messenger: IMessenger<String> = componentProvider.gameContext.gameMessengerProvider!!.messenger
    /**
     * Holds one Runnable per received event, in arrival order; processQueue removes them one at a
     * time.
     */
    internal val realityCheckMessagesQueue: Queue<Runnable> = LinkedList()

    var realityCheckResponseHandler: IEventHandler<UKRealityCheckResponsibleGamingResponse> =
        object : IEventHandler<UKRealityCheckResponsibleGamingResponse> {
        override fun onEvent(response: UKRealityCheckResponsibleGamingResponse) {
            // The show strategy is chosen when the Runnable runs, not when the event arrives. A
            // response queued while inactive is judged by the game's state at that later moment.
            val runnable = object : Runnable {
                override fun run() {
                    val gameNotBusy = componentProvider.gameContext.gameUiState.isGameNotBusy()
                    @Suppress("LiftReturnOrAssignment")
                    val strategy: IMessageShowStrategy
                    // If the game is not busy, the dialog is shown at once; otherwise it goes to
                    // the shared deferred strategy instance.
                    if (gameNotBusy) {
                        strategy = ImmediateShowStrategy.newInstance(componentProvider, lobby)
                    } else {
                        strategy = DeferIRealityCheckMessageShowStrategy.getInstance(componentProvider, lobby)!!
                    }
                    Logger.d(TAG, "UKRealityCheckResponsibleGamingResponse" + "can" + "ShowDialog?" + " $gameNotBusy")
                    strategy.process(response.data.dialogId, response.data.message)
                }
            }
            realityCheckMessagesQueue.offer(runnable)
            processQueue()
        }
    }

    var realityCheckErrorResponseHandler: IEventHandler<UKRealityCheckResponsibleGamingErrorResponse> =
        object : IEventHandler<UKRealityCheckResponsibleGamingErrorResponse> {
            // Error responses always use the immediate strategy, whatever the game's busy state.
            override fun onEvent(response: UKRealityCheckResponsibleGamingErrorResponse) {
                val runnable = object : Runnable {
                    override fun run() {
                        val strategy = ImmediateShowStrategy.newInstance(componentProvider, lobby)
                        strategy.process(response.data.dialogId, response.data.message)
                    }
                }
                realityCheckMessagesQueue.offer(runnable)
                processQueue()
            }
        }

    var dialogMessageErrorResponse: IEventHandler<DialogMessageErrorResponse> =
        object : IEventHandler<DialogMessageErrorResponse> {
            override fun onEvent(response: DialogMessageErrorResponse) {
                val runnable = object : Runnable {
                    override fun run() {
                        // This response is posted to the event bus instead of being shown here. It
                        // still goes through the queue, so it keeps its place in order with the
                        // reality check messages.
                        componentProvider.eventBus.post(response)
                    }
                }
                realityCheckMessagesQueue.offer(runnable)
                processQueue()
            }
        }


    /**
     * Kotlin runs property initializers and init blocks in declaration order. Keeping this block
     * after the three handler properties means they already hold their values when registered.
     */
    init {
        subscribe()
    }

    private fun subscribe() {
        connector.eventManager
            .registerEventHandler(realityCheckResponseHandler, UKRealityCheckResponsibleGamingResponse::class.java)
        connector.eventManager
            .registerEventHandler(
                realityCheckErrorResponseHandler,
                UKRealityCheckResponsibleGamingErrorResponse::class.java
            )
        connector.eventManager
            .registerEventHandler(dialogMessageErrorResponse, DialogMessageErrorResponse::class.java)
    }

    /**
     * Runs at most one queued action. For example, with three events waiting, only the first runs
     * here.
     */
    override fun activate() {
        isActive = true
        processQueue()
    }

    override fun deactivate(isActivityFinishing: Boolean) {
        isActive = false
        // When the activity is not finishing, the handlers stay registered, so new events keep
        // being queued while inactive.
        if (isActivityFinishing) {
            connector.eventManager
                .removeEventHandler(realityCheckResponseHandler, UKRealityCheckResponsibleGamingResponse::class.java)
            connector.eventManager
                .removeEventHandler(
                    realityCheckErrorResponseHandler,
                    UKRealityCheckResponsibleGamingErrorResponse::class.java
                )
            connector.eventManager
                .removeEventHandler(dialogMessageErrorResponse, DialogMessageErrorResponse::class.java)

            val instance = DeferIRealityCheckMessageShowStrategy.getInstance(
                componentProvider, lobby
            )
            // Clears pending callbacks on the shared deferred strategy; the !! throws if
            // getInstance returns null.
            instance!!.removeCallbacks()
        }
    }

    override fun realityCheckContinueClicked(dialogId: String) {
        // "reset" is sent as the input for the continue choice.
        connector.write(createRequest(dialogId, "reset") as RequestMessage)
        messenger.request("{\"classifier\" : \"PauseGameRequest\" ,\"paused\":false}", null)
    }

    override fun realityCheckStopClicked(dialogId: String) {
        // "stopgaming" is sent as the input for the stop choice. The game still receives a message
        // with paused false afterwards.
        connector.write(createRequest(dialogId, "stopgaming") as RequestMessage)
        messenger.request("{\"classifier\" : \"PauseGameRequest\" ,\"paused\":false}", null)
    }

    private fun createRequest(dialogId: String, input: String): UKRealityCheckResponsibleGamingRequest {
        val request = UKRealityCheckResponsibleGamingRequest()
        request.dialogId = dialogId
        request.input = input
        return request
    }

    /**
     * While active, takes the first action waiting in the queue and runs it.
     */
    internal fun processQueue() {
        // Does nothing when inactive or empty; poll removes the head action before it runs.
        if (isActive && !realityCheckMessagesQueue.isEmpty()) {
            val runnable = realityCheckMessagesQueue.poll()
            runnable?.run()
        }
    }

    object Provider {
        fun getRealityCheck(
            componentProvider: ComponentProvider,
            networkManager: NCNetworkManager,
            lobby: Lobby,
            isRealityCheckEnabled: Boolean
        ): IRealityCheck {
            // When disabled, an object whose methods do nothing is returned, so no handlers are
            // registered and the messenger is never looked up.
            return if (isRealityCheckEnabled) {
                RealityCheck(componentProvider, networkManager, lobby)
            } else {
                object : IRealityCheck {
                    override fun activate() {}
                    override fun deactivate(isActivityFinishing: Boolean) {}
                    override fun realityCheckContinueClicked(dialogId: String) {}
                    override fun realityCheckStopClicked(dialogId: String) {}
                }
            }
        }
    }

}
