/*
 * Decides whether a timed rule stops earning points in one to two minutes, and builds the
 * ten-second message for it. All conditions sit in fitTheBill. getNotificationData only wraps the
 * localized text with the board's name and the widget position, and passes no time argument.
 */
package com.bralevo.unified.leaderboard.gamescenewidget.notifications

import com.bralevo.leaderboards.common.types.domain.AccumulationRule
import com.bralevo.middle.leaderboard.LeaderboardInfo
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.leaderboard.calculateMillisTillEnd
import com.bralevo.unified.leaderboard.gamescenewidget.LeaderBoardViewModel
import com.bralevo.unified.leaderboard.gamescenewidget.NotificationData

import io.reactivex.Observable

class TimedRuleStopsEarnPointsIn_2_1_mins : NotificationState {
    val messageId = "LOBBY_LEADER_BOARD_STOPS_EARN_POINTS_IN_2_1_MINS"
    val displayTime = 10000L
    private val status =  LeaderboardInfo.Status.ACTIVE
    private val _2min = 2 * 60 * 1000L
    private val _1min = 1 * 60 * 1000L

    override fun getNotificationData(
        leaderBoardInfo: LeaderboardInfo,
        position: LeaderBoardViewModel.WidgetPosition,
        rule: AccumulationRule?
    ): NotificationData {

        return NotificationData(leaderBoardInfo.displayName,
                Observable.just(I18N.get(messageId)), null, leaderBoardInfo, displayTime,
                position)
    }

    override fun fitTheBill(
        leaderBoardInfo: LeaderboardInfo,
        position: LeaderBoardViewModel.WidgetPosition,
        previousState: LeaderboardInfo?,
        rule: AccumulationRule?
    ): Boolean {
        // Only rules that were not part of the previous state qualify
        if (previousState != null && previousState.leaderboardRules?.none { it.ruleCode == rule?.ruleCode } != true) return false
        // Matches only an ACTIVE leaderboard and a non-null rule whose end differs from the
        // board's own end, with 60,000..120,000 ms left, both bounds inclusive. For example,
        // 60,000 and 120,000 match, while 59,999 and 120,001 do not.
        return leaderBoardInfo.status == status && rule != null &&
                rule.endDateTime != leaderBoardInfo.leaderboardEndTime &&
                rule.calculateMillisTillEnd(leaderBoardInfo.serverTimeOffset) in _1min.._2min

    }
}
