/*
 * Carries the parameters for listing past leaderboards as a synchronous request message tagged
 * with ID. These are currency, language, an end-time filter, paging by startFrom and count, and
 * sort options. Every setter stores its value as given and returns this for chaining, and any
 * field never set reads as null through the interface getters. getResponse and getErrorResponse
 * create fresh, empty historical info and error payloads.
 */
package com.bralevo.leaderboards.gateway.messages;

import com.bralevo.core.messages.api.SynchronousRequestMessage;
import com.bralevo.leaderboards.common.types.MessagesEnumLeaderboards;
import com.bralevo.leaderboards.common.types.domain.SortOption;
import com.bralevo.leaderboards.common.types.request.ILeaderboardGetPlayerLeaderboardListHistoricalRequest;
import com.bralevo.leaderboards.common.types.response.LeaderboardListHistoricalError;
import com.bralevo.leaderboards.common.types.response.LeaderboardListHistoricalInfo;

import java.util.Set;

/**
 * Request for historical leaderboards list.
 */
public class LEADERBOARD_ListHistoricalRequest extends SynchronousRequestMessage implements ILeaderboardGetPlayerLeaderboardListHistoricalRequest<LeaderboardListHistoricalInfo, LeaderboardListHistoricalError> {
    private static final long serialVersionUID = 1L;

    public static final Integer ID = MessagesEnumLeaderboards.LEADERBOARD_ListHistoricalRequest.getId();
    private String currencyCode;
    private String languageCode;
    /**
     * Kept as a plain String with no parsing or validation in this class, so its format is
     * whatever the reader of the request expects.
     */
    private String filterByEndTime;
    /**
     * startFrom and count are boxed Integers, so null (never set) stays distinct from 0; no range
     * check is made here, so a negative value such as -1 passes through unchanged to whoever reads
     * it.
     */
    private Integer startFrom;
    private Integer count;
    /**
     * Stored as given, without copying; the order in which options are applied depends on the set
     * the caller supplies.
     */
    private Set<SortOption> sortOptions;

    public LEADERBOARD_ListHistoricalRequest() {
        super(ID);
    }

    @Override
    public String getCurrencyCode() {
        return currencyCode;
    }

    public LEADERBOARD_ListHistoricalRequest setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
        return this;
    }

    @Override
    public String getLanguageCode() {
        return languageCode;
    }

    public LEADERBOARD_ListHistoricalRequest setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
        return this;
    }

    @Override
    public String getFilterByEndTime() {
        return filterByEndTime;
    }

    public LEADERBOARD_ListHistoricalRequest setFilterByEndTime(String filterByEndTime) {
        this.filterByEndTime = filterByEndTime;
        return this;
    }

    @Override
    public Integer getStartFrom() {
        return startFrom;
    }

    public LEADERBOARD_ListHistoricalRequest setStartFrom(Integer startFrom) {
        this.startFrom = startFrom;
        return this;
    }

    @Override
    public Integer getCount() {
        return count;
    }

    public LEADERBOARD_ListHistoricalRequest setCount(Integer count) {
        this.count = count;
        return this;
    }

    @Override
    public Set<SortOption> getSortOptions() {
        return sortOptions;
    }

    public LEADERBOARD_ListHistoricalRequest setSortOptions(Set<SortOption> sortOptions) {
        this.sortOptions = sortOptions;
        return this;
    }

    @Override
    public LeaderboardListHistoricalInfo getResponse() {
        return new LeaderboardListHistoricalInfo();
    }

    @Override
    public LeaderboardListHistoricalError getErrorResponse() {
        return new LeaderboardListHistoricalError();
    }
}
