/*
 * Builds a ten-second notification for a timed rule whose earning window has just closed, titled
 * with the leaderboard's display name and carrying the localized just-ended message. It mirrors
 * the started counterpart, working per rule and rejecting rules already in the previous state, but
 * uses the end time.
 */
package com.bralevo.unified.leaderboard.gamescenewidget.notifications

import com.bralevo.leaderboards.common.types.domain.AccumulationRule
import com.bralevo.middle.leaderboard.LeaderboardInfo
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.leaderboard.calculateMillisTillEnd
import com.bralevo.unified.leaderboard.gamescenewidget.LeaderBoardViewModel
import com.bralevo.unified.leaderboard.gamescenewidget.NotificationData
import io.reactivex.Observable

class TimedRuleJustStoppedEarningPoints : NotificationState {

    val messageId: String = "LOBBY_LEADER_BOARD_JUST_ENDED_EARNING_POINTS"
    val displayTime: Long = 10_000L

    override fun getNotificationData(leaderBoardInfo: LeaderboardInfo, position: LeaderBoardViewModel.WidgetPosition, rule: AccumulationRule?): NotificationData {
        val description = leaderBoardInfo.displayName
        val title = I18N.get(messageId)
        return NotificationData(description, Observable.just(title), leaderBoardInfo = leaderBoardInfo, displayTimeMillis = displayTime, widgetPosition = position)
    }

    override fun fitTheBill(
        leaderBoardInfo: LeaderboardInfo,
        position: LeaderBoardViewModel.WidgetPosition,
        previousState: LeaderboardInfo?,
        rule: AccumulationRule?
    ): Boolean {
        // Skip if the previous state has no rules or already contained this rule
        previousState?.takeIf { it.leaderboardRules?.any { it.ruleCode == rule?.ruleCode } ?: return false }?.let { return false }
        // A null rule, or one ending exactly at the leaderboard end, never fits.
        rule?.takeIf { it.endDateTime != leaderBoardInfo.leaderboardEndTime }?.let {
            val timeTillEnd = it.calculateMillisTillEnd(leaderBoardInfo.serverTimeOffset)
            // The range excludes 0: a time-till-end from -1 down to -120000 ms fits, so 0 and
            // -150000 do not.
            return -2 * 60_000 <= timeTillEnd && 0L > timeTillEnd
        }
        return false
    }

}
