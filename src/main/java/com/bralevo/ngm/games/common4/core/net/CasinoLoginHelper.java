/*
 * Runs a casino game login as a chain of network requests and replies. login or relogin stores a
 * callback and asks for game limits. The limits handler sets up limits and, on a first login,
 * sorted coin sizes. prepareLogin then either checks for a broken game (reserving it if found) or
 * goes straight to the subclass's performLogin. The login reply then waits for broken-round data
 * of type T or finishes at once, and loginFinished or loginError hands one result to the stored
 * callback. Each request starts the shared timeout first and each reply stops it; firstLogin,
 * firstLoginFailed and loginCallback are shared across all handlers.
 */
package com.bralevo.ngm.games.common4.core.net;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.gateway.game.messages.BrokenGamesListRequest;
import com.bralevo.casino.gateway.game.messages.BrokenGamesListResponse;
import com.bralevo.casino.gateway.game.messages.CloseSingleInstanceErrorResponse;
import com.bralevo.casino.gateway.game.messages.CloseSingleInstanceRequest;
import com.bralevo.casino.gateway.game.messages.CloseSingleInstanceResponse;
import com.bralevo.casino.gateway.game.messages.GameLimitsRequest;
import com.bralevo.casino.gateway.game.messages.GameLimitsResponse;
import com.bralevo.casino.gateway.game.messages.GameLoginErrorResponse;
import com.bralevo.casino.gateway.game.messages.GameLoginResponse;
import com.bralevo.casino.gateway.game.messages.ReserveBrokenGamesErrorResponse;
import com.bralevo.casino.gateway.game.messages.ReserveBrokenGamesRequest;
import com.bralevo.casino.gateway.game.messages.ReserveBrokenGamesResponse;
import com.bralevo.casino.gateway.game.messages.RespGamingLimitNotification;
import com.bralevo.casino.gateway.game.messages.WaitClientStateNotification;
import com.bralevo.casino.gateway.game.messages.common.ClientStateErrorResponse;
import com.bralevo.core.client.api.IDisposableEventHandler;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.core.client.api.INetworkManager;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.context.UserContext;
import com.bralevo.ngm.games.common4.core.events.EndCasinoSessionEvent;
import com.bralevo.ngm.games.common4.core.events.RespGamingLimitEvent;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration.ServerType;
import com.bralevo.ngm.games.common4.core.platform.IPlatformMessenger;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.system.gateway.security.authentication.messages.LogoutNotification;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.log.Logger;

import java.util.Collections;
import java.util.List;

/**
 * T is the message type that carries the broken round's data, which the broken-data handler passes
 * to the login callback.
 */
public abstract class CasinoLoginHelper<T extends ResponseMessage> implements ILoginHelper<T> {
	
	/**
	 * Stays true until loginFinished runs. While true, it enables the broken-game check, coin-size
	 * setup, client-state notification handling and the campaign refresh.
	 */
	protected boolean firstLogin = true;
	/**
	 * Set by the first login error when single login sessions are supported. Nothing in this class
	 * clears it, so any later login error goes straight to loginError.
	 */
	private boolean firstLoginFailed;
	/**
	 * Cleared before it is invoked, so each stored callback receives at most one success or
	 * failure.
	 */
	protected Callback<T> loginCallback;
	protected EventBus eventBus = Events.getEventBus();
	protected INetworkManager networkManager = Network.getManager();
	protected ServerTimeout timeout = Network.getTimeout();
	protected IPlatformMessenger platformMessenger = GameContext.cp();
	protected UserContext userContext = GameContext.user();
	protected GameConfiguration config = GameContext.config();
	/**
	 * Recorded in getLimits and logged with the arrival time when the limits reply comes in.
	 */
	private double sendLimitsTime;
	protected Class<T> brokenDataClass;
	protected IGameService gameService;
	
	/**
	 * addHandlers runs from this constructor, so overrides of the handler getters execute before
	 * any subclass fields are initialized.
	 */
	public CasinoLoginHelper(Class<T> brokenDataClass) {
		this.brokenDataClass = brokenDataClass;
		gameService = Network.getServiceImplementation(IGameService.class );
		addHandlers();
	}

	protected void addHandlers() {
		// In this mode prepareLogin skips the broken-games list, and only this notification can
		// mark the game broken.
		if (config.isWaitClientStateNotification()) { 
			networkManager.registerEventHandler(getWaitClientStateHandler(), WaitClientStateNotification.class);
		}
		networkManager.registerEventHandler(getLimitsHandler(), GameLimitsResponse.class);
		networkManager.registerEventHandler(getLoginHandler(), GameLoginResponse.class);
		networkManager.registerEventHandler(getLoginErrorHandler(), GameLoginErrorResponse.class);
		networkManager.registerEventHandler(getLogoutHandler(), LogoutNotification.class);
		networkManager.registerEventHandler(getRespGamingLimitHandler(), RespGamingLimitNotification.class);
		networkManager.registerEventHandler(getClientStateErrorHandler(), ClientStateErrorResponse.class);
	}
	
	/**
	 * Returns default handler for WaitClientStateNotification
	 * @return IEventHandler
	 */
	protected IEventHandler<WaitClientStateNotification> getWaitClientStateHandler() {
		return new IEventHandler<WaitClientStateNotification>() {
			@Override
			public void onEvent(WaitClientStateNotification ntf) {
				// Ignored after the first login has finished, so a relogin never sets the broken
				// flag from this notification.
				if (isFirstLogin()) {
					Logger.info("[CasinoLoginHelper] WaitClientStateNotification received");
					userContext.getGameData().setBroken(true);
				}
			}
		};
	}
	
	/**
	 * Returns default handler for RespGamingLimitNotification
	 * @return IEventHandler
	 */	
	protected IEventHandler<RespGamingLimitNotification> getRespGamingLimitHandler() {
		return new IEventHandler<RespGamingLimitNotification>() {
			@Override
			public void onEvent(RespGamingLimitNotification ntf) {
				eventBus.fireEvent( new RespGamingLimitEvent() );
			}
		};
	}
	
	/**
	 * Returns default handler for ClientStateErrorResponse.
	 * Sends error notification.
	 * @return IEventHandler
	 */
	protected IEventHandler<ClientStateErrorResponse> getClientStateErrorHandler() {
		return new IEventHandler<ClientStateErrorResponse>() {
			@Override
			public void onEvent(ClientStateErrorResponse resp) {
				GameContext.cp().sendGameErrorNotification(true);
			}
		};
	}
	
	/**
	 * Returns handler which fires EndCasinoSessionEvent
	 * @return IEventHandler
	 */
	protected IEventHandler<LogoutNotification> getLogoutHandler() {
		return new IEventHandler<LogoutNotification>() {
			@Override
			public void onEvent(LogoutNotification response) {
				Events.fire(new EndCasinoSessionEvent("Logout notification"));			
			}
		};
	}
	
	/**
	 * Returns default handler for GameLoginResponse.
	 * Register handler for specific type of Response Message if game is broken otherwise run login callback 
	 * @return IEventHandler
	 */
	protected IEventHandler<GameLoginResponse> getLoginHandler() {
		return new IEventHandler<GameLoginResponse>() {
			@SuppressWarnings("unchecked")
			@Override
		public void onEvent(GameLoginResponse response) {
				// Stops whatever timeout is currently running.
				timeout.stop();
				Logger.info("[CasinoLoginHelper] Game session started, waiting for broken game: " + userContext.getGameData().isBroken());
				// Broken data is awaited only when all three conditions hold. For example, a
				// relogin with the broken flag still true has firstLogin false, so it ends at once
				// with loginFinished(null).
				if (userContext.getGameData().isBroken() && config.getServerType() == ServerType.CASINO && firstLogin) {
					if (config.getServerType() == ServerType.CASINO) {
						networkManager.registerEventHandler(getBrokenDataHandler(), brokenDataClass);
						// The timeout is keyed on the broken data type and is stopped by the
						// broken-data handler.
						timeout.start(brokenDataClass);
					}
				} else {
					Logger.info("[CasinoLoginHelper] Success relogin to the game");
					loginFinished(null);
				}
			};
		};
	}
	
	/**
	 * Returns login error handler from _getLoginErrorHandlerWithRelogin_ method if game support singleLoginSession
	 * otherwise _getDefaultLoginErrorHandler_.
	 * @return IEventHandler
	 */
	protected IEventHandler<GameLoginErrorResponse> getLoginErrorHandler() {
		// The choice is made once, while handlers are registered in the constructor, so later
		// configuration changes do not switch handlers.
		if (config.isSingleLoginSessionSupported()) {
			return getLoginErrorHandlerWithRelogin();
		}
		return getDefaultLoginErrorHandler();
	}
	
	/**
	 * Stops the timeout and reports login failure to the callback.
	 * @return IEventHandler
	 */
	protected IEventHandler<GameLoginErrorResponse> getDefaultLoginErrorHandler() {
		return new IEventHandler<GameLoginErrorResponse>() {
			@Override
			public void onEvent(GameLoginErrorResponse response) {
				timeout.stop();
				loginError();
			}
		};
	}
	
	/**
	 * For support of single login session.
	 * If login already failed once reports failure to the callback, else
	 * tries to close opened user session via
	 * calling closeSingleInstanceGame and logs in again
	 * @return IEventHandler
	 */
	protected IEventHandler<GameLoginErrorResponse> getLoginErrorHandlerWithRelogin() {
		return new IEventHandler<GameLoginErrorResponse>() {
			@Override
			public void onEvent(GameLoginErrorResponse response) {
				Logger.warn("[CasinoLoginHelper] onEvent(GameLoginErrorResponse resp) handler");
				timeout.stop();
				// A second error in the same helper is reported as failure without trying to close
				// another session again.
				if (firstLoginFailed) {
					loginError();
				} else {
					firstLoginFailed = true;
					Logger.warn("Login failed, try to close opened user session");
					// Handlers for both possible replies are registered before the request goes
					// out. Whichever reply arrives clears the other type's handlers, so only one
					// outcome is acted on.
					networkManager.registerEventHandler(new IDisposableEventHandler<CloseSingleInstanceResponse>() {
						@Override
						public void onEvent(CloseSingleInstanceResponse response) {
							timeout.stop();
							networkManager.clearMessageHandlers(CloseSingleInstanceErrorResponse.class);
							Logger.info("Another user session was successfully closed, try to login again"); 
							// If the closed session left a broken game, the game is marked broken,
							// the login is treated as a first login and the broken-data handler is
							// registered before logging in again, so the resumed round is delivered
							// through loginFinished.
							if (response.getData().getBrokenGameCode() != null && config.getServerType() == ServerType.CASINO) {
								userContext.getGameData().setBroken(true);
								firstLogin = true;
								networkManager.registerEventHandler(getBrokenDataHandler(), brokenDataClass);
							} 
							performLogin();
						}
					}, CloseSingleInstanceResponse.class);
					networkManager.registerEventHandler(new IDisposableEventHandler<CloseSingleInstanceErrorResponse>() {
						@Override
						public void onEvent(CloseSingleInstanceErrorResponse response) {
							timeout.stop();
							networkManager.clearMessageHandlers(CloseSingleInstanceResponse.class);
							Logger.error("Cannot close another user session - login failed");
							loginError();
						}
					}, CloseSingleInstanceErrorResponse.class);
					// Starts the timeout before sending, so a missing reply is caught.
					timeout.start(CloseSingleInstanceRequest.class);
					gameService.closeSingleInstanceGame(userContext.getGameData().getGameCode());
				}
			}
		};
	}
	
	/**
	 * Returns default handler for GameLimitsResponse.
	 * Send broken game list request if first login otherwise perform login
	 * @return IEventHandler
	 */
	protected IEventHandler<GameLimitsResponse> getLimitsHandler() {
		return new IEventHandler<GameLimitsResponse>() {
			@Override
			public void onEvent(GameLimitsResponse response) {
				GameContext.cp().logNotification("GameLimitsReceived", sendLimitsTime, Project.now());
				timeout.stop();
				// Limits are initialized from the first response only; later responses do not
				// overwrite them.
				if (!GameContext.limits().isInitialized()) {
					GameContext.limits().initialize(response.getData());
				}
				// Coin sizes are replaced on every first login, including after login() resets the
				// flag.
				if (isFirstLogin()) {
					List<Long> coinSizes = response.getData().getCoinSizes();
					// Falls back to the configured coin sizes when the server sends none or an
					// empty list.
					if (coinSizes == null || coinSizes.isEmpty()) {
						coinSizes = config.getCoinSizes();
					}
					// Sorts in place the list from the response or the configuration; for example
					// [50, 10, 20] becomes [10, 20, 50].
					Collections.sort(coinSizes);
					GameContext.limits().setCoinSizes(coinSizes);
				}
				// Reached whether or not this was a first login; prepareLogin decides what happens
				// next.
				prepareLogin();
			}				
		};
	}
	
	/**
	 * Returns handler for BrokenGamesListResponse.
	 * Game is broken if the game list received from response contains gameCode of current game
	 * @return IEventHandler
	 */
	protected IEventHandler<BrokenGamesListResponse> getBrokenGameListHandler() {
		return new IDisposableEventHandler<BrokenGamesListResponse>() {
			@Override
			public void onEvent(BrokenGamesListResponse response) {
				timeout.stop();
				// A null list counts as not broken, so the game logs in normally.
				boolean broken = response.getData().getBrokenGames() != null 
						&& response.getData().getBrokenGames().contains(userContext.getGameData().getGameCode());
				userContext.getGameData().setBroken(broken);
				if (broken) {
					// On a successful reservation the broken flag stays true, so the later login
					// reply waits for broken data. On a reservation error the flag is cleared,
					// login goes ahead without a resume and an error notification is sent.
					networkManager.registerEventHandler(new IDisposableEventHandler<ReserveBrokenGamesResponse>() {
						@Override
						public void onEvent(ReserveBrokenGamesResponse response) {
							timeout.stop();
							networkManager.clearMessageHandlers(ReserveBrokenGamesErrorResponse.class);
							performLogin();
						}
					}, ReserveBrokenGamesResponse.class);
					networkManager.registerEventHandler(new IDisposableEventHandler<ReserveBrokenGamesErrorResponse>() {
						@Override
						public void onEvent(ReserveBrokenGamesErrorResponse response) {
							timeout.stop();
							networkManager.clearMessageHandlers(ReserveBrokenGamesResponse.class);
							// Clearing the flag first makes the login reply finish at once instead
							// of waiting for broken data that will not come.
							userContext.getGameData().setBroken(false);
							performLogin();
							platformMessenger.sendGameErrorNotification(false);
						}
					}, ReserveBrokenGamesErrorResponse.class);
					// Started before the reservation request; stopped by either reply handler
					// above.
					timeout.start(ReserveBrokenGamesRequest.class);
					gameService.reserveBrokenGame(userContext.getGameData().getGameCode());
				} else {
					performLogin();
				}
			}
		};
	}

	/**
	 * In fun mode temporarily goes online and
	 * calls get limits request
	 */
	protected void getLimits() {
		// Taken before the request so the logged interval includes the whole round trip.
		sendLimitsTime = Project.now();
		if (userContext.getGameMode() == GameMode.FOR_FUN) {
			// In fun mode the manager goes online only for sending the limits request and goes
			// offline again straight after. The GameLimitsResponse handler is already registered
			// from the constructor.
			networkManager.setOffline(false);
			sendLimitsRequest();
			networkManager.setOffline(true);
		} else {
			sendLimitsRequest();
		}
	}
	
	/**
	 * This handler should run login op callback
	 * @return IEventHandler
	 */
	protected IEventHandler<T> getBrokenDataHandler() {
		// A new one-time handler is created for each use. Its result is passed unchanged to
		// loginFinished, which forwards it to the callback.
		return new IDisposableEventHandler<T>() {
			@Override
			public void onEvent(T message) {
				timeout.stop();
				loginFinished(message);
			}
		};
	}

	@Override
	public void login(Callback<T> loginCallback) {
		this.loginCallback = loginCallback;
		// login() resets firstLogin, as does closing another session that left a broken game;
		// otherwise relogin() keeps it false once a login has finished, so
		// relogin skips the broken-game check and the coin-size setup.
		firstLogin = true;
		getLimits();
	}
	
	@Override
	public void relogin(Callback<T> loginCallback) {
		this.loginCallback = loginCallback;
		getLimits();
	}

	@Override
	public boolean isFirstLogin() {
		return firstLogin;
	}
	
	@Override
	public void logout() {
		// Sends a logout request for the current game code; no reply handler is registered here.
		gameService.gameLogout(userContext.getGameData().getGameCode());
	}

	/**
	 * If first login and unlocked features are supported -> refreshes campaign state
	 * before running callback, else runs callback
	 * @param brokenGameData
	 */
	protected void loginFinished(T brokenGameData) {
		// When the campaign refresh applies, the callback runs from the refresh's Runnable instead
		// of directly.
		if (firstLogin && GameContext.config().isUnlockedFeaturesSupported()) {
			GameContext.campaignState().refresh(new Runnable() {
				@Override
				public void run() {
					runCallback(brokenGameData);
				}
			});
		} else {
			runCallback(brokenGameData);
		}
		// Cleared whichever branch ran, so the next relogin counts as a later login.
		firstLogin = false;
	}

	/**
	 * runs if present login callback
	 * @param message
	 */
	protected void runCallback(T message) {
		// Copying to a local and clearing the field before the call means a login started from
		// inside the callback keeps its own new callback, and a duplicate result is dropped.
		Callback<T> loginCallback = this.loginCallback;
		if (loginCallback != null) {
			this.loginCallback = null;
			loginCallback.onSuccess(message);
		}
	}
	
	/**
	 * Reports failure with a null cause, following the same take-and-clear pattern as runCallback.
	 */
	protected void loginError() {
		Callback<T> loginCallback = this.loginCallback;
		if (loginCallback != null) {
			this.loginCallback = null;
			loginCallback.onFailure(null);
		}
	}

	protected void prepareLogin() {
		// The broken-games list is requested only on a first login without client-state
		// notification; otherwise login goes ahead immediately.
		if (isFirstLogin() && !config.isWaitClientStateNotification()) {
			timeout.start(BrokenGamesListRequest.class);
			networkManager.registerEventHandler(getBrokenGameListHandler(), BrokenGamesListResponse.class);
			// The handler and the timeout are both in place before the request is sent.
			gameService.getBrokenGames(null);
		} else {
			performLogin();
		}
	}

	/**
	 * Subclasses send the actual login request here. Its outcome comes back through the
	 * GameLoginResponse and GameLoginErrorResponse handlers registered in addHandlers.
	 */
	protected abstract void performLogin();

	protected void sendLimitsRequest() {
		// The timeout is stopped by the limits handler when the reply arrives.
		timeout.start(GameLimitsRequest.class);
		gameService.gameLimits(userContext.getGameData().getGameCode());
	}

	/**
	 * Returns null by default; subclasses may override it.
	 */
	protected Long getSavedCoin() {
		return null;
	}
}
