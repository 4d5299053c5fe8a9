package com.bralevo.unified.leaderboard.gamescenewidget.notifications

import com.bralevo.leaderboards.common.types.domain.AccumulationRule
import com.bralevo.middle.leaderboard.LeaderboardInfo
import com.bralevo.unified.leaderboard.gamescenewidget.LeaderBoardViewModel.WidgetPosition
import com.bralevo.unified.leaderboard.gamescenewidget.NotificationData

/**
 * A single kind of widget notification: fitTheBill decides whether it applies to an update,
 * getNotificationData builds what is shown.
 */
interface NotificationState {
    /**
     * previousState is null when there is no earlier update; rule is null for leaderboard states
     * and set for timed rules.
     */
    fun fitTheBill(leaderBoardInfo: LeaderboardInfo, position: WidgetPosition, previousState: LeaderboardInfo?, rule: AccumulationRule?): Boolean
    fun getNotificationData(leaderBoardInfo: LeaderboardInfo, position: WidgetPosition, rule: AccumulationRule?): NotificationData
}
