/*
 * Connects a game to its hosting platform and runs startup in a fixed sequence. The constructor
 * fills the shared GameContext registry and starts listening for balance updates. startGame builds
 * the UI managers and then chains three steps through callbacks: the platform's game init, project
 * loading, and projectLoaded. configure builds the configuration, user context, money formatter,
 * network, event handlers and settings from the project config in that order. Login follows, and
 * it is repeated on every game-mode switch. Subclasses supply the login helper and the originators
 * that restore an interrupted game from the login response.
 */
package com.bralevo.ngm.games.common4.core;

import com.bralevo.core.client.api.DisconnectEvent;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.core.messages.api.Message;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.autotest.AutotestModule;
import com.bralevo.ngm.games.common4.core.context.Analytics;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.context.UserContext;
import com.bralevo.ngm.games.common4.core.events.DisableGameScreenEvent;
import com.bralevo.ngm.games.common4.core.events.GameResetEvent;
import com.bralevo.ngm.games.common4.core.events.ReconnectEvent;
import com.bralevo.ngm.games.common4.core.events.StopAllAnimationsEvent;
import com.bralevo.ngm.games.common4.core.model.GameData;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.core.model.MoneyFormat;
import com.bralevo.ngm.games.common4.core.model.Regulations;
import com.bralevo.ngm.games.common4.core.model.Settings;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common4.core.model.state.CampaignState;
import com.bralevo.ngm.games.common4.core.model.state.GameStateOriginator;
import com.bralevo.ngm.games.common4.core.model.user.GameLimits;
import com.bralevo.ngm.games.common4.core.net.CasinoOfflineConfigurator;
import com.bralevo.ngm.games.common4.core.net.ILoginHelper;
import com.bralevo.ngm.games.common4.core.net.IOfflineConfigurator;
import com.bralevo.ngm.games.common4.core.net.OfflineServer;
import com.bralevo.ngm.games.common4.core.net.ServerTimeout;
import com.bralevo.ngm.games.common4.core.platform.IPlatformMessenger;
import com.bralevo.ngm.games.common4.core.platform.events.BlockUIEvent;
import com.bralevo.ngm.games.common4.core.platform.events.CasinoLoggedInEvent;
import com.bralevo.ngm.games.common4.core.platform.events.GameLogoutEvent;
import com.bralevo.ngm.games.common4.core.platform.events.GameModeNotificationEvent;
import com.bralevo.ngm.games.common4.core.platform.events.MainMenuMoveEvent;
import com.bralevo.ngm.games.common4.core.platform.events.PauseGameEvent;
import com.bralevo.ngm.games.common4.core.platform.events.RegulationEvent;
import com.bralevo.ngm.games.common4.core.platform.events.SetGameBalanceEvent;
import com.bralevo.ngm.games.common4.core.platform.events.SoundVolumeEvent;
import com.bralevo.ngm.games.common4.core.platform.events.SwitchGameModeEvent;
import com.bralevo.ngm.games.common4.core.project.LocalizedResourcesSupplier;
import com.bralevo.ngm.games.common4.core.ui.ConfigStateManager;
import com.bralevo.ngm.games.common4.core.ui.DataBindingManager;
import com.bralevo.ngm.games.common4.core.ui.OrientationManager;
import com.bralevo.ngm.games.common4.core.ui.WaitingScene;
import com.bralevo.ngm.games.common4.core.ui.debug.GameDebug;
import com.bralevo.ngm.games.common4.core.utils.CommonMoneyFormatter;
import com.bralevo.ngm.messenger.api.IMessenger;
import com.bralevo.ngm.uicore.BaseGameCore;
import com.bralevo.ngm.uicore.SpriteParticlesModule;
import com.bralevo.ngm.uicore.events.common.ProgressEvent;
import com.bralevo.ngm.uicore.module.debug.Debug;
import com.bralevo.ngm.uicore.module.debug.DebugModule;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.Modules;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.loader.JmmLoader;
import com.bralevo.ngm.uicore.project.loader.ProjectLoader;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;
import com.bralevo.utils.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * T is the server response type returned by the login helper and passed to every
 * GameStateOriginator during restore.
 */
public abstract class AbstractGameCore<T extends ResponseMessage> extends BaseGameCore {

    /**
     * Taken from GameContext.cp() and initialised in the constructor, before any other setup,
     * because every later step sends requests through it.
     */
    protected IPlatformMessenger remotePlatformMessenger;

    protected IMessenger<String> messenger;

    /**
     * Assigned only at the end of initCommunication, so login, the relogin handler and
     * switchGameMode all depend on configure having run first.
     */
    protected ILoginHelper<T> loginHelper;

    /**
     * Replaced by a fresh GameConfiguration in each configure call; initialize, initUserContext,
     * initMoneyFormatter and createOfflineConfigurator all read it, so they must run after
     * configure sets it.
     */
    protected GameConfiguration config;

    /**
     * Assigned in the constructor and also registered with GameContext, so this field and the
     * context share one object.
     */
    protected UserContext userContext;

    /**
     * Created lazily by loader() and reused, so the whole game uses one loader.
     */
    protected LocalizedJMPLoader loader;

    /**
     * Kept so that the progress handler can unregister itself once loading reaches 100 percent.
     */
    protected HandlerRegistration progressHandler;

    /**
     * Created in startGame and null until then, which is why shutdown and initialize check for
     * null.
     */
    private OrientationManager orientationManager;
    private DataBindingManager dataBindingManager;
    private ConfigStateManager configStateManager;

    /**
     * Registering the SetGameBalanceEvent handler here means balance pushes from the platform
     * update the balance from construction onward, before any project is loaded.
     */
    public AbstractGameCore(GameClient gameClient, String version) {
        super(gameClient, version);
        remotePlatformMessenger = GameContext.cp();
        remotePlatformMessenger.init();
        GameContext.setUserContext(userContext = new UserContext());
        GameContext.setRegulations(new Regulations());
        GameContext.setMoneyFormat(new MoneyFormat());
        GameContext.setWaitScreen(new WaitingScene());

        Events.addHandler(SetGameBalanceEvent.class, new Handler<SetGameBalanceEvent>() {
            @Override
            public void handle(SetGameBalanceEvent data) {
                // Only the amount is updated; the currency is set later by initMoneyFormatter.
                userContext.getBalance().init(data.getAmount());
            }
        });
        initResources();
    }

    protected void initResources() {
        // The supplier is built with the language from getLanguage, which comes from the
        // "language" argument or defaults to "en".
        Project.getVariables().register("lang", new LocalizedResourcesSupplier(getLanguage()));
    }

    protected JmmLoader createJmmLoader() {
        // Resources are resolved by both the lowercased language and the brand, and the brand may
        // be null.
        return new LocalizedJmmLoader(getLanguage(), getBrand());
    }

    protected LocalizedJMPLoader createJmpLoader() {
        return new LocalizedJMPLoader(this, createJmmLoader());
    }

    @Override
    protected ProjectLoader loader() {
        // The first call creates the loader and later calls return the same instance; loadProject
        // casts the result to LocalizedJMPLoader.
        if (loader == null) {
            loader = createJmpLoader();
        }
        return loader;
    }

    @Override
    protected void registerModules() {
        super.registerModules();
        SpriteParticlesModule.register();
        Modules.register(BaseGameModule.class);
        // The autotest module is added only while the AUTOTEST flag is active.
        if (Flag.AUTOTEST.isActive()) {
            Modules.register(AutotestModule.class);
        }
    }

    @Override
    protected void registerDebugModules() {
        super.registerDebugModules();
        // The debug module is registered but set to appear only on request.
        DebugModule.setShowByRequest(true);
        Modules.register(DebugModule.class);
    }

    @Override
    protected void startGame() {
        // The managers are built before the platform init callback runs, so initialize and
        // shutdown can already find them; the data binding manager is also published through
        // GameContext.
        orientationManager = createOrientationManager();
        configStateManager = createConfigStateManager();
        dataBindingManager = createDataBindingManager();
        GameContext.setDataBinding(dataBindingManager);

        // The callbacks run in this order: platform init completes, the project loads, and then
        // projectLoaded configures the game and logs in.
        remotePlatformMessenger.initGame(new Runnable() {
            @Override
            public void run() {
                loadProject(new Runnable() {
                    @Override
                    public void run() {
                        projectLoaded();
                    }
                });
            }
        });
    }

    protected void loadProject(final Runnable callback) {
        // The loader's setup always runs before the caller's callback, whether or not a project
        // was loaded.
        Runnable loaded = new Runnable() {
            @Override
            public void run() {
                ((LocalizedJMPLoader) loader()).setup();
                callback.run();
            }
        };
        String projectName = selectProject();
        // With the default selectProject, which returns null, no project is fetched and setup runs
        // right away.
        if (projectName == null) {
            loaded.run();
        } else {
            ((LocalizedJMPLoader) loader()).loadProject(projectName, loaded);
        }
    }

    /**
     * The configuration has to be in place first, because the debug check below reads
     * GameContext.config(), which configure sets.
     */
    protected void projectLoaded() {
        configure(Project.config());
        // Without debug permission, initialization waits for the platform's balance reply; the
        // returned value itself is ignored because the balance arrives through
        // SetGameBalanceEvent.
        if (!GameContext.config().isAllowDebug()) {
            remotePlatformMessenger.sendBalanceRequest(new Handler<Long>() {
                @Override
                public void handle(Long value) {
                    initialize();
                }
            });
        } else {
            initialize();
        }
    }

    protected void initialize() {
        // A ratio of exactly 1.0 keeps the stage's default calculator. Otherwise width times ratio
        // is compared with height. With a ratio of 0.75, 800x600 gives 600 >= 600 and is
        // LANDSCAPE, while 800x700 gives 600 < 700 and is PORTRAIT.
        if (config.getOrientationRatio() != 1.0f) {
            Stage.setOrientationCalculator(new Orientation.Calculator() {
                @Override
                public Orientation calculate(float width, float height) {
                    return width * config.getOrientationRatio() >= height ? Orientation.LANDSCAPE : Orientation.PORTRAIT;
                }
            });
        }
        if (orientationManager != null) {
            orientationManager.init();
        }
        // Debug tools need both the configuration's permission and the DEBUG flag.
        if (GameContext.config().isAllowDebug() && Flag.DEBUG.isActive()) {
            initDebug();
        }
        // Login comes last, after orientation and debug setup.
        login();
    }

    @Override
    public void shutdown() {
        // The orientation manager shuts down before the base core, and the remaining managers
        // after it. Each step is null-checked because shutdown may come before startGame has
        // created them.
        if (orientationManager != null) {
            orientationManager.shutdown();
        }
        super.shutdown();
        if (configStateManager != null) {
            configStateManager.shutdown();
        }
        if (dataBindingManager != null) {
            dataBindingManager.shutdown();
        }
        Network.destroy();
        GameDebug.reset();
    }

    protected OrientationManager createOrientationManager() {
        return new OrientationManager();
    }

    /**
     * Unlike the other factories this one is private, so subclasses cannot replace the config
     * state manager.
     */
    private ConfigStateManager createConfigStateManager() {
        return new ConfigStateManager();
    }

    protected DataBindingManager createDataBindingManager() {
        return new DataBindingManager();
    }

    protected void initDebug() {
        Debug.addToStage();
        GameDebug.getInstance();
    }

    protected void configure(final JMObject<JMNode> jmm) {
        // The platform's configuration is merged into the project config only when the handler
        // runs; a null reply leaves jmm unchanged.
        remotePlatformMessenger.getGameConfiguration(new Handler<JMObject<JMNode>>() {
            @Override
            public void handle(final JMObject<JMNode> remote) {
                if (remote != null) {
                    jmm.mergeWith(remote);
                }
            }
        });

        //Configure config
        config = createGameConfig();
        // The language is normalised through LocalizedResourcesSupplier before it is stored, and
        // the brand may be null.
        config.setLanguage(LocalizedResourcesSupplier.getLanguage(getLanguage()));
        config.setBrand(getBrand());
        GameContext.setConfig(config);
        // The configuration is published before any of the init steps below, since they read it
        // through GameContext.
        GameContext.setupConfigs(jmm);

        // Tells the platform which settings, help and free-spins features to offer, and which
        // orientations the game supports.
        remotePlatformMessenger.setSettingsState(config.isSettingsEnabled(), config.isHelpEnabled(), config.isFreeSpinsBonusSupported());
        remotePlatformMessenger.setSupportedOrientation(config.isLandscapeModeSupported(), config.isPortraitModeSupported());

        // Every request timeout goes to the handler from getServerTimeoutHandler, which blocks the
        // UI and notifies the platform.
        ServerTimeout serverTimeout = new ServerTimeout(config.getServerTimeout());
        serverTimeout.setErrorCallback(getServerTimeoutHandler());
        Network.setTimeout(serverTimeout);

        //Configure user context
        initUserContext();

        // The regulations request is sent now, but the formatter is built at once from whatever
        // MoneyFormat holds, with config fallbacks. When a RegulationEvent arrives, the formatter
        // is rebuilt and the settings are set up again.
        remotePlatformMessenger.readRegulations();

        initMoneyFormatter();
        Events.addHandler(RegulationEvent.class, new Handler<RegulationEvent>() {
            @Override
            public void handle(RegulationEvent data) {
                initMoneyFormatter();
                GameContext.settings().setup();
            }
        });
        // Network setup reads the offline mode set by initUserContext, so it has to follow it.
        initNetworkManager();
        // The login helper is created at the end of this step, so every call to loginHelper must
        // come after it.
        initCommunication();
        // The settings are set up before they are published, so GameContext.settings() never
        // returns an unprepared instance.
        initSettings();
        // The "analytics" node is passed through as a raw JMObject.
        initAnalytics((JMObject) jmm.get("analytics"));
        GameContext.setCampaignState(new CampaignState());
        // The platform is told the messenger is ready only after the configuration, network,
        // handlers and settings are all in place.
        GameContext.cp().messengerReady();
        // The menu starts disabled, and the platform panel is shown only if the configuration asks
        // for it.
        remotePlatformMessenger.setMenuState(false, false);
        remotePlatformMessenger.setUiElementsState(config.isShowPlatformPanel(), false);
    }

    protected void initAnalytics(JMObject<JMNode> analytics) {
        Analytics.init(analytics);
    }

    protected void initUserContext() {
        // The mode is parsed from the "real" argument, with DEMO passed as the fallback.
        final GameMode mode = GameMode.parse(Project.arg("real").asText(), GameMode.DEMO);
        userContext.setGameMode(mode);

        GameData gameData = userContext.getGameData();
        // Limits, game code and version are copied into the game data that the login key and mode
        // switches read later.
        gameData.setLimits(createGameLimits());
        gameData.setGameCode(config.getGameCode());
        gameData.setGameVersion(config.getGameVersion());

        // The user name may be null, and login() then leaves it out of the first-load key.
        userContext.getLoginData().setUserName(Project.arg("username").asText(null));
        // In offline mode the balance is seeded from the configured demo balance, low-balance
        // value and demo currency.
        if (userContext.isOfflineMode()) {
            userContext.getBalance().init(config.getDemoBalance(), config.getLowBalance(), config.getDemoCurrencyCode());
        }
    }

    protected void initMoneyFormatter() {
        // Each format value comes from the platform's MoneyFormat when it is non-null and from the
        // configuration otherwise. The currency code is used with toLowerCase below, so one of the
        // two sources must supply it.
        final MoneyFormat regulations = GameContext.moneyFormat();
        final String currencyCode = regulations.getCurrencyCode() != null ? regulations.getCurrencyCode() : config.getDemoCurrencyCode();
        final String currencySign = regulations.getCurrencySign() != null ? regulations.getCurrencySign() : config.getDemoCurrencySign();
        final String decimalSeparator = regulations.getDecimalSeparator() != null ? regulations.getDecimalSeparator() : config.getNumberSeparator();
        final String groupSeparator = regulations.getGroupSeparator() != null ? regulations.getGroupSeparator() : config.getGroupSeparator();
        // isSignPrefix returns a nullable Boolean, so the null check chooses between the platform
        // value and the config value before unboxing.
        final boolean signPrefix = regulations.isSignPrefix() != null ? regulations.isSignPrefix() : config.isSignPrefix();
        final String currencySeparator = regulations.getCurrencySeparator() != null ? regulations.getCurrencySeparator() : config.getCurrencySeparator();
        // Re-initialises the balance with its current amount so that it carries the chosen
        // currency code.
        userContext.getBalance().init(userContext.getBalance().getAmount(), currencyCode);

        Map<String, String> currencyCodeMap = new HashMap<>();
        // The sign map is keyed by the lowercase code, while the text resource holds the uppercase
        // code. For code "eur" and sign "€", the map is {"eur": "€"} and "#currency.code" becomes
        // "EUR".
        currencyCodeMap.put(currencyCode.toLowerCase(), currencySign);
        Resources.getProvider().setText("#currency.code", currencyCode.toUpperCase());
        Resources.getProvider().setText("#currency.sign", currencySign);
        // When the configuration hides the currency sign, the formatter receives a null currency.
        final String currency = config.isHideCurrencySign() ? null : currencyCode;
        final CommonMoneyFormatter moneyFormatter = new CommonMoneyFormatter(
                currencyCodeMap, decimalSeparator, groupSeparator, currency, currencySeparator, config.isKeepZeroDecimalNumber(), signPrefix
        );
        GameContext.setMoneyFormatter(moneyFormatter);
    }

    protected void initNetworkManager() {
        final boolean offline = userContext.isOfflineMode();
        Logger.debug("[AbstractGameCore] NetworkManager is offline: " + offline);
        // The offline server is configured in both modes; the offline flag alone decides whether
        // Network is offline.
        Network.setOffline(offline);
        Network.setOfflineServer(createOfflineConfigurator().configureServer(new OfflineServer()));
    }

    protected void initCommunication() {
        if (config.isHandleDisconnect()) {
            // The disconnect handler is registered only when the configuration enables it.
            Network.registerEventHandler(new IEventHandler<DisconnectEvent>() {
                @Override
                public void onEvent(DisconnectEvent event) {
                    // The guard reacts only while online and not already disconnected. It stops
                    // the timeout, blocks and pauses the game, marks the network disconnected and
                    // fires the game-level DisconnectEvent, which is a different class from the
                    // client one.
                    if (!userContext.isOfflineMode() && !Network.isDisconnected()) {
                        Network.getTimeout().stop();
                        GameContext.blockUI();
                        GameContext.pause();
                        Network.setDisconnected(true);
                        Events.fire(new com.bralevo.ngm.games.common4.core.events.DisconnectEvent());
                    }
                }
            }, DisconnectEvent.class);
        }

        Events.addHandler(CasinoLoggedInEvent.class, new Handler<CasinoLoggedInEvent>() {
            @Override
            public void handle(CasinoLoggedInEvent data) {
                // Platform login notices are ignored in offline mode.
                if (userContext.isOfflineMode()) {
                    return;
                }
                Logger.debug("[AbstractGameCore] CasinoLoggedInEvent received");
                if (data.isLoggedIn()) {
                    // If the helper still reports a first login, a relogin is not attempted and
                    // the platform gets an error notification instead.
                    if (loginHelper.isFirstLogin()) {
                        Logger.error("[AbstractGameCore] Relogin is impossible due to previous game login was started!");
                        remotePlatformMessenger.sendGameErrorNotification(true);
                    } else {
                        Logger.info("[AbstractGameCore] Relogin");
                        loginHelper.relogin(new Callback<T>() {
                            @Override
                            public void onSuccess(T value) {
                                // A successful relogin undoes the disconnect steps: it releases
                                // the UI, resumes the game, clears the disconnected flag and fires
                                // ReconnectEvent.
                                remotePlatformMessenger.sendGameLoggedInRequest(true);
                                GameContext.releaseUI();
                                GameContext.resume();
                                Network.setDisconnected(false);
                                Events.fire(new ReconnectEvent());
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                remotePlatformMessenger.sendGameLoggedInRequest(false);
                            }
                        });
                    }
                } else {
                    Logger.error("[AbstractGameCore] Platform could not login to casino");
                }
            }
        });

        Events.addHandler(MainMenuMoveEvent.class, new Handler<MainMenuMoveEvent>() {
            @Override
            public void handle(MainMenuMoveEvent data) {
                // Showing the main menu pauses the game and hiding it resumes the game.
                if (data.getShowMenu()) {
                    GameContext.pause();
                } else {
                    GameContext.resume();
                }
            }
        });

        Events.addHandler(PauseGameEvent.class, new Handler<PauseGameEvent>() {
            @Override
            public void handle(PauseGameEvent object) {
                if (object.isPaused()) {
                    GameContext.pause();
                } else {
                    GameContext.resume();
                }
            }
        });

        Events.addHandler(BlockUIEvent.class, new Handler<BlockUIEvent>() {
            @Override
            public void handle(BlockUIEvent data) {
                // The flag disables or re-enables user interaction across the event system.
                Events.setInteractionsDisabled(data.isBlocked());
            }
        });

        Events.addHandler(DisableGameScreenEvent.class, new Handler<DisableGameScreenEvent>() {
            @Override
            public void handle(DisableGameScreenEvent data) {
                Logger.debug("[AbstractGameCore] DisableGameScreenEvent caught");
                if (data.isDisabled()) {
                    GameContext.blockUI();
                } else {
                    GameContext.releaseUI();
                }
            }
        });

        Events.addHandler(SoundVolumeEvent.class, new Handler<SoundVolumeEvent>() {
            @Override
            public void handle(SoundVolumeEvent data) {
                // A volume of 0 mutes the audio, and any other value unmutes it and applies that
                // value. For example, 0.5 leaves the audio unmuted at volume 0.5.
                Audio.setMuted(data.getVolume() == 0f);
                if (!Audio.isMuted()) {
                    Audio.setVolume(data.getVolume());
                }
            }
        });

        Events.addHandler(SwitchGameModeEvent.class, new Handler<SwitchGameModeEvent>() {
            @Override
            public void handle(SwitchGameModeEvent data) {
                switchGameMode(data.getMode());
            }
        });

        Events.addHandler(GameLogoutEvent.class, new Handler<GameLogoutEvent>() {
            @Override
            public void handle(GameLogoutEvent data) {
                // Logging out stops all audio as well.
                loginHelper.logout();
                Audio.stopAll();
            }
        });

        Events.addHandler(GameModeNotificationEvent.class, new Handler<GameModeNotificationEvent>() {
            @Override
            public void handle(GameModeNotificationEvent data) {
                GameMode gameMode = data.getGameMode();
                // The mode can only move from REAL to another mode here; this handler never
                // switches a game into REAL.
                if (userContext.getGameMode() == GameMode.REAL && gameMode != GameMode.REAL) {
                    userContext.setGameMode(gameMode);
                }
            }
        });

        progressHandler = Events.addHandler(ProgressEvent.class, new Handler<ProgressEvent>() {
            @Override
            public void handle(ProgressEvent data) {
                float percent = data.getPercent();
                // Every progress value is forwarded to the platform. At 100 or above, gameLoaded
                // is sent and the handler removes itself, so later progress events are no longer
                // forwarded.
                GameContext.cp().sendLoadingProgress(data.getPercent());
                if (percent >= 100) {
                    remotePlatformMessenger.gameLoaded();
                    progressHandler.removeHandler();
                }
            }
        });

        // The helper is created only after all handlers are registered, and the
        // CasinoLoggedInEvent handler uses it.
        loginHelper = createLoginHelper();
    }

    protected void initSettings() {
        Settings settings = createSettings();
        settings.setup();
        GameContext.setSettings(settings);
    }

    protected Settings createSettings() {
        return new Settings();
    }

    protected void login() {
        remotePlatformMessenger.readLoginData(new Runnable() {
            @Override
            public void run() {
                String userName = userContext.getLoginData().getUserName();
                String gameCode = userContext.getGameData().getGameCode();
                // The key combines the game code, the optional user name and "_first_load". For
                // game code "g1" and user "u1" it is "g1_u1_first_load", and with no user it is
                // "g1_first_load".
                String key = gameCode + (userName != null ? "_" + userName : "") + "_first_load";
                // It counts as the first load when no stored item exists; storing a value makes
                // later loads with the same key false.
                Boolean isFirstLoad = GameContext.cp().getStorage().getItem(key) == null;
                GameContext.cp().getStorage().setItem(key, isFirstLoad.toString());
                userContext.getGameData().setFirstLoad(isFirstLoad);
            }
        });
        // The login starts straight after the login-data request, not from inside its callback.
        loginHelper.login(new Callback<T>() {
            @Override
            public void onSuccess(T result) {
                onLogin(result);
            }

            @Override
            public void onFailure(Throwable t) {
                // A failed login is reported to the platform as not logged in.
                remotePlatformMessenger.sendGameLoggedInRequest(false);
            }
        });
    }

    public void switchGameMode(GameMode mode) {
        Logger.debug("[AbstractGameCore] Switch game mode from \"" + userContext.getGameMode() + "\" to \"" + mode + "\"");
        // The platform controls are updated before any state changes.
        remotePlatformMessenger.showCloseButton(false);
        remotePlatformMessenger.setMenuState(true, false);
        remotePlatformMessenger.sendGameBusyRequest(false);

        // Limits are cleared only when the mode actually changes.
        if (userContext.getGameMode() != mode) {
            userContext.getGameData().getLimits().clear();
        }

        // When leaving an online mode, the helper logs out only if the target mode is also online;
        // the game is then resumed and the disconnected flag cleared.
        if (!userContext.isOfflineMode()) {
            if (!userContext.isOfflineMode(mode)) {
                loginHelper.logout();
            }
            GameContext.resume();
            Network.setDisconnected(false);
        }

        userContext.setGameMode(mode);
        // The network's offline flag follows the new mode, which is set on the line before.
        Network.setOffline(userContext.isOfflineMode());

        // Animations are stopped and a reset is announced before the context and project are
        // cleaned up.
        Events.fire(new StopAllAnimationsEvent());
        Events.fire(new GameResetEvent());

        GameContext.reset();
        Project.cleanup();

        if (orientationManager != null) {
            orientationManager.reset();
        }
        // The debug tools are rebuilt after the reset, under the same two conditions used in
        // initialize.
        if (GameContext.config().isAllowDebug() && Flag.DEBUG.isActive()) {
            GameDebug.reset();
            Debug.addToStage();
            GameDebug.getInstance();
        }
        // The UI stays blocked while one frame is painted and the game logs in again in the new
        // mode.
        GameContext.blockUI();
        Stage.paint(Project.clock());
        //Login in different mode
        login();
    }

    protected Handler<Class<? extends Message>> getServerTimeoutHandler() {
        return new Handler<Class<? extends Message>>() {
            @Override
            public void handle(Class<? extends Message> value) {
                // Timeouts on the broken-data request also send a "ClientStateNotReceived"
                // notification; every timeout blocks the UI and notifies the platform.
                if (value.equals(getBrokenDataClass())) {
                    GameContext.cp().logNotification("ClientStateNotReceived", Project.now(), null);
                }
                Logger.error("[AbstractGameCore] Server does not respond on request: " + value.getName());
                GameContext.blockUI();
                remotePlatformMessenger.sendServerTimeoutNotification();
            }
        };
    }

    protected GameLimits createGameLimits() {
        return new GameLimits();
    }

    protected IOfflineConfigurator createOfflineConfigurator() {
        // The configurator takes the current configuration, so it must be created after configure
        // has set it.
        return new CasinoOfflineConfigurator(config);
    }

    protected GameConfiguration createGameConfig() {
        return new GameConfiguration();
    }

    protected abstract ILoginHelper<T> createLoginHelper();

    protected void onLogin(T response) {
        remotePlatformMessenger.getSettings();
        remotePlatformMessenger.readRegulations();
        remotePlatformMessenger.sendGameLoggedInRequest(true);
        // A restore happens only when the game data is marked broken and a response is present.
        if (GameContext.gameData().isBroken() && response != null) {
            restore(response);
        }
    }

    protected void restore(T response) {
        List<GameStateOriginator<T>> states = getOriginators();
        // A null list skips restoring; otherwise every originator restores from the same response
        // in list order.
        if (states != null)
            for (GameStateOriginator<T> originator : states) {
                originator.restore(response);
            }
    }

    protected abstract Class<T> getBrokenDataClass();

    protected abstract List<GameStateOriginator<T>> getOriginators();

    protected String selectProject() {
        // Returning null makes loadProject skip project loading and go straight to setup.
        return null;
    }

    protected String getLanguage() {
        // The language defaults to "en" and is always lowercased.
        return Project.arg("language").asText("en").toLowerCase();
    }

    protected String getBrand() {
        // The "brand" argument takes priority over the platform's brand; the result is lowercased,
        // or null when neither source has one.
        String brand = Project.arg("brand").asText(null);
        if (brand == null) {
            brand = GameContext.cp().getBrand();
        }
        return brand != null ? brand.toLowerCase() : null;
    }

    @Override
    public void onPause() {
        // Rendering stops before the game pauses, and on resume the game resumes before rendering
        // starts again.
        Stage.stopRender();
        GameContext.pause();
    }

    @Override
    public void onResume() {
        GameContext.resume();
        Stage.startRender();
    }

    @Override
    public void onFatalError(Throwable error) {
        // The base core handles the error first, and then the platform is told the game crashed.
        super.onFatalError(error);
        remotePlatformMessenger.sendGameCrashNotification();
    }
}
