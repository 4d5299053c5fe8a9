/*
 * Builds a ten-second notification for a leaderboard in PENDING_REVIEW status, with an empty
 * message and a localized title where {0} becomes the display name. fitTheBill gates it on the
 * status.
 */
package com.bralevo.unified.leaderboard.gamescenewidget.notifications

import com.bralevo.leaderboards.common.types.domain.AccumulationRule
import com.bralevo.middle.leaderboard.LeaderboardInfo
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.leaderboard.gamescenewidget.Icon
import com.bralevo.unified.leaderboard.gamescenewidget.LeaderBoardViewModel
import com.bralevo.unified.leaderboard.gamescenewidget.NotificationData
import io.reactivex.Observable

class LeaderBoardFinished : NotificationState {

    private val status = LeaderboardInfo.Status.PENDING_REVIEW
    val titleId: String = "LOBBY_LEADER_BOARD_FINISHED"
    val displayTime: Long = 10_000L
    val icon: Icon = Icon.FINISHED

    override fun getNotificationData(leaderBoardInfo: LeaderboardInfo, position: LeaderBoardViewModel.WidgetPosition, rule: AccumulationRule?): NotificationData {
        // The !! throws if the display name is null, so a leaderboard without one cannot produce
        // this notification.
        val title = I18N.get(titleId).replace("{0}", leaderBoardInfo.displayName!!)
        return NotificationData(title, Observable.just(""), icon, leaderBoardInfo, displayTime, position, null, true)
    }

    override fun fitTheBill(
        leaderBoardInfo: LeaderboardInfo,
        position: LeaderBoardViewModel.WidgetPosition,
        previousState: LeaderboardInfo?,
        rule: AccumulationRule?
    ): Boolean {
        // At TOP_MOST this fits whenever the status is PENDING_REVIEW. Elsewhere the previous
        // status must be known and different, so a repeated PENDING_REVIEW or a null previous
        // state gives false.
        return leaderBoardInfo.status == status &&
                (position == LeaderBoardViewModel.WidgetPosition.TOP_MOST || previousState?.status != null && previousState?.status != LeaderboardInfo.Status.PENDING_REVIEW)
    }

}
