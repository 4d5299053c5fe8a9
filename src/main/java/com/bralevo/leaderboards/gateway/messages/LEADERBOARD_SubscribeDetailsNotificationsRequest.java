/*
 * Carries the parameters of a details-notification subscription for one leaderboard, as a
 * synchronous request message tagged with ID. These are currency, language, network id,
 * leaderboard id, top competitors count and a whitelist of notification fields. Every setter
 * except setNetworkId returns this for chaining, and values are stored as given. Unset fields read
 * as null through the interface getters. getResponse and getErrorResponse create fresh, empty
 * subscription info and error payloads.
 */
package com.bralevo.leaderboards.gateway.messages;

import com.bralevo.core.messages.api.SynchronousRequestMessage;
import com.bralevo.leaderboards.common.types.MessagesEnumLeaderboards;
import com.bralevo.leaderboards.common.types.request.ILeaderboardSubscribeDetailsNotificationsRequest;
import com.bralevo.leaderboards.common.types.response.LeaderboardSubscribeDetailsNotificationsError;
import com.bralevo.leaderboards.common.types.response.LeaderboardSubscribeDetailsNotificationsInfo;

import java.util.Set;

/**
 * Request for leaderboards details notifications.
 *
 */
public class LEADERBOARD_SubscribeDetailsNotificationsRequest extends SynchronousRequestMessage implements ILeaderboardSubscribeDetailsNotificationsRequest<LeaderboardSubscribeDetailsNotificationsInfo, LeaderboardSubscribeDetailsNotificationsError> {
    private static final long serialVersionUID = 1L;

    public static final Integer ID = MessagesEnumLeaderboards.LEADERBOARD_SubscribeDetailsNotificationsRequest.getId();
    private String currencyCode;
    private String languageCode;
    private String networkId;
    /**
     * Boxed, so null means the id was never set; no presence or range check is made in this class.
     */
    private Long leaderboardId;
    private Integer topCompetitorsCount;
    /**
     * A whitelist that applies to notification content, read through
     * getNotificationFieldsWhitelist rather than a getFieldsWhitelist; the set given is stored
     * without copying.
     */
    private Set<String> notificationFieldsWhitelist;

    public LEADERBOARD_SubscribeDetailsNotificationsRequest() {
        super(ID);
    }

    @Override
    public String getCurrencyCode() {
        return currencyCode;
    }

    public LEADERBOARD_SubscribeDetailsNotificationsRequest setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
        return this;
    }

    @Override
    public String getLanguageCode() {
        return languageCode;
    }

    public LEADERBOARD_SubscribeDetailsNotificationsRequest setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
        return this;
    }

    @Override
    public Long getLeaderboardId() {
        return leaderboardId;
    }

    public LEADERBOARD_SubscribeDetailsNotificationsRequest setLeaderboardId(Long leaderboardId) {
        this.leaderboardId = leaderboardId;
        return this;
    }

    @Override
    public Integer getTopCompetitorsCount() {
        return topCompetitorsCount;
    }

    public LEADERBOARD_SubscribeDetailsNotificationsRequest setTopCompetitorsCount(Integer topCompetitorsCount) {
        this.topCompetitorsCount = topCompetitorsCount;
        return this;
    }

    @Override
    public Set<String> getNotificationFieldsWhitelist() {
        return notificationFieldsWhitelist;
    }

    public LEADERBOARD_SubscribeDetailsNotificationsRequest setNotificationFieldsWhitelist(Set<String> notificationFieldsWhitelist) {
        this.notificationFieldsWhitelist = notificationFieldsWhitelist;
        return this;
    }

    @Override
    public String getNetworkId() {
        return networkId;
    }

    /**
     * Returns void, so it cannot be chained and must be called as its own statement.
     */
    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    @Override
    public LeaderboardSubscribeDetailsNotificationsInfo getResponse() {
        return new LeaderboardSubscribeDetailsNotificationsInfo();
    }

    @Override
    public LeaderboardSubscribeDetailsNotificationsError getErrorResponse() {
        return new LeaderboardSubscribeDetailsNotificationsError();
    }
}
