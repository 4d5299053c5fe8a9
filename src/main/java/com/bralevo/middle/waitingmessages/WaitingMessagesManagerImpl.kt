/*
 * Fetches pending UMS messages whenever the login state changes and shows them one at a time, as
 * dialogs or toasters, on the activity that is currently resumed. Login-state events go to
 * handleUserStateChange: on login it fills messageQueue, and on logout it relies on logoutQueue,
 * which onBeforeLogout filled. processQueue takes a single message only when an activity is
 * attached and no dialog tagged FM_TAG is showing. onResume and onAlertDialogClosed call it again,
 * so each later call shows the next message. The queues, the activity reference and isLoggedOut
 * are shared state, and UMS responses are posted to the main looper before they change the queues.
 */
package com.bralevo.middle.waitingmessages

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.bralevo.middle.Lobby
import com.bralevo.middle.network.Network
import com.bralevo.middle.ums.UmsService
import com.bralevo.middle.userservice.LoginEvent
import com.bralevo.middle.userservice.LoginState
import com.bralevo.middle.userservice.UserService
import com.bralevo.unified.commons.WaitingMessagesManager
import com.bralevo.unified.commons.dialogs.CommonDialogs
import com.bralevo.unified.commons.model.message.Message
import com.bralevo.unified.commons.model.message.ToasterWaitingMessage
import com.bralevo.unified.commons.model.message.WaitingMessage
import com.bralevo.unified.commons.model.message.WaitingMessageType
import com.bralevo.unified.utils.Logger

import io.reactivex.disposables.Disposable

import java.util.LinkedList
import java.util.Queue

class WaitingMessagesManagerImpl(
    network: Network,
    private val umsService: UmsService, private val userService: UserService,
    lobby: Lobby
) : WaitingMessagesManager {

    private val commonDialogs: CommonDialogs
    private val handler: Handler
    /**
     * Null between onPause and onResume.
     */
    private var activity: Activity? = null
    private val messageQueue: Queue<Message>
    private val logoutQueue: Queue<Message>
    /**
     * Holds only the latest UMS request, so resetMessages can dispose it and a stale response
     * never adds messages after the state has changed.
     */
    private var umsSubscription: Disposable? = null
    private var isLoggedOut = false

    init {
        this.commonDialogs = lobby.commonDialogs
        this.handler = Handler()
        this.messageQueue = LinkedList<Message>()
        this.logoutQueue = LinkedList<Message>()

        subscribe()
        // Every re-subscribe emission from the network adds a fresh login-state subscription.
        network.reSubscribeEventObservable.subscribe { subscribe() }
    }

    override fun onResume(activity: Activity) {
        this.activity = activity
        processQueue(pendingQueue())
    }

    override fun onPause() {
        activity = null
    }

    override fun onAlertDialogClosed() {
        // Posting defers processing until the current call returns, so isDialogShown is checked
        // after the caller has finished.
        handler.post { processQueue(pendingQueue()) }
    }

    override fun onBeforeLogout() {
        // Disposes any login fetch still in flight and drops unshown login messages before the
        // logout fetch starts.
        resetMessages()
        requestWaitingMessages(false) { waitingMessages ->
            logoutQueue.clear()
            logoutQueue.addAll(waitingMessages)
            // If LoggedOut already arrived, its delayed callback may have found logoutQueue empty,
            // so this late response shows the messages itself.
            if (isLoggedOut) processQueue(logoutQueue)
        }
    }

    fun onAfterLogOut() {
        processQueue(logoutQueue)
    }

    /**
     * Login messages go first. With 2 in messageQueue and 1 in logoutQueue, messageQueue is
     * returned, and logoutQueue is served only once messageQueue is empty.
     */
    private fun pendingQueue(): Queue<Message> =
        if (messageQueue.isEmpty()) logoutQueue else messageQueue

    private fun subscribe() {
        userService.loginEventObservable
            .map(LoginEvent::loginState)
            .distinctUntilChanged()
            .subscribe(::handleUserStateChange)
    }

    private fun handleUserStateChange(loginState: LoginState) {
        if (loginState === LoginState.LoggedIn) {
            isLoggedOut = false
            // Clears leftover logout messages so pendingQueue cannot show them during the new
            // session.
            logoutQueue.clear()
            resetMessages()
            requestWaitingMessages(true) { waitingMessages ->
                messageQueue.addAll(waitingMessages)
                processQueue()
            }
        } else if (loginState === LoginState.LoggedOut) {
            // Waits 200 ms before showing the logout messages, giving onBeforeLogout's request a
            // moment to fill logoutQueue. If that response arrives later, it shows the messages
            // itself.
            isLoggedOut = true
            Handler().postDelayed({ onAfterLogOut() }, 200)
        }
    }

    private fun resetMessages() {
        if (umsSubscription != null && !umsSubscription!!.isDisposed) {
            umsSubscription!!.dispose()
        }
        messageQueue.clear()
    }

    private fun requestWaitingMessages(isLoggedIn: Boolean, process: (List<Message>) -> Unit) {
        val messageTypes = if (isLoggedIn) LOG_IN_MESSAGE_TYPES else LOG_OUT_MESSAGE_TYPES

        umsSubscription = umsService.getWaitingMessages(*messageTypes)
            .subscribe({ waitingMessages ->
                val handler = Handler(Looper.getMainLooper())
                handler.post { process(waitingMessages) }
            }) {
                // On error nothing is queued, and process never runs.
                Logger.w(LOG_TAG, "Cannot get UMS pending messages", it)
            }
    }

    /**
     * Each call shows at most one message. The rest wait for the next onResume or
     * onAlertDialogClosed.
     */
    private fun processQueue(queue: Queue<Message> = messageQueue) {
        // With no activity, nothing is polled; the message stays queued until onResume processes
        // the queue again.
        if (activity != null && activity!!.isFinishing) {
            return
        }

        if (queue.isEmpty()) {
            return
        }

        //check if alert dialog is shown
        //if dialog is not shown we take message from queue and show it
        if (activity != null && !commonDialogs.isDialogShown(activity!!, FM_TAG)) {
            // The message leaves the queue before it is shown. A subtype that matches neither
            // branch is removed without being displayed.
            val nextMessage = queue.poll()

            when (nextMessage) {
                is WaitingMessage -> processWaitingMessage(nextMessage)
                is ToasterWaitingMessage -> showToasterMessage(nextMessage)
            }
        }
    }

    private fun processWaitingMessage(message: WaitingMessage) {
        val dialogConfirmation = message.type
        // A null type or any type other than DIALOG_CONFIRMATION_BONUS gets the plain dialog.
        if (dialogConfirmation == null) {
            showMessageDialog(message)
        } else {
            when (dialogConfirmation) {
                DIALOG_CONFIRMATION_BONUS -> {
                    showBonusAcceptableDialog(message)
                }
                else -> showMessageDialog(message)
            }
        }
    }

    private fun showToasterMessage(toasterWaitingMessage: ToasterWaitingMessage) {
        if (activity != null) {
            commonDialogs.showToasterMessageDialog(
                activity!!,
                toasterWaitingMessage.toasterWaitingMessages
            )
        }
    }

    private fun showMessageDialog(message: WaitingMessage) {
        val args = Bundle()
        args.putParcelable(EXTRA_WAITING_MESSAGE, message)

        val test = message.message
        // True when the text contains either marker, for example "<html><body>Hi</body></html>". A
        // null text gives false.
        val html =
            if (test != null && (test.contains(DOCTYPE_HTML) || test.contains(HTML_TAG))) true else false
        if (activity != null) {
            commonDialogs
                .builder()
                .message(message.message)
                .requestId(5)
                .html(html)
                .extras(args)
                .tag(FM_TAG)
                .show(activity!!)
        }
    }

    private fun showBonusAcceptableDialog(message: WaitingMessage) {
        val args = Bundle()
        args.putString(EXTRA_DIALOG_ID, message.id)
        args.putParcelable(EXTRA_WAITING_MESSAGE, message)
        if (activity != null) {
            commonDialogs.showBonusMessageAcceptableDialog(
                activity!!, FM_TAG, message.message, args
            )
        }
    }

    companion object {

        /**
         * Public keys under which the dialogs' argument bundles carry the message and its id.
         */
        const val EXTRA_DIALOG_ID = "dialogId"
        const val EXTRA_WAITING_MESSAGE = "waitingMessage"

        private const val LOG_TAG = "WaitingMessagesManager"
        private const val FM_TAG = "WaitingMessageFragment"
        private const val DIALOG_CONFIRMATION_BONUS = "bonusConfirmation"
        private const val DOCTYPE_HTML = "DOCTYPE HTML PUBLIC"
        private const val HTML_TAG = "<html>"

        /**
         * Types requested after login, while LOG_OUT_MESSAGE_TYPES is used for the fetch in
         * onBeforeLogout.
         */
        private val LOG_IN_MESSAGE_TYPES = arrayOf(
            WaitingMessageType.LOGIN,
            WaitingMessageType.BONUS,
            WaitingMessageType.ALERT
        )
        private val LOG_OUT_MESSAGE_TYPES = arrayOf(
            WaitingMessageType.LOGOUT,
            WaitingMessageType.BEFORE_LOGOUT
        )
    }
}
