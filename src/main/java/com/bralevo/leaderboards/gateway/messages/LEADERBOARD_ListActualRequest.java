/*
 * Carries the filters for listing current leaderboards in one gaming context, as a synchronous
 * request message tagged with ID. The setters for currency, language, both status filters and sort
 * options return this so they can be chained, while setGamingContext returns nothing and has to be
 * called as its own statement. Getters return the stored references unchanged, and any field never
 * set reads as null. getResponse and getErrorResponse create fresh, empty success and error
 * payloads of the types the interface is bound to.
 */
package com.bralevo.leaderboards.gateway.messages;

import com.bralevo.core.messages.api.SynchronousRequestMessage;
import com.bralevo.leaderboards.common.types.MessagesEnumLeaderboards;
import com.bralevo.leaderboards.common.types.domain.LeaderboardGamingContext;
import com.bralevo.leaderboards.common.types.domain.SortOption;
import com.bralevo.leaderboards.common.types.request.ILeaderboardGetPlayerLeaderboardListActualRequest;
import com.bralevo.leaderboards.common.types.response.LeaderboardListActualError;
import com.bralevo.leaderboards.common.types.response.LeaderboardListActualInfo;

import java.util.List;
import java.util.Set;

/**
 * Requests for list of actual leaderboard.
 *
 */
public class LEADERBOARD_ListActualRequest extends SynchronousRequestMessage implements ILeaderboardGetPlayerLeaderboardListActualRequest<LeaderboardListActualInfo, LeaderboardListActualError> {
    private static final long serialVersionUID = 1L;

    public static final Integer ID = MessagesEnumLeaderboards.LEADERBOARD_ListActualRequest.getId();
    private String currencyCode;
    private String languageCode;
    private List<String> filterByStatus;
    private List<String> filterByRegistrationStatus;
    private Set<SortOption> sortOptions;
    /**
     * A single context, where the for-games request keeps a set; it is read through
     * getGamingContext and stays null until setGamingContext is called.
     */
    private LeaderboardGamingContext gamingContext;

    public LEADERBOARD_ListActualRequest() {
        super(ID);
    }

    @Override
    public String getCurrencyCode() {
        return currencyCode;
    }

    public LEADERBOARD_ListActualRequest setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
        return this;
    }

    @Override
    public String getLanguageCode() {
        return languageCode;
    }

    public LEADERBOARD_ListActualRequest setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
        return this;
    }

    @Override
    public LeaderboardGamingContext getGamingContext() {
        return gamingContext;
    }

    /**
     * Returns void, unlike the other setters here, so in a chain such as new
     * LEADERBOARD_ListActualRequest().setCurrencyCode(c).setGamingContext(g) it can only be the
     * last call and nothing can follow it.
     */
    public void setGamingContext(LeaderboardGamingContext gamingContext) {
        this.gamingContext = gamingContext;
    }

    @Override
    public List<String> getFilterByStatus() {
        return filterByStatus;
    }

    public LEADERBOARD_ListActualRequest setFilterByStatus(List<String> filterByStatus) {
        this.filterByStatus = filterByStatus;
        return this;
    }

    @Override
    public List<String> getFilterByRegistrationStatus() {
        return filterByRegistrationStatus;
    }

    public LEADERBOARD_ListActualRequest setFilterByRegistrationStatus(List<String> filterByRegistrationStatus) {
        this.filterByRegistrationStatus = filterByRegistrationStatus;
        return this;
    }

    @Override
    public Set<SortOption> getSortOptions() {
        return sortOptions;
    }

    public LEADERBOARD_ListActualRequest setSortOptions(Set<SortOption> sortOptions) {
        this.sortOptions = sortOptions;
        return this;
    }

    @Override
    public LeaderboardListActualInfo getResponse() {
        return new LeaderboardListActualInfo();
    }

    @Override
    public LeaderboardListActualError getErrorResponse() {
        return new LeaderboardListActualError();
    }
}
