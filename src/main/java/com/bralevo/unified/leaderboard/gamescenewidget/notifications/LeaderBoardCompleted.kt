/*
 * Builds the notification shown when an active leaderboard's events are completed. fitTheBill
 * decides whether it applies, from the current info, the widget position and the previous info.
 * getNotificationData then builds a ten-second notice: a localized title with {0} replaced by the
 * display name, and the limit-reached message.
 */
package com.bralevo.unified.leaderboard.gamescenewidget.notifications

import com.bralevo.leaderboards.common.types.domain.AccumulationRule
import com.bralevo.middle.leaderboard.LeaderboardInfo
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.leaderboard.eventsCompleted
import com.bralevo.unified.leaderboard.gamescenewidget.Icon
import com.bralevo.unified.leaderboard.gamescenewidget.LeaderBoardViewModel
import com.bralevo.unified.leaderboard.gamescenewidget.NotificationData
import io.reactivex.Observable

class LeaderBoardCompleted : NotificationState {

    private val status = LeaderboardInfo.Status.ACTIVE
    val titleId: String = "LOBBY_LEADER_BOARD_COMPLETED"
    val messageId: String = "LOBBY_LEADER_BOARD_LIMIT_REACHED"
    val displayTime: Long = 10_000L
    val icon: Icon = Icon.COMPLETED

    override fun getNotificationData(leaderBoardInfo: LeaderboardInfo, position: LeaderBoardViewModel.WidgetPosition, rule: AccumulationRule?): NotificationData {
        val title = I18N.get(titleId).replace("{0}", leaderBoardInfo.displayName!!)
        return NotificationData(title, Observable.just(I18N.get(messageId)), icon, leaderBoardInfo, displayTime, position, null, true)
    }

    override fun fitTheBill(
        leaderBoardInfo: LeaderboardInfo,
        position: LeaderBoardViewModel.WidgetPosition,
        previousState: LeaderboardInfo?,
        rule: AccumulationRule?
    ): Boolean {
        // Requires a previous state and ACTIVE status. Then either the widget is TOP_MOST and
        // events are completed, or events just became completed (false before, true now). With a
        // null previousState this always returns false.
        return previousState != null && leaderBoardInfo.status == status && ((position == LeaderBoardViewModel.WidgetPosition.TOP_MOST && leaderBoardInfo.eventsCompleted()) || (leaderBoardInfo.eventsCompleted() && !previousState.eventsCompleted()))
    }
}
