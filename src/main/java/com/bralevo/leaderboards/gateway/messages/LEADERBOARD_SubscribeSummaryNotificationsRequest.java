/*
 * Holds the parameters of a synchronous request to subscribe to summary notifications: currency,
 * language, gaming context, client type and platform, two field whitelists and sort options.
 * Callers fill it through setters, and most of them return this so calls can be chained.
 * setGamingContext returns void, so it must be called as its own statement. Fields have no
 * defaults, so any value never set reads back as null. getResponse and getErrorResponse supply
 * empty payload objects of the success and error types named in the implemented interface.
 */
package com.bralevo.leaderboards.gateway.messages;

import com.bralevo.core.messages.api.SynchronousRequestMessage;
import com.bralevo.leaderboards.common.types.MessagesEnumLeaderboards;
import com.bralevo.leaderboards.common.types.domain.LeaderboardGamingContext;
import com.bralevo.leaderboards.common.types.domain.SortOption;
import com.bralevo.leaderboards.common.types.request.ILeaderboardSubscribeSummaryNotificationsRequest;
import com.bralevo.leaderboards.common.types.response.LeaderboardSubscribeSummaryNotificationsError;
import com.bralevo.leaderboards.common.types.response.LeaderboardSubscribeSummaryNotificationsInfo;

import java.util.Set;

/**
 * Request to subscribe to summary leaderboard notifications.
 */
public class LEADERBOARD_SubscribeSummaryNotificationsRequest extends SynchronousRequestMessage implements ILeaderboardSubscribeSummaryNotificationsRequest<LeaderboardSubscribeSummaryNotificationsInfo, LeaderboardSubscribeSummaryNotificationsError> {
    private static final long serialVersionUID = 1L;

    /**
     * Taken from the leaderboards message enum at class load and passed to the parent by the
     * constructor.
     */
    public static final Integer ID = MessagesEnumLeaderboards.LEADERBOARD_SubscribeSummaryNotificationsRequest.getId();

    private String currencyCode;
    private String languageCode;
    /**
     * This is the only field whose setter returns void rather than this, so it cannot appear
     * inside a setter chain.
     */
    private LeaderboardGamingContext gamingContext;

    /** Type of client. */
    private String clientType;

    /** Client platform. */
    private String clientPlatform;

    /** Fields that will be presented in the notification payload. */
    private Set<String> notificationFieldsWhitelist;

    /** Fields that will be presented in the response payload. */
    private Set<String> responseFieldsWhitelist;

    /** Sort options describing the desired sorting. */
    private Set<SortOption> sortOptions;


    /**
     * Sets only the message ID; every payload field stays null until its setter is called.
     */
    public LEADERBOARD_SubscribeSummaryNotificationsRequest() {
        super(ID);
    }

    @Override
    public String getCurrencyCode() {
        return currencyCode;
    }

    public LEADERBOARD_SubscribeSummaryNotificationsRequest setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
        return this;
    }

    @Override
    public String getLanguageCode() {
        return languageCode;
    }

    public LEADERBOARD_SubscribeSummaryNotificationsRequest setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
        return this;
    }

    @Override
    public String getClientType() {
        return clientType;
    }

    public LEADERBOARD_SubscribeSummaryNotificationsRequest setClientType(String clientType) {
        this.clientType = clientType;
        return this;
    }

    @Override
    public String getClientPlatform() {
        return clientPlatform;
    }

    @Override
    public LeaderboardGamingContext getGamingContext() {
        return gamingContext;
    }

    public void setGamingContext(LeaderboardGamingContext gamingContext) {
        this.gamingContext = gamingContext;
    }

    public LEADERBOARD_SubscribeSummaryNotificationsRequest setClientPlatform(String clientPlatform) {
        this.clientPlatform = clientPlatform;
        return this;
    }

    @Override
    public Set<String> getNotificationFieldsWhitelist() {
        return notificationFieldsWhitelist;
    }

    /**
     * Stores the caller's set reference without copying it, so later changes the caller makes to
     * that set show through getNotificationFieldsWhitelist.
     */
    public LEADERBOARD_SubscribeSummaryNotificationsRequest setNotificationFieldsWhitelist(Set<String> notificationFieldsWhitelist) {
        this.notificationFieldsWhitelist = notificationFieldsWhitelist;
        return this;
    }

    @Override
    public Set<String> getResponseFieldsWhitelist() {
        return responseFieldsWhitelist;
    }

    public LEADERBOARD_SubscribeSummaryNotificationsRequest setResponseFieldsWhitelist(Set<String> responseFieldsWhitelist) {
        this.responseFieldsWhitelist = responseFieldsWhitelist;
        return this;
    }

    @Override
    public Set<SortOption> getSortOptions() {
        return sortOptions;
    }

    /**
     * Also stored by reference. Iteration order comes from whichever Set implementation the caller
     * passes, because no ordering is applied here.
     */
    public LEADERBOARD_SubscribeSummaryNotificationsRequest setSortOptions(Set<SortOption> sortOptions) {
        this.sortOptions = sortOptions;
        return this;
    }

    @Override
    public LeaderboardSubscribeSummaryNotificationsInfo getResponse() {
        // Builds a new, empty info object on every call rather than returning a shared one, so
        // each caller gets its own instance.
        return new LeaderboardSubscribeSummaryNotificationsInfo();
    }

    @Override
    public LeaderboardSubscribeSummaryNotificationsError getErrorResponse() {
        // Same pattern as getResponse, for the error payload type.
        return new LeaderboardSubscribeSummaryNotificationsError();
    }
}
