/*
 * Decides whether to show a ten-second message that a timed scoring rule no longer earns points,
 * and builds that message. fitTheBill is the gate. getNotificationData then wraps the localized
 * text with the board's name and the widget position. Its last argument is the rule's end,
 * converted to millis with the server time offset, or null when there is no rule or no end date.
 */
package com.bralevo.unified.leaderboard.gamescenewidget.notifications

import com.bralevo.leaderboards.common.types.domain.AccumulationRule
import com.bralevo.middle.leaderboard.LeaderboardInfo
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.leaderboard.calculateMillisTillEnd
import com.bralevo.unified.leaderboard.convertDateToMillis
import com.bralevo.unified.leaderboard.gamescenewidget.LeaderBoardViewModel
import com.bralevo.unified.leaderboard.gamescenewidget.NotificationData

import io.reactivex.Observable

class TimedRuleNoLongerEarnsPoints: NotificationState{

    val messageId = "LOBBY_LEADER_BOARD_NOW_NOT_EARNS_POINTS"
    val displayTime = 10000L

    override fun getNotificationData(
        leaderBoardInfo: LeaderboardInfo,
        position: LeaderBoardViewModel.WidgetPosition,
        rule: AccumulationRule?
    ): NotificationData {
        return NotificationData(leaderBoardInfo.displayName,
                    Observable.just(I18N.get(messageId)), null, leaderBoardInfo,
                    displayTime, position,
                    rule?.endDateTime?.convertDateToMillis(leaderBoardInfo.serverTimeOffset))
    }

    override fun fitTheBill(
        leaderBoardInfo: LeaderboardInfo,
        position: LeaderBoardViewModel.WidgetPosition,
        previousState: LeaderboardInfo?,
        rule: AccumulationRule?
    ): Boolean {
        // Only rules that were not part of the previous state qualify
        if (previousState != null && previousState.leaderboardRules?.none { it.ruleCode == rule?.ruleCode } != true) return false
        // Rules that end together with the leaderboard are excluded, and the rule's end must still
        // lie strictly ahead: 0 ms left fails and 1 ms passes. A previous state whose rule list is
        // null also fails the check above.
        return rule != null && rule.endDateTime != leaderBoardInfo.leaderboardEndTime &&
                rule.calculateMillisTillEnd(leaderBoardInfo.serverTimeOffset) > 0L
    }
}
