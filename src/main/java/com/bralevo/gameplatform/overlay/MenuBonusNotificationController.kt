/*
 * Drives the menu button's alert badge and the bonus notification panel, building each view from
 * the lobby. showNotification swaps in a type-specific notification view, relays its open or
 * closed state into a shared subject, and raises the alert for free spins and golden chips. Two
 * flags gate the alert. isHidden is set by disableExclamationAlert or hideAlert and is never
 * cleared here. isLeaderboardShown stays set while the leaderboard view occupies the alert
 * container. The constructor requires both holder views inside view and a context that is an
 * Activity.
 */
package com.bralevo.gameplatform.overlay

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.bralevo.gameplatform.Lobby
import com.bralevo.gameplatform.R
import rx.Observable
import rx.functions.Action1
import rx.subjects.BehaviorSubject

class MenuBonusNotificationController (val lobby: Lobby, val view: View) : MenuBonusNotificationInterface {

    private val context : Context
    private val menuAlertContainer : ViewGroup
    private val notificationPanel : ViewGroup

    override var freeSpinCount : Int = 0
    override var goldenChipsCount : Int = 0

    var notificationShown : BehaviorSubject<Boolean>
    private var isLeaderboardShown : Boolean = false

    var isHidden : Boolean = false

    init {
        context = view.context
        // The !! and the cast throw during construction if the layout lacks this holder or it is
        // not a ViewGroup.
        menuAlertContainer = view.findViewById<View>(R.id.menu_button_alert_holder)!! as ViewGroup
        notificationPanel = view.findViewById<View>(R.id.notification_panel_holder)!! as ViewGroup
        menuAlertContainer.addView(lobby.getMenuAlertView(context as Activity, menuAlertContainer))
        menuAlertContainer.visibility = View.GONE
        // BehaviorSubject replays the latest panel state to new subscribers; it starts empty, so
        // nothing is emitted until a notification view reports.
        notificationShown = BehaviorSubject.create()
    }

    override fun showNotification(notificationType : BonusNotificationType, notificationMessage: String) {
        val notificationView = when (notificationType) {
            BonusNotificationType.GOLDEN_CHIPS -> lobby.getGoldenChipsNotificationView(context, notificationPanel)
            BonusNotificationType.FREE_SPINS -> lobby.getFreeSpinsNotificationView(context, notificationPanel)
            else -> lobby.getNotificationView(context, notificationPanel)
        }!!

        notificationPanel.removeAllViews()
        notificationPanel.addView(notificationView.view)

        // Each notification view's state is forwarded into the shared subject, so
        // notificationShown() subscribers see open and close events from every panel shown.
        notificationView.notificationShown().subscribe(object : Action1<Boolean?> {
            override fun call(b: Boolean?) {
                notificationShown.onNext(b)
            }
        })

        notificationView.show(notificationMessage)

        if (notificationType == BonusNotificationType.FREE_SPINS || notificationType == BonusNotificationType.GOLDEN_CHIPS) {
            showAlert()
        }
    }

    override fun notificationShown(): Observable<Boolean> {
        return notificationShown
    }

    override fun showLeaderboard() {
        isLeaderboardShown = true
        // Replaces the exclamation view with the leaderboard alert view. The exclamation view is
        // added back by hideLeaderboard.
        menuAlertContainer.removeAllViews()
        menuAlertContainer.addView(lobby.getMenuLeaderboardAlertView(context as Activity, menuAlertContainer))
        menuAlertContainer.visibility = View.VISIBLE
    }

    override fun hideLeaderboard() {
        isLeaderboardShown = false
        menuAlertContainer.removeAllViews()
        menuAlertContainer.addView(lobby.getMenuAlertView(context as Activity, menuAlertContainer))
        menuAlertContainer.visibility = View.GONE
    }

    override fun disableExclamationAlert() {
        isHidden = true
    }

    fun showAlert() {
        if (!isHidden && !isLeaderboardShown) {
            menuAlertContainer.visibility = View.VISIBLE
        }
    }

    fun hideAlert() {
        // Only hides an alert that is currently visible; it also sets isHidden, so later showAlert
        // calls stay suppressed.
        if (menuAlertContainer.visibility == View.VISIBLE && !isLeaderboardShown) {
            isHidden = true
            menuAlertContainer.visibility = View.GONE
        }
    }
}
