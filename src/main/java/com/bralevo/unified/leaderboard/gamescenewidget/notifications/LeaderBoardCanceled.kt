/*
 * Notification rule for cancelled leaderboards. fitTheBill accepts either an admin cancellation or
 * a cancellation for too few participants. getNotificationData returns a localized title
 * containing the display name, together with an empty message stream.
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

class LeaderBoardCanceled : NotificationState {
    private val status = Status.CANCELLED_BY_ADMIN
    private val notEnoughParticipantsStatus = Status.CANCELLED_DUE_TO_NOT_ENOUGH_PARTICIPANTS
    val titleId = "LOBBY_LEADER_BOARD_CANCELED"
    val displayTime = 10000L
    val icon = Icon.CANCELED

    override fun getNotificationData(leaderBoardInfo: LeaderboardInfo, position: WidgetPosition,
                                     rule: AccumulationRule?): NotificationData {
        // An empty-string message means only the title carries text.
        return NotificationData(I18N.get(titleId).replace("{0}", leaderBoardInfo.displayName!!),
            Observable.just(""), icon, leaderBoardInfo, displayTime,
                position, null, true)
    }

    override fun fitTheBill(leaderBoardInfo: LeaderboardInfo, position: WidgetPosition,
                            previousState: LeaderboardInfo?, rule: AccumulationRule?): Boolean {
        // Admin cancellation fires only on the transition into CANCELLED_BY_ADMIN. The
        // not-enough-participants status is matched without checking the previous state or the
        // position, so it matches on every call while the leaderboard keeps that status.
        return ((previousState == null || previousState.status != status)
                && leaderBoardInfo.status == status)
                || leaderBoardInfo.status == notEnoughParticipantsStatus
    }
}
