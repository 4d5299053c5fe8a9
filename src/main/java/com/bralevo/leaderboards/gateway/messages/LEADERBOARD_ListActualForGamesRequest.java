/*
 * Carries the filters for listing current leaderboards across a set of gaming contexts, as a
 * synchronous request message tagged with ID. A caller builds it with the chaining setters, each
 * of which stores the given reference as is and returns this. A consumer reads the values back
 * through the getters declared by the request interface. getResponse and getErrorResponse hand
 * back new, empty payloads of the success and error types bound by the interface's type
 * parameters. Every field starts as null, so any value never set reaches the reader as null.
 */
package com.bralevo.leaderboards.gateway.messages;

import com.bralevo.core.messages.api.SynchronousRequestMessage;
import com.bralevo.leaderboards.common.types.MessagesEnumLeaderboards;
import com.bralevo.leaderboards.common.types.domain.LeaderboardGamingContext;
import com.bralevo.leaderboards.common.types.domain.SortOption;
import com.bralevo.leaderboards.common.types.request.ILeaderboardGetPlayerLeaderboardListActualForGamesRequest;
import com.bralevo.leaderboards.common.types.response.LeaderboardListActualForGamesError;
import com.bralevo.leaderboards.common.types.response.LeaderboardListActualForGamesInfo;

import java.util.List;
import java.util.Set;

/**
 * Requests for list of actual leaderboard.
 */
public class LEADERBOARD_ListActualForGamesRequest extends SynchronousRequestMessage implements ILeaderboardGetPlayerLeaderboardListActualForGamesRequest<LeaderboardListActualForGamesInfo, LeaderboardListActualForGamesError> {
    private static final long serialVersionUID = 1L;

    /**
     * Looked up once, when the class is initialized, from the message enum entry of the same name,
     * and passed to the superclass by the constructor, so every instance carries this one ID.
     */
    public static final Integer ID = MessagesEnumLeaderboards.LEADERBOARD_ListActualForGamesRequest.getId();
    private String currencyCode;
    /**
     * Holds a set of contexts, where the single-context list request holds one; the set passed in
     * is kept without copying, so later changes by the caller show through getGamingContexts.
     */
    private Set<LeaderboardGamingContext> gamingContexts;
    private String languageCode;
    private List<String> filterByStatus;
    private List<String> filterByRegistrationStatus;
    /**
     * Names of the fields the caller wants in the result; stays null unless setFieldsWhitelist is
     * called, and no check is made here on which names are given.
     */
    private Set<String> fieldsWhitelist;
    private Set<SortOption> sortOptions;

    public LEADERBOARD_ListActualForGamesRequest() {
        super(ID);
    }

    @Override
    public String getCurrencyCode() {
        return currencyCode;
    }

    public LEADERBOARD_ListActualForGamesRequest setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
        return this;
    }

    @Override
    public String getLanguageCode() {
        return languageCode;
    }

    @Override
    public Set<LeaderboardGamingContext> getGamingContexts() {
        return gamingContexts;
    }

    public LEADERBOARD_ListActualForGamesRequest setGamingContexts(final Set<LeaderboardGamingContext> gamingContexts) {
        this.gamingContexts = gamingContexts;
        return this;
    }

    public LEADERBOARD_ListActualForGamesRequest setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
        return this;
    }

    @Override
    public List<String> getFilterByStatus() {
        return filterByStatus;
    }

    public LEADERBOARD_ListActualForGamesRequest setFilterByStatus(List<String> filterByStatus) {
        this.filterByStatus = filterByStatus;
        return this;
    }

    @Override
    public List<String> getFilterByRegistrationStatus() {
        return filterByRegistrationStatus;
    }

    public LEADERBOARD_ListActualForGamesRequest setFilterByRegistrationStatus(List<String> filterByRegistrationStatus) {
        this.filterByRegistrationStatus = filterByRegistrationStatus;
        return this;
    }

    @Override
    public Set<String> getFieldsWhitelist() {
        return fieldsWhitelist;
    }

    public LEADERBOARD_ListActualForGamesRequest setFieldsWhitelist(Set<String> fieldsWhitelist) {
        this.fieldsWhitelist = fieldsWhitelist;
        return this;
    }

    @Override
    public Set<SortOption> getSortOptions() {
        return sortOptions;
    }

    public LEADERBOARD_ListActualForGamesRequest setSortOptions(Set<SortOption> sortOptions) {
        this.sortOptions = sortOptions;
        return this;
    }

    @Override
    public LeaderboardListActualForGamesInfo getResponse() {
        return new LeaderboardListActualForGamesInfo();
    }

    @Override
    public LeaderboardListActualForGamesError getErrorResponse() {
        return new LeaderboardListActualForGamesError();
    }
}
