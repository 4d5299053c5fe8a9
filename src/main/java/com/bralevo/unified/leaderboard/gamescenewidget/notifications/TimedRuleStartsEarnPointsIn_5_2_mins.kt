/*
 * Decides whether a timed rule starts earning points more than two minutes from now, and builds a
 * ten-second message with the remaining time filled in. fitTheBill sets only the lower bound.
 * getNotificationData caps the shown time at five minutes and, when the start is further off,
 * supplies the moment five minutes before the start.
 */
package com.bralevo.unified.leaderboard.gamescenewidget.notifications

import com.bralevo.leaderboards.common.types.domain.AccumulationRule
import com.bralevo.middle.leaderboard.LeaderboardInfo
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.leaderboard.calculateMillisTillStart
import com.bralevo.unified.leaderboard.convertDateToMillis
import com.bralevo.unified.leaderboard.formatTime
import com.bralevo.unified.leaderboard.gamescenewidget.LeaderBoardViewModel
import com.bralevo.unified.leaderboard.gamescenewidget.NotificationData

import io.reactivex.Observable

class TimedRuleStartsEarnPointsIn_5_2_mins : NotificationState {

    val messageId = "LOBBY_LEADER_BOARD_STARTS_EARN_POINTS_IN_5_2_MINS"
    val displayTime = 10000L
    private val _5min = 5 * 60 * 1000L
    private val _2min = 2 * 60 * 1000L
    private val status =  LeaderboardInfo.Status.ACTIVE

    override fun getNotificationData(
        leaderBoardInfo: LeaderboardInfo, position: LeaderBoardViewModel.WidgetPosition,
        rule: AccumulationRule?
    ): NotificationData {

        // Example: a start 420,000 ms away gives the start millis minus 300,000, which is two
        // minutes from now; a start 180,000 ms away gives null.
        val time = when{
            rule != null && rule.calculateMillisTillStart(leaderBoardInfo.serverTimeOffset) > _5min -> rule.startDateTime.convertDateToMillis(leaderBoardInfo.serverTimeOffset) - _5min
            else -> null
        }

       // The shown value is formatTime of the remaining millis, capped at 300,000, so a start
       // seven minutes away still reads as five minutes.
       val timeValue = rule?.let {
            val millisTillStart = it.calculateMillisTillStart(leaderBoardInfo.serverTimeOffset)
            when{
                millisTillStart > _5min -> formatTime(_5min)
                else -> formatTime(millisTillStart)
            }
        }

        // Relies on rule being non-null, which fitTheBill also demands for a match; {0} in the
        // localized text receives the formatted time.
        val msg = I18N.get(messageId).replace("{0}", timeValue!!)

        return NotificationData(leaderBoardInfo.displayName,
                Observable.just(msg), null, leaderBoardInfo,
                displayTime, position, time)

    }

    override fun fitTheBill(
        leaderBoardInfo: LeaderboardInfo,
        position: LeaderBoardViewModel.WidgetPosition,
        previousState: LeaderboardInfo?,
        rule: AccumulationRule?
    ): Boolean {
        // Only rules that were not part of the previous state qualify
        if (previousState != null && previousState.leaderboardRules?.none { it.ruleCode == rule?.ruleCode } != true) return false
        // The remaining time must be strictly above 120,000 ms, which leaves exactly two minutes
        // to the 2–1 minute notice. There is no upper bound.
        return leaderBoardInfo.status == status && rule != null &&
                rule.endDateTime != leaderBoardInfo.leaderboardEndTime &&
                rule.calculateMillisTillStart(leaderBoardInfo.serverTimeOffset) > _2min

    }

}
