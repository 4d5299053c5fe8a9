/*
 * Notification rule for a leaderboard that is active but not joined. fitTheBill detects a change
 * into that state, and getNotificationData builds a localized title prompting for details. The
 * display name is substituted into the title template.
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

class LeaderBoardActiveNotJoined : NotificationState {
    private val status = Status.ACTIVE
    private var joined = false
    val titleId = "LOBBY_LEADER_BOARD_AVAILABLE_NOTIFICATION"
    val messageId = "LOBBY_LEADER_BOARD_CLICK_FOR_DETAILS"
    val displayTime = 15000L
    val icon = Icon.NONE

    override fun getNotificationData(leaderBoardInfo: LeaderboardInfo, position: WidgetPosition,
                                     rule: AccumulationRule?): NotificationData {
        // displayName!! throws if the leaderboard has no display name. The trailing null and true
        // are passed to NotificationData positionally.
        return NotificationData(I18N.get(titleId).replace("{0}", leaderBoardInfo.displayName!!),
                Observable.just(I18N.get(messageId)), icon, leaderBoardInfo,
                displayTime, position, null, true)
    }

    override fun fitTheBill(leaderBoardInfo: LeaderboardInfo, position: WidgetPosition,
                            previousState: LeaderboardInfo?, rule: AccumulationRule?): Boolean {
        // There is no position check here, so any widget position can match. For example, previous
        // ACTIVE and joined, then current ACTIVE and not joined, fires because the joined flag
        // changed.
        return (previousState == null || previousState.status != status
                || previousState.joined != joined)
                && leaderBoardInfo.status == status
                && leaderBoardInfo.joined == joined
    }

}
