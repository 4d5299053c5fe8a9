/*
 * Receives player toaster-dialog notifications from the network, queues them and shows them
 * through CommonDialogs once the screen allows it. Incoming notifications go into a shared queue,
 * and processPendingMessages drains it on an IO thread. Each message is either reported back to
 * the server as unsupported, dropped, shown, or put back in the queue. The queue is retried when
 * the activity resumes, when notification suspension changes, and when the dialog status or
 * game-busy state emits. Nothing is processed until setEnabled(true) is called, and nothing is
 * shown until onResume has supplied an activity.
 */
package com.bralevo.middle.features.toastermessage

import android.app.Activity
import android.text.TextUtils
import com.google.gson.Gson
import com.bralevo.casino.client.game.proxy.api.platform.IGameService
import com.bralevo.casino.gateway.game.messages.common.PlayerToasterDialogNotification
import com.bralevo.game.GameLayer
import com.bralevo.gameplatform.event.regulation.UKGameBusyEvent
import com.bralevo.middle.data.Repository
import com.bralevo.middle.data.games.GamesRepository
import com.bralevo.middle.features.toastermessage.json.DialogData
import com.bralevo.middle.features.toastermessage.json.DialogInfo
import com.bralevo.middle.network.Network
import com.bralevo.middle.userservice.UserService
import com.bralevo.unified.commons.IMSEngagementMessagesListener
import com.bralevo.unified.commons.IMSEngagementMessagesManager
import com.bralevo.unified.commons.dialogs.CommonDialogs
import com.bralevo.unified.commons.dialogs.MessageBehaviorInterface
import com.bralevo.unified.commons.dialogs.MessageLifecycleListener
import com.bralevo.unified.commons.dialogs.Suspendable
import com.bralevo.unified.multiple.MultipleGamesActivity
import com.bralevo.unified.utils.Logger
import com.bralevo.utils.Utils
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.ArrayList
import java.util.LinkedList
import java.util.concurrent.ConcurrentLinkedQueue

class ToasterMessageManagerImpl(
    private val network: Network,
    private val commonDialogs: CommonDialogs,
    userService: UserService,
    private val gamesRepository: GamesRepository,
    private val gameLayer: GameLayer,
    private val suspendable: Suspendable,
    val repository: Repository
) : IMSEngagementMessagesManager, MessageBehaviorInterface, MessageLifecycleListener {

    /**
     * Set only by onResume. It is read on the display path only after canShowDialog passes, and
     * canShow is only true after onResume has run.
     */
    private lateinit var activity: Activity
    /**
     * Written on the main thread in onResume and onPause, and read on the IO thread inside
     * processMessages.
     */
    @Volatile
    private var canShow: Boolean = false
    private var enabled: Boolean = false
    /**
     * Listener for network re-subscription events, kept separately so a later subscribe can
     * dispose the old one before registering again.
     */
    private var reSubscription: Disposable? = null

    /**
     * Shared between the main-thread event handler and the IO-thread processor. Messages that
     * cannot be shown yet wait here until the next processing pass.
     */
    private val pendingMessage = ConcurrentLinkedQueue<PlayerToasterDialogNotification>()
    private var compositeDisposable = CompositeDisposable()
    /**
     * Starts at false and is fed by onEvent. Together with the dialog status, it triggers retries
     * of the queue.
     */
    private val gameBusy = BehaviorSubject.createDefault(false)
    /**
     * Tracks whether a toaster dialog is currently in the foreground, as reported by
     * onMessageResumed and onMessagePaused.
     */
    private val toasterIsShown = BehaviorSubject.createDefault(false)

    init {
        userService.userStateObservable.subscribe(Consumer { userState ->
            if (!userState.isLoggedIn) {
                // Logging out discards every queued message, so one user's messages are never
                // shown to the next.
                pendingMessage.clear()
            }
        })
    }

    /**
     * Does nothing when the network has no manager. Otherwise it replaces every earlier
     * subscription with a fresh set: the re-subscribe listener, the notification handler, the
     * retry trigger and the suspension listener.
     */
    override fun subscribe() {
        val networkManager = network.networkManager
        if (networkManager != null) {
            if (reSubscription != null && !reSubscription!!.isDisposed) {
                reSubscription!!.dispose()
            }
            reSubscription = network.reSubscribeEventObservable
                    .subscribe(Consumer { subscribeToasterMessage() })
            // Clearing before re-registering stops handlers from a previous subscribe from
            // delivering each notification twice.
            compositeDisposable.clear()
            subscribeToasterMessage()
            val suspendDisposable = suspendable.notificationSuspendObservable.subscribe(Consumer<Boolean> {
                processPendingMessages()
            })
            compositeDisposable.add(suspendDisposable)
        }
    }

    /**
     * Registers the notification handler plus a combined trigger. The trigger calls
     * processPendingMessages on every emission, whatever the combined value, and processMessages
     * decides what can actually be shown.
     */
    private fun subscribeToasterMessage() {
        compositeDisposable.add(network.networkManager.registerEventHandler(PlayerToasterDialogNotification::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    Logger.d("PlayerToasterDialogNotification received: $it")
                    // While the activity reports a live game, incoming messages are discarded
                    // outright rather than queued.
                    if (!skipMessage()) {
                        pendingMessage.add(it)
                        processPendingMessages()
                    }
                }
        )
        // retry pending messages when neither a dialog is shown nor the game is busy
        compositeDisposable.add(Observable.combineLatest(DialogsBehaviorUtil.getDialogStatus(), gameBusy.distinctUntilChanged(), BiFunction<Boolean, Boolean, Boolean?>({ dialog: Boolean, gameBusy: Boolean -> !dialog && !gameBusy }))
                .subscribe({ processPendingMessages() }))
    }

    override fun onResume(activity: Activity) {
        if (!enabled) return
        Logger.d("onResume")
        this.activity = activity
        canShow = true
        processPendingMessages()
    }

    /**
     * Builds the failure request by string concatenation. For example, dialogId "d1" with an empty
     * gameCode yields an empty unsupportedGameCodes array, while gameCode "g1" yields ["g1"].
     */
    private fun sendError(dialogId: String?, gameCode: String) {
        val json =
            "{\"_type\": \"com.pt.casino.platform.playermessage.PlayerDialogSubmitFailureRequest\",\"dialogId\": \"" + dialogId + "\"," +
                    "\"unsupportedGameCodes\": [" + (if (gameCode.isEmpty()) "" else "\"" + gameCode + "\"") + "],\"unsupportedCashierPages\": []}"
        Logger.d("sendError")
        network.networkManager.getServiceImplementation(IGameService::class.java).dialogSubmitFailure(json)
    }

    /**
     * Each call starts its own IO-thread pass, so passes from different triggers can run at the
     * same time over the shared queue.
     */
    override fun processPendingMessages() {
        if (!enabled) return
        Logger.d("processPendingMessages")

        val completable = Completable.defer {
            processMessages()
            Completable.complete()
        }
        completable.subscribeOn(Schedulers.io())
            .subscribe()
    }

    private fun processMessages() {
        var dialogInfo: DialogInfo? = null
        var notification: PlayerToasterDialogNotification
        val localPendingMessage = LinkedList<PlayerToasterDialogNotification>()
        val messagesToShow = ArrayList<String>()
        // Moves the queued messages into a local list. Anything put back during this pass waits
        // for the next call instead of looping forever.
        localPendingMessage.addAll(pendingMessage)
        pendingMessage.clear()
        while (!localPendingMessage.isEmpty()) {
            notification = localPendingMessage.poll()
            var isEventShouldProcess = true
            var gameCode = ""
            val dialogInfoJson = notification.data.dialogInfoJson
            val dialogId: String?
            try {
                dialogInfo = Gson().fromJson(dialogInfoJson, DialogInfo::class.java)
                dialogId = dialogInfo!!.dialogId
                val dialogData = dialogInfo.dialogData!!
                // From here on, true means the message is reported as unsupported. A non-empty
                // image URL that cannot be reached is enough to report it.
                isEventShouldProcess = !TextUtils.isEmpty(dialogData.imageUrl) && !Utils.isUrlAccessible(dialogData.imageUrl)
                if (dialogInfo.dialogData!!.dialogAsButtonAction != null) {
                    when (dialogInfo.dialogData!!.dialogAsButtonAction!!.type) {
                        "com.pt.casino.platform.playermessage.DialogButtonActionOpenCashier",
                        "com.pt.casino.platform.playermessage.DialogButtonActionOpenUrl" -> {
                        }
                        "com.pt.casino.platform.playermessage.DialogButtonActionOpenGame" -> {
                            if (dialogInfo.dialogData?.dialogAsButtonAction?.gameCode != null) {
                                gameCode = dialogInfo.dialogData!!.dialogAsButtonAction!!.gameCode!!
                            }
                            // An open-game action is reported if the image already failed, or if
                            // the game code, possibly empty, is not found in the games repository.
                            if (!isEventShouldProcess) {
                                isEventShouldProcess = gamesRepository.getGame(gameCode) == null
                            }
                        }
                        "com.pt.casino.platform.playermessage.DialogButtonActionOpenGameFeatureShop" -> {
                            // Feature-shop and suite-map actions are reported whenever
                            // isKriseEnabled is set, which overrides any image result.
                            isEventShouldProcess = !repository.featureConfig.isKriseEnabled
                        }
                        "com.pt.casino.platform.playermessage.DialogButtonActionOpenGameSuiteMap" -> {
                            isEventShouldProcess = !repository.featureConfig.isKriseEnabled
                        }
                        else -> {
                            // An unknown button action type cannot be handled by the client, so
                            // this message is reported back; the rest of the batch continues.
                            isEventShouldProcess = true
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.e(e)
                // A parse failure skips only this message; the rest of the batch continues.
                continue
            }

            if (isEventShouldProcess) {
                // the message can't be handled by the client, report it back
                sendError(dialogId, gameCode)
            } else {
                var gameLaunched = false
                // If no game with this code is in the foreground, gameLaunched stays false and the
                // message goes on to the display checks.
                if (gameLayer.isGameInForeground(gameCode)) {
                    gameLaunched = activity is MultipleGamesActivity
                }
                // messages for a game running in MultipleGamesActivity are dropped
                if (!gameLaunched) {
                    // A paused or suspended screen, or a listener activity that refuses dialogs,
                    // sends the message back to the queue.
                    if (canShowDialog()) {
                        // When the dialog status is true, only messages with no display behavior
                        // or Immediate behavior are shown now. Every other behavior waits in the
                        // queue.
                        if (DialogsBehaviorUtil.getDialogStatusValue() == true) {
                            if (dialogInfo?.dialogData == null) {
                                pendingMessage.add(notification)
                            } else if (dialogInfo.dialogData!!.displayBehavior == null) {
                                messagesToShow.add(notification.data.dialogInfoJson)
                            } else if (dialogInfo.dialogData!!.displayBehavior == DialogData.Behavior.Immediate) {
                                messagesToShow.add(notification.data.dialogInfoJson)
                            } else {
                                pendingMessage.add(notification)
                            }
                        } else {
                            // When the status is false or unset, the message is shown regardless
                            // of its display behavior.
                            messagesToShow.add(notification.data.dialogInfoJson)
                        }
                    } else {
                        pendingMessage.add(notification)
                    }
                }
            }

        }
        if (!messagesToShow.isEmpty()) {
            // Every accepted message from this pass is shown together in one dialog call on the UI
            // thread.
            activity.runOnUiThread { commonDialogs.showToasterMessageDialog(activity, messagesToShow) }
        }
    }

    /**
     * After this, canShowDialog fails, so later passes put every displayable message back in the
     * queue.
     */
    override fun onPause() {
        if (!enabled) return
        canShow = false
        Logger.d("onPause")
    }

    /**
     * Feeds the game-busy subject. Because the retry trigger uses distinctUntilChanged, repeated
     * equal values cause no extra passes.
     */
    fun onEvent(event: UKGameBusyEvent) {
        gameBusy.onNext(event.isBusy)
    }

    /**
     * Returns false while paused or while notifications are suspended. Otherwise, an activity
     * implementing the listener decides, and any other activity allows the dialog.
     */
    private fun canShowDialog(): Boolean {
        if (!canShow || suspendable.notificationsSuspended) return false
        if (activity is IMSEngagementMessagesListener)
            return (activity as IMSEngagementMessagesListener).canShowDialog()
        return true
    }

    /**
     * The isInitialized check covers notifications that arrive before the first onResume. In that
     * case the message is kept.
     */
    private fun skipMessage(): Boolean {
        return if (this::activity.isInitialized && activity is IMSEngagementMessagesListener)
            (activity as IMSEngagementMessagesListener).isLiveGameLaunched()
        else
            false
    }

    /**
     * Disabling makes onResume, onPause and processPendingMessages return early, and drops every
     * network subscription.
     */
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        if (!this.enabled) {
            // clear, unlike dispose, keeps this CompositeDisposable usable, so a later subscribe
            // can add fresh subscriptions.
            reSubscription?.dispose()
            compositeDisposable.clear()
        }
    }

    override fun getBehavior(): BehaviorSubject<Boolean> {
        return toasterIsShown
    }

    override fun onMessageResumed() {
        toasterIsShown.onNext(true)
    }

    override fun onMessagePaused() {
        toasterIsShown.onNext(false)
    }

    override fun clearMessages() {
        // Needs an activity already set by onResume, because the lateinit field is read directly.
        commonDialogs.closeToasterMessageDialog(activity)
    }

    companion object {
        private val TAG = ToasterMessageManagerImpl::class.java.simpleName
    }
}
