/*
 * Routes server messages and error notifications into game reactions: sticky or plain EventBus
 * events, regulation calls, a dialog, or a request through the remote messenger. subscribe
 * registers one handler with the NC event bus and twelve with the network manager, and unSubscribe
 * removes the same instances. Error notifications go to the regulation first. Those it does not
 * consume are pushed onto errorNotificationStack, have a blank "message" parameter replaced with
 * local text from a JSON resource, and are then popped and fired as ErrorNotificationEvent. The
 * fatal flag comes from the head of fatalStack, and a static flag records that such an event was
 * fired.
 */
package com.bralevo.gameplatform.overlay

import android.app.Activity
import android.os.Bundle

import com.bralevo.casino.common.types.game.notification.ErrorNotificationInfo
import com.bralevo.casino.gateway.game.messages.CasinoAlertNotification
import com.bralevo.casino.gateway.game.messages.ErrorNotification
import com.bralevo.casino.gateway.game.messages.GameLoginErrorResponse
import com.bralevo.casino.gateway.game.messages.RespGamingLimitNotification
import com.bralevo.casino.gateway.game.messages.RespGamingShowPanicButtonNotification
import com.bralevo.casino.gateway.game.messages.SetSessionLimitsErrorResponse
import com.bralevo.casino.gateway.game.messages.SetSessionLimitsResponse
import com.bralevo.casino.gateway.game.messages.SingleSessionLoginElsewhereResponse
import com.bralevo.casino.gateway.game.messages.common.SessionLimitsUpdateNotification
import com.bralevo.core.client.api.ErrorEvent
import com.bralevo.core.client.api.IEventHandler
import com.bralevo.gameplatform.NCGamePlatform
import com.bralevo.gameplatform.R
import com.bralevo.gameplatform.component.ComponentProvider
import com.bralevo.gameplatform.event.GameErrorNotificationHandler
import com.bralevo.gameplatform.event.ShowPanicButtonEvent
import com.bralevo.gameplatform.event.freespinbonus.FreeSpinsBonusUpdateEvent
import com.bralevo.gameplatform.event.regulation.SpainLimitsErrorEvent
import com.bralevo.gameplatform.event.regulation.SpainSessionLimitsUpdateEvent
import com.bralevo.gameplatform.messengers.RemoteMessengerAndroid
import com.bralevo.gameplatform.platform.Platform
import com.bralevo.gameplatform.regulations.common.RegulationAction
import com.bralevo.gameplatform.regulations.common.RegulationCallback
import com.bralevo.gameplatform.regulations.type.AbstractRegulation
import com.bralevo.gameplatform.regulations.type.it.ItalianRegulation
import com.bralevo.gateway.api.messages.DisconnectDueToInActivityMessage
import com.bralevo.nativeclient.configuration.Configuration
import com.bralevo.nativeclient.event.ErrorNotificationEvent
import com.bralevo.nativeclient.event.NCEventBus
import com.bralevo.ngm.messenger.api.IRemoteMessenger
import com.bralevo.system.gateway.security.authentication.messages.GameDynamicBalanceChangeNotification
import com.bralevo.unified.network.NCNetworkManager
import com.bralevo.unified.utils.Logger

import de.greenrobot.event.EventBus

import java.io.IOException
import java.util.LinkedList

import org.json.JSONException

/**
 * Holds the handler objects as fields so that subscribe and unSubscribe pass identical instances;
 * removal works only with the instance that was registered.
 */
class NetworkHelper(
        internal val context: Activity,
        val componentProvider: ComponentProvider,
        private val networkManager: NCNetworkManager,
        private val remoteMessenger: IRemoteMessenger<String>) {

    /**
     * Optional; it is used only to hide the activity indicator when a network error arrives.
     */
    private var platform: Platform? = null
    private val regulation: AbstractRegulation<*> = componentProvider.regulation
    private val ncEventBus: NCEventBus
    private val eventBus: EventBus
    /**
     * Newest entry first, because onErrorNotification uses addFirst; handleErrorNotification and
     * additionalInformationFromErrorNotification both consume from the head.
     */
    private val errorNotificationStack: LinkedList<ErrorNotificationInfo>
    /**
     * Read and popped from the head in step with errorNotificationStack; nothing in this class
     * adds to it, so when it is empty every notification is treated as non-fatal.
     */
    internal val fatalStack: LinkedList<Boolean> = LinkedList()
    /**
     * Keys are "serverError.<code>" plus a "default" fallback; the map stays empty if the resource
     * fails to load.
     */
    private val textErrors: MutableMap<String, String>
    /**
     * Error codes for which the messenger's pending actions are deferred until the regulation's
     * callback runs.
     */
    private val syncErrorMessages: MutableSet<Long> = hashSetOf(761L, 178L)
    /**
     * Runnable form of unSubscribe.
     */
    private val removeHandlersRunnable = Runnable { unSubscribe() }
    init {
        this.ncEventBus = componentProvider.ncEventBus
        this.eventBus = componentProvider.eventBus
        errorNotificationStack = LinkedList()
        textErrors = HashMap()

        // IO and JSON failures are only logged, so the object is still built, but blank server
        // messages then get no local replacement text.
        try {
            val serverErrors = Configuration.getResourceConfiguration(context, R.raw.sky_server_errors)
            for (key in serverErrors!!.keys()) {
                val value = serverErrors.getString(key)
                textErrors.put(key, value)
            }
        } catch (e: IOException) {
            Logger.e(e)
        } catch (e: JSONException) {
            Logger.e(e)
        }
    }

    private val networkErrorEventHandler = object : IEventHandler<ErrorEvent> {
        override fun onEvent(event: ErrorEvent) {

            // Drops this one network error, matched by its exact text ignoring case; a null cause
            // message does not match and falls through.
            if (TARGET_CLASS_NULL.equals(event.cause.message, ignoreCase = true)) {
                return
            }

            // With no platform set, network errors have no visible effect here.
            if (platform != null) {
                platform!!.hideActivityIndicatorView()
            }
        }
    }

    private val logoutEventHandler: IEventHandler<DisconnectDueToInActivityMessage> = IgnoreInactivityLogoutHandler

    private val gameLoginErrorHandler = object : IEventHandler<GameLoginErrorResponse> {
        override fun onEvent(response: GameLoginErrorResponse) {
            val data = response.data
            val errorCode = data.errorCode
            // Only code 610 is acted on: an empty-target request carrying a classifier payload
            // goes out with no response callback, and other login error codes are ignored.
            if (errorCode == 610) {
                if (remoteMessenger != null) {
                    remoteMessenger.sendRequest("", "{\"classifier\" : IGameUnavailableRequest}", null)
                } else {
                    Logger.e(TAG, "IRemoteMessenger is null")
                }
            }
        }
    }

    private val casinoAlertNotificationHandler = object : IEventHandler<CasinoAlertNotification> {
        override fun onEvent(notification: CasinoAlertNotification) {
            regulation.handleCasinoAlertNotification(notification)
        }
    }

    private val respGamingShowPanicButtonNotificationIEventHandler = object : IEventHandler<RespGamingShowPanicButtonNotification>{
        override fun onEvent(notification: RespGamingShowPanicButtonNotification) {
            // Sticky, so a subscriber that registers later still receives the latest panic-button
            // data.
            eventBus.postSticky(ShowPanicButtonEvent(notification.data))
        }
    }

    private val setSessionLimitsErrorResponseIEventHandler = object : IEventHandler<SetSessionLimitsErrorResponse>{
        override fun onEvent(response: SetSessionLimitsErrorResponse) {
            // Failure is reported as false plus the server text; the success handler below reuses
            // the same event type with true and no text.
            eventBus.post(SpainLimitsErrorEvent(false, response.data.message))
        }
    }

    private val setSessionLimitsResponseIEventHandler = object : IEventHandler<SetSessionLimitsResponse>{
        override fun onEvent(response: SetSessionLimitsResponse) {
            eventBus.post(SpainLimitsErrorEvent(true))
        }
    }

    private val dynamicBalanceChangeNotificationIEventHandler = object : IEventHandler<GameDynamicBalanceChangeNotification> {
        override fun onEvent(notification: GameDynamicBalanceChangeNotification?) {
            val data = notification!!.getData()
            // Italian regulation skips this entirely; otherwise only typeBalance 1 produces an
            // event, for example typeBalance 1 with balanceInCents 500 posts a sticky update
            // carrying 500.
            if (regulation !is ItalianRegulation) {
                data.typeBalance?.let {
                    if(it.toInt()==1) // FreeSpins
                        eventBus.postSticky(FreeSpinsBonusUpdateEvent(data.balanceInCents))
                }
            }
        }
    }

    private val errorNotificationEventHandler = object : IEventHandler<ErrorNotification >
    {
        override fun onEvent(notification: ErrorNotification) {
            onErrorNotification(notification.data)
        }

    }

    /**
     * Receives this helper so it can reach the internal members fatalStack and
     * handleErrorNotification.
     */
    private val gameErrorNotificationHandler = NetworkHelperGameErrorNotificationHandler(this)

    private val respGamingLimitHandler = object : IEventHandler<RespGamingLimitNotification> {

        override fun onEvent(notification: RespGamingLimitNotification) {
            val data = notification.data
            val param = Bundle()

            // The server's logout decision travels with the dialog in a Bundle under DO_LOGOUT.
            param.putBoolean(DO_LOGOUT, data.isLogout)
            NCGamePlatform.get().lobby.commonDialogs.showMessageDialog(
                    componentProvider.gameContext.gameActivity,
                    "respGamingDialog",
                    40,
                    data.errorText,
                    param)
        }
    }

    private val singleSessionLoginElsewhereResponseIEventHandler = object : IEventHandler<SingleSessionLoginElsewhereResponse> {
        override fun onEvent(response: SingleSessionLoginElsewhereResponse?) {
            // The notification's content is not used; only the regulation action is sent.
            regulation.sendAction(RegulationAction.SHOW_LOGIN_ELSEWHERE_DIALOG, null)
        }
    }

    private val sessionLimitsUpdateNotificationIEventHandler = object : IEventHandler<SessionLimitsUpdateNotification> {
        override fun onEvent(notification: SessionLimitsUpdateNotification) {
            eventBus.post(SpainSessionLimitsUpdateEvent(
                    notification.data.messageId,
                    notification.data.message,
                    notification.data.totalBets,
                    notification.data.totalWins,
                    notification.data.remainingLossAmount
            ))
        }
    }

    /**
     * Passing null turns off the indicator hiding in networkErrorEventHandler.
     */
    fun setPlatform(platform: Platform?) {
        this.platform = platform
    }

    /**
     * Calling this again before unSubscribe may register duplicates, depending on the managers;
     * keep calls balanced with unSubscribe.
     */
    fun subscribe() {
        Logger.d(TAG, "subscribe")
        ncEventBus.addHandler(GameErrorNotificationHandler::class.java, gameErrorNotificationHandler)
        networkManager.registerEventHandler(gameLoginErrorHandler, GameLoginErrorResponse::class.java)
        networkManager.registerEventHandler(respGamingLimitHandler, RespGamingLimitNotification::class.java)
        networkManager.registerEventHandler(networkErrorEventHandler, ErrorEvent::class.java)
        networkManager.registerEventHandler(casinoAlertNotificationHandler, CasinoAlertNotification::class.java)
        networkManager.registerEventHandler(setSessionLimitsErrorResponseIEventHandler, SetSessionLimitsErrorResponse::class.java)
        networkManager.registerEventHandler(respGamingShowPanicButtonNotificationIEventHandler, RespGamingShowPanicButtonNotification::class.java)
        networkManager.registerEventHandler(logoutEventHandler, DisconnectDueToInActivityMessage::class.java)
        networkManager.registerEventHandler(setSessionLimitsResponseIEventHandler, SetSessionLimitsResponse::class.java)
        networkManager.registerEventHandler(dynamicBalanceChangeNotificationIEventHandler, GameDynamicBalanceChangeNotification::class.java)
        networkManager.registerEventHandler(errorNotificationEventHandler, ErrorNotification::class.java)
        networkManager.registerEventHandler(singleSessionLoginElsewhereResponseIEventHandler, SingleSessionLoginElsewhereResponse::class.java)
        networkManager.registerEventHandler(sessionLimitsUpdateNotificationIEventHandler, SessionLimitsUpdateNotification::class.java)
    }


    /**
     * Mirrors subscribe one for one; a handler added there must also be removed here, or it keeps
     * receiving events after this helper is done.
     */
    fun unSubscribe() {
        Logger.d(TAG, "unSubscribe")
        ncEventBus.removeHandler(gameErrorNotificationHandler)
        networkManager.removeHandler(gameLoginErrorHandler, GameLoginErrorResponse::class.java)
        networkManager.removeHandler(respGamingLimitHandler, RespGamingLimitNotification::class.java)
        networkManager.removeHandler(networkErrorEventHandler, ErrorEvent::class.java)
        networkManager.removeHandler(casinoAlertNotificationHandler, CasinoAlertNotification::class.java)
        networkManager.removeHandler(setSessionLimitsErrorResponseIEventHandler, SetSessionLimitsErrorResponse::class.java)
        networkManager.removeHandler(respGamingShowPanicButtonNotificationIEventHandler, RespGamingShowPanicButtonNotification::class.java)
        networkManager.removeHandler(logoutEventHandler, DisconnectDueToInActivityMessage::class.java)
        networkManager.removeHandler(setSessionLimitsResponseIEventHandler, SetSessionLimitsResponse::class.java)
        networkManager.removeHandler(dynamicBalanceChangeNotificationIEventHandler, GameDynamicBalanceChangeNotification::class.java)
        networkManager.removeHandler(errorNotificationEventHandler, ErrorNotification::class.java)
        networkManager.removeHandler(singleSessionLoginElsewhereResponseIEventHandler, SingleSessionLoginElsewhereResponse::class.java)
        networkManager.removeHandler(sessionLimitsUpdateNotificationIEventHandler, SessionLimitsUpdateNotification::class.java)
    }

    /**
     * Flow: decide whether to defer the messenger's pending actions, ask the regulation, and, if
     * it declines, run pending actions at once, push the notification, fill a blank message, then
     * pop and fire it.
     */
    private fun onErrorNotification(errorNotificationInfo: ErrorNotificationInfo) {
        val remoteMessenger = remoteMessenger as RemoteMessengerAndroid?
        var callback : RegulationCallback? = null
        // For codes 761 and 178 the pending action is kept, and the regulation gets a callback
        // that invokes it later.
        if(shouldSyncMessengerEvent(errorNotificationInfo)) {
            remoteMessenger!!.usePendingAction()
            callback = InvokePendingActionsCallback(remoteMessenger)
        }
        // A true result means the regulation took over display, so nothing is stacked or fired
        // here.
        if (!regulation.handleErrorNotification(errorNotificationInfo, callback)) {
            remoteMessenger!!.invokePendingActions()
            errorNotificationStack.addFirst(errorNotificationInfo)
            val errorParams = errorNotificationInfo.errorParams
            // An empty server message is replaced by the local text for the error code
            if (errorParams.contains(MESSAGE) && errorParams.indexOf(MESSAGE) + 1 < errorParams.size
                    && (errorParams[errorParams.indexOf(MESSAGE) + 1] == "" || errorParams[errorParams.indexOf(MESSAGE) + 1] == "NULL")) {
                val key = "serverError." + errorNotificationInfo.errorCode
                var message = textErrors[key]
                if (message == null) {
                    Logger.i(TAG, "No default message for error code " + key)
                    message = textErrors["default"]
                }
                errorParams[errorParams.indexOf(MESSAGE) + 1] = message
            }
            // Pops straight away, so the notification pushed just above is fired now unless the
            // stack order changes between these calls.
            handleErrorNotification(if (fatalStack.size > 0) fatalStack.first else false)
        }
    }

    /**
     * Null-safe, so a notification without a code never defers pending actions.
     */
    private fun shouldSyncMessengerEvent(errorNotificationInfo: ErrorNotificationInfo?)
            = errorNotificationInfo != null && errorNotificationInfo.errorCode != null
            && syncErrorMessages.contains(errorNotificationInfo.errorCode)

    /**
     * Removes one fatal flag per popped notification, but only when both stacks have entries; with
     * an empty stack nothing is fired and the shown flag stays unchanged.
     */
    internal fun handleErrorNotification(isFatal: Boolean) {
        var errorNotificationInfo: ErrorNotificationInfo? = null
        if (!errorNotificationStack.isEmpty()) {
            errorNotificationInfo = errorNotificationStack.first
            errorNotificationStack.removeFirst()
            if (fatalStack.size > 0) {
                fatalStack.removeFirst()
            }
        }
        if (errorNotificationInfo != null) {
            ncEventBus.fireEvent(ErrorNotificationEvent(errorNotificationInfo, isFatal))
            // Stored in the companion object, so it is shared by all instances; this class never
            // resets it.
            dialogWasShown = true
        }

    }

    /**
     * Consumes the head entry even when it has no usable message, for example ["message", ""] is
     * removed and the method returns null, while ["message", "Low balance"] returns "Low balance".
     */
    fun additionalInformationFromErrorNotification(): String? {
        if (!errorNotificationStack.isEmpty()) {
            val errorNotificationInfo = errorNotificationStack.first
            errorNotificationStack.removeFirst()
            val errorParams = errorNotificationInfo.errorParams
            if (haveMessage(errorParams)) {
                return errorParams[errorParams.indexOf(MESSAGE) + 1]
            }
        }
        return null
    }

    /**
     * indexOf gives -1 when "message" is absent, making messageIndex 0, so the contains check is
     * needed to avoid returning the first parameter; "message" as the last element also yields
     * false.
     */
    private fun haveMessage(params: ArrayList<String>): Boolean {
        val messageIndex = params.indexOf(MESSAGE) + 1
        if (!params.contains(MESSAGE) || messageIndex >= params.size) {
            return false
        }
        val message = params[messageIndex]
        return message != "" && message != "NULL"
    }

    companion object {

        const val DO_LOGOUT = "doLogout"

        /**
         * Volatile so that reads from other threads see the latest write.
         */
        @Volatile
        private var dialogWasShown: Boolean = false

        fun errorDialogWasShown(): Boolean {
            return dialogWasShown
        }

        private const val TAG = "NetworkHelper"

        private const val MESSAGE = "message"

        /**
         * Compared ignoring case against the cause message of network ErrorEvents.
         */
        private const val TARGET_CLASS_NULL = "TargetClass is null and TypeResolver encounter an Unknown Request Message id=10022"
    }

}
