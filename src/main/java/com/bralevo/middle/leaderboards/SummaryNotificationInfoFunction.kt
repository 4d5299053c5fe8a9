/*
 * A stateless mapping step whose output, LeaderboardSummaryNotificationInfo, is the item type that
 * LeaderboardNotificationSubscriber consumes. A null payload fails the stream rather than passing
 * through.
 */
package com.bralevo.middle.leaderboards

import com.bralevo.leaderboards.common.types.notification.LeaderboardSummaryNotificationInfo
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_SummaryNotification
import io.reactivex.functions.Function

internal object SummaryNotificationInfoFunction :
    Function<LEADERBOARD_SummaryNotification, LeaderboardSummaryNotificationInfo> {
    /**
     * Maps each notification to its payload, so subscribers only see the summary info.
     */
    override fun apply(notification: LEADERBOARD_SummaryNotification): LeaderboardSummaryNotificationInfo = notification.data
}
