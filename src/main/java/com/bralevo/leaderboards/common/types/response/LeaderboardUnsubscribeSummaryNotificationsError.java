/*
 * Error response for summary unsubscription that passes itself to ResponseErrorInfo and adds no
 * members.
 */
package com.bralevo.leaderboards.common.types.response;

public class LeaderboardUnsubscribeSummaryNotificationsError
        extends ResponseErrorInfo<LeaderboardUnsubscribeSummaryNotificationsError> {
}
