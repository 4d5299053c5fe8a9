/*
 * Error response for leaderboard details that passes itself to ResponseErrorInfo and adds no
 * members.
 */
package com.bralevo.leaderboards.common.types.response;

public class LeaderboardDetailsError extends ResponseErrorInfo<LeaderboardDetailsError> {
}
