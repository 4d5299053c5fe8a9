/*
 * Error response for leaving that passes itself to ResponseErrorInfo and adds no members.
 */
package com.bralevo.leaderboards.common.types.response;

public class LeaderboardLeaveError extends ResponseErrorInfo<LeaderboardLeaveError> {
}
