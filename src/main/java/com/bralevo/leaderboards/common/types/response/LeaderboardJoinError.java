/*
 * Error response for joining that passes itself to ResponseErrorInfo and adds no members.
 */
package com.bralevo.leaderboards.common.types.response;

public class LeaderboardJoinError extends ResponseErrorInfo<LeaderboardJoinError> {
}
