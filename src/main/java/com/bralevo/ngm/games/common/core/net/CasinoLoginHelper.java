/*
 * Drives the casino game login as a chain of server requests and reply handlers. login or relogin
 * stores the caller's callback and requests game limits; the limits reply fills the shared game
 * limits and calls prepareLogin, which on a first login queries the broken games list and reserves
 * this game if it is listed, otherwise going straight to performLogin. The login reply then either
 * finishes at once or waits for broken game data of type T. Outcomes end in runCallback or
 * loginError, which consume the callback, and each request starts the shared timeout that its
 * reply handlers stop.
 */
package com.bralevo.ngm.games.common.core.net;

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
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.context.UserContext;
import com.bralevo.ngm.games.common.core.events.EndCasinoSessionEvent;
import com.bralevo.ngm.games.common.core.events.RespGamingLimitEvent;
import com.bralevo.ngm.games.common.core.model.GameMode;
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common.core.platform.PlatformMessenger;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.system.gateway.security.authentication.messages.LogoutNotification;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.log.Logger;

import java.util.Collections;
import java.util.List;

public abstract class CasinoLoginHelper<T extends ResponseMessage> implements ILoginHelper<T> {

    protected EventBus eventBus;

    protected INetworkManager networkManager;

    protected ServerTimeout timeout;

    protected PlatformMessenger platformMessenger;


    protected Callback<T> loginCallback;

    protected UserContext userContext;

    protected IGameService gameService;


    /**
     * True from login until loginFinished; it gates the broken game query, coin size setup, the
     * wait for broken data and the campaign refresh.
     */
    protected boolean firstLogin = true;

    /**
     * Set on the first login error when single sessions are supported and never cleared, so one
     * attempt to close another session is made per helper and later errors fail at once.
     */
    private boolean firstLoginFailed;


    /**
     * Time the last limits request was sent, logged together with the time its reply arrives.
     */
    private double sendLimitsTime;


    /**
     * Message type carrying broken game data; its handler is registered only when a broken game is
     * to be resumed.
     */
    protected Class<T> brokenDataClass;

    protected GameConfiguration config;


    /**
     * Collaborators are read once from the global contexts, and handlers are registered here, so
     * an override of addHandlers or of a handler getter runs before a subclass's own field
     * initializers.
     */
    public CasinoLoginHelper(Class<T> brokenDataClass) {
        eventBus = Events.getEventBus();
        networkManager = Network.getManager();
        timeout = Network.getTimeout();
        platformMessenger = GameContext.cp();
        userContext = GameContext.user();
        config = GameContext.config();

        this.brokenDataClass = brokenDataClass;

        gameService = Network.getServiceImplementation(IGameService.class);

        addHandlers();
    }

    /**
     * Sends the actual login request; its reply reaches the GameLoginResponse or
     * GameLoginErrorResponse handler.
     */
    protected abstract void performLogin();

    protected void addHandlers() {
        // In wait-client-state mode, prepareLogin skips the broken games list query and this
        // notification sets the broken flag instead.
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


    protected IEventHandler<WaitClientStateNotification> getWaitClientStateHandler() {
        return new IEventHandler<WaitClientStateNotification>() {
            @Override
            public void onEvent(WaitClientStateNotification notification) {
                // Only a first login marks the game broken; on relogin the notification is
                // ignored.
                if (isFirstLogin()) {
                    Logger.info("[CasinoLoginHelper] WaitClientStateNotification received");
                    userContext.getGameData().setBroken(true);
                }
            }
        };
    }

    protected IEventHandler<RespGamingLimitNotification> getRespGamingLimitHandler() {
        return new IEventHandler<RespGamingLimitNotification>() {
            @Override
            public void onEvent(RespGamingLimitNotification notification) {
                eventBus.fireEvent(new RespGamingLimitEvent());
            }
        };
    }

    protected IEventHandler<ClientStateErrorResponse> getClientStateErrorHandler() {
        return new IEventHandler<ClientStateErrorResponse>() {
            @Override
            public void onEvent(ClientStateErrorResponse notification) {
                GameContext.cp().sendGameErrorNotification(true);
            }
        };
    }

    protected IEventHandler<LogoutNotification> getLogoutHandler() {
        return new IEventHandler<LogoutNotification>() {
            @Override
            public void onEvent(LogoutNotification notification) {
                Events.fire(new EndCasinoSessionEvent("Logout notification"));
            }
        };
    }

    protected IEventHandler<GameLoginResponse> getLoginHandler() {
        return new IEventHandler<GameLoginResponse>() {
            @Override
            public void onEvent(GameLoginResponse notification) {
                timeout.stop();
                Logger.info("[CasinoLoginHelper] Game session started, waiting for broken game: " + userContext.getGameData().isBroken());
                // A broken game is resumed only on a first login to a casino server: the T message
                // is awaited under the timeout and delivered by the broken data handler, while
                // every other case completes with null data.
                if (userContext.getGameData().isBroken() && config.getServerType() == GameConfiguration.ServerType.CASINO && firstLogin) {
                    if (config.getServerType() == GameConfiguration.ServerType.CASINO) {
                        networkManager.registerEventHandler(getBrokenDataHandler(), brokenDataClass);
                        timeout.start(brokenDataClass);
                    }
                } else {
                    Logger.info("[CasinoLoginHelper] Success relogin to the game");
                    loginFinished(null);
                }
            }
        };
    }

    protected IEventHandler<GameLoginErrorResponse> getLoginErrorHandler() {
        // Chosen once, when addHandlers registers it in the constructor, so changing the setting
        // later does not affect this helper.
        if (config.isSingleLoginSessionSupported()) {
            return getLoginErrorHandlerWithRelogin();
        } else {
            return getDefaultLoginErrorHandler();
        }
    }

    protected IEventHandler<GameLoginErrorResponse> getDefaultLoginErrorHandler() {
        return new IEventHandler<GameLoginErrorResponse>() {
            @Override
            public void onEvent(GameLoginErrorResponse resp) {
                timeout.stop();
                loginError();
            }
        };
    }


    protected IEventHandler<GameLoginErrorResponse> getLoginErrorHandlerWithRelogin() {
        return new IEventHandler<GameLoginErrorResponse>() {
            @Override
            public void onEvent(GameLoginErrorResponse resp) {
                Logger.warn("[CasinoLoginHelper] onEvent(GameLoginErrorResponse resp) handler");
                timeout.stop();
                // First failure: ask the server to close the user's other session, with a one-shot
                // handler for each outcome; each outcome clears the other's handler so it does not
                // linger.
                if (!firstLoginFailed) {
                    firstLoginFailed = true;
                    Logger.warn("Login failed, try to close opened user session");
                    networkManager.registerEventHandler(new IDisposableEventHandler<CloseSingleInstanceResponse>() {
                        @Override
                        public void onEvent(CloseSingleInstanceResponse resp) {
                            timeout.stop();
                            networkManager.clearMessageHandlers(CloseSingleInstanceErrorResponse.class);
                            Logger.info("Another user session was successfully closed, try to login again");
                            // Closing the other session may reveal a broken game; the login is then
                            // treated as a first login and its data handler is registered before
                            // logging in again so that its reply is not missed.
                            if (resp.getData().getBrokenGameCode() != null && config.getServerType() == GameConfiguration.ServerType.CASINO) {
                                userContext.getGameData().setBroken(true);
                                firstLogin = true;
                                networkManager.registerEventHandler(getBrokenDataHandler(), brokenDataClass);
                            }
                            performLogin();
                        }
                    }, CloseSingleInstanceResponse.class);
                    networkManager.registerEventHandler(new IDisposableEventHandler<CloseSingleInstanceErrorResponse>() {
                        @Override
                        public void onEvent(CloseSingleInstanceErrorResponse resp) {
                            timeout.stop();
                            networkManager.clearMessageHandlers(CloseSingleInstanceResponse.class);
                            Logger.error("Cannot close another user session - login failed");
                            loginError();
                        }
                    }, CloseSingleInstanceErrorResponse.class);
                    timeout.start(CloseSingleInstanceRequest.class);
                    gameService.closeSingleInstanceGame(userContext.getGameData().getGameCode());
                } else {
                    // Any later failure ends the login.
                    loginError();
                }
            }
        };
    }


    protected IEventHandler<GameLimitsResponse> getLimitsHandler() {
        return new IEventHandler<GameLimitsResponse>() {
            @Override
            public void onEvent(GameLimitsResponse resp) {
                GameContext.cp().logNotification("GameLimitsReceived",
                        sendLimitsTime, Project.now());
                timeout.stop();
                // Limits are stored only once; a relogin keeps the values already held instead of
                // replacing them.
                if (!GameContext.limits().isInitialized()) {
                    GameContext.limits().initialize(resp.getData());
                }

                // Coin sizes come from the server, or from the configuration when the server sends
                // none, and are sorted ascending in place, e.g. [50, 10, 20] becomes [10, 20, 50].
                if (isFirstLogin()) {
                    List<Long> coinSizes = resp.getData().getCoinSizes();
                    if (coinSizes == null || coinSizes.isEmpty()) {
                        coinSizes = config.getCoinSizes();
                    }
                    Collections.sort(coinSizes);
                    GameContext.limits().setCoinSizes(coinSizes);
                }

                prepareLogin();
            }
        };
    }

    protected IEventHandler<BrokenGamesListResponse> getBrokenGameListHandler() {
        return new IDisposableEventHandler<BrokenGamesListResponse>() {
            @Override
            public void onEvent(BrokenGamesListResponse resp) {
                timeout.stop();
                // The game counts as broken only when the server's list contains its game code; a
                // null list means not broken.
                boolean isBroken = resp.getData().getBrokenGames() != null &&
                        resp.getData().getBrokenGames().contains(userContext.getGameData().getGameCode());
                userContext.getGameData().setBroken(isBroken);
                // A listed game is reserved before logging in; if the reservation fails, the flag
                // is cleared, login goes on as for a normal game, and then an error notification
                // with false is sent.
                if (isBroken) {
                    networkManager.registerEventHandler(new IDisposableEventHandler<ReserveBrokenGamesResponse>() {
                        @Override
                        public void onEvent(ReserveBrokenGamesResponse resp) {
                            timeout.stop();
                            networkManager.clearMessageHandlers(ReserveBrokenGamesErrorResponse.class);
                            performLogin();
                        }
                    }, ReserveBrokenGamesResponse.class);
                    networkManager.registerEventHandler(new IDisposableEventHandler<ReserveBrokenGamesErrorResponse>() {
                        @Override
                        public void onEvent(ReserveBrokenGamesErrorResponse resp) {
                            timeout.stop();
                            networkManager.clearMessageHandlers(ReserveBrokenGamesResponse.class);
                            userContext.getGameData().setBroken(false);
                            performLogin();
                            platformMessenger.sendGameErrorNotification(false);
                        }
                    }, ReserveBrokenGamesErrorResponse.class);
                    timeout.start(ReserveBrokenGamesRequest.class);
                    gameService.reserveBrokenGame(userContext.getGameData().getGameCode());
                } else {
                    performLogin();
                }
            }
        };
    }


    protected void getLimits() {
        // Recorded before sending so the limits handler can log the round trip.
        sendLimitsTime = Project.now();
        if (userContext.getGameMode() == GameMode.FOR_FUN) {
            // limits are requested from the server even in fun mode
            networkManager.setOffline(false);
            sendLimitsRequest();
            // Offline mode is turned back on right after the request is sent.
            networkManager.setOffline(true);
        } else {
            sendLimitsRequest();
        }
    }

    /**
     * One-shot handler for the broken data message; its payload becomes the login callback's
     * result.
     */
    protected IEventHandler<T> getBrokenDataHandler() {
        return new IDisposableEventHandler<T>() {

            @Override
            public void onEvent(T resp) {
                timeout.stop();
                loginFinished(resp);
            }
        };
    }

    @Override
    public void login(Callback<T> loginCallback) {
        // The callback is replaced, not queued, so a login started while another is pending takes
        // over its outcome.
        this.loginCallback = loginCallback;
        // A fresh login resets firstLogin, as does closing another session that left a broken
        // game; otherwise relogin leaves it false, which skips the broken game and coin size steps.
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
        gameService.gameLogout(userContext.getGameData().getGameCode());
    }

    protected void loginFinished(final T brokenGameData) {
        // On a first login with unlocked features, the callback waits for the campaign state
        // refresh; firstLogin is cleared after either branch is started, whether or not the
        // refresh has finished.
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
        firstLogin = false;
    }

    protected void runCallback(T brokenGameData) {
        // Each callback runs at most once; it is cleared before it runs, so duplicate replies are
        // ignored.
        Callback<T> loginCallback = this.loginCallback;
        if (loginCallback != null) {
            this.loginCallback = null;
            loginCallback.onSuccess(brokenGameData);
        }
    }

    /**
     * Failure counterpart of runCallback: the callback is consumed once and given no cause.
     */
    protected void loginError() {
        Callback<T> loginCallback = this.loginCallback;
        if (loginCallback != null) {
            this.loginCallback = null;
            loginCallback.onFailure(null);
        }
    }


    protected void prepareLogin() {
        // Only a first login outside wait-client-state mode queries the broken games list; every
        // relogin goes straight to performLogin.
        if (isFirstLogin() && !config.isWaitClientStateNotification()) {
            timeout.start(BrokenGamesListRequest.class);
            networkManager.registerEventHandler(getBrokenGameListHandler(), BrokenGamesListResponse.class);
            gameService.getBrokenGames(null);
        } else {
            performLogin();
        }
    }


    protected void sendLimitsRequest() {
        // The timeout is keyed by the request type; the limits handler stops it when the reply
        // arrives.
        timeout.start(GameLimitsRequest.class);
        gameService.gameLimits(userContext.getGameData().getGameCode());
    }


    protected Long getSavedCoin() {
        return null;
    }
}
