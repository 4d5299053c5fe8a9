/*
 * Carries either a leaderboard details object or an error code and message as one IInfo value.
 * Nothing stops all three fields from being set, or all from staying null, so readers must decide
 * which one wins. Setters chain by returning this.
 */
package com.bralevo.leaderboards.common.types.domain;

import com.bralevo.core.common.types.api.IInfo;

public class PlayerLeaderboardDetailsOrError implements IInfo {
    private Integer errorCode;
    private String errorMessage;
    private PlayerLeaderboardDetails leaderboardDetails;

    public Integer getErrorCode() {
        return errorCode;
    }

    public PlayerLeaderboardDetailsOrError setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public PlayerLeaderboardDetailsOrError setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    public PlayerLeaderboardDetails getLeaderboardDetails() {
        return leaderboardDetails;
    }

    /**
     * Setting details here does not clear errorCode or errorMessage.
     */
    public PlayerLeaderboardDetailsOrError setLeaderboardDetails(PlayerLeaderboardDetails leaderboardDetails) {
        this.leaderboardDetails = leaderboardDetails;
        return this;
    }
}
