/*
 * Error response for summary subscription that adds no members to ResponseErrorInfo.
 */
package com.bralevo.leaderboards.common.types.response;

public class LeaderboardSubscribeSummaryNotificationsError extends ResponseErrorInfo {
}
