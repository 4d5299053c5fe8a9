/*
 * Action that wraps one NotificationData to be shown as a notification.
 */
package com.bralevo.unified.leaderboard.gamescenewidget

data class ShowNotification(
    val notificationData: NotificationData
) :
    NotificationAction()
