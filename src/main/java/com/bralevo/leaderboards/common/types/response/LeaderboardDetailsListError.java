/*
 * Error response for the details list that passes itself to ResponseErrorInfo and adds no members.
 */
package com.bralevo.leaderboards.common.types.response;

public class LeaderboardDetailsListError extends ResponseErrorInfo<LeaderboardDetailsListError> {
}
