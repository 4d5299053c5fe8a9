/*
 * Builds a five-second notification for a timed rule whose earning window has just opened, titled
 * with the leaderboard's display name and carrying the localized just-started message. fitTheBill
 * is evaluated per rule and rejects rules already present in the previous state.
 */
package com.bralevo.unified.leaderboard.gamescenewidget.notifications

import com.bralevo.leaderboards.common.types.domain.AccumulationRule
import com.bralevo.middle.leaderboard.LeaderboardInfo
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.leaderboard.calculateMillisTillStart
import com.bralevo.unified.leaderboard.gamescenewidget.LeaderBoardViewModel
import com.bralevo.unified.leaderboard.gamescenewidget.NotificationData
import io.reactivex.Observable

class TimedRuleJustStartedEarningPoints : NotificationState {

    val messageId: String = "LOBBY_LEADER_BOARD_JUST_STARTED_EARNING_POINTS"
    val displayTime: Long = 5_000L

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
        // A null rule, or one starting exactly at the leaderboard start, never fits. A null
        // previous state gets past the check above.
        rule?.takeIf { it.startDateTime != leaderBoardInfo.leaderboardStartTime }?.let {
            val timeTillStart = it.calculateMillisTillStart(leaderBoardInfo.serverTimeOffset)
            // Accepts a time-till-start from -120000 to 0 ms inclusive: -30000 and 0 fit, while
            // 1000 and -150000 do not.
            return -2 * 60_000 <= timeTillStart && 0L >= timeTillStart
        }
        return false
    }

}
