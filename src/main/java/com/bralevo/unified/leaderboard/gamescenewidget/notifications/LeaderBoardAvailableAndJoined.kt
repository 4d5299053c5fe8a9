/*
 * Notification rule for a joined leaderboard that has not started yet and starts within 30
 * minutes. fitTheBill fires when the leaderboard enters that window or state. getNotificationData
 * returns a title plus a message stream that keeps recomputing the time left until start.
 */
package com.bralevo.unified.leaderboard.gamescenewidget.notifications

import com.bralevo.leaderboards.common.types.domain.AccumulationRule
import com.bralevo.middle.leaderboard.LeaderboardInfo
import com.bralevo.middle.leaderboard.LeaderboardInfo.Status
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.leaderboard.calculateMillisTillStart
import com.bralevo.unified.leaderboard.formatTime
import com.bralevo.unified.leaderboard.gamescenewidget.Icon
import com.bralevo.unified.leaderboard.gamescenewidget.LeaderBoardViewModel.WidgetPosition
import com.bralevo.unified.leaderboard.gamescenewidget.NotificationData
import com.bralevo.unified.leaderboard.startsInLessThan30Min
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class LeaderBoardAvailableAndJoined : NotificationState {
    private val position = WidgetPosition.TOP_MOST
    private val status = Status.NOT_STARTED
    private val joined = true
    /**
     * Compared against startsInLessThan30Min(), so only leaderboards inside the window match.
     */
    private val startIn30Min = true
    val messageId = "LOBBY_LEADER_BOARD_STARTS_IN"
    val displayTime = 5000L
    val icon = Icon.NONE

    override fun getNotificationData(leaderBoardInfo: LeaderboardInfo, position: WidgetPosition,
                                     rule: AccumulationRule?): NotificationData {
                // The display name is passed through without a null check, unlike the rules that
                // use !!.
                val title = leaderBoardInfo.displayName
                val startsIn = I18N.get(messageId)
                // Refreshes the countdown text every second
                val timerObservable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .map {
                        // The text is recomputed on each tick, so it counts down. The zero initial
                        // delay makes the first value appear at once.
                        startsIn.replace("{0}", formatTime(leaderBoardInfo.calculateMillisTillStart()))
                    }
                return NotificationData(title, timerObservable,
                    icon, leaderBoardInfo, displayTime, position)

    }

    override fun fitTheBill(leaderBoardInfo: LeaderboardInfo, position: WidgetPosition,
                            previousState: LeaderboardInfo?, rule: AccumulationRule?): Boolean {
        // 1800000 milliseconds is 30 minutes. A previous snapshot more than 30 minutes from start
        // also qualifies, so the rule fires once on crossing into the window. For example,
        // previous 40 minutes and current 20 minutes fires, while previous 25 minutes and current
        // 20 minutes does not, provided status and joined were unchanged.
        return (previousState == null || previousState.status != status
                || previousState.joined != joined || previousState.millisecondsTillLeaderboardStart > 1800000)
                && this.position == position
                && leaderBoardInfo.status == status
                && startIn30Min == leaderBoardInfo.startsInLessThan30Min()
                && leaderBoardInfo.joined == joined
    }
}
