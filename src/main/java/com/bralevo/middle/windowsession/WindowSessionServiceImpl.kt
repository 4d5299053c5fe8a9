/*
 * Turns server dialog and bonus messages into BonusNotification objects and streams them to the
 * UI, starting a window session after each distinct login. The init block watches login events,
 * reports the logged-in state on userStateSubject and, on a LoggedIn event, runs
 * startWindowSession. A successful session sets wasSubscribed and calls subscribe, which attaches
 * the dialog handlers to the network manager. Those handlers feed the handleMessage overloads;
 * each one maps one message shape into a BonusNotification and pushes it onto
 * openNotificationSubject. Later network resubscribe events repeat the handler registration, but
 * only once a session has started.
 */
package com.bralevo.middle.windowsession

import com.bralevo.casino.common.types.game.response.WaitingDialogData
import com.bralevo.casino.common.types.game.response.WaitingDialogMessageData
import com.bralevo.casino.gateway.authentication.messages.AcceptDialogNotification
import com.bralevo.casino.gateway.game.messages.DialogMessageResponse
import com.bralevo.casino.gateway.game.messages.WaitingMessagesResponse
import com.bralevo.core.client.api.IEventHandler
import com.bralevo.middle.data.Repository
import com.bralevo.middle.network.Network
import com.bralevo.middle.userservice.LoginEvent
import com.bralevo.middle.userservice.LoginState
import com.bralevo.middle.userservice.UserService
import com.bralevo.ums.client.authentication.proxy.api.IAuthenticationService
import com.bralevo.ums.common.types.authentication.notification.NotifyActionOpenInfo
import com.bralevo.ums.gateway.authentication.messages.UMSGW_NotifyActionOpenNotification
import com.bralevo.ums.gateway.authentication.messages.UMSGW_StartWindowSessionErrorResponse
import com.bralevo.ums.gateway.authentication.messages.UMSGW_StartWindowSessionResponse
import com.bralevo.unified.commons.model.windowsession.WindowSessionNotification
import com.bralevo.unified.utils.Logger
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Predicate
import io.reactivex.subjects.PublishSubject
import java.util.ArrayList
import java.util.UUID
import kotlin.collections.listOf

/**
 * All wiring happens in init, so login events are observed from the moment an instance is
 * constructed.
 */
class WindowSessionServiceImpl(
    private val network: Network,
    userService: UserService,
    private val repository: Repository
) : WindowSessionService {
    companion object {

        private const val MESSAGE_POSITION = 0

        /**
         * The value at MESSAGE_CONFIRMATION_POSITION must parse to this number for a dialog to
         * count as confirmed.
         */
        private const val MESSAGE_CONFIRMATION = 0

        /**
         * Indexes into AcceptDialogNotification parameters. A list needs at least
         * MESSAGE_WITH_GAMES_PARAMS_SIZE entries so that index MESSAGE_WITH_GAMES_POSITION (3)
         * exists, and MESSAGE_HAS_GAMES is the value at that index that marks a games redirect.
         */
        private var MESSAGE_WITH_GAMES_PARAMS_SIZE = 4
        private var MESSAGE_CONFIRMATION_POSITION = 2
        private var MESSAGE_WITH_GAMES_POSITION = 3
        private var MESSAGE_HAS_GAMES = 1
    }

    /**
     * A PublishSubject keeps no history, so a subscriber sees only the notifications pushed after
     * it subscribes.
     */
    private val openNotificationSubject = PublishSubject.create<BonusNotification>()
    private val userStateSubject = PublishSubject.create<Boolean>()
    /**
     * Set after the first successful window session; until then, network resubscribe events leave
     * the handlers untouched.
     */
    private var wasSubscribed = false

    private val actionOpenNotificationIEventHandle = IEventHandler<UMSGW_NotifyActionOpenNotification> { notification ->
        Logger.i("UMSGW_NotifyActionOpenNotification: $notification")
    }

    private val acceptDialogNotificationIEventHandler = IEventHandler<AcceptDialogNotification> { notification ->
        Logger.i("AcceptDialogNotification: $notification")
        handleMessage(notification)
    }

    private val dialogMessageResponseIEventHandler = IEventHandler<DialogMessageResponse> { notification ->
        Logger.i("DialogMessageResponse: $notification")
        handleMessage(notification)
    }

    /**
     * Fans one response out into one notification per waiting dialog and per waiting message,
     * dialogs first. A response with null data yields nothing.
     */
    private val waitingMessagesResponseIEventHandler = IEventHandler<WaitingMessagesResponse> { messageResponse ->
        if (messageResponse.data != null) {
            for (notification in messageResponse.data.waitingDialogs) {
                handleMessage(notification)
            }
            for (notification in messageResponse.data.waitingDialogMessages) {
                handleMessage(notification)
            }
        }
    }

    init {
        // distinctUntilChanged drops an event equal to the previous one. Every remaining event,
        // LoggedIn or not, is reported on userStateSubject before the filter, so logouts also emit
        // false there, but only LoggedIn events go on to start a window session.
        userService.loginEventObservable
            .distinctUntilChanged()
            .doOnNext { userStateSubject.onNext(it.loginState == LoginState.LoggedIn) }
            .filter(getUserEventFilter(LoginState.LoggedIn))
            .flatMap {
                // Errors are logged and turned into an empty stream, so one failed session start
                // does not end the outer login subscription and later logins can still start a
                // session.
                startWindowSession().toObservable()
                    .doOnError(Logger::e)
                    .onErrorResumeNext(Observable.empty<WindowSessionData>())
            }
            .subscribe(
                {
                    // The flag is set before subscribe so that resubscribe events arriving from
                    // now on also re-register the handlers.
                    wasSubscribed = true
                    subscribe()
                },
                Logger::e)

        // Re-registers the dialog handlers on each resubscribe event, but only once wasSubscribed
        // is true.
        network.reSubscribeEventObservable
            .subscribe {
                if (wasSubscribed) {
                    subscribe()
                }
            }
    }

    override fun getUserStateObservable(): Observable<Boolean> = userStateSubject

    /**
     * Delivers notifications on the Android main thread, so subscribers can update views directly.
     */
    override fun getBonusNotificationObservable(): Observable<BonusNotification> =
        openNotificationSubject.observeOn(AndroidSchedulers.mainThread())

    private val balanceTypes: List<String>
        get() {
            // The default balance type goes first, followed by the keys of the balances map. The
            // list is rebuilt from repository config on every read, and a default that is also a
            // map key appears twice.
            val balance = ArrayList<String>()
            balance.add(repository.configs.licenseeSettings.defaultBalanceType)
            balance.addAll(repository.configs.licenseeSettings.getBalances().keys)
            return balance
        }

    override fun subscribe() {
        // Removing each handler before registering it lets subscribe run on every login and
        // resubscribe event, whatever the earlier registration state was.
        network.networkManager
            .removeHandler(acceptDialogNotificationIEventHandler, AcceptDialogNotification::class.java)
        network.networkManager
            .removeHandler(dialogMessageResponseIEventHandler, DialogMessageResponse::class.java)

        network.networkManager
            .registerEventHandler(acceptDialogNotificationIEventHandler, AcceptDialogNotification::class.java)
        network.networkManager
            .registerEventHandler(dialogMessageResponseIEventHandler, DialogMessageResponse::class.java)
    }

    /**
     * === is reference equality; for an enum constant such as LoginState.LoggedIn, it matches
     * exactly that constant.
     */
    private fun getUserEventFilter(userState: LoginState): Predicate<LoginEvent> =
        Predicate { loginEvent -> loginEvent.loginState === userState }

    override fun acceptDialog(accept: Boolean, dialog: WindowSessionNotification) {
        val networkManager = network.networkManager
        // Without a network manager or an open connection, the accept or decline answer is
        // dropped, not queued.
        if (networkManager != null && networkManager.hasConnection()) {
            val umsAuthService = networkManager.getServiceImplementation(IAuthenticationService::class.java)
            umsAuthService.submitDialog(accept, dialog.dialogId)
        }
    }

    private fun startWindowSession(): Single<WindowSessionData> {
        return Single.create { emitter ->
            val networkManager = network.networkManager
            // If this check fails, the emitter is never called, so the Single stays pending
            // instead of failing, and subscribe is not reached for that login.
            if (networkManager != null && networkManager.hasConnection()) {
                val umsAuthService = networkManager.getServiceImplementation(IAuthenticationService::class.java)
                val data = createWindowSessionData()

                // Handlers are registered before the request is sent, so a quick reply cannot
                // arrive unhandled. The success handler clears every handler for its message
                // class, so it fires once per request and does not pile up over repeated logins.
                networkManager.registerEventHandler(
                    IEventHandler<UMSGW_StartWindowSessionResponse> {
                        networkManager.clearMessageHandlers(UMSGW_StartWindowSessionResponse::class.java)
                        emitter.onSuccess(data)
                    }, UMSGW_StartWindowSessionResponse::class.java
                )

                networkManager.registerEventHandler(
                    StartWindowSessionErrorHandler(networkManager, emitter),
                    UMSGW_StartWindowSessionErrorResponse::class.java
                )

                // The request carries the fields built by createWindowSessionData, and that same
                // data object is what the Single emits on success.
                umsAuthService.startWindowSession(
                    data.sessionId,
                    data.name,
                    data.gameType,
                    data.subBalanceTypes,
                    data.subActionTypes,
                    data.subRequestedPlayerData,
                    data.subBonusEvents
                )
            }
        }
    }

    /**
     * Each call creates a new random session id, so every login starts a distinct session. The
     * game type, requested player data and bonus events are not set here.
     */
    private fun createWindowSessionData(): WindowSessionData =
        WindowSessionData.Builder()
            .setSessionId(UUID.randomUUID().toString())
            .setName("Lobby")
            .setSubActionTypes(listOf("bonus:2", "alert"))
            .setSubBalanceTypes(balanceTypes)
            .createData()

    private fun handleMessage(messageResponse: DialogMessageResponse?) {
        Logger.d(messageResponse.toString())
        // Only messages with data produce a notification; the log line above runs even for null.
        if (messageResponse?.data != null) {
            val message = messageResponse.data.message
            val dialogId = messageResponse.data.dialogId
            // Uses the five-argument constructor and passes false in the position where the
            // AcceptDialogNotification path passes its parsed confirmation flag, along with the
            // raw params.
            openNotificationSubject.onNext(
                BonusNotification(
                    dialogId,
                    false,
                    message,
                    true,
                    messageResponse.data.params
                )
            )
        }
    }

    private fun handleMessage(messageResponse: AcceptDialogNotification?) {
        // Null data, null parameters or fewer than four parameters drop the message without any
        // notification.
        if (messageResponse?.data != null && messageResponse.data.parameters != null && messageResponse.data.parameters.size >= MESSAGE_WITH_GAMES_PARAMS_SIZE) {
            val param = messageResponse.data.parameters
            val message = param[MESSAGE_POSITION]

            var isConfirmed = false
            var willRedirectToGames = false

            try {
                // Example: parameters [msg, x, "0", "1"] give isConfirmed true and
                // willRedirectToGames true. If index 2 is not a number, the parse throws and is
                // logged, and both flags stay false because the second parse never runs. If only
                // index 3 fails, isConfirmed keeps its parsed value.
                isConfirmed = Integer.parseInt(param[MESSAGE_CONFIRMATION_POSITION]) == MESSAGE_CONFIRMATION
                willRedirectToGames = Integer.parseInt(param[MESSAGE_WITH_GAMES_POSITION]) == MESSAGE_HAS_GAMES
            } catch (e: Exception) {
                Logger.e(e)
            }

            val dialogId = messageResponse.data.dialogID
            val notification = BonusNotification(
                dialogId,
                isConfirmed,
                message,
                messageResponse.data.parameters
            )
            // The games flag is set after construction, from the parsed value at index 3.
            notification.hasGames = willRedirectToGames

            openNotificationSubject.onNext(notification)
        }
    }

    private fun handleMessage(messageResponse: WaitingDialogData?) {
        if (messageResponse?.extraParams != null && messageResponse.extraParams.size > 1) {
            // Index 1 of extraParams, which must hold a String, becomes the message text, and the
            // notification is marked confirmed. Lists with one entry or none produce nothing.
            val notificationCode = messageResponse.extraParams[1] as String
            val dialogId = messageResponse.dialogId
            openNotificationSubject.onNext(
                BonusNotification(
                    dialogId,
                    true,
                    notificationCode,
                    messageResponse.extraParams
                )
            )
        }
    }

    /**
     * The messageId stands in the dialog id position; the message is sent unconfirmed with an
     * empty parameter list.
     */
    private fun handleMessage(messageResponse: WaitingDialogMessageData?) {
        if (messageResponse != null) {
            openNotificationSubject.onNext(
                BonusNotification(
                    messageResponse.messageId,
                    false,
                    messageResponse.message,
                    ArrayList()
                )
            )
        }
    }

    /**
     * An action can carry both infos, in which case two notifications are pushed: first the
     * confirmation one with true, then the no-confirmation one with false.
     */
    private fun handleMessage(messageResponse: NotifyActionOpenInfo?) {
        if (messageResponse?.action != null) {
            if (messageResponse.action.bonusNotificationInfo != null) {
                val message = messageResponse.action.bonusNotificationInfo.message
                val dialogId = messageResponse.action.bonusNotificationInfo.dialogId
                openNotificationSubject.onNext(
                    BonusNotification(
                        dialogId,
                        true,
                        message,
                        ArrayList()
                    )
                )
            }
            if (messageResponse.action.bonusNoConfirmationNotificationInfo != null) {
                val message = messageResponse.action.bonusNoConfirmationNotificationInfo.message
                val dialogId = messageResponse.action.bonusNoConfirmationNotificationInfo.dialogId
                openNotificationSubject.onNext(BonusNotification(dialogId, false, message, ArrayList()))
            }
        }
    }
}
