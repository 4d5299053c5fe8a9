/*
 * Receives server-pushed player dialog notifications and shows them as popups, one at a time,
 * while an activity is resumed and notifications are not suspended. subscribe registers network
 * handlers: each incoming dialog goes to processMessage, which parses its DialogInfo JSON, rejects
 * unsupported dialogs via sendError, and either shows it or queues it in pendingMessage. A shown
 * dialog is tracked in messagesOnScreen until it closes, by user or by server notification, and
 * each close pulls the next queued message. onResume must run first with the manager enabled,
 * because it sets the lateinit activity that showing and closing need.
 */
package com.bralevo.middle.features.popupmessages

import android.app.Activity

import com.google.gson.Gson
import com.bralevo.casino.client.game.proxy.api.platform.IGameService
import com.bralevo.casino.gateway.game.messages.common.PlayerDialogNotification
import com.bralevo.game.GameLayer
import com.bralevo.middle.data.Repository
import com.bralevo.middle.data.games.GamesRepository
import com.bralevo.middle.features.toastermessage.json.DialogInfo
import com.bralevo.middle.network.Network
import com.bralevo.middle.userservice.UserService
import com.bralevo.ums.gateway.authentication.messages.UMSGW_NotifyActionClosedNotification
import com.bralevo.unified.commons.IMSEngagementMessagesListener
import com.bralevo.unified.commons.IMSEngagementMessagesManager
import com.bralevo.unified.commons.dialogs.CommonDialogs
import com.bralevo.unified.commons.dialogs.Suspendable
import com.bralevo.unified.multiple.MultipleGamesActivity
import com.bralevo.unified.utils.Logger
import com.bralevo.utils.Utils

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.ConcurrentLinkedQueue

class PopUpMessagesManagerImpl(
        private val network: Network,
        internal val commonDialogs: CommonDialogs,
        userService: UserService,
        private val gamesRepository: GamesRepository,
        val gameLayer: GameLayer,
        private val suspendable: Suspendable,
        val repository: Repository
) : IMSEngagementMessagesManager {

    /**
     * Written by onResume/onPause and read on the io scheduler in processPendingMessages, so the
     * volatile write must be visible across threads.
     */
    @Volatile
    private var canShow = false
    /**
     * Assigned only in onResume; any read before that throws, because the property is lateinit.
     */
    internal lateinit var activity: Activity
    private var enabled = false
    private var reSubscription: Disposable? = null
    /**
     * Written from UI-thread callbacks and polled on the io scheduler, so a concurrent queue is
     * used.
     */
    private val pendingMessage = ConcurrentLinkedQueue<PlayerDialogNotification>()
    private var compositeDisposable = CompositeDisposable()
    /**
     * Keyed by dialogId; while it is non-empty, dialogs without showImmediately stay queued.
     */
    internal val messagesOnScreen = HashMap<String, PlayerDialogNotification>()

    init {
        // distinctUntilChanged stops repeated identical user states from clearing more than once;
        // logging out drops both queued and shown messages.
        userService.userStateObservable
                .distinctUntilChanged()
                .subscribe {
                    if (!it.isLoggedIn) {
                        clearMessages()
                    }
                }
    }

    override fun subscribe() {
        // Disposing the previous resubscription stops repeated subscribe calls from stacking
        // handlers.
        if (reSubscription?.isDisposed == false) {
            reSubscription?.dispose()
        }
        reSubscription = network.reSubscribeEventObservable
                .subscribe {
                    subscribeOnPopupMessage()
                }
        // Clearing drops handlers from an earlier subscribe before fresh ones are registered.
        compositeDisposable.clear()
        subscribeOnPopupMessage()
        compositeDisposable.add(
                suspendable.notificationSuspendObservable
                        .subscribe {
                            // Each emission from the suspension state retries the queue, so
                            // messages held back during suspension can appear later.
                            processPendingMessages()
                        })
    }

    private fun subscribeOnPopupMessage() {
        compositeDisposable.add(
                network.networkManager.registerEventHandler(PlayerDialogNotification::class.java)
                        .subscribe {
                            Logger.d("PlayerToasterDialogNotification received: $it")
                            processMessage(it)
                        })
        compositeDisposable.add(
                network.networkManager.registerEventHandler(UMSGW_NotifyActionClosedNotification::class.java)
                        .subscribe {
                            Logger.d("UMSGW_NotifyActionClosedNotification received: $it")
                            closePopupDialog(it)
                            // Also drops queued copies with the same dialogId, so a dialog closed
                            // by the server is never shown later.
                            removeMessageFromPending(it)
                        })
    }

    override fun onResume(activity: Activity) {
        // While disabled, activity is not updated, so it can stay unset.
        if (!enabled) return
        Logger.d("onResume")
        this.activity = activity
        canShow = true
        processPendingMessages()
    }

    private fun closePopupDialog(responseMessage: UMSGW_NotifyActionClosedNotification) {
        closeDialog(activity, responseMessage.data.actionId)
    }

    private fun removeMessageFromPending(responseMessage: UMSGW_NotifyActionClosedNotification) {
        val iter = pendingMessage.iterator()
        while (iter.hasNext()) {
            val playerDialogNotification = iter.next()
            val dialogInfo = Gson().fromJson(playerDialogNotification.data.dialigInfoJson, DialogInfo::class.java)
            // Compares the dialogId parsed from each queued JSON against the closed actionId.
            if (dialogInfo.dialogId.equals(responseMessage.data.actionId)) {
                iter.remove()
            }
        }
    }

    private fun sendError(dialogId: String?, gameCode: String) {
        // Request JSON is built by interpolation; an empty gameCode yields "unsupportedGameCodes":
        // [], while "abc" yields ["abc"].
        val response = "{\"_type\": \"com.pt.casino.platform.playermessage.PlayerDialogSubmitFailureRequest\",\"dialogId\": \"$dialogId\",\"unsupportedGameCodes\": [${if (gameCode.isEmpty()) "" else "\"$gameCode\""}],\"unsupportedCashierPages\": []}"
        Logger.d("sendError")
        network.networkManager.getServiceImplementation(IGameService::class.java)
                .dialogSubmitFailure(response)
    }

    override fun processPendingMessages() {
        if (!enabled) return
        Logger.d("processPendingMessage")
        // Runs on the io scheduler and shows at most one message per call; the next one follows
        // when onClose calls back here.
        Completable.defer {
            if (!pendingMessage.isEmpty() && canShowDialog() && messagesOnScreen.isEmpty()) {
                processMessage(pendingMessage.poll())
            }
            Completable.complete()
        }.subscribeOn(Schedulers.io())
                .subscribe()
    }

    private fun processMessage(responseMessage: PlayerDialogNotification) {
        Logger.d("processMessage $responseMessage")
        val dialigInfoJson = responseMessage.data.dialigInfoJson
        var showDefault = false
        var gameCode = ""
        var dialogInfo: DialogInfo? = null

        // A parse failure drops the message with no error reply.
        try {
            dialogInfo = Gson().fromJson(dialigInfoJson, DialogInfo::class.java)
            // a button whose action can't be performed here makes the dialog unsupported
            showDefault = dialogInfo.dialogData?.buttons?.any { button ->
                when (button.action?.type) {
                    "com.pt.casino.platform.playermessage.DialogButtonActionOpenGame" -> {
                        // any stops at the first unsupported button, so gameCode holds the code of
                        // the last OpenGame button checked; for example, a missing game "x" gives
                        // showDefault true and gameCode "x".
                        gameCode = button.action?.gameCode ?: ""
                        button.action?.gameCode?.let { gamesRepository.getGame(it) } == null
                    }
                    "com.pt.casino.platform.playermessage.DialogButtonActionOpenUrl" -> {
                        button.action?.url.isNullOrBlank()
                    }
                    "com.pt.casino.platform.playermessage.DialogButtonActionOpenGameSuiteMap" -> !repository.featureConfig.isKriseEnabled
                    "com.pt.casino.platform.playermessage.DialogButtonActionOpenGameFeatureShop" -> !repository.featureConfig.isKriseEnabled
                    "com.pt.casino.platform.playermessage.DialogButtonActionOpenCashier" -> false
                    else -> false
                }
            } ?: false
            // unreachable image, or neither image nor message, also makes it unsupported
            if (!showDefault) {
                // With an image URL present, support depends on Utils.isUrlAccessible; without
                // one, a non-blank message is required.
                showDefault = if (!dialogInfo.dialogData?.imageUrl.isNullOrBlank()) {
                    !Utils.isUrlAccessible(dialogInfo.dialogData?.imageUrl)
                } else {
                    dialogInfo.message.isNullOrBlank()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        // A dialog whose game is already in the foreground inside MultipleGamesActivity is treated
        // like an unsupported one and answered with sendError.
        if (!showDefault && !(gameLayer.isGameInForeground(gameCode) && activity is MultipleGamesActivity)) {
            // This check runs once on the calling thread and again on the UI thread, because state
            // can change before the posted block runs.
            val canShowNow = { dialogInfo?.dialogData?.showImmediately == true || (canShowDialog() && messagesOnScreen.isEmpty()) }
            if (canShowNow()) {
                activity.runOnUiThread {
                    if (!canShowNow()) {
                        // If the state changed in between, the message is queued rather than lost.
                        pendingMessage.add(responseMessage)
                        return@runOnUiThread
                    }
                    // Throws if the parsed JSON has no dialogId.
                    val dialogId = dialogInfo?.dialogId!!
                    commonDialogs.showPopupMessage(activity, dialigInfoJson, dialogId, object : CommonDialogs.OnCloseListener {
                        override fun onClose(tag: String?) {
                            Logger.d("onClose $tag")
                            // Only the callback for this dialog frees its slot and pulls the next
                            // queued message.
                            if (tag == dialogId) {
                                messagesOnScreen.remove(dialogId)
                                processPendingMessages()
                            }
                        }

                        override fun onActivityChange(tag: String?) {
                            // When the activity changes, every shown dialog is closed and
                            // re-queued.
                            hideMessages()
                        }
                    })
                    // Recorded only after the dialog is shown; this entry is what holds later
                    // messages back.
                    messagesOnScreen[dialogId] = responseMessage
                }
            } else {
                pendingMessage.add(responseMessage)
            }
        } else {
            // gameCode is a non-null String here, so sendError runs for every rejected dialog,
            // even when gameCode is empty.
            gameCode?.let {
                sendError(dialogInfo?.dialogId, it)
            }
        }
    }

    override fun onPause() {
        if (!enabled) return
        // Stops new dialogs from being shown; dialogs already on screen stay open.
        canShow = false
        Logger.d("onPause")
    }

    private fun canShowDialog(): Boolean {
        // The activity can veto a dialog if it implements the listener; any other activity allows
        // it.
        return canShow && !suspendable.notificationsSuspended &&
                (activity as? IMSEngagementMessagesListener)?.canShowDialog() ?: true
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        // Disabling removes all handlers but leaves queued messages in place.
        if (!enabled) {
            reSubscription?.dispose()
            compositeDisposable.clear()
        }
    }

    override fun clearMessages() {
        pendingMessage.clear()
        // Iterates over a copy, because closeDialog removes entries from the map it is walking.
        messagesOnScreen.keys.toList().forEach {
            closeDialog(activity, it)
        }
    }

    internal fun hideMessages() {
        messagesOnScreen.keys.toList().forEach {
            // moveToPending returns each hidden dialog to the queue so it can be shown again.
            closeDialog(activity, it, true)
        }
    }

    private fun closeDialog(activity: Activity, dialogId: String, moveToPending: Boolean = false) {
        commonDialogs.closePopupMessage(activity, dialogId)
        val notification = messagesOnScreen.remove(dialogId)
        // Only dialogs that were being tracked go back to the queue.
        if (moveToPending && notification != null) {
            pendingMessage.add(notification)
        }
    }

    companion object {
        private val TAG = PopUpMessagesManagerImpl::class.java.simpleName
    }
}
