/*
 * Error response for detail unsubscription that passes itself to ResponseErrorInfo and adds no
 * members.
 */
package com.bralevo.leaderboards.common.types.response;

public class LeaderboardUnsubscribeDetailsNotificationsError
        extends ResponseErrorInfo<LeaderboardUnsubscribeDetailsNotificationsError> {
}
