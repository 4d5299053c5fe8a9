/*
 * Notification rule for a not-yet-started, not-joined leaderboard that starts within 30 minutes,
 * shown only for the top-most widget. fitTheBill detects entry into that state or window.
 * getNotificationData produces a localized title with the display name and a fixed prompt message.
 */
package com.bralevo.unified.leaderboard.gamescenewidget.notifications

import com.bralevo.leaderboards.common.types.domain.AccumulationRule
import com.bralevo.middle.leaderboard.LeaderboardInfo
import com.bralevo.middle.leaderboard.LeaderboardInfo.Status
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.leaderboard.gamescenewidget.Icon
import com.bralevo.unified.leaderboard.gamescenewidget.LeaderBoardViewModel.WidgetPosition
import com.bralevo.unified.leaderboard.gamescenewidget.NotificationData
import com.bralevo.unified.leaderboard.startsInLessThan30Min
import io.reactivex.Observable

class LeaderBoardAvailableNotJoined : NotificationState {
    private val position = WidgetPosition.TOP_MOST
    private val status = Status.NOT_STARTED
    private val startIn30Min = true
    private var joined = false
    val titleId = "LOBBY_LEADER_BOARD_AVAILABLE_NOTIFICATION"
    val messageId = "LOBBY_LEADER_BOARD_CLICK_FOR_DETAILS"
    val displayTime = 15000L
    val icon = Icon.NONE

    override fun getNotificationData(leaderBoardInfo: LeaderboardInfo, position: WidgetPosition,
                                     rule: AccumulationRule?): NotificationData {
        // displayName!! throws if the name is absent. The trailing null and true are passed to
        // NotificationData positionally.
        return NotificationData(I18N.get(titleId).replace("{0}", leaderBoardInfo.displayName!!),
            Observable.just(I18N.get(messageId)),
            icon, leaderBoardInfo, displayTime, position, null, true)
    }

    override fun fitTheBill(leaderBoardInfo: LeaderboardInfo, position: WidgetPosition,
                            previousState: LeaderboardInfo?, rule: AccumulationRule?): Boolean {
        // Uses the same 30-minute crossing test as the joined variant but requires joined to be
        // false. For example, previous NOT_STARTED at 45 minutes and now 10 minutes, not joined
        // and top-most, fires.
        return (previousState == null || previousState.status != status
                || previousState.joined != joined || previousState.millisecondsTillLeaderboardStart > 1800000)
                && this.position == position
                && leaderBoardInfo.status == status
                && startIn30Min == leaderBoardInfo.startsInLessThan30Min()
                && leaderBoardInfo.joined == joined
    }

}
