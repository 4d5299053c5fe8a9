/*
 * Error response for the historical list that passes itself to ResponseErrorInfo and adds no
 * members.
 */
package com.bralevo.leaderboards.common.types.response;

public class LeaderboardListHistoricalError extends ResponseErrorInfo<LeaderboardListHistoricalError> {
}
