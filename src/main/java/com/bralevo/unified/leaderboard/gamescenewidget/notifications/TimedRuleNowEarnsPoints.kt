/*
 * Decides whether to show a five-second message that a timed scoring rule now earns points, and
 * builds it. fitTheBill must pass first. getNotificationData then passes, as its last argument,
 * the rule's start converted to millis with the server offset, or null without a rule or start
 * date.
 */
package com.bralevo.unified.leaderboard.gamescenewidget.notifications

import com.bralevo.leaderboards.common.types.domain.AccumulationRule
import com.bralevo.middle.leaderboard.LeaderboardInfo
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.leaderboard.calculateMillisTillStart
import com.bralevo.unified.leaderboard.convertDateToMillis
import com.bralevo.unified.leaderboard.gamescenewidget.LeaderBoardViewModel
import com.bralevo.unified.leaderboard.gamescenewidget.NotificationData

import io.reactivex.Observable

class TimedRuleNowEarnsPoints: NotificationState {

    val messageId = "LOBBY_LEADER_BOARD_NOW_EARNS_POINTS"
    val displayTime = 5000L

    override fun getNotificationData(
        leaderBoardInfo: LeaderboardInfo,
        position: LeaderBoardViewModel.WidgetPosition,
        rule: AccumulationRule?
    ): NotificationData {

        return NotificationData(leaderBoardInfo.displayName,
                    Observable.just(I18N.get(messageId)), null, leaderBoardInfo, displayTime,
                    position, rule?.startDateTime?.convertDateToMillis(leaderBoardInfo.serverTimeOffset))
    }

    override fun fitTheBill(
        leaderBoardInfo: LeaderboardInfo,
        position: LeaderBoardViewModel.WidgetPosition,
        previousState: LeaderboardInfo?,
        rule: AccumulationRule?
    ): Boolean {
        // Only rules that were not part of the previous state qualify
        if (previousState != null && previousState.leaderboardRules?.none { it.ruleCode == rule?.ruleCode } != true) return false
        // Rules that start together with the leaderboard are excluded. Zero millis till start
        // still counts, so a rule whose start falls exactly on the current moment qualifies, while
        // any positive remaining time also passes.
        return rule != null && rule.startDateTime != leaderBoardInfo.leaderboardStartTime &&
                rule.calculateMillisTillStart(leaderBoardInfo.serverTimeOffset) >= 0L
    }
}
