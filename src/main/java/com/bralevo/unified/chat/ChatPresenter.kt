/*
 * Loads the chat view and listens for chat events while the screen is resumed, and drops both
 * subscriptions on pause. On resume it shows progress and subscribes, unless an error has already
 * been shown. A chat view that arrives within 20 seconds is passed to the view and progress is
 * hidden. A failure or timeout records the error, shows the alert, hides progress and resets the
 * chat. onChatClose is reached either from a CLOSED event or from the error alert's button; it
 * resets the chat and asks the navigator to close the screen.
 */
package com.bralevo.unified.chat

import com.bralevo.middle.IMiddleLayer
import com.bralevo.middle.chat.Chat
import com.bralevo.middle.chat.ChatEvent
import com.bralevo.unified.commons.utils.rx.RxBridge
import com.bralevo.unified.ui.BasePresenter

import java.util.concurrent.TimeUnit

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription

class ChatPresenter(
    view: ChatContract.View,
    navigator: ChatContract.Navigator,
    middleLayer: IMiddleLayer,
    private var isErrorShown: Boolean
) : BasePresenter<ChatContract.View, ChatContract.Navigator>(view, navigator),
    ChatContract.Presenter {

    private val chat: Chat = middleLayer.chat

    private var chatSubscriptions: CompositeSubscription? = null

    override fun onResume() {
        super.onResume()
        // While the error alert is up, no new load starts, so coming back to the screen does not
        // retry behind the alert.
        if (!isErrorShown) {
            view!!.showProgress()

            chatSubscriptions = CompositeSubscription().apply {
                add(observeChat())
                add(observeChatEvents())
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // This is null if no resume ever subscribed. If a later resume skipped subscribing, it
        // still holds the earlier set, which is already unsubscribed, hence the second check.
        if (chatSubscriptions != null && !chatSubscriptions!!.isUnsubscribed) {
            chatSubscriptions!!.unsubscribe()
        }
    }

    override fun onErrorClosed() {
        onChatClose()
    }

    private fun observeChat(): Subscription {
        // If createChatView emits nothing within TIMEOUT_SEC (20 s), timeout makes it fail with a
        // TimeoutException, which takes the error branch. Both branches run on the main thread
        // because they touch views.
        return RxBridge.create(chat.createChatView().timeout(TIMEOUT_SEC, TimeUnit.SECONDS))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view ->
                this.view!!.showChat(view)
                onChatInitialized()
            }, {
                // The flag is set so that a resume while the alert is showing does not start a
                // second load.
                isErrorShown = true
                view!!.showError()
                view!!.hideProgress()
                chat.reset()
            })
    }

    private fun observeChatEvents(): Subscription {
        return RxBridge.create(chat.getChatEvents())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                if (event != null) {
                    // Only CLOSED is acted on; null and all other events are ignored.
                    when (event) {
                        ChatEvent.CLOSED -> {
                            onChatClose()
                        }
                        else -> {}
                    }
                }
            }
    }

    private fun onChatInitialized() {
        view!!.hideProgress()
    }

    private fun onChatClose() {
        chat.reset()
        navigator!!.closeCurrentScreen()
    }

    companion object {

        private const val TIMEOUT_SEC = 20L
    }
}
