/*
 * Builds a five-second notification, with no icon and an empty message, for a leaderboard that has
 * just gone from NOT_STARTED to ACTIVE. Its title is the localized text with {0} replaced by the
 * display name.
 */
package com.bralevo.unified.leaderboard.gamescenewidget.notifications

import com.bralevo.leaderboards.common.types.domain.AccumulationRule
import com.bralevo.middle.leaderboard.LeaderboardInfo
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.leaderboard.gamescenewidget.Icon
import com.bralevo.unified.leaderboard.gamescenewidget.LeaderBoardViewModel
import com.bralevo.unified.leaderboard.gamescenewidget.NotificationData
import io.reactivex.Observable

class LeaderBoardStarted : NotificationState {

    private val status = LeaderboardInfo.Status.ACTIVE
    private val previousStatus = LeaderboardInfo.Status.NOT_STARTED
    val titleId: String = "LOBBY_LEADER_BOARD_STARTED"
    val displayTime: Long = 5_000L
    val icon: Icon = Icon.NONE

    override fun getNotificationData(leaderBoardInfo: LeaderboardInfo, position: LeaderBoardViewModel.WidgetPosition, rule: AccumulationRule?): NotificationData {
        val title = I18N.get(titleId).replace("{0}", leaderBoardInfo.displayName!!)
        // Passes six arguments and leaves the rest of NotificationData at its defaults, while
        // Completed and Finished pass null and true explicitly.
        return NotificationData(title, Observable.just(""), icon, leaderBoardInfo, displayTime, position)
    }

    override fun fitTheBill(
        leaderBoardInfo: LeaderboardInfo,
        position: LeaderBoardViewModel.WidgetPosition,
        previousState: LeaderboardInfo?,
        rule: AccumulationRule?
    ): Boolean {
        // A null previous state compares unequal to NOT_STARTED, so without one this never fits.
        return leaderBoardInfo.status == status &&
                previousState?.status == previousStatus
    }

}
