/*
 * Error response for unauthenticated details that passes itself to ResponseErrorInfo and adds no
 * members.
 */
package com.bralevo.leaderboards.common.types.response;

public class LeaderboardNoAuthDetailsError extends ResponseErrorInfo<LeaderboardNoAuthDetailsError> {
}
