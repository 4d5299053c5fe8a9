/*
 * Declares the leaderboard gateway operations as bodiless methods whose meaning is carried only by
 * annotations. @ResolverTypes on the interface lists the request, response, error-response and
 * notification message classes. @RequestPOJO on each method names its request class, and
 * @BindToMethod on each parameter names the setter of that class the argument belongs to. Every
 * method returns void and takes correlationId first, bound to setCorrelationId, so no response
 * comes back through the call itself. Several requests have two overloads sharing one request
 * class: a current form and a @Deprecated form with a different parameter set.
 */
package com.bralevo.casino.client.game.leaderboards.proxy.api;

import com.bralevo.core.client.api.IService;
import com.bralevo.core.client.api.annotations.BindToMethod;
import com.bralevo.core.client.api.annotations.RequestPOJO;
import com.bralevo.core.client.api.annotations.ResolverTypes;
import com.bralevo.leaderboards.common.types.domain.LeaderboardGamingContext;
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_DetailsErrorResponse;
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_DetailsListErrorResponse;
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_DetailsListRequest;
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_DetailsListResponse;
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_DetailsNotification;
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_DetailsRequest;
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_DetailsResponse;
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_HealthCheckErrorResponse;
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_HealthCheckRequest;
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_HealthCheckResponse;
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_JoinErrorResponse;
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_JoinRequest;
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_JoinResponse;
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_LeaveErrorResponse;
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_LeaveRequest;
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_LeaveResponse;
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_ListActualErrorResponse;
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_ListActualRequest;
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_ListActualResponse;
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_ListHistoricalErrorResponse;
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_ListHistoricalRequest;
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_ListHistoricalResponse;
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_SubscribeDetailsNotificationsErrorResponse;
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_SubscribeDetailsNotificationsRequest;
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_SubscribeDetailsNotificationsResponse;
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_SubscribeSummaryNotificationsErrorResponse;
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_SubscribeSummaryNotificationsRequest;
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_SubscribeSummaryNotificationsResponse;
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_SummaryNotification;
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_UnsubscribeDetailsNotificationsErrorResponse;
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_UnsubscribeDetailsNotificationsRequest;
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_UnsubscribeDetailsNotificationsResponse;
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_UnsubscribeSummaryNotificationsErrorResponse;
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_UnsubscribeSummaryNotificationsRequest;
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_UnsubscribeSummaryNotificationsResponse;

import java.util.List;
import java.util.Set;

/**
 * Service for leaderboard requests
 */
@ResolverTypes(messages = {
    LEADERBOARD_DetailsErrorResponse.class,
    LEADERBOARD_DetailsListErrorResponse.class,
    LEADERBOARD_DetailsListRequest.class,
    LEADERBOARD_DetailsListResponse.class,
    LEADERBOARD_DetailsNotification.class,
    LEADERBOARD_DetailsRequest.class,
    LEADERBOARD_DetailsResponse.class,
    LEADERBOARD_HealthCheckErrorResponse.class,
    LEADERBOARD_HealthCheckRequest.class,
    LEADERBOARD_HealthCheckResponse.class,
    LEADERBOARD_JoinErrorResponse.class,
    LEADERBOARD_JoinRequest.class,
    LEADERBOARD_JoinResponse.class,
    LEADERBOARD_LeaveErrorResponse.class,
    LEADERBOARD_LeaveRequest.class,
    LEADERBOARD_LeaveResponse.class,
    LEADERBOARD_ListActualErrorResponse.class,
    LEADERBOARD_ListActualRequest.class,
    LEADERBOARD_ListActualResponse.class,
    LEADERBOARD_ListHistoricalErrorResponse.class,
    LEADERBOARD_ListHistoricalRequest.class,
    LEADERBOARD_ListHistoricalResponse.class,
    LEADERBOARD_SubscribeDetailsNotificationsErrorResponse.class,
    LEADERBOARD_SubscribeDetailsNotificationsRequest.class,
    LEADERBOARD_SubscribeDetailsNotificationsResponse.class,
    LEADERBOARD_SubscribeSummaryNotificationsErrorResponse.class,
    LEADERBOARD_SubscribeSummaryNotificationsRequest.class,
    LEADERBOARD_SubscribeSummaryNotificationsResponse.class,
    LEADERBOARD_SummaryNotification.class,
    LEADERBOARD_UnsubscribeDetailsNotificationsErrorResponse.class,
    LEADERBOARD_UnsubscribeDetailsNotificationsRequest.class,
    LEADERBOARD_UnsubscribeDetailsNotificationsResponse.class,
    LEADERBOARD_UnsubscribeSummaryNotificationsErrorResponse.class,
    LEADERBOARD_UnsubscribeSummaryNotificationsRequest.class,
    LEADERBOARD_UnsubscribeSummaryNotificationsResponse.class
})
public interface ILeaderboardsService extends IService {

    // @Deprecated form of details, identical to the overload below except that it has no
    // networkId, so setNetworkId gets no argument from it. The two differ in arity, six against
    // seven, so Java picks between them by argument count even when nulls are passed.
    @RequestPOJO(LEADERBOARD_DetailsRequest.class)
    @Deprecated
    void details(@BindToMethod(value = "setCorrelationId")String correlationId,
                      @BindToMethod(value = "setCurrencyCode")String currencyCode,
                      @BindToMethod(value = "setLanguageCode")String languageCode,
                      @BindToMethod(value = "setLeaderboardId")Long leaderboardId,
                      @BindToMethod(value = "setTopCompetitorsCount")Integer topCompetitorsCount,
                      @BindToMethod(value = "setFieldsWhitelist")Set<String> fieldsWhitelist);

    // Binds to LEADERBOARD_DetailsRequest for one leaderboard, whose Long id goes to
    // setLeaderboardId. The first four parameters are all Strings in the order correlation,
    // currency, language, network, so a mixed-up order still compiles and only shows up in the
    // request contents.
    @RequestPOJO(LEADERBOARD_DetailsRequest.class)
    void details(@BindToMethod(value = "setCorrelationId")String correlationId,
                 @BindToMethod(value = "setCurrencyCode")String currencyCode,
                 @BindToMethod(value = "setLanguageCode")String languageCode,
                 @BindToMethod(value = "setNetworkId")String networkId,
                 @BindToMethod(value = "setLeaderboardId")Long leaderboardId,
                 @BindToMethod(value = "setTopCompetitorsCount")Integer topCompetitorsCount,
                 @BindToMethod(value = "setFieldsWhitelist")Set<String> fieldsWhitelist);

    // List form of details: the ids go to setLeaderboardIds on LEADERBOARD_DetailsListRequest,
    // while the other arguments bind to the same setter names and order as the single details
    // call. As there, the four leading Strings must stay in order, because the compiler cannot
    // tell them apart.
    @RequestPOJO(LEADERBOARD_DetailsListRequest.class)
    void detailsList(@BindToMethod(value = "setCorrelationId")String correlationId,
                     @BindToMethod(value = "setCurrencyCode")String currencyCode,
                     @BindToMethod(value = "setLanguageCode")String languageCode,
                     @BindToMethod(value = "setNetworkId")String networkId,
                     @BindToMethod(value = "setLeaderboardIds")List<Long> leaderboardIds,
                     @BindToMethod(value = "setTopCompetitorsCount")Integer topCompetitorsCount,
                     @BindToMethod(value = "setFieldsWhitelist")Set<String> fieldsWhitelist);

    // @Deprecated form of detailsList without networkId, six arguments against seven, so overload
    // choice depends on argument count alone.
    @RequestPOJO(LEADERBOARD_DetailsListRequest.class)
    @Deprecated
    void detailsList(@BindToMethod(value = "setCorrelationId")String correlationId,
                     @BindToMethod(value = "setCurrencyCode")String currencyCode,
                     @BindToMethod(value = "setLanguageCode")String languageCode,
                     @BindToMethod(value = "setLeaderboardIds")List<Long> leaderboardIds,
                     @BindToMethod(value = "setTopCompetitorsCount")Integer topCompetitorsCount,
                     @BindToMethod(value = "setFieldsWhitelist")Set<String> fieldsWhitelist);

    // Only a correlation id is bound; LEADERBOARD_HealthCheckRequest receives no other field from
    // this call.
    @RequestPOJO(LEADERBOARD_HealthCheckRequest.class)
    void healthCheck(@BindToMethod(value = "setCorrelationId")String correlationId);

    // Binds only the correlation id and the leaderboard id; unlike details, no currency, language
    // or network id is passed.
    @RequestPOJO(LEADERBOARD_JoinRequest.class)
    void join(@BindToMethod(value = "setCorrelationId")String correlationId,
              @BindToMethod(value = "setLeaderboardId")Long leaderboardId);

    // Same parameters and setters as join, but bound to LEADERBOARD_LeaveRequest, so callers must
    // choose the method and not only the id.
    @RequestPOJO(LEADERBOARD_LeaveRequest.class)
    void leave(@BindToMethod(value = "setCorrelationId")String correlationId,
               @BindToMethod(value = "setLeaderboardId")Long leaderboardId);

    // The gamingContext object, bound to setGamingContext, takes the place of the three client and
    // game Strings of the deprecated form below. Both filters are lists of Strings for
    // setFilterByStatus and setFilterByRegistrationStatus, and they sit next to each other, so
    // swapping them compiles.
    @RequestPOJO(LEADERBOARD_ListActualRequest.class)
    void listActual(@BindToMethod(value = "setCorrelationId")String correlationId,
                     @BindToMethod(value = "setCurrencyCode")String currencyCode,
                     @BindToMethod(value = "setLanguageCode")String languageCode,
                     @BindToMethod(value = "setGamingContext")LeaderboardGamingContext gamingContext,
                     @BindToMethod(value = "setFilterByStatus")List<String> filterByStatus,
                     @BindToMethod(value = "setFilterByRegistrationStatus")List<String> filterByRegistrationStatus);

    // @Deprecated form of listActual that binds clientType, clientPlatform and game as separate
    // Strings and no gamingContext. It has eight parameters, six of them Strings in a row, so
    // argument order is the only guard.
    @RequestPOJO(LEADERBOARD_ListActualRequest.class)
    @Deprecated
    void listActual(@BindToMethod(value = "setCorrelationId")String correlationId,
                     @BindToMethod(value = "setCurrencyCode")String currencyCode,
                     @BindToMethod(value = "setLanguageCode")String languageCode,
                     @BindToMethod(value = "setClientType")String clientType,
                     @BindToMethod(value = "setClientPlatform")String clientPlatform,
                     @BindToMethod(value = "setGame")String game,
                     @BindToMethod(value = "setFilterByStatus")List<String> filterByStatus,
                     @BindToMethod(value = "setFilterByRegistrationStatus")List<String> filterByRegistrationStatus);

    // The end-time filter is passed as a String to setFilterByEndTime, not as a Date. startFrom
    // and count go to setStartFrom and setCount. This current form has count but no client or game
    // Strings.
    @RequestPOJO(LEADERBOARD_ListHistoricalRequest.class)
    void listHistorical(@BindToMethod(value = "setCorrelationId")String correlationId,
                         @BindToMethod(value = "setCurrencyCode")String currencyCode,
                         @BindToMethod(value = "setLanguageCode")String languageCode,
                         @BindToMethod(value = "setFilterByEndTime")String filterByEndTime,
                         @BindToMethod(value = "setStartFrom")Integer startFrom,
                         @BindToMethod(value = "setCount")Integer count);

    // @Deprecated form of listHistorical: it binds the client and game Strings and has no count
    // argument, so a request built through it gets nothing for setCount.
    @RequestPOJO(LEADERBOARD_ListHistoricalRequest.class)
    @Deprecated
    void listHistorical(@BindToMethod(value = "setCorrelationId")String correlationId,
                         @BindToMethod(value = "setCurrencyCode")String currencyCode,
                         @BindToMethod(value = "setLanguageCode")String languageCode,
                         @BindToMethod(value = "setClientType")String clientType,
                         @BindToMethod(value = "setClientPlatform")String clientPlatform,
                         @BindToMethod(value = "setGame")String game,
                         @BindToMethod(value = "setFilterByEndTime")String filterByEndTime,
                         @BindToMethod(value = "setStartFrom")Integer startFrom);

    // @Deprecated form without networkId. The whitelist here binds to
    // setNotificationFieldsWhitelist, not to the setFieldsWhitelist used by details, though both
    // take Set<String>.
    @RequestPOJO(LEADERBOARD_SubscribeDetailsNotificationsRequest.class)
    @Deprecated
    void subscribeDetailsNotification(@BindToMethod(value = "setCorrelationId")String correlationId,
                                           @BindToMethod(value = "setCurrencyCode")String currencyCode,
                                           @BindToMethod(value = "setLanguageCode")String languageCode,
                                           @BindToMethod(value = "setLeaderboardId")Long leaderboardId,
                                           @BindToMethod(value = "setTopCompetitorsCount")Integer topCompetitorsCount,
                                           @BindToMethod(value = "setNotificationFieldsWhitelist")Set<String> notificationFieldsWhitelist);

    // Current subscribe form: the same as the deprecated one above plus networkId, placed between
    // languageCode and leaderboardId in the same order as the current details method.
    @RequestPOJO(LEADERBOARD_SubscribeDetailsNotificationsRequest.class)
    void subscribeDetailsNotification(@BindToMethod(value = "setCorrelationId")String correlationId,
                                      @BindToMethod(value = "setCurrencyCode")String currencyCode,
                                      @BindToMethod(value = "setLanguageCode")String languageCode,
                                      @BindToMethod(value = "setNetworkId")String networkId,
                                      @BindToMethod(value = "setLeaderboardId")Long leaderboardId,
                                      @BindToMethod(value = "setTopCompetitorsCount")Integer topCompetitorsCount,
                                      @BindToMethod(value = "setNotificationFieldsWhitelist")Set<String> notificationFieldsWhitelist);

    // Takes two Set<String> whitelists side by side, one for setNotificationFieldsWhitelist and
    // one for setResponseFieldsWhitelist. Passing them in the wrong order compiles, so keep the
    // notification set first. The context object replaces the separate client and game Strings of
    // the deprecated form.
    @RequestPOJO(LEADERBOARD_SubscribeSummaryNotificationsRequest.class)
    void subscribeSummaryNotification(@BindToMethod(value = "setCorrelationId")String correlationId,
                                      @BindToMethod(value = "setCurrencyCode")String currencyCode,
                                      @BindToMethod(value = "setLanguageCode")String languageCode,
                                      @BindToMethod(value = "setGamingContext")LeaderboardGamingContext gamingContext,
                                      @BindToMethod(value = "setNotificationFieldsWhitelist")Set<String> notificationFieldsWhitelist,
                                      @BindToMethod(value = "setResponseFieldsWhitelist")Set<String> responseFieldsWhitelist);

    // @Deprecated subscribe form that binds clientType, clientPlatform and game as Strings in
    // place of a gamingContext; eight parameters against six in the current form.
    @RequestPOJO(LEADERBOARD_SubscribeSummaryNotificationsRequest.class)
    @Deprecated
    void subscribeSummaryNotification(@BindToMethod(value = "setCorrelationId")String correlationId,
                                      @BindToMethod(value = "setCurrencyCode")String currencyCode,
                                      @BindToMethod(value = "setLanguageCode")String languageCode,
                                      @BindToMethod(value = "setClientType")String clientType,
                                      @BindToMethod(value = "setClientPlatform")String clientPlatform,
                                      @BindToMethod(value = "setGame")String game,
                                      @BindToMethod(value = "setNotificationFieldsWhitelist")Set<String> notificationFieldsWhitelist,
                                      @BindToMethod(value = "setResponseFieldsWhitelist")Set<String> responseFieldsWhitelist);

    // Binds only the correlation id and the leaderboard id; the currency, language, network id and
    // whitelist given when subscribing are not repeated here.
    @RequestPOJO(LEADERBOARD_UnsubscribeDetailsNotificationsRequest.class)
    void unsubscribeDetailsNotification(@BindToMethod(value = "setCorrelationId")String correlationId,
                                        @BindToMethod(value = "setLeaderboardId")Long leaderboardId);

    // Takes only a correlation id. Unlike unsubscribeDetailsNotification it binds no leaderboard
    // id or gaming context.
    @RequestPOJO(LEADERBOARD_UnsubscribeSummaryNotificationsRequest.class)
    void unsubscribeSummaryNotification(@BindToMethod(value = "setCorrelationId")String correlationId);
}
