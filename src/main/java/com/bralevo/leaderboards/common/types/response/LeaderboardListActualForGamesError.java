/*
 * Error response for the per-game active list that passes itself to ResponseErrorInfo and adds no
 * members.
 */
package com.bralevo.leaderboards.common.types.response;

public class LeaderboardListActualForGamesError extends ResponseErrorInfo<LeaderboardListActualForGamesError> {
}
