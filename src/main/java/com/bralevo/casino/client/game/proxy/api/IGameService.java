package com.bralevo.casino.client.game.proxy.api;

import com.bralevo.casino.gateway.game.messages.BrokenGamesListResponse;
import com.bralevo.casino.gateway.game.messages.ChatRequest;
import com.bralevo.casino.gateway.game.messages.CloseSingleInstanceErrorResponse;
import com.bralevo.casino.gateway.game.messages.CloseSingleInstanceRequest;
import com.bralevo.casino.gateway.game.messages.CloseSingleInstanceResponse;
import com.bralevo.casino.gateway.game.messages.DragonJackpotErrorResponse;
import com.bralevo.casino.gateway.game.messages.DragonJackpotNotification;
import com.bralevo.casino.gateway.game.messages.DragonJackpotRequest;
import com.bralevo.casino.gateway.game.messages.ErrorNotification;
import com.bralevo.casino.gateway.game.messages.FreeSpinsBonusCoinsizeResponse;
import com.bralevo.casino.gateway.game.messages.FreeSpinsBonusErrorResponse;
import com.bralevo.casino.gateway.game.messages.FreeSpinsBonusRequest;
import com.bralevo.casino.gateway.game.messages.FreeSpinsBonusResponse;
import com.bralevo.casino.gateway.game.messages.GameLimitsRequest;
import com.bralevo.casino.gateway.game.messages.GameLimitsResponse;
import com.bralevo.casino.gateway.game.messages.GameLoginErrorResponse;
import com.bralevo.casino.gateway.game.messages.GameLoginResponse;
import com.bralevo.casino.gateway.game.messages.GameLogoutRequest;
import com.bralevo.casino.gateway.game.messages.GetActivatedGameFeaturesErrorResponse;
import com.bralevo.casino.gateway.game.messages.GetActivatedGameFeaturesRequest;
import com.bralevo.casino.gateway.game.messages.GetActivatedGameFeaturesResponse;
import com.bralevo.casino.gateway.game.messages.GetBonusesByContextErrorResponse;
import com.bralevo.casino.gateway.game.messages.GetBonusesByContextResponse;
import com.bralevo.casino.gateway.game.messages.JackpotUpdatesNotification;
import com.bralevo.casino.gateway.game.messages.LogUserPreferencesRequest;
import com.bralevo.casino.gateway.game.messages.MarvelJackpotErrorResponse;
import com.bralevo.casino.gateway.game.messages.MarvelJackpotGameNotification;
import com.bralevo.casino.gateway.game.messages.MarvelJackpotRequest;
import com.bralevo.casino.gateway.game.messages.ReserveBrokenGamesErrorResponse;
import com.bralevo.casino.gateway.game.messages.ReserveBrokenGamesRequest;
import com.bralevo.casino.gateway.game.messages.ReserveBrokenGamesResponse;
import com.bralevo.casino.gateway.game.messages.RespGamingLimitNotification;
import com.bralevo.casino.gateway.game.messages.RespGamingSessionTimerNotification;
import com.bralevo.casino.gateway.game.messages.TableGameLoginRequest;
import com.bralevo.casino.gateway.game.messages.TableMoneyTransactionResponse;
import com.bralevo.casino.gateway.game.messages.UKRealityCheckResponsibleGamingErrorResponse;
import com.bralevo.casino.gateway.game.messages.UKRealityCheckResponsibleGamingResponse;
import com.bralevo.casino.gateway.game.messages.WaitClientStateNotification;
import com.bralevo.casino.gateway.game.messages.common.GetUnlockedFeaturesErrorResponse;
import com.bralevo.casino.gateway.game.messages.common.GetUnlockedFeaturesRequest;
import com.bralevo.casino.gateway.game.messages.common.GetUnlockedFeaturesResponse;
import com.bralevo.casino.gateway.game.messages.common.ServerTimeRequest;
import com.bralevo.casino.gateway.game.messages.common.ServerTimeResponse;
import com.bralevo.casino.gateway.game.messages.common.limits.SmartGameLimitsRequest;
import com.bralevo.casino.gateway.game.messages.slotgames.SlotGameLoginRequest;
import com.bralevo.core.client.api.annotations.BindToMethod;
import com.bralevo.core.client.api.annotations.RequestPOJO;
import com.bralevo.core.client.api.annotations.ResolverTypes;

import java.util.List;

/**
 * The game-window service: what a running game sends to the casino game gateway (login, limits,
 * logout, broken games, jackpots, features, cheats). It adds these to the platform service, whose
 * calls a game window makes as well.
 */
@ResolverTypes(messages = {
    GameLoginResponse.class, GameLoginErrorResponse.class, GameLimitsRequest.class,
    GameLimitsResponse.class, SlotGameLoginRequest.class, TableGameLoginRequest.class,
    GameLogoutRequest.class, WaitClientStateNotification.class, SmartGameLimitsRequest.class,
    ReserveBrokenGamesRequest.class, ReserveBrokenGamesResponse.class,
    ReserveBrokenGamesErrorResponse.class, CloseSingleInstanceRequest.class, ChatRequest.class,
    LogUserPreferencesRequest.class, GetActivatedGameFeaturesRequest.class,
    GetActivatedGameFeaturesResponse.class, GetActivatedGameFeaturesErrorResponse.class,
    GetUnlockedFeaturesRequest.class, GetUnlockedFeaturesResponse.class,
    GetUnlockedFeaturesErrorResponse.class, ServerTimeRequest.class, ServerTimeResponse.class,
    MarvelJackpotRequest.class, MarvelJackpotGameNotification.class, MarvelJackpotErrorResponse.class,
    DragonJackpotRequest.class, DragonJackpotNotification.class, DragonJackpotErrorResponse.class,
    FreeSpinsBonusRequest.class, FreeSpinsBonusResponse.class, FreeSpinsBonusErrorResponse.class,
    // what the game window's own code handles from the platform service's part (its proxy reads this list alone)
    BrokenGamesListResponse.class, CloseSingleInstanceResponse.class, CloseSingleInstanceErrorResponse.class,
    ErrorNotification.class, FreeSpinsBonusCoinsizeResponse.class, GetBonusesByContextResponse.class,
    GetBonusesByContextErrorResponse.class, JackpotUpdatesNotification.class, RespGamingLimitNotification.class,
    RespGamingSessionTimerNotification.class, TableMoneyTransactionResponse.class,
    UKRealityCheckResponsibleGamingResponse.class, UKRealityCheckResponsibleGamingErrorResponse.class
})
public interface IGameService extends com.bralevo.casino.client.game.proxy.api.platform.IGameService {

	/**
	 * Sends a chat line of the game window (cheats in test games go this way too).
	 */
	@RequestPOJO(ChatRequest.class)
	void chat(@BindToMethod("setWindowId") String windowId, @BindToMethod("setChatMessage") String chatMessage);

	/**
	 * Closes the other instance of a single-instance game.
	 */
	@RequestPOJO(CloseSingleInstanceRequest.class)
	void closeSingleInstanceGame(@BindToMethod("setGameType") String gameType);

	/**
	 * Sends a dragon jackpot action, DragonJackpotRequest.SPIN or DragonJackpotRequest.CONTINUE.
	 */
	@RequestPOJO(DragonJackpotRequest.class)
	void dragonJackpotGame(@BindToMethod("setType") String type);

	/**
	 * Asks for a free spins bonus spin.
	 */
	@RequestPOJO(FreeSpinsBonusRequest.class)
	void freeSpinsBonus();

	/**
	 * Asks for the bet limits of a game.
	 */
	@RequestPOJO(GameLimitsRequest.class)
	void gameLimits(@BindToMethod("setGameShortName") String gameShortName);

	/**
	 * Logs the player out of a game.
	 */
	@RequestPOJO(GameLogoutRequest.class)
	void gameLogout(@BindToMethod("setGameShortName") String gameShortName);

	/**
	 * Asks for the game features activated for the player.
	 */
	@RequestPOJO(GetActivatedGameFeaturesRequest.class)
	void getActivatedGameFeatures();

	/**
	 * Asks for the features the player unlocked.
	 */
	@RequestPOJO(GetUnlockedFeaturesRequest.class)
	void getUnlockedFeatures();

	/**
	 * Logs a user preference of the game window.
	 */
	@RequestPOJO(LogUserPreferencesRequest.class)
	void logUserPreferences(@BindToMethod("setWindowId") String windowId, @BindToMethod("setValue") Integer value);

	/**
	 * Plays the marvel jackpot game.
	 */
	@RequestPOJO(MarvelJackpotRequest.class)
	void marvelJackpotGame();

	/**
	 * Reserves the player's broken game so that it can be restored.
	 */
	@RequestPOJO(ReserveBrokenGamesRequest.class)
	void reserveBrokenGame(@BindToMethod("setBrokenGameString") String brokenGameString);

	/**
	 * Gets the current server time from the game gateway; the game window reads it from the casino
	 * ServerTimeResponse.
	 */
	@Override
	@RequestPOJO(ServerTimeRequest.class)
	void serverTime();

	/**
	 * Logs the player into a slot game.
	 */
	@RequestPOJO(SlotGameLoginRequest.class)
	void slotGameLogin(@BindToMethod("setWindowId") String windowId,
			@BindToMethod("setGameShortName") String gameShortName,
			@BindToMethod("setGameTechnology") String gameTechnology, @BindToMethod("setMinBet") long minBet,
			@BindToMethod("setMaxBet") long maxBet, @BindToMethod("setMinPosBet") long minPosBet,
			@BindToMethod("setMaxPosBet") long maxPosBet, @BindToMethod("setVersion") String version,
			@BindToMethod("setCoinAge") long coinAge);

	/**
	 * Asks for the bet limits of a game, given the coins the player used last.
	 */
	@RequestPOJO(SmartGameLimitsRequest.class)
	void smartGameLimits(@BindToMethod("setGameShortName") String gameShortName,
			@BindToMethod("setLastUsedCoins") List<Long> lastUsedCoins);

	/**
	 * Logs the player into a table game.
	 */
	@RequestPOJO(TableGameLoginRequest.class)
	void tableGameLogin(@BindToMethod("setGameShortName") String gameShortName,
			@BindToMethod("setGameTechnology") String gameTechnology, @BindToMethod("setMinBet") long minBet,
			@BindToMethod("setMaxBet") long maxBet, @BindToMethod("setMinPosBet") long minPosBet,
			@BindToMethod("setMaxPosBet") long maxPosBet, @BindToMethod("setVersion") String version,
			@BindToMethod("setMultiUser") int multiUser);

}
