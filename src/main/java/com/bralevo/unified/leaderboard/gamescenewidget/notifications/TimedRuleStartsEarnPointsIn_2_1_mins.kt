/*
 * Decides whether a timed rule begins earning points in one to two minutes, and builds the
 * matching ten-second message. All conditions sit in fitTheBill. getNotificationData returns the
 * localized text with no time argument, so its result does not depend on the rule at all.
 */
package com.bralevo.unified.leaderboard.gamescenewidget.notifications

import com.bralevo.leaderboards.common.types.domain.AccumulationRule
import com.bralevo.middle.leaderboard.LeaderboardInfo
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.leaderboard.calculateMillisTillStart
import com.bralevo.unified.leaderboard.gamescenewidget.LeaderBoardViewModel
import com.bralevo.unified.leaderboard.gamescenewidget.NotificationData

import io.reactivex.Observable

class TimedRuleStartsEarnPointsIn_2_1_mins : NotificationState {
    val messageId = "LOBBY_LEADER_BOARD_STARTS_EARN_POINTS_IN_2_1_MINS"
    private val status =  LeaderboardInfo.Status.ACTIVE
    val displayTime = 10000L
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
        // board's end, with the start in the inclusive window 60,000..120,000 ms. For example,
        // 90,000 and exactly 120,000 match, while 120,001 does not; the 5–2 minute notice needs
        // more than 120,000, so the two windows never overlap.
        return leaderBoardInfo.status == status && rule != null &&
                rule.endDateTime != leaderBoardInfo.leaderboardEndTime &&
                rule.calculateMillisTillStart(leaderBoardInfo.serverTimeOffset) in _1min.._2min

    }
}
