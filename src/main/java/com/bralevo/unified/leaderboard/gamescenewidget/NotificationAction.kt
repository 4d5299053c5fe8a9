/*
 * Sealed base for notification actions, extended here by ShowNotification and UpdateWidget.
 */
package com.bralevo.unified.leaderboard.gamescenewidget

sealed class NotificationAction
