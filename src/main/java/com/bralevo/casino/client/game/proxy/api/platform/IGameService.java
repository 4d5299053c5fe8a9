package com.bralevo.casino.client.game.proxy.api.platform;

import com.bralevo.casino.common.types.game.common.requests.PagerRequest;
import com.bralevo.casino.gateway.game.messages.BalanceBreakdownErrorResponse;
import com.bralevo.casino.gateway.game.messages.BalanceBreakdownRequest;
import com.bralevo.casino.gateway.game.messages.BalanceBreakdownResponse;
import com.bralevo.casino.gateway.game.messages.BonusDetailRequest;
import com.bralevo.casino.gateway.game.messages.BonusDetailResponse;
import com.bralevo.casino.gateway.game.messages.BrokenGamesListRequest;
import com.bralevo.casino.gateway.game.messages.BrokenGamesListResponse;
import com.bralevo.casino.gateway.game.messages.CasinoAlertNotification;
import com.bralevo.casino.gateway.game.messages.ClearBrokenGamesRequest;
import com.bralevo.casino.gateway.game.messages.ClientDebugRequest;
import com.bralevo.casino.gateway.game.messages.CloseSingleInstanceErrorResponse;
import com.bralevo.casino.gateway.game.messages.CloseSingleInstanceResponse;
import com.bralevo.casino.gateway.game.messages.DialogCloseErrorResponse;
import com.bralevo.casino.gateway.game.messages.DialogCloseResponse;
import com.bralevo.casino.gateway.game.messages.ErrorNotification;
import com.bralevo.casino.gateway.game.messages.ExtendedGameAdvisorErrorResponse;
import com.bralevo.casino.gateway.game.messages.ExtendedGameAdvisorRequest;
import com.bralevo.casino.gateway.game.messages.ExtendedGameAdvisorResponse;
import com.bralevo.casino.gateway.game.messages.FreeSpinsBonusCoinsizeRequest;
import com.bralevo.casino.gateway.game.messages.FreeSpinsBonusCoinsizeResponse;
import com.bralevo.casino.gateway.game.messages.GSBBonusRequest;
import com.bralevo.casino.gateway.game.messages.GSBBonusResponse;
import com.bralevo.casino.gateway.game.messages.GameLoginErrorResponse;
import com.bralevo.casino.gateway.game.messages.GameLoginResponse;
import com.bralevo.casino.gateway.game.messages.GetBonusesByContextErrorResponse;
import com.bralevo.casino.gateway.game.messages.GetBonusesByContextRequest;
import com.bralevo.casino.gateway.game.messages.GetBonusesByContextResponse;
import com.bralevo.casino.gateway.game.messages.GetGoldenChipConfigurationRequest;
import com.bralevo.casino.gateway.game.messages.GetGoldenChipConfigurationResponse;
import com.bralevo.casino.gateway.game.messages.GetURLsErrorResponse;
import com.bralevo.casino.gateway.game.messages.GetURLsRequest;
import com.bralevo.casino.gateway.game.messages.GetURLsResponse;
import com.bralevo.casino.gateway.game.messages.GoldenChipBalanceNotification;
import com.bralevo.casino.gateway.game.messages.ItalyGameListErrorResponse;
import com.bralevo.casino.gateway.game.messages.ItalyGameModeRequest;
import com.bralevo.casino.gateway.game.messages.ItalyGameModeResponse;
import com.bralevo.casino.gateway.game.messages.ItlayFunBonusGameListNotification;
import com.bralevo.casino.gateway.game.messages.JackpotUpdatesNotification;
import com.bralevo.casino.gateway.game.messages.JackpotUpdatesRedesignNotification;
import com.bralevo.casino.gateway.game.messages.JackpotUpdatesSubscribeRequest;
import com.bralevo.casino.gateway.game.messages.KillGameWindowSessionRequest;
import com.bralevo.casino.gateway.game.messages.NotifyClientConfigurationErrorNotification;
import com.bralevo.casino.gateway.game.messages.NotifyClientConfigurationNotification;
import com.bralevo.casino.gateway.game.messages.RegulatorLoginResponse;
import com.bralevo.casino.gateway.game.messages.RespGamingLimitNotification;
import com.bralevo.casino.gateway.game.messages.RespGamingPanicButtonInUseRequest;
import com.bralevo.casino.gateway.game.messages.RespGamingSessionTimerExtendRequest;
import com.bralevo.casino.gateway.game.messages.RespGamingSessionTimerNotification;
import com.bralevo.casino.gateway.game.messages.RespGamingShowPanicButtonNotification;
import com.bralevo.casino.gateway.game.messages.SelfExcludeRequest;
import com.bralevo.casino.gateway.game.messages.SelfExcludeResponse;
import com.bralevo.casino.gateway.game.messages.SetSessionLimitsErrorResponse;
import com.bralevo.casino.gateway.game.messages.SetSessionLimitsRequest;
import com.bralevo.casino.gateway.game.messages.SetSessionLimitsResponse;
import com.bralevo.casino.gateway.game.messages.SingleSessionLoginElsewhereResponse;
import com.bralevo.casino.gateway.game.messages.TableBalanceResponse;
import com.bralevo.casino.gateway.game.messages.TableBroughtAmountErrorResponse;
import com.bralevo.casino.gateway.game.messages.TableBroughtAmountRequest;
import com.bralevo.casino.gateway.game.messages.TableBroughtAmountResponse;
import com.bralevo.casino.gateway.game.messages.TableMoneyTransactionErrorResponse;
import com.bralevo.casino.gateway.game.messages.TableMoneyTransactionRequest;
import com.bralevo.casino.gateway.game.messages.TableMoneyTransactionResponse;
import com.bralevo.casino.gateway.game.messages.UKRealityCheckResponsibleGamingErrorResponse;
import com.bralevo.casino.gateway.game.messages.UKRealityCheckResponsibleGamingRequest;
import com.bralevo.casino.gateway.game.messages.UKRealityCheckResponsibleGamingResponse;
import com.bralevo.casino.gateway.game.messages.WaitingMessagesErrorResponse;
import com.bralevo.casino.gateway.game.messages.WaitingMessagesRequest;
import com.bralevo.casino.gateway.game.messages.WaitingMessagesResponse;
import com.bralevo.casino.gateway.game.messages.common.BaccSetSqueezeCommandErrorResponse;
import com.bralevo.casino.gateway.game.messages.common.BaccSqueezeBetCommandErrorResponse;
import com.bralevo.casino.gateway.game.messages.common.BlazeRouletteBonusInitErrorResponse;
import com.bralevo.casino.gateway.game.messages.common.BlazeRouletteBonusSpinErrorResponse;
import com.bralevo.casino.gateway.game.messages.common.ConvertedServerTimeErrorResponse;
import com.bralevo.casino.gateway.game.messages.common.ConvertedServerTimeRequest;
import com.bralevo.casino.gateway.game.messages.common.ConvertedServerTimeResponse;
import com.bralevo.casino.gateway.game.messages.common.CooldownTimerNotification;
import com.bralevo.casino.gateway.game.messages.common.GameSuitePendingFeaturesErrorResponse;
import com.bralevo.casino.gateway.game.messages.common.GameSuitePendingFeaturesRequest;
import com.bralevo.casino.gateway.game.messages.common.GameSuitePendingFeaturesResponse;
import com.bralevo.casino.gateway.game.messages.common.GetGameVersionErrorResponse;
import com.bralevo.casino.gateway.game.messages.common.GetGameVersionRequest;
import com.bralevo.casino.gateway.game.messages.common.GetGameVersionResponse;
import com.bralevo.casino.gateway.game.messages.common.GetGoldenChipPlatformConfErrorResponse;
import com.bralevo.casino.gateway.game.messages.common.GetGoldenChipPlatformConfRequest;
import com.bralevo.casino.gateway.game.messages.common.GetGoldenChipPlatformConfResponse;
import com.bralevo.casino.gateway.game.messages.common.PlayerDialogNotification;
import com.bralevo.casino.gateway.game.messages.common.PlayerDialogSubmitFailureRequest;
import com.bralevo.casino.gateway.game.messages.common.PlayerDialogSubmitRequest;
import com.bralevo.casino.gateway.game.messages.common.PlayerGameSuitInfoErrorResponse;
import com.bralevo.casino.gateway.game.messages.common.PlayerGameSuitInfoRequest;
import com.bralevo.casino.gateway.game.messages.common.PlayerGameSuitInfoResponse;
import com.bralevo.casino.gateway.game.messages.common.PlayerToasterDialogNotification;
import com.bralevo.casino.gateway.game.messages.common.BralevoAnalyticsConfErrorResponse;
import com.bralevo.casino.gateway.game.messages.common.BralevoAnalyticsConfRequest;
import com.bralevo.casino.gateway.game.messages.common.BralevoAnalyticsConfResponse;
import com.bralevo.casino.gateway.game.messages.common.RefreshBalanceErrorResponse;
import com.bralevo.casino.gateway.game.messages.common.RefreshBalanceRequest;
import com.bralevo.casino.gateway.game.messages.common.RefreshBalanceResponse;
import com.bralevo.casino.gateway.game.messages.common.RopCodeNotification;
import com.bralevo.casino.gateway.game.messages.common.SessionLimitsUpdateErrorResponse;
import com.bralevo.casino.gateway.game.messages.common.SessionLimitsUpdateNotification;
import com.bralevo.casino.gateway.game.messages.common.UpdateNicknameErrorResponse;
import com.bralevo.casino.gateway.game.messages.common.UpdateNicknameRequest;
import com.bralevo.casino.gateway.game.messages.common.UpdateNicknameResponse;
import com.bralevo.casino.gateway.game.messages.common.WopBonusSpinCommandErrorResponse;
import com.bralevo.casino.gateway.game.messages.common.WopSpinCommandErrorResponse;
import com.bralevo.casino.gateway.game.messages.common.ums.GetBalanceHistoryErrorResponse;
import com.bralevo.casino.gateway.game.messages.common.ums.GetBalanceHistoryRequest;
import com.bralevo.casino.gateway.game.messages.common.ums.GetBalanceHistoryResponse;
import com.bralevo.casino.gateway.game.messages.common.ums.GetPlayerLimitsInfoRequest;
import com.bralevo.casino.gateway.game.messages.common.ums.GetPlayerLimitsInfoResponse;
import com.bralevo.casino.gateway.game.messages.common.ums.PlayerLimitsInfoErrorResponse;
import com.bralevo.casino.gateway.game.messages.common.ums.SetPlayerSessionTimerRequest;
import com.bralevo.casino.gateway.game.messages.common.ums.SetPlayerSessionTimerResponse;
import com.bralevo.core.client.api.IService;
import com.bralevo.core.client.api.annotations.BindToMethod;
import com.bralevo.core.client.api.annotations.RequestPOJO;
import com.bralevo.core.client.api.annotations.ResolverTypes;
import com.bralevo.system.gateway.security.authentication.messages.ServerTimeRequest;
import com.bralevo.system.gateway.security.authentication.messages.ServerTimeResponse;

import java.util.List;

/**
 * Interface for the Casino Game Gateway service.
 */
@ResolverTypes(messages = {
    GameLoginResponse.class, GameLoginErrorResponse.class, JackpotUpdatesSubscribeRequest.class,
    JackpotUpdatesNotification.class, JackpotUpdatesRedesignNotification.class,
    RespGamingLimitNotification.class, RespGamingPanicButtonInUseRequest.class,
    RespGamingSessionTimerExtendRequest.class, RespGamingSessionTimerNotification.class,
    RespGamingShowPanicButtonNotification.class, RegulatorLoginResponse.class,
    TableBalanceResponse.class, TableMoneyTransactionResponse.class,
    TableMoneyTransactionRequest.class, TableMoneyTransactionErrorResponse.class,
    TableBroughtAmountRequest.class, TableBroughtAmountResponse.class,
    TableBroughtAmountErrorResponse.class, SingleSessionLoginElsewhereResponse.class,
    ItalyGameModeRequest.class, ItalyGameListErrorResponse.class,
    ItalyGameModeResponse.class, ItlayFunBonusGameListNotification.class,
    GetBonusesByContextRequest.class, GetBonusesByContextResponse.class,
    GetBonusesByContextErrorResponse.class, ClientDebugRequest.class,
    ClearBrokenGamesRequest.class, CasinoAlertNotification.class,
    FreeSpinsBonusCoinsizeRequest.class, FreeSpinsBonusCoinsizeResponse.class,
    ErrorNotification.class, ExtendedGameAdvisorRequest.class,
    ExtendedGameAdvisorResponse.class, ExtendedGameAdvisorErrorResponse.class,
    SetSessionLimitsRequest.class, SetSessionLimitsResponse.class,
    SetSessionLimitsErrorResponse.class, GetGoldenChipConfigurationRequest.class,
    GetGoldenChipConfigurationResponse.class, SelfExcludeRequest.class,
    SelfExcludeResponse.class, BalanceBreakdownErrorResponse.class,
    BalanceBreakdownRequest.class, BalanceBreakdownResponse.class,
    GoldenChipBalanceNotification.class, DialogCloseErrorResponse.class,
    DialogCloseResponse.class, UKRealityCheckResponsibleGamingErrorResponse.class,
    UKRealityCheckResponsibleGamingRequest.class, UKRealityCheckResponsibleGamingResponse.class,
    WaitingMessagesRequest.class, WaitingMessagesResponse.class,
    WaitingMessagesErrorResponse.class, NotifyClientConfigurationNotification.class,
    NotifyClientConfigurationErrorNotification.class, GetURLsRequest.class,
    GetURLsResponse.class, GetURLsErrorResponse.class, CooldownTimerNotification.class,
    UpdateNicknameRequest.class, UpdateNicknameErrorResponse.class,
    UpdateNicknameResponse.class, WopSpinCommandErrorResponse.class,
    WopBonusSpinCommandErrorResponse.class, BaccSqueezeBetCommandErrorResponse.class,
    BaccSetSqueezeCommandErrorResponse.class, BlazeRouletteBonusInitErrorResponse.class,
    BlazeRouletteBonusSpinErrorResponse.class, PlayerDialogSubmitRequest.class,
    PlayerDialogSubmitFailureRequest.class, PlayerDialogNotification.class,
    PlayerToasterDialogNotification.class, BralevoAnalyticsConfRequest.class,
    BralevoAnalyticsConfResponse.class, BralevoAnalyticsConfErrorResponse.class,
    GSBBonusRequest.class, GSBBonusResponse.class, BonusDetailRequest.class,
    BonusDetailResponse.class, GetPlayerLimitsInfoRequest.class,
    GetPlayerLimitsInfoResponse.class, PlayerLimitsInfoErrorResponse.class,
    SetPlayerSessionTimerRequest.class, SetPlayerSessionTimerResponse.class,
    GetBalanceHistoryErrorResponse.class, GetBalanceHistoryRequest.class,
    GetBalanceHistoryResponse.class, KillGameWindowSessionRequest.class,
    CloseSingleInstanceResponse.class, CloseSingleInstanceErrorResponse.class,
    BrokenGamesListRequest.class, BrokenGamesListResponse.class, ServerTimeRequest.class,
    ServerTimeResponse.class,GameSuitePendingFeaturesRequest.class,
    GameSuitePendingFeaturesResponse.class, GameSuitePendingFeaturesErrorResponse.class,
    PlayerGameSuitInfoRequest.class, PlayerGameSuitInfoResponse.class,
    PlayerGameSuitInfoErrorResponse.class, GetGameVersionRequest.class,
    GetGameVersionResponse.class, GetGameVersionErrorResponse.class,
    GetGoldenChipPlatformConfRequest.class, GetGoldenChipPlatformConfResponse.class,
    GetGoldenChipPlatformConfErrorResponse.class, RopCodeNotification.class,
    SessionLimitsUpdateNotification.class, SessionLimitsUpdateErrorResponse.class,
    RefreshBalanceErrorResponse.class, RefreshBalanceRequest.class,
    RefreshBalanceResponse.class, ConvertedServerTimeRequest.class,
    ConvertedServerTimeResponse.class, ConvertedServerTimeErrorResponse.class
})
public interface IGameService extends IService {

	/**
	 * Method, which returns config for analytics
	 */

	@RequestPOJO(BralevoAnalyticsConfRequest.class)
	void analyticsConfig();

	/**
	 * Used to clear broken games pending bets.
	 *
	 * @param login
	 * @param gameShortName
	 */

	@RequestPOJO(ClearBrokenGamesRequest.class)
	void clearBrokenGames(@BindToMethod("setUsername") String login,
			@BindToMethod("setGameShortName") String gameShortName);

	/**
	 * Service for sending client debug messages to server.
	 * 
	 * @param windowId
	 * @param clientMessages
	 */

	@RequestPOJO(ClientDebugRequest.class)
	void clientDebug(@BindToMethod("setWindowId") String windowId,
			@BindToMethod("setClientDebugMessages") List<String> clientMessages);

	/**
	 * Get server time in a given format.
	 * 
	 * @param format
	 */

	@RequestPOJO(ConvertedServerTimeRequest.class)
	void convertedServerTime(@BindToMethod("setDateFormat") String format);

	/**
	 * Get server time in a given format for the given timezone.
	 * 
	 * @param format
	 * @param timezone
	 */

	@RequestPOJO(ConvertedServerTimeRequest.class)
	void convertedServerTime(@BindToMethod("setDateFormat") String format,
			@BindToMethod("setTimezoneId") String timezone);

	/**
	 * Dialog Submit
	 * 
	 * @param resultPayload
	 */

	@RequestPOJO(PlayerDialogSubmitRequest.class)
	void dialogSubmit(@BindToMethod("setSubmitInfoJson") String resultPayload);

	/**
	 * Dialog Submit failure
	 * 
	 * @param resultPayload
	 */

	@RequestPOJO(PlayerDialogSubmitFailureRequest.class)
	void dialogSubmitFailure(@BindToMethod("setSubmitFailureInfoJson") String resultPayload);

	/**
	 * Service to get the detailed advisor dialog data for a game.
	 * 
	 * @param windowId
	 * @param requestId
	 * @param gameCode
	 */

	@RequestPOJO(ExtendedGameAdvisorRequest.class)
	void extendedGameAdvisor(@BindToMethod("setWindowId") String windowId,
			@BindToMethod("setRequestId") Long requestId, @BindToMethod("setGameType") String gameCode);

	/**
	 * Requests the free spins bonus coin size.
	 */

	@RequestPOJO(FreeSpinsBonusCoinsizeRequest.class)
	void freeSpinsBonusCoinsize();

	/**
	 * Return the pending game suite features.
	 */

	@RequestPOJO(GameSuitePendingFeaturesRequest.class)
	void gameSuitePendingFeatures();

	/**
	 * Service for retrieving information about current user bonus state.
	 * 
	 * @param windowId
	 */

	@RequestPOJO(BalanceBreakdownRequest.class)
	void getAllBonuses(@BindToMethod("setWindowId") String windowId);

	/**
	 * Gets balance history.
	 */

	@RequestPOJO(GetBalanceHistoryRequest.class)
	void getBalanceHistory(@BindToMethod("setClientPlatform") String clientPlatform,
			@BindToMethod("setClientType") String clientType, @BindToMethod("setEndDate") String endDate,
			@BindToMethod("setTransactionGroups") List<String> transactionGroups,
			@BindToMethod("setStartDate") String startDate,
			@BindToMethod("setIgnoreStartingEndingBalances") Boolean ignoreStartingEndingBalances,
			@BindToMethod("setIgnorePlayerViewConf") Boolean ignorePlayerViewConf,
			@BindToMethod("setPagerRequest") PagerRequest pagerRequest,
			@BindToMethod("setOrderByDate") String orderByDate, @BindToMethod("setProduct") String product);

	/**
	 * Get bonus details.
	 * 
	 * @param remoteBonusId
	 */

	@RequestPOJO(BonusDetailRequest.class)
	void getBonusDetails(@BindToMethod("setRemoteBonusId") String remoteBonusId);

	/**
	 * Service for retrieving list of bonuses
	 * which can be triggered by current player in given game.
	 *
	 * @param gameClass
	 */

	@RequestPOJO(GetBonusesByContextRequest.class)
	void getBonusesByContext(@BindToMethod("setGameType") String gameClass);

	/**
	 * Gets list of broken game by passed window id.
	 * 
	 * @param windowId
	 */

	@RequestPOJO(BrokenGamesListRequest.class)
	void getBrokenGames(@BindToMethod("setWindowId") String windowId);

	/**
	 * Return game version.
	 * 
	 * @param gameCode
	 */

	@RequestPOJO(GetGameVersionRequest.class)
	void getGameVersion(@BindToMethod("setGameCode") final String gameCode);

	/**
	 * Gets goldenChip configuration
	 * 
	 * @param bonusId
	 */

	@RequestPOJO(GetGoldenChipConfigurationRequest.class)
	void getGoldenChipConfigurationRequest(@BindToMethod("setBonusId") final String bonusId);

	/**
	 * Gets platform types of goldenChip config
	 */

	@RequestPOJO(GetGoldenChipPlatformConfRequest.class)
	void getGoldenChipPlatformConf();

	/**
	 * Gets list of urls.
	 * 
	 * @param urlTypeList
	 * @param casinoNameNull
	 * @param clientSkinNull
	 * @param clientPlatformNull
	 * @param clientTypeNull
	 * @param languageNull
	 * @param creferer
	 */

	@RequestPOJO(GetURLsRequest.class)
	void getURLs(@BindToMethod("setUrlTypeList") List<String> urlTypeList,
			@BindToMethod("setCasinoName") String casinoNameNull,
			@BindToMethod("setClientSkin") String clientSkinNull,
			@BindToMethod("setClientPlatform") String clientPlatformNull,
			@BindToMethod("setClientType") String clientTypeNull, @BindToMethod("setLanguage") String languageNull,
			@BindToMethod("setCreferer") String creferer);

	/**
	 * Gets list of urls.
	 * 
	 * @param urlTypeList
	 * @param casinoNameNull
	 * @param clientSkinNull
	 */

	@RequestPOJO(GetURLsRequest.class)
	void getURLs(@BindToMethod("setUrlTypeList") List<String> urlTypeList,
			@BindToMethod("setCasinoName") String casinoNameNull, @BindToMethod("setClientSkin") String clientSkinNull);

	/**
	 * Gets list of urls.
	 * 
	 * @param urlTypeList
	 * @param casinoNameNull
	 */

	@RequestPOJO(GetURLsRequest.class)
	void getURLs(@BindToMethod("setUrlTypeList") List<String> urlTypeList,
			@BindToMethod("setCasinoName") String casinoNameNull);

	/**
	 * Gets waiting message for specified message types
	 * 
	 * @param types
	 */

	@RequestPOJO(WaitingMessagesRequest.class)
	void getWaitingMessages(@BindToMethod("setMessageTypes") List<String> types);

	/**
	 * Get bonus game id and play bonus game.
	 * 
	 * @param windowId
	 * @param bonusId
	 */

	@RequestPOJO(GSBBonusRequest.class)
	void gsbBonus(@BindToMethod("setWindowId") String windowId, @BindToMethod("setBonusId") Long bonusId);

	/**
	 * Method to set the ItalyFunBonus mode for a game
	 * 
	 * @param gameMode
	 */

	@RequestPOJO(ItalyGameModeRequest.class)
	void italyFunBonusGameMode(@BindToMethod("setGameMode") Integer gameMode);

	/**
	 * Used to kill a game window session
	 * 
	 * @param gameType
	 * @param gameWindowId
	 */

	@RequestPOJO(KillGameWindowSessionRequest.class)
	void killGameWindowSession(@BindToMethod("setGameType") String gameType,
			@BindToMethod("setGameWindowId") String gameWindowId);

	/**
	 * Get player game suite info.
	 */

	@RequestPOJO(PlayerGameSuitInfoRequest.class)
	void playerGameSuitInfo();

	/**
	 * This is the service that can be called by player to refresh his balance.
	 */

	@RequestPOJO(RefreshBalanceRequest.class)
	void refreshBalance();

	// Responsible Gaming part starts
	/**
	 * Notify the server that the panic button is in use
	 */

	@RequestPOJO(RespGamingPanicButtonInUseRequest.class)
	void respGamingPanicButtonInUse();

	/**
	 * This is the service that can be used to post a reality check response.
	 * 
	 * @param windowId
	 * @param dialogId
	 * @param input
	 */

	@RequestPOJO(UKRealityCheckResponsibleGamingRequest.class)
	void respGamingRealityCheck(@BindToMethod("setWindowId") String windowId,
			@BindToMethod("setDialogId") String dialogId, @BindToMethod("setInput") String input);

	/**
	 * Extends the responsible gaming session timer.
	 * 
	 * @param extendForMinutes
	 */

	@RequestPOJO(RespGamingSessionTimerExtendRequest.class)
	void respGamingSessionTimeExtend(@BindToMethod("setExtendForMinutes") Integer extendForMinutes);

	// Responsible Gaming part ends

	/**
	 * Self-exclude from the game for certain amount of minutes.
	 * 
	 * @param windowId
	 * @param durationMinutes
	 */

	@RequestPOJO(SelfExcludeRequest.class)
	void selfExclude(@BindToMethod("setWindowId") String windowId,
			@BindToMethod("setExclusionDuration") Integer durationMinutes);

	/**
	 * Gets current server time
	 */

	@RequestPOJO(ServerTimeRequest.class)
	void serverTime();

	/**
	 * Set player session timer
	 *
	 * @param sessionDurationIn
	 * @param sessionDurationActionIn
	 * @param sessionActivationPeriodIn
	 */

	@RequestPOJO(SetPlayerSessionTimerRequest.class)
	void setPlayerSessionTimer(@BindToMethod("setSessionDuration") Integer sessionDurationIn,
			@BindToMethod("setSessionDurationAction") String sessionDurationActionIn,
			@BindToMethod("setSessionActivationPeriod") String sessionActivationPeriodIn);

	/**
	 * Service provides functionality for setting session limits
	 * 
	 * @param windowId
	 * @param durationLimitMinutes
	 *            null to reset
	 * @param lossLimitCents
	 *            null to reset
	 */

	@RequestPOJO(SetSessionLimitsRequest.class)
	void setSessionLimits(@BindToMethod("setWindowId") String windowId,
			@BindToMethod("setDurationLimit") Integer durationLimitMinutes,
			@BindToMethod("setLossLimit") Long lossLimitCents);

	/**
	 * Service provides functionality for setting session limits
	 * 
	 * @param windowId
	 * @param durationLimitMinutes
	 *            null to reset
	 * @param lossLimitCents
	 *            null to reset
	 * @param selfExclusionLimitDurationInMinutes
	 *            If null, no self exclusion will be done
	 */

	@RequestPOJO(SetSessionLimitsRequest.class)
	void setSessionLimits(@BindToMethod("setWindowId") String windowId,
			@BindToMethod("setDurationLimit") Integer durationLimitMinutes,
			@BindToMethod("setLossLimit") Long lossLimitCents,
			@BindToMethod("setSelfExclusionLimitDurationInMinutes") Long selfExclusionLimitDurationInMinutes);

	/**
	 * Service provides functionality for setting session limits
	 * 
	 * @param windowId
	 * @param durationLimitMinutes
	 *            null to reset
	 * @param lossLimitCents
	 *            null to reset
	 * @param selfExclusionLimitDurationInMinutes
	 *            If null, no self exclusion will be done
	 * @param noticeIntervalInMinutes
	 *            null to eliminate
	 */

	@RequestPOJO(SetSessionLimitsRequest.class)
	void setSessionLimits(@BindToMethod("setWindowId") String windowId,
			@BindToMethod("setDurationLimit") Integer durationLimitMinutes,
			@BindToMethod("setLossLimit") Long lossLimitCents,
			@BindToMethod("setSelfExclusionLimitDurationInMinutes") Long selfExclusionLimitDurationInMinutes,
			@BindToMethod("setNoticeIntervalInMinutes") Long noticeIntervalInMinutes);

	/**
	 * subscribe request for jackpot updates
	 */

	@RequestPOJO(JackpotUpdatesSubscribeRequest.class)
	void subscribeJackpotUpdates();

	/**
	 * This is the service for retrieving information about the player brought
	 * amount already transferred to gaming platform.
	 */

	@RequestPOJO(TableBroughtAmountRequest.class)
	void tableBroughtAmount();

	/**
	 * This is the service for requesting a table money transfer.
	 * 
	 * @param amountTransferred
	 * @param freeSpinsCount
	 */

	@RequestPOJO(TableMoneyTransactionRequest.class)
	void tableMoneyTransaction(@BindToMethod("setAmountInCents") Long amountTransferred,
			@BindToMethod("setFreeSpinsCount") Integer freeSpinsCount);

	/**
	 * This is the service for requesting a table money transfer.
	 * 
	 * @param windowId
	 * @param transferAmountCents
	 */

	@RequestPOJO(TableMoneyTransactionRequest.class)
	void tableMoneyTransaction(@BindToMethod("setWindowId") String windowId,
			@BindToMethod("setAmountInCents") Long transferAmountCents);

	/**
	 * Update nickname request
	 * 
	 * @param nickname
	 */

	@RequestPOJO(UpdateNicknameRequest.class)
	void updateNickname(@BindToMethod("setNickname") String nickname);

}
