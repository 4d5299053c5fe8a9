/*
 * Error response for detail subscription that passes itself to ResponseErrorInfo and adds no
 * members.
 */
package com.bralevo.leaderboards.common.types.response;

public class LeaderboardSubscribeDetailsNotificationsError extends ResponseErrorInfo<LeaderboardSubscribeDetailsNotificationsError> {
}
