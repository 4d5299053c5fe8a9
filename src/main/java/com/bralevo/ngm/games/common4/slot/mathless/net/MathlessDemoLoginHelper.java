/*
 * Demo login that runs a chain of mathless service requests, each started by a method that starts
 * the network timeout and sent through mlGameService. Each step is advanced by a response handler
 * that stops the timeout. The chain runs: game limits, open game window, set limits, engine init
 * after an acknowledgement, and on first login an init-game request. Handlers are registered once
 * in the constructor, and login state lives in firstLogin and loginCallback. The login ends
 * through runCallback with the init data or null, or through loginError when any error response
 * arrives.
 */
package com.bralevo.ngm.games.common4.slot.mathless.net;

import com.bralevo.casino.client.game.proxy.api.mathless.IMathlessGameService;
import com.bralevo.casino.common.types.game.common.mathless.error.ErrResponse;
import com.bralevo.casino.common.types.game.common.mathless.response.MathlessInitGameInfo;
import com.bralevo.casino.common.types.game.common.mathless.response.common.data.MathlessGameLimits;
import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessEmptyResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessInitGameRequest;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessAcknowledgeResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessErrResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessGameUnavailableErrorResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessGetGameLimitsRequest;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessGetGameLimitsResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessInitGameEngineRequest;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessInitGameEngineResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessMpcgLoginErrorResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessOpenGameWindowRequest;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessOpenGameWindowResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessRealModeOnlyErrorResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessSetGameLimitsRequest;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessSingleInstanceGameErrorResponse;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.net.ILoginHelper;
import com.bralevo.ngm.games.common4.slot.mathless.project.MathlessGameContext;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MathlessDemoLoginHelper implements ILoginHelper<DataResponseMessage<? extends MathlessInitGameInfo>> {

	/**
	 * Set true by login and cleared once the init-game request is sent; it decides the broken flag
	 * and whether init-game follows engine init.
	 */
	protected boolean firstLogin = true;

	/**
	 * Pending receiver of the login result; set by login or relogin and cleared before it is
	 * called.
	 */
	protected Callback<DataResponseMessage<? extends MathlessInitGameInfo>> loginCallback;

	protected IMathlessGameService mlGameService = Network.getServiceImplementation(IMathlessGameService.class);

	/**
	 * All handlers must be in place before login starts the chain, since each step is driven by a
	 * response event.
	 */
	public MathlessDemoLoginHelper() {

		// error handlers

		Network.getManager().registerEventHandler(new IEventHandler<MathlessGameUnavailableErrorResponse>() {
			// Each error response type below goes to onError, which stops the timeout and fails
			// the pending login.
			@Override
			public void onEvent(MathlessGameUnavailableErrorResponse event) {
				onError(event.getData());
			}
		}, MathlessGameUnavailableErrorResponse.class);

		Network.getManager().registerEventHandler(new IEventHandler<MathlessSingleInstanceGameErrorResponse>() {
			@Override
			public void onEvent(MathlessSingleInstanceGameErrorResponse event) {
				onError(event.getData());
			}
		}, MathlessSingleInstanceGameErrorResponse.class);

		Network.getManager().registerEventHandler(new IEventHandler<MathlessRealModeOnlyErrorResponse>() {
			@Override
			public void onEvent(MathlessRealModeOnlyErrorResponse event) {
				onError(event.getData());
			}
		}, MathlessRealModeOnlyErrorResponse.class);

		Network.getManager().registerEventHandler(new IEventHandler<MathlessMpcgLoginErrorResponse>() {
			@Override
			public void onEvent(MathlessMpcgLoginErrorResponse event) {
				onError(event.getData());
			}
		}, MathlessMpcgLoginErrorResponse.class);

		Network.getManager().registerEventHandler(new IEventHandler<MathlessErrResponse>() {
			@Override
			public void onEvent(MathlessErrResponse event) {
				onError(event.getData());
			}
		}, MathlessErrResponse.class);

		// limits handler

		Network.getManager().registerEventHandler(new IEventHandler<MathlessGetGameLimitsResponse>() {
			@Override
			public void onEvent(MathlessGetGameLimitsResponse event) {
				// Pairs with the timeout started in getLimits; every handler below stops it in the
				// same way.
				Network.getTimeout().stop();

				GameLimitsInfo gameLimitsInfo = new GameLimitsInfo();
				List<Long> coinSizes = new ArrayList<Long>();
				// Any failure here, such as no limits entry at index 0 or a non-numeric coin size,
				// fails the login and ends the chain.
				try {
					MathlessGameLimits gameLimits = event.getData().getLimits().getGameLimits().get(0);
					// Bet bounds are zeroed; only coin sizes and the limits id are taken from the
					// response.
					gameLimitsInfo.setMinBet(0L);
					gameLimitsInfo.setMinPosBet(0L);
					gameLimitsInfo.setMaxBet(0L);
					gameLimitsInfo.setMaxPosBet(0L);
					for (String coinSize : gameLimits.getCoinSizes()) {
						// Coin sizes arrive as decimal strings and are kept in cents, e.g. "0.25"
						// becomes 25.
						long cent = MathUtils.round(Double.parseDouble(coinSize) * 100);
						coinSizes.add(cent);
					}
					gameLimitsInfo.setCoinSizes(coinSizes);
					gameLimitsInfo.setGameGroup(gameLimits.getLimitsId());
				} catch (Throwable e) {
					Logger.error("[MathlessFELoginHelper] Could not initialize limtis: " + e.getMessage());
					loginError();
					return;
				}

				// Limits are initialized only once, so later logins keep the first GameLimitsInfo.
				if (!GameContext.limits().isInitialized()) {
					GameContext.limits().initialize(gameLimitsInfo);
				}
				if (isFirstLogin()) {
					// An empty server list falls back to the configured coin sizes; either list is
					// sorted ascending before it is set.
					if (coinSizes.isEmpty()) {
						coinSizes = GameContext.config().getCoinSizes();
					}
					Collections.sort(coinSizes);
					GameContext.limits().setCoinSizes(coinSizes);
				}

				openGameWindow();
			}
		}, MathlessGetGameLimitsResponse.class);

		Network.getManager().registerEventHandler(new IEventHandler<MathlessAcknowledgeResponse>() {
			@Override
			public void onEvent(MathlessAcknowledgeResponse event) {
				Network.getTimeout().stop();
				// An acknowledgement moves the chain on to engine initialisation.
				initGameEngine();
			}
		}, MathlessAcknowledgeResponse.class);

		Network.getManager().registerEventHandler(new IEventHandler<MathlessOpenGameWindowResponse>() {
			@Override
			public void onEvent(MathlessOpenGameWindowResponse event) {
				Network.getTimeout().stop();
				// After the window opens, the limits group from the user's game data is sent back
				// to the service.
				setLimits();
			}
		}, MathlessOpenGameWindowResponse.class);

		Network.getManager().registerEventHandler(new IEventHandler<MathlessInitGameEngineResponse>() {
			@Override
			public void onEvent(MathlessInitGameEngineResponse event) {
				Network.getTimeout().stop();

				// A first login marks the game broken; an empty init-game response later clears
				// the flag.
				GameContext.user().getGameData().setBroken(firstLogin);

				// firstLogin is cleared only after initGame is sent, so a later engine-init
				// response completes at once with null.
				if (firstLogin) {
					initGame();
					firstLogin = false;
				} else {
					runCallback(null);
				}
			}
		}, MathlessInitGameEngineResponse.class);

		// The response class comes from the type resolver; its message is the login result.
		Network.registerEventHandler(new Handler<DataResponseMessage<? extends MathlessInitGameInfo>>() {
			@Override
			public void handle(DataResponseMessage<? extends MathlessInitGameInfo> message) {
				Network.getTimeout().stop();
				runCallback(message);
			}

		}, MathlessGameContext.getTypeResolver().getInitGameResponseClass());

		Network.registerEventHandler(new Handler<ResponseMessage>() {
			@Override
			public void handle(ResponseMessage message) {
				Network.getTimeout().stop();

				// An empty init-game response completes the login with no init data and resets the
				// broken flag.
				GameContext.user().getGameData().setBroken(false);

				runCallback(null);
			}
		}, MathlessEmptyResponse.class);
	}

	/**
	 * The callback is cleared before it runs, so a success or failure is delivered at most once per
	 * login.
	 */
	protected void runCallback(DataResponseMessage<? extends MathlessInitGameInfo> message) {
		Callback<DataResponseMessage<? extends MathlessInitGameInfo>> loginCallback = this.loginCallback;
		if (loginCallback != null) {
			this.loginCallback = null;
			loginCallback.onSuccess(message);
		}
	}

	protected void loginError() {
		// Same clear-before-call pattern as runCallback, but it reports failure with a null cause.
		Callback<DataResponseMessage<? extends MathlessInitGameInfo>> loginCallback = this.loginCallback;
		if (loginCallback != null) {
			this.loginCallback = null;
			loginCallback.onFailure(null);
		}
	}

	protected void onError(ErrResponse error) {
		Network.getTimeout().stop();
		loginError();
	}

	/**
	 * First link of the chain; the timeout is keyed by the request class before the service call
	 * is made.
	 */
	protected void getLimits() {
		Network.getTimeout().start(MathlessGetGameLimitsRequest.class);
		mlGameService.getGameLimits(GameContext.user().getGameData().getGameCode());
	}

	protected void openGameWindow() {
		Network.getTimeout().start(MathlessOpenGameWindowRequest.class);
		mlGameService.openGameWindow(GameContext.user().getGameData().getGameCode(), GameContext.config().getGameTechnology(), true);
	}

	protected void setLimits() {
		Network.getTimeout().start(MathlessSetGameLimitsRequest.class);
		mlGameService.setGameLimits(GameContext.user().getGameData().getLimits().get().getGameGroup());
	}

	protected void initGameEngine() {
		Network.getTimeout().start(MathlessInitGameEngineRequest.class);
		mlGameService.initGameEngine(new LinkedList<String>(Arrays.asList("1.0", "-1", "0")));
	}

	protected void initGame() {
		Network.getTimeout().start(MathlessInitGameRequest.class);
		mlGameService.initGame();
	}

	@Override
	public void login(Callback<DataResponseMessage<? extends MathlessInitGameInfo>> callback) {
		// Resetting firstLogin makes the chain end with an init-game request.
		this.loginCallback = callback;
		firstLogin = true;
		getLimits();
	}

	@Override
	public void relogin(Callback<DataResponseMessage<? extends MathlessInitGameInfo>> callback) {
		// Relogin sends nothing: the callback is stored and completed at once with null.
		this.loginCallback = callback;
		runCallback(null);
	}

	@Override
	public void logout() {

	}

	@Override
	public boolean isFirstLogin() {
		return firstLogin;
	}

}
