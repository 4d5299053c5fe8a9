/*
 * Shows each leaderboard notification that the fragment's LiveData delivers. For every (data,
 * callback) pair, it waits for the first not-suspended signal. It then fills the matching widget
 * and the notification view, wires the notification's tap to the model, and plays the notification
 * animation. When the animation ends, the fill disposable is released and the pair's callback
 * runs.
 */
package com.bralevo.unified.leaderboard.gamescenewidget

import androidx.lifecycle.Observer

import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.leaderboard.customview.LeaderBoardNotification
import com.bralevo.unified.leaderboard.customview.LeaderBoardWidget
import com.bralevo.unified.leaderboard.fillOut

class NotificationObserver(
        private val fragment: LeaderBoardFragment,
        private val notificationStyle: Style?) : Observer<Pair<NotificationData, () -> Unit>> {
    override fun onChanged(pair: Pair<NotificationData, () -> Unit>) {
        // Show the notification only once the game is no longer suspending notifications
        fragment.suspendable.notificationSuspendObservable
                .filter { !it }
                .take(1)
                .subscribe {
                    val (notificationData, animationFinishedCallback) = pair
                    // This block runs only once suspension lifts, possibly well after onChanged,
                    // so the fragment's view must still exist then; each view!! throws if it is
                    // null. widgetPosition picks which of the fragment's widgets is filled and
                    // animated.
                    val widget: LeaderBoardWidget = fragment.getWidgetView(notificationData.widgetPosition)
                    widget.fillOut(notificationData.leaderBoardInfo)
                    // The click listener is replaced on every notification, so a tap opens the
                    // latest leaderboard info.
                    fragment.view!!.findViewById<LeaderBoardNotification>(R.id.leaderBoardNotificationView)!!
                            .notificationContainer.setOnClickListener {
                                // The tap itself is deferred while the game is busy. It then
                                // passes the current activity and this notification's leaderboard
                                // to the model.
                                fragment.postponeIfGameBusy {
                                    fragment.model.onNotificationClicked(fragment.activity, notificationData.leaderBoardInfo)
                                }
                            }
                    // The disposable from filling the notification view is disposed when the
                    // animation finishes.
                    val disposable = fragment.view!!.findViewById<LeaderBoardNotification>(R.id.leaderBoardNotificationView)!!
                            .fillOut(notificationStyle, notificationData)
                    // The widget chosen above is the one animated, and the notification stays up
                    // for this notification's displayTimeMillis.
                    fragment.animateNotificationV2(widget, notificationData.displayTimeMillis) {
                        // Dispose before the callback so the notification view is released before
                        // whatever the callback triggers next.
                        disposable.dispose()
                        animationFinishedCallback.invoke()
                    }
                }
    }
}
