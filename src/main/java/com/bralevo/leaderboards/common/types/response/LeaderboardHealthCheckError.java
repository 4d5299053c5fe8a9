/*
 * Error response for the health check that passes itself to ResponseErrorInfo and adds no members.
 */
package com.bralevo.leaderboards.common.types.response;

public class LeaderboardHealthCheckError extends ResponseErrorInfo<LeaderboardHealthCheckError> {
}
