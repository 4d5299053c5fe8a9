/*
 * Defines the contract each notification kind implements and picks the notifications for a
 * leaderboard update. fitTheBill tests the current and previous info, and getNotificationData
 * builds the payload only after a match. The notifications extension takes the first match from
 * statesList, then checks every timedRuleList entry for each timed rule of the game.
 */
package com.bralevo.unified.leaderboard.gamescenewidget.notifications

import com.bralevo.leaderboards.common.types.domain.AccumulationRule
import com.bralevo.middle.leaderboard.LeaderboardInfo
import com.bralevo.unified.leaderboard.gamescenewidget.LeaderBoardViewModel.WidgetPosition
import com.bralevo.unified.leaderboard.gamescenewidget.NotificationData
import com.bralevo.unified.leaderboard.timedRulesForGame
import com.bralevo.unified.utils.Logger

interface NotificationState {
    fun fitTheBill(leaderBoardInfo: LeaderboardInfo, position: WidgetPosition, previousState: LeaderboardInfo?, rule: AccumulationRule?): Boolean
    fun getNotificationData(leaderBoardInfo: LeaderboardInfo, position: WidgetPosition, rule: AccumulationRule?): NotificationData
}

/**
 * Order matters: notifications keeps only the first entry whose fitTheBill returns true, so an
 * earlier entry hides later ones.
 */
val statesList = listOf<NotificationState>(
    LeaderBoardAvailableNotJoined(),
    LeaderBoardAvailableAndJoined(),
    LeaderBoardActiveNotJoined(),
    LeaderBoardActiveJoined(),
    LeaderBoardStarted(),
    LeaderBoardCompleted(),
    LeaderBoardFinished(),
    LeaderBoardCanceled()
)

val timedRuleList = listOf<NotificationState>(
    TimedRuleStartsEarnPointsIn_5_2_mins(),
    TimedRuleStartsEarnPointsIn_2_1_mins(),
    TimedRuleNowEarnsPoints(),
    TimedRuleJustStartedEarningPoints(),
    TimedRuleStopsEarnPointsIn_5_2_mins(),
    TimedRuleStopsEarnPointsIn_2_1_mins(),
    TimedRuleNoLongerEarnsPoints(),
    TimedRuleJustStoppedEarningPoints())


/**
 * The result holds at most one status notification, placed first, followed by timed-rule ones in
 * rule order and then timedRuleList order; status states get a null rule. Example: one matching
 * status state plus two rules, each matched by one timed state, gives three items.
 */
fun LeaderboardInfo.notifications(position: WidgetPosition, previousState: LeaderboardInfo? = null, gameCode: String): List<NotificationData> {
    val result = mutableListOf<NotificationData>()
    (statesList.firstOrNull { it.fitTheBill(this, position, previousState, null) })?.let {
        Logger.d("LEADER_BOARD", "Defined notification:  state = ${it.javaClass.simpleName}, position - $position, leaderBoard - $displayName")
        result.add(it.getNotificationData(this, position, null))
    }
    timedRulesForGame(gameCode).forEach { rule ->
        timedRuleList.filter {
            it.fitTheBill(this, position, previousState, rule)
        }.forEach {
            result.add(it.getNotificationData(this, position, rule))
            Logger.d("LEADER_BOARD", "Defined notification: state = ${it.javaClass.simpleName}, position - $position, leaderBoard - $displayName")
        }
    }

    return result
}
