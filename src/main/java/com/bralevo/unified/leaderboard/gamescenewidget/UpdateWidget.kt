/*
 * Action that carries LeaderboardInfo for the widget plus a no-argument updatedCallback.
 */
package com.bralevo.unified.leaderboard.gamescenewidget

import com.bralevo.middle.leaderboard.LeaderboardInfo

data class UpdateWidget(
    val leaderBoardInfo: LeaderboardInfo,
    val updatedCallback: () -> Unit
) :
    NotificationAction()
