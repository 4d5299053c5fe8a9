/*
 * Error response for the active list that passes itself to ResponseErrorInfo and adds no members.
 */
package com.bralevo.leaderboards.common.types.response;

public class LeaderboardListActualError extends ResponseErrorInfo<LeaderboardListActualError> {
}
