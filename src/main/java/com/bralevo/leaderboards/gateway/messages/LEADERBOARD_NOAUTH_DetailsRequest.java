/*
 * Carries the parameters for fetching one leaderboard's details through the no-auth request
 * interface, as a synchronous request message tagged with ID. Along with currency, language,
 * leaderboard id, competitor count and a field whitelist, it holds a brand name and a network id.
 * The setters for the first five return this for chaining, while setBrandName and setNetworkId
 * return void and must be called separately. getResponse and getErrorResponse create fresh no-auth
 * info and error payloads.
 */
package com.bralevo.leaderboards.gateway.messages;

import com.bralevo.core.messages.api.SynchronousRequestMessage;
import com.bralevo.leaderboards.common.types.MessagesEnumLeaderboards;
import com.bralevo.leaderboards.common.types.request.ILeaderboardNoAuthGetPlayerLeaderboardDetailsRequest;
import com.bralevo.leaderboards.common.types.response.LeaderboardNoAuthDetailsError;
import com.bralevo.leaderboards.common.types.response.LeaderboardNoAuthDetailsInfo;

import java.util.Set;

/**
 * Request for specific unauthorized leaderboard details.
 */
public class LEADERBOARD_NOAUTH_DetailsRequest extends SynchronousRequestMessage implements ILeaderboardNoAuthGetPlayerLeaderboardDetailsRequest<LeaderboardNoAuthDetailsInfo, LeaderboardNoAuthDetailsError> {
    private static final long serialVersionUID = 1L;

    public static final Integer ID = MessagesEnumLeaderboards.LEADERBOARD_NOAUTH_DetailsRequest.getId();
    private String brandName;
    private String networkId;
    private String currencyCode;
    private String languageCode;
    /**
     * Boxed Long, so an unset leaderboard id reads as null rather than 0; nothing in this class
     * checks that it has been set.
     */
    private Long leaderboardId;
    /**
     * Likewise null when unset, with no range check here, so a value such as 0 or a negative
     * number passes through unchanged.
     */
    private Integer topCompetitorsCount;
    private Set<String> fieldsWhitelist;

    public LEADERBOARD_NOAUTH_DetailsRequest() {
        super(ID);
    }

    public LEADERBOARD_NOAUTH_DetailsRequest setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
        return this;
    }

    @Override
    public String getCurrencyCode() {
        return currencyCode;
    }

    public LEADERBOARD_NOAUTH_DetailsRequest setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
        return this;
    }

    @Override
    public String getLanguageCode() {
        return languageCode;
    }

    @Override
    public Long getLeaderboardId() {
        return leaderboardId;
    }

    public LEADERBOARD_NOAUTH_DetailsRequest setLeaderboardId(Long leaderboardId) {
        this.leaderboardId = leaderboardId;
        return this;
    }

    @Override
    public Integer getTopCompetitorsCount() {
        return topCompetitorsCount;
    }

    public LEADERBOARD_NOAUTH_DetailsRequest setTopCompetitorsCount(Integer topCompetitorsCount) {
        this.topCompetitorsCount = topCompetitorsCount;
        return this;
    }

    @Override
    public Set<String> getFieldsWhitelist() {
        return fieldsWhitelist;
    }

    public LEADERBOARD_NOAUTH_DetailsRequest setFieldsWhitelist(Set<String> fieldsWhitelist) {
        this.fieldsWhitelist = fieldsWhitelist;
        return this;
    }

    @Override
    public String getBrandName() {
        return brandName;
    }

    /**
     * Returns void, unlike most setters in this class, so it cannot take part in a setter chain.
     */
    public void setBrandName(final String brandName) {
        this.brandName = brandName;
    }

    @Override
    public String getNetworkId() {
        return networkId;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    @Override
    public LeaderboardNoAuthDetailsInfo getResponse() {
        return new LeaderboardNoAuthDetailsInfo();
    }

    @Override
    public LeaderboardNoAuthDetailsError getErrorResponse() {
        return new LeaderboardNoAuthDetailsError();
    }
}
