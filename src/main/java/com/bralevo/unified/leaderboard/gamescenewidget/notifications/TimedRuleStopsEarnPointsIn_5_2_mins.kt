/*
 * Decides whether to show a notification that a timed accumulation rule will soon stop earning
 * points, and builds that notification's data. The host calls fitTheBill first as a gate, then
 * getNotificationData for a rule that passed. Both methods measure remaining time with
 * calculateMillisTillEnd against the leaderboard's server time offset. The remaining time shown in
 * the message is capped at five minutes.
 */
package com.bralevo.unified.leaderboard.gamescenewidget.notifications

import com.bralevo.leaderboards.common.types.domain.AccumulationRule
import com.bralevo.middle.leaderboard.LeaderboardInfo
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.leaderboard.calculateMillisTillEnd
import com.bralevo.unified.leaderboard.convertDateToMillis
import com.bralevo.unified.leaderboard.formatTime
import com.bralevo.unified.leaderboard.gamescenewidget.LeaderBoardViewModel
import com.bralevo.unified.leaderboard.gamescenewidget.NotificationData

import io.reactivex.Observable

class TimedRuleStopsEarnPointsIn_5_2_mins : NotificationState {
    val messageId = "LOBBY_LEADER_BOARD_STOPS_EARN_POINTS_IN_5_2_MINS"
    val displayTime = 10000L
    private val _5min = 5 * 60 * 1000L
    private val _2min = 2 * 60 * 1000L
    private val status = LeaderboardInfo.Status.ACTIVE

    override fun getNotificationData(
            leaderBoardInfo: LeaderboardInfo,
            position: LeaderBoardViewModel.WidgetPosition,
            rule: AccumulationRule?
    ): NotificationData {
        val gameName = leaderBoardInfo.displayName
        // Set only when more than five minutes remain: with eight minutes left it is the rule's
        // end in millis minus five minutes, three minutes from now; with three minutes left it is
        // null.
        val time = if (rule != null && rule.calculateMillisTillEnd(leaderBoardInfo.serverTimeOffset) > _5min)
                       rule.endDateTime.convertDateToMillis(leaderBoardInfo.serverTimeOffset) - _5min
                   else null

        val timeTillEnd =
                if (rule != null) {
                    val ms = rule.calculateMillisTillEnd(leaderBoardInfo.serverTimeOffset)
                    // Caps the shown time: eight minutes left formats 300000 ms, while three
                    // minutes left formats 180000 ms.
                    if (ms > _5min) formatTime(_5min)
                    else formatTime(ms)
                } else null
        val message = I18N.get(messageId)
                .replace("{0}", timeTillEnd!!)
        return NotificationData(gameName, Observable.just(message), null, leaderBoardInfo, displayTime, position, time)
    }

    override fun fitTheBill(
            leaderBoardInfo: LeaderboardInfo,
            position: LeaderBoardViewModel.WidgetPosition,
            previousState: LeaderboardInfo?,
            rule: AccumulationRule?
    ): Boolean {

        // The rule must not have been present in the previous state
        if (previousState != null && previousState.leaderboardRules?.any { (it.ruleCode == rule?.ruleCode) } != false)
            // Reached when a previous state exists and its rule list is null or any of its rules
            // shares this rule's code. A null list makes the safe call yield null, and the check
            // against false counts that as a match.
            return false

        // Needs an active leaderboard and a rule that ends at a time other than the leaderboard's
        // own end. More than two minutes must remain, so 90 seconds left gives false.
        return (leaderBoardInfo.status == status &&
                rule != null && rule.endDateTime != leaderBoardInfo.leaderboardEndTime &&
                rule.calculateMillisTillEnd(leaderBoardInfo.serverTimeOffset) > _2min)
    }

}
