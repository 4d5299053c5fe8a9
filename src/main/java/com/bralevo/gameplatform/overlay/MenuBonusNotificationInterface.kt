package com.bralevo.gameplatform.overlay

import rx.Observable

/**
 *
 * Interface used by components for integrating with bonus notification and alert views
 */
interface MenuBonusNotificationInterface {

    var freeSpinCount: Int

    var goldenChipsCount: Int

    /**
     * Shows unified [View] of INotificationPanel interface
     * @param notificationType bonus reward type
     * @param notificationMessage reward text to be displayed
     */
    fun showNotification(notificationType: BonusNotificationType, notificationMessage: String)

    /**
     * [Observable] providing state of notification panel - opened or closed
     * @return state of notification panel which may change during component lifecycle
     */
    fun notificationShown(): Observable<Boolean>

    /**
     * Makes leaderboard alert visible
     */
    fun showLeaderboard()

    /**
     * Hides leaderboard alert
     */
    fun hideLeaderboard()

    /**
     * Disables exclamation mark alert
     */
    fun disableExclamationAlert()
}
