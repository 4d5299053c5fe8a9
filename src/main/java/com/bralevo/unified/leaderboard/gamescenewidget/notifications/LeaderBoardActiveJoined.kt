/*
 * Notification rule for a leaderboard that is active and that the player has joined. The caller
 * first asks fitTheBill whether the change from the previous snapshot qualifies. If it does,
 * getNotificationData builds a notification titled with the leaderboard's display name and
 * carrying one fixed localized message.
 */
package com.bralevo.unified.leaderboard.gamescenewidget.notifications

import com.bralevo.leaderboards.common.types.domain.AccumulationRule
import com.bralevo.middle.leaderboard.LeaderboardInfo
import com.bralevo.middle.leaderboard.LeaderboardInfo.Status
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.leaderboard.gamescenewidget.Icon
import com.bralevo.unified.leaderboard.gamescenewidget.LeaderBoardViewModel.WidgetPosition
import com.bralevo.unified.leaderboard.gamescenewidget.NotificationData
import io.reactivex.Observable

class LeaderBoardActiveJoined : NotificationState {
    private val position = WidgetPosition.TOP_MOST
    private val status = Status.ACTIVE
    private val joined = true
    val messageId = "LOBBY_LEADER_BOARD_ACTIVE_NOTIFICATION"
    val displayTime = 5000L
    val icon = Icon.NONE

    /**
     * The position argument, not the fixed position field, is written into the result. The message
     * stream emits a single localized string.
     */
    override fun getNotificationData(leaderBoardInfo: LeaderboardInfo, position: WidgetPosition,
                                     rule: AccumulationRule?): NotificationData {
        return NotificationData(leaderBoardInfo.displayName,
            Observable.just(I18N.get(messageId)),
            icon, leaderBoardInfo, displayTime, position)
    }

    override fun fitTheBill(leaderBoardInfo: LeaderboardInfo, position: WidgetPosition,
                            previousState: LeaderboardInfo?, rule: AccumulationRule?): Boolean {
        // Fires only on entering the active-and-joined state: there is no previous snapshot, or
        // its status or joined flag differed. It also requires the top-most widget and an event
        // count that has not reached its limit. For example, eventCount 10 with eventCountLimit 10
        // is rejected.
        return (previousState == null || previousState.status != status
                || previousState.joined != joined)
                && leaderBoardInfo.status == status
                && leaderBoardInfo.joined == joined
                && this.position == position
                && leaderBoardInfo.eventCount != leaderBoardInfo.eventCountLimit
    }
}
