/*
 * Bootstraps a game client on top of BaseGameCore. The constructor binds the messengers and
 * publishes the shared user context, regulations, money format and waiting screen through
 * GameContext. The loader extends the project's config file list and reports files that failed to
 * load. startGame calls configure, which parses the config, sets up the user context, money
 * formatter, network, event handlers, settings, analytics and jackpot scenes, and creates the
 * login helper last. login, switchGameMode and shutdown then drive the session, keeping
 * UserContext and the static Network and GameContext state in step.
 */
package com.bralevo.ngm.games.common.core;

import com.bralevo.core.client.api.DisconnectEvent;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.core.messages.api.Message;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.exceptions.DataException;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.ngm.games.common.core.audio.Soundtrack;
import com.bralevo.ngm.games.common.core.autotest.AutotestModule;
import com.bralevo.ngm.games.common.core.context.Analytics;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.context.UserContext;
import com.bralevo.ngm.games.common.core.events.DisableGameScreenEvent;
import com.bralevo.ngm.games.common.core.events.GameResetEvent;
import com.bralevo.ngm.games.common.core.events.ReconnectEvent;
import com.bralevo.ngm.games.common.core.events.StopAllAnimationsEvent;
import com.bralevo.ngm.games.common.core.model.GameData;
import com.bralevo.ngm.games.common.core.model.GameMode;
import com.bralevo.ngm.games.common4.core.model.MoneyFormat;
import com.bralevo.ngm.games.common.core.model.Regulations;
import com.bralevo.ngm.games.common.core.model.Settings;
import com.bralevo.ngm.games.common.core.model.config.ConfigurationParser;
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common.core.model.state.CampaignState;
import com.bralevo.ngm.games.common.core.model.state.GameStateOriginator;
import com.bralevo.ngm.games.common.core.model.user.GameLimits;
import com.bralevo.ngm.games.common.core.net.CasinoOfflineConfigurator;
import com.bralevo.ngm.games.common.core.net.ILoginHelper;
import com.bralevo.ngm.games.common.core.net.IOfflineConfigurator;
import com.bralevo.ngm.games.common.core.net.OfflineServer;
import com.bralevo.ngm.games.common.core.net.ServerTimeout;
import com.bralevo.ngm.games.common.core.platform.MessageHandler;
import com.bralevo.ngm.games.common.core.platform.PlatformMessenger;
import com.bralevo.ngm.games.common.core.platform.data.UserData;
import com.bralevo.ngm.games.common.core.platform.events.BlockUIEvent;
import com.bralevo.ngm.games.common.core.platform.events.CasinoLoggedInEvent;
import com.bralevo.ngm.games.common.core.platform.events.GameLogoutEvent;
import com.bralevo.ngm.games.common.core.platform.events.GameModeNotificationEvent;
import com.bralevo.ngm.games.common.core.platform.events.MainMenuMoveEvent;
import com.bralevo.ngm.games.common.core.platform.events.MuteSoundEvent;
import com.bralevo.ngm.games.common.core.platform.events.PauseGameEvent;
import com.bralevo.ngm.games.common.core.platform.events.RegulationEvent;
import com.bralevo.ngm.games.common.core.platform.events.SetGameBalanceEvent;
import com.bralevo.ngm.games.common.core.platform.events.SoundVolumeEvent;
import com.bralevo.ngm.games.common.core.platform.events.SwitchGameModeEvent;
import com.bralevo.ngm.games.common.core.ui.OrientationManager;
import com.bralevo.ngm.games.common.core.ui.WaitingScene;
import com.bralevo.ngm.games.common.core.ui.animation.tween.ShiftBackgroundAnimation;
import com.bralevo.ngm.games.common.core.ui.animation.tween.VportPathTranslate;
import com.bralevo.ngm.games.common.core.ui.animation.tween.VportTranslate;
import com.bralevo.ngm.games.common.core.ui.animation.widget.AlphaAnimation;
import com.bralevo.ngm.games.common.core.ui.animation.widget.ScaleAnimation;
import com.bralevo.ngm.games.common.core.ui.animation.widget.SpritesGroup;
import com.bralevo.ngm.games.common.core.ui.debug.GameDebug;
import com.bralevo.ngm.games.common.core.ui.layout.CenterHBoxLayout;
import com.bralevo.ngm.games.common.core.ui.layout.CenterVBoxLayout;
import com.bralevo.ngm.games.common.core.ui.stage.AgeOfGodsLoadingScene;
import com.bralevo.ngm.games.common.core.ui.stage.AgeOfGodsScene;
import com.bralevo.ngm.games.common.core.ui.stage.MarvelLoadingScene;
import com.bralevo.ngm.games.common.core.ui.stage.MarvelScene;
import com.bralevo.ngm.games.common.core.ui.view.AgeOfGodsView;
import com.bralevo.ngm.games.common.core.ui.view.AoGLoadingView;
import com.bralevo.ngm.games.common.core.ui.view.MarvelLoadingView;
import com.bralevo.ngm.games.common.core.ui.view.MarvelView;
import com.bralevo.ngm.games.common.core.ui.widgets.ConfirmPopup;
import com.bralevo.ngm.games.common.core.ui.widgets.InfoPopup;
import com.bralevo.ngm.games.common.core.ui.widgets.MultistateButton;
import com.bralevo.ngm.games.common.core.ui.widgets.ReversePanel;
import com.bralevo.ngm.games.common.core.ui.widgets.ScrollBar;
import com.bralevo.ngm.games.common.core.ui.widgets.SelectTable;
import com.bralevo.ngm.games.common.core.ui.widgets.SliderBar;
import com.bralevo.ngm.games.common.core.utils.CommonMoneyFormatter;
import com.bralevo.ngm.games.common.core.utils.LocalizationUtils;
import com.bralevo.ngm.messenger.api.IMessenger;
import com.bralevo.ngm.messenger.api.IRemoteMessenger;
import com.bralevo.ngm.uicore.BaseGameCore;
import com.bralevo.ngm.uicore.events.common.ProgressEvent;
import com.bralevo.ngm.uicore.module.debug.Debug;
import com.bralevo.ngm.uicore.module.debug.DebugModule;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.platform.device.DeviceInfo;
import com.bralevo.ngm.uicore.platform.device.features.Media;
import com.bralevo.ngm.uicore.project.Animations;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Modules;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Scenes;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.project.loader.ProjectLoader;
import com.bralevo.utils.Mime;
import com.bralevo.utils.StrUtils;
import com.bralevo.utils.concurrent.Batch;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Future;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.Reflection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * T is the response type returned by login and relogin, and the type used to restore a broken
 * game. Subclasses supply the login helper, the class that marks a broken-state request, and the
 * state originators. They may also supply the messengers, which are null by default.
 */
public abstract class AbstractGameCore<T extends ResponseMessage> extends BaseGameCore {

    /**
     * Field initializers run inside the super constructor chain, before any subclass field is set.
     * Overrides of createPlatformMessenger and getRemoteMessenger must therefore not rely on
     * subclass state. shutdown sets this field to null.
     */
    protected PlatformMessenger remotePlatformMessenger = createPlatformMessenger();
    /**
     * The same instance is published through GameContext in the constructor. The balance handler,
     * initUserContext, initMoneyFormatter and login all write into it.
     */
    protected UserContext userContext = new UserContext();
    /**
     * Stays null unless getMessenger is overridden. When set, it gets a MessageHandler in the
     * constructor, loses it in shutdown, and enables the RegulationEvent handler in configure.
     */
    protected IMessenger<String> messenger;
    /**
     * Assigned at the end of initCommunication. Handlers registered before that point only
     * dereference it when their events fire.
     */
    protected ILoginHelper<T> loginHelper;

    private OrientationManager orientationManager;
    /**
     * Set by configure. startGame, initUserContext, initMoneyFormatter and the offline
     * configurator all read it, so they only work once configure has run.
     */
    protected GameConfiguration config;
    /**
     * Kept so the progress handler can unregister itself once loading reaches 100 percent.
     */
    protected HandlerRegistration progressHandler;

    public AbstractGameCore(GameClient client, String path) {
        super(client, path);
        // getMessenger is overridable and returns null here, so the handler is bound only when a
        // subclass provides a messenger.
        messenger = getMessenger();
        if (messenger != null) {
            messenger.initHandler(new MessageHandler());
        }

        // These globals are published before any handler or loader runs, so later code can reach
        // them through GameContext.
        GameContext.setUserContext(userContext);
        GameContext.setPlatformMessenger(remotePlatformMessenger);
        GameContext.setRegulations(new Regulations());
        GameContext.setMoneyFormat(new MoneyFormat());
        GameContext.setWaitScreen(new WaitingScene());

        Events.addHandler(SetGameBalanceEvent.class, new Handler<SetGameBalanceEvent>() {

            // The amount is narrowed with longValue, and the balance is initialized with that
            // value alone. Offline mode instead initializes the balance from the config in
            // initUserContext.
            public void handle(SetGameBalanceEvent e) {
                userContext.getBalance().init(e.getAmount().longValue());
            }
        });

    }

    /**
     * Called from the field initializer, before the constructor body. It wraps whatever
     * getRemoteMessenger returns, which is null unless overridden.
     */
    protected PlatformMessenger createPlatformMessenger() {
        return new PlatformMessenger(getRemoteMessenger());
    }

    /**
     * Returns a loader that reports config files that failed to load, appends localized, branded,
     * device-specific and audio-format jmm files to a module's list, and adds the platform's
     * resources map URL before a module loads.
     */
    protected ProjectLoader loader() {
        return new JMPLoader(this) {

            // Filled in by the handler in loadModule. It stays null until the platform answers.
            private String resourcesMapUrl;

            @Override
            protected void proceedLoadErrors(Batch<String, JMObject<JMNode>> batch) {
                // Every failed file is logged, but only DataException failures whose data does not
                // look like an HTML page are reported. For example, failures for a.jmm and b.jmm
                // give the text "Configuration file(s) error: <br>[a.jmm,<br>b.jmm]".
                List<String> failedJmms = new ArrayList<String>();
                for (String path : batch.getKeys()) {
                    Future<JMObject<JMNode>> item = batch.getItem(path);
                    if (item.hasException()) {
                        Throwable e = item.exception();
                        Logger.warn("Config file '" + path + "' wasn't loaded correctly, " + Reflection.simpleName(e) + " " + e.getMessage());
                        // if exception has not html - add it to failedJmms
                        if (e instanceof DataException && !isHtmlPage(((DataException) e).getData())) {
                            failedJmms.add(path);
                        }
                    }
                }
                // Checked for null because shutdown clears the messenger field.
                if (!failedJmms.isEmpty() && remotePlatformMessenger != null) {
                    remotePlatformMessenger.sendListOfFailedJmms("Configuration file(s) error: <br>[" + StrUtils.implode(failedJmms, ",<br>") + "]");
                }
            }

            @Override
            public JMObject<JMNode> selectModule(JMObject<JMNode> jmm) {
                // Files are appended after the entries already in "jmms", in this order: localized
                // branded, localized only, branded only, the device-type list, then the OGG list.
                // Brand may be null, which is passed through to the localized lookup.
                JMObject<JMNode> modules = super.selectModule(jmm);

                if (modules != null) {
                    // The cast requires the "jmms" entry of the selected module to be an array.
                    JMArray<JMNode> jmmsArray = (JMArray<JMNode>) modules.get("jmms");

                    // localized branded config first !
                    addJmms(jmmsArray, LocalizationUtils.getLocalizedBrandedJmms(JMM.stringCollection(modules.get("localizedBrandedJmms"), new ArrayList<String>()), getLanguage(), getBrand()));

                    // localized non branded
                    addJmms(jmmsArray, LocalizationUtils.getLocalizedBrandedJmms(JMM.stringCollection(modules.get("localization"), new ArrayList<String>()), getLanguage(), null));

                    // branded non-localized
                    addJmms(jmmsArray, LocalizationUtils.getBrandedJmms(JMM.stringCollection(modules.get("branding"), new ArrayList<String>()), getBrand()));


                    // load platform specific jmm
                    if (Device.getInfo().isPhone()) {
                        // Phone is tested before tablet, and any other device uses the UNKNOWN
                        // type's key. The key is the type's toString lowercased, so it is "phone"
                        // for PHONE with the default enum toString.
                        addDeviceSpecificJmms(modules, DeviceInfo.Type.PHONE);
                    } else if (Device.getInfo().isTablet()) {
                        addDeviceSpecificJmms(modules, DeviceInfo.Type.TABLET);
                    } else {
                        addDeviceSpecificJmms(modules, DeviceInfo.Type.UNKNOWN);
                    }
                    // Adds the files listed under the "audio.ogg" key only when the device prefers
                    // OGG audio.
                    if (Device.getFeature(Media.class).preferredAudioFormat().equals(Mime.Audio.OGG)) {
                        addDeviceSpecificJmms(modules, "audio.ogg");
                    }
                }
                return modules;
            }

            @Override
            public void loadModule(JMObject<JMNode> jmm, JMObject<JMNode> module) {
                // retrieve resources map url from the platform
                GameContext.cp().getResourcesMap(new Handler<String>() {
                    @Override
                    public void handle(String url) {
                        resourcesMapUrl = url;
                    }
                });
                if (resourcesMapUrl != null && !resourcesMapUrl.isEmpty()) {
                    if (jmm.contains("jmms")) {
                        ((JMBasicArray) jmm.get("jmms")).add(resourcesMapUrl);
                    }
                }
                // The delegate runs last, so the added URL is already in the list when the base
                // loader starts.
                super.loadModule(jmm, module);
            }

            // Appends each name in list order. Duplicates are kept.
            private void addJmms(JMArray<JMNode> jmmsArray, List<String> jmms){
                for (String file: jmms) {
                    jmmsArray.add(file);
                }
            }

            // Converts the device type to its key name and delegates to the string overload.
            private void addDeviceSpecificJmms(JMObject<JMNode> modules, DeviceInfo.Type type) {
                addDeviceSpecificJmms(modules, type.toString().toLowerCase());
            }

            // Reads the array under "jmms" and appends every string listed under the given key. A
            // missing key contributes nothing, because the default is an empty list.
            private void addDeviceSpecificJmms(JMObject<JMNode> modules, String platformName) {
                JMArray<JMNode> jmmsArray = (JMArray<JMNode>) modules.get("jmms");
                for (String file : JMM.stringCollection(modules.get(platformName), new ArrayList<String>())) {
                    jmmsArray.add(file);
                }
            }

            // The check is case-sensitive and needs both substrings.
            // "<html><body>404</body></html>" counts as a page and is not reported, while text
            // with only "html" is reported.
            private boolean isHtmlPage(Object o) {
                return o.toString().contains("html") && o.toString().contains("body");
            }

        };
    }

    @Override
    protected void registerLayouts() {
        // Base layouts are registered first. The two centered box layouts are then added under
        // short names.
        super.registerLayouts();
        Widgets.registerLayout("chbox", CenterHBoxLayout.class);
        Widgets.registerLayout("cvbox", CenterVBoxLayout.class);
    }

    @Override
    protected void registerWidgets() {
        // Base widgets are registered first. The game-specific widget classes are then added under
        // their names.
        super.registerWidgets();
        Widgets.register("sliderbar", SliderBar.class);
        Widgets.register("scrollbar", ScrollBar.class);
        Widgets.register("select-table", SelectTable.class);
        Widgets.register("reversable", ReversePanel.class);
        Widgets.register("ms-button", MultistateButton.class);
        Widgets.register("confirm-popup", ConfirmPopup.class);
        Widgets.register("info-popup", InfoPopup.class);
        Widgets.register("scale-animation", ScaleAnimation.class);
        Widgets.register("alpha-animation", AlphaAnimation.class);
        Widgets.register("sprites-group", SpritesGroup.class);
    }

    @Override
    protected void registerAnimations() {
        // Adds three tween animations by name after the base set.
        super.registerAnimations();
        Animations.register("vportTranslate", VportTranslate.class);
        Animations.register("vportPathTranslate", VportPathTranslate.class);
        Animations.register("shiftBackgroundAnimation", ShiftBackgroundAnimation.class);
    }

    @Override
    protected void registerSoundTypes() {
        // Registers the Soundtrack class as the "soundtrack" sound type after the base types.
        super.registerSoundTypes();
        Audio.registerSound("soundtrack", Soundtrack.class);
    }

    @Override
    protected void registerModules() {
        // The autotest module is registered only while the AUTOTEST flag is active.
        super.registerModules();
        if (Flag.AUTOTEST.isActive()) {
            Modules.register(AutotestModule.class);
        }
    }

    @Override
    protected void registerDebugModules() {
        // The debug module is registered with show-by-request enabled, so it is set before
        // registration.
        super.registerDebugModules();
        DebugModule.setShowByRequest(true);
        Modules.register(DebugModule.class);
    }

    @Override
    protected void startGame() {
        // The manager is created before configure but initialized after it, so its init runs with
        // the game config already published.
        orientationManager = createOrientationManager();

        JMObject<JMNode> jmm = Project.config();

        configure(jmm);

        if (orientationManager != null) {
            orientationManager.init();
        }

        // Debug tools need both the config permission and the DEBUG flag. switchGameMode repeats
        // the same test.
        if (GameContext.config().isAllowDebug() && Flag.DEBUG.isActive()) {
            initDebug();
        }

        // Registers two fonts when the config enables the jackpot whose scenes are registered in
        // the second branch of configureJackpotSupport. This reads the config, so it must follow
        // configure.
        if (config.isAgeOfGodsJackpotSupported()) {
            Resources.registerFont("Adonais_regular", "Adonais_new.ttf");
            Resources.registerFont("MyriadPro", "MyriadPro-BoldCond.otf");
        }
    }

    /**
     * Destroys the game.
     */
    @Override
    public void shutdown() {
        // The orientation manager stops before the base shutdown. After this method the platform
        // messenger is null, and login, switchGameMode, onLogin and onFatalError all use it
        // without a check, so they must not run afterwards.
        if (orientationManager != null) {
            orientationManager.shutdown();
        }
        super.shutdown();
        if (messenger != null) {
            messenger.initHandler(null);
        }
        if (remotePlatformMessenger != null) {
            remotePlatformMessenger = null;
        }

        // Clears the static network state, including the disconnected flag, so a later game
        // instance starts connected and without a timeout.
        Network.setManager(null);
        if (Network.getTimeout() != null) {
            Network.getTimeout().destroy();
            Network.setTimeout(null);
        }
        Network.setDisconnected(false);

        GameDebug.reset();
    }

    /**
     * Subclasses may return null. Every caller checks for null, so orientation handling is then
     * skipped.
     */
    protected OrientationManager createOrientationManager() {
        return new OrientationManager();
    }

    protected void initDebug() {
        // Adds the debug overlay to the stage and creates the GameDebug singleton.
        Debug.addToStage();
        GameDebug.getInstance();
    }

    /**
     * Initialization of the game.
     */
    protected void configure(final JMObject<JMNode> jmm) {
        // merge config received from the platform into the local config
        remotePlatformMessenger.getGameConfiguration(new Handler<JMObject<JMNode>>() {
            // Fields in the platform config are merged into the local jmm before parsing.
            public void handle(JMObject<JMNode> platformConfig) {
                if (platformConfig != null) {
                    jmm.mergeWith(platformConfig);
                }
            }
        });

        // Parsing runs right after the request. The platform values appear in config only if the
        // handler above has already run.
        config = parseGameConfig(jmm);
        config.setLanguage(getLanguage());
        config.setBrand(getBrand());
        GameContext.setGameConfig(config);

        // tell the platform which type of settings it should display
        remotePlatformMessenger.sendSetSettingsStateRequest(config.isSettingsEnabled(), config.isHelpEnabled(), config.isFreeSpinsBonusSupported());

        remotePlatformMessenger.sendPlatformSupportedOrientationRequest(config.isLandscapeModeSupported(), config.isPortraitModeSupported());

        // Built from the configured server timeout. Its error callback blocks the UI and notifies
        // the platform. The disconnect handler stops it and shutdown destroys it.
        ServerTimeout timeout = new ServerTimeout(config.getServerTimeout());
        timeout.setErrorCallback(getServerTimeoutHandler());
        Network.setTimeout(timeout);
        // initUserContext must come before initMoneyFormatter, because the formatter
        // re-initializes the balance using its current amount.
        initUserContext();
        initMoneyFormatter();

        if (messenger != null) {
            // Registered only when a messenger exists. It rebuilds the formatter from the updated
            // money format and calls GameContext.settings(), which initSettings sets further down.
            Events.addHandler(RegulationEvent.class, new Handler<RegulationEvent>() {
                public void handle(RegulationEvent event) {
                    initMoneyFormatter();
                    GameContext.settings().setup(); // Reload settings
                }
            });
        }

        // Network is configured before initCommunication registers the disconnect handler that
        // reads Network state.
        initNetworkManager();

        initCommunication();

        initSettings();

        // The cast expects the "analytics" entry to be an object node.
        initAnalytics((JMObject<JMNode>) jmm.get("analytics"));

        GameContext.setCampaignState(new CampaignState());

        // The platform is told the messenger is ready only after all handlers above are
        // registered.
        GameContext.cp().messengerReady();
        remotePlatformMessenger.sendSetUiElementsStateRequest(true, true, config.isShowPlatformPanel(), false);

        // Jackpot scenes are registered last, once config is set.
        configureJackpotSupport();
    }

    protected void configureJackpotSupport() {
        // Only one jackpot family is registered. If both flags are set, the first branch wins. The
        // main scene of each family is registered with caching.
        if (config.isMarvelJackpotSupported()) {
            Scenes.register(MarvelLoadingScene.class, MarvelLoadingView.class);
            Scenes.register(MarvelScene.class, MarvelView.class).setCache(true);
        }
        else if (config.isAgeOfGodsJackpotSupported()) {
            Scenes.register(AgeOfGodsLoadingScene.class, AoGLoadingView.class);
            Scenes.register(AgeOfGodsScene.class, AgeOfGodsView.class).setCache(true);
        }
    }

    protected void initAnalytics(JMObject<JMNode> config) {
        // Hook that passes the analytics section unchanged to Analytics.init.
        Analytics.init(config);
    }

    /**
     * Initialization of UserContext
     */
    protected void initUserContext() {
        // The "real" launch argument selects the mode, with DEMO passed as the fallback.
        GameMode gameMode = GameMode.parse(Project.arg("real").asText(), GameMode.DEMO);
        userContext.setGameMode(gameMode);

        final GameData gameData = userContext.getGameData();
        // Limits come from the createGameLimits hook. Game code and version are copied from
        // config.
        gameData.setLimits(createGameLimits());
        gameData.setGameCode(config.getGameCode());
        gameData.setGameVersion(config.getGameVersion());

        // May be null here. login later overwrites it with the platform's user name.
        userContext.getLoginData().setUserName(Project.arg("username").asText(null));

        // Only offline play takes its balance from the config. Online balance arrives through
        // SetGameBalanceEvent.
        if (userContext.isOfflineMode()) {
            userContext.getBalance().init(
                    config.getDemoBalance(),
                    config.getLowBalance(),
                    config.getDemoCurrencyCode()
            );
        }
    }

    /**
     * Initializes the money formatter from the money format, falling back to the game config.
     */
    protected void initMoneyFormatter() {
        // Each value comes from the platform money format unless it is null, in which case the
        // config supplies it. For example, a format with no currency code and a config demo code
        // of EUR gives EUR.
        MoneyFormat format = GameContext.moneyFormat();
        String currencyCode = format.getCurrencyCode() != null
                ? format.getCurrencyCode()
                : config.getDemoCurrencyCode();
        String currencySign = format.getCurrencySign() != null
                ? format.getCurrencySign()
                : config.getDemoCurrencySign();
        String decimalSeparator = format.getDecimalSeparator() != null
                ? format.getDecimalSeparator()
                : config.getNumberSeparator();
        String groupSeparator = format.getGroupSeparator() != null
                ? format.getGroupSeparator()
                : config.getGroupSeparator();
        boolean signPrefix = format.isSignPrefix() != null
                ? format.isSignPrefix()
                : config.isSignPrefix();
        String currencySeparator = format.getCurrencySeparator() != null ? format.getCurrencySeparator() : config.getCurrencySeparator();

        // "init" in case of currency changed
        userContext.getBalance().init(userContext.getBalance().getAmount(), currencyCode);

        // TODO: put currency signs to the config
        Map<String, String> currencySigns = new HashMap<String, String>();
        // The map holds one entry keyed by the lowercased code, so "EUR" maps "eur" to the chosen
        // sign.
        currencySigns.put(currencyCode.toLowerCase(), currencySign);

        // Replaces the global formatter. This runs once in configure and again on each
        // RegulationEvent.
        GameContext.setMoneyFormatter(
                new CommonMoneyFormatter(
                        currencySigns,
                        decimalSeparator,
                        groupSeparator,
                        currencyCode,
                        currencySeparator,
                        config.isKeepZeroDecimalNumber(),
                        signPrefix
                )
        );
    }

    protected void initNetworkManager() {
        // Network offline mode follows the user's game mode.
        final boolean offline = userContext.isOfflineMode();
        Logger.debug("[AbstractGameCore] NetworkManager is offline: " + offline);
        Network.setOffline(offline);

        // The offline server is configured and stored even when online, so a later switch to an
        // offline mode can use it.
        OfflineServer server = createOfflineConfigurator().configureServer(new OfflineServer());
        Network.setOfflineServer(server);
    }

    protected void initCommunication() {
        // The disconnect handler is installed only when the config asks for disconnect handling.
        if (config.isHandleDisconnect()) {
            Network.registerEventHandler(new IEventHandler<DisconnectEvent>() {
                public void onEvent(DisconnectEvent event) {
                    // Skipping when already disconnected means repeated client disconnects pause
                    // and block once, until a relogin or mode switch clears the flag.
                    if (userContext.isOfflineMode() || Network.isDisconnected()) {
                        return;
                    }

                    // Stops the server timeout, blocks the UI, pauses, marks the disconnect, then
                    // fires the game-level DisconnectEvent. The fully qualified name distinguishes
                    // it from the client event imported above.
                    Network.getTimeout().stop();
                    GameContext.blockUI();
                    GameContext.pause();
                    Network.setDisconnected(true);
                    Events.fire(new com.bralevo.ngm.games.common.core.events.DisconnectEvent());
                }
            }, DisconnectEvent.class);
        }

        Events.addHandler(CasinoLoggedInEvent.class, new Handler<CasinoLoggedInEvent>() {
            public void handle(CasinoLoggedInEvent event) {
                // Relogin applies only to online modes. A failed casino login is only logged.
                if (userContext.isOfflineMode()) return;
                
                Logger.debug("[AbstractGameCore] CasinoLoggedInEvent received");

                if (!event.isLoggedIn()) {
                    Logger.error("[AbstractGameCore] Platform could not login to casino");
                    return;
                }

                // When the helper reports a first login, relogin is refused and the platform gets
                // an error notification instead.
                if (loginHelper.isFirstLogin()) {
                    Logger.error("[AbstractGameCore] Relogin is impossible due to previous game login was started!");
                    remotePlatformMessenger.sendGameErrorNotification(true);
                    return;
                }

                Logger.info("[AbstractGameCore] Relogin");
                // On success, this undoes the disconnect steps in order: release UI, resume, clear
                // the disconnected flag, and announce the reconnect. On failure, it only reports
                // the failed login to the platform.
                loginHelper.relogin(new Callback<T>() {
                    public void onSuccess(T msg) {
                        remotePlatformMessenger.sendGameLoggedInRequest(true);
                        GameContext.releaseUI();
                        GameContext.resume();
                        Network.setDisconnected(false);
                        Events.fire(new ReconnectEvent());
                    }

                    public void onFailure(Throwable e) {
                        remotePlatformMessenger.sendGameLoggedInRequest(false);
                    }
                });
            }
        });

        Events.addHandler(MainMenuMoveEvent.class, new Handler<MainMenuMoveEvent>() {
            public void handle(MainMenuMoveEvent event) {
                // An open main menu pauses the game and a closed menu resumes it.
                if (event.getShowMenu()) {
                    GameContext.pause();
                } else {
                    GameContext.resume();
                }
            }
        });

        Events.addHandler(PauseGameEvent.class, new Handler<PauseGameEvent>() {
            public void handle(PauseGameEvent event) {
                if (event.isPaused()) {
                    GameContext.pause();
                } else {
                    GameContext.resume();
                }
            }
        });

        Events.addHandler(BlockUIEvent.class, new Handler<BlockUIEvent>() {
            public void handle(BlockUIEvent event) {
                // Blocking maps directly to disabling interactions.
                Events.setInteractionsDisabled(event.isBlocked());
            }
        });

        Events.addHandler(DisableGameScreenEvent.class, new Handler<DisableGameScreenEvent>() {
            public void handle(DisableGameScreenEvent event) {
                Logger.debug("[AbstractGameCore] DisableGameScreenEvent caught");
                // Uses GameContext blockUI and releaseUI, which are also used on disconnect and
                // relogin.
                if (event.isDisabled()) {
                    GameContext.blockUI();
                } else {
                    GameContext.releaseUI();
                }
            }
        });

        Events.addHandler(MuteSoundEvent.class, new Handler<MuteSoundEvent>() {
            public void handle(MuteSoundEvent event) {
                Audio.mute(event.isMuted());
            }
        });

        Events.addHandler(SoundVolumeEvent.class, new Handler<SoundVolumeEvent>() {
            public void handle(SoundVolumeEvent event) {
                // A volume of 0 mutes and leaves the stored volume unchanged. Any other value
                // unmutes and applies it.
                Audio.mute(event.getVolume() == 0);
                if (!Audio.isMuted()) {
                    Audio.setVolume(event.getVolume());
                }
            }
        });

        Events.addHandler(SwitchGameModeEvent.class, new Handler<SwitchGameModeEvent>() {
            public void handle(SwitchGameModeEvent event) {
                // Delegates to switchGameMode, which logs out if needed, resets and logs in again.
                switchGameMode(event.getMode());
            }
        });

        Events.addHandler(GameLogoutEvent.class, new Handler<GameLogoutEvent>() {
            public void handle(GameLogoutEvent event) {
                // Logs out through the helper and stops all sounds.
                loginHelper.logout();
                Audio.stopAll();
            }
        });

        Events.addHandler(GameModeNotificationEvent.class, new Handler<GameModeNotificationEvent>() {
            public void handle(GameModeNotificationEvent event) {
                GameMode gameMode = event.getGameMode();
                // Only a move out of REAL mode is applied. For example, REAL with a DEMO
                // notification switches to DEMO, while DEMO with a REAL notification is ignored.
                if (userContext.getGameMode() == GameMode.REAL && gameMode != GameMode.REAL) {
                    userContext.setGameMode(gameMode);
                }
            }
        });

        // Forwards every progress value to the platform. At 100 percent or more it sends
        // gameLoaded and removes itself, so gameLoaded is sent once per registration.
        progressHandler = Events.addHandler(ProgressEvent.class, new Handler<ProgressEvent>() {
            public void handle(ProgressEvent event) {
                float percent = event.getPercent();
                GameContext.cp().sendLoadingProgress(event.getPercent());
                if (percent >= 100) {
                    remotePlatformMessenger.gameLoaded();
                    progressHandler.removeHandler();

                }
            }
        });

        // Created last, after the handlers that call it have been registered.
        loginHelper = createLoginHelper();
    }

    protected void initSettings() {
        // Settings are set up before being published through GameContext.
        Settings settings = createSettings();
        settings.setup();
        GameContext.setSettings(settings);
    }

    protected Settings createSettings() {
        // Hook for subclasses that need their own Settings.
        return new Settings();
    }

    /**
     * Requests user data from the platform and logs in to the game server.
     */
    protected void login() {
        // The user-data request and the login request start one after the other without waiting
        // for each other. A failed user-data request leaves the login data unchanged.
        remotePlatformMessenger.getUserData(new Callback<UserData>() {
            public void onSuccess(UserData data) {
                String userName = data.getUserName();
                userContext.getLoginData().setUserName(userName);
                userContext.getLoginData().setSessionId(data.getWindowId());

                // initialize firstLoad
                String fl = userContext.getGameData().getGameCode() + (userName != null ? "_" + userName : "") + "_first_load";
                Boolean firstLoad = new Boolean(Resources.storage().getItem(fl) == null);
                Resources.storage().setItem(fl, firstLoad.toString());
                userContext.getGameData().setFirstLoad(firstLoad);
            }

            public void onFailure(Throwable t) {
            }
        });
        // A successful login goes to onLogin. A failure reports a false login state to the
        // platform.
        loginHelper.login(new Callback<T>() {
            public void onSuccess(T msg) {
                onLogin(msg);
            }

            public void onFailure(Throwable e) {
                remotePlatformMessenger.sendGameLoggedInRequest(false);
            }
        });
    }

    /**
     * This method is called after SwitchGameModeEvent is received.
     *
     * @param mode contains {@link GameMode} as enum
     */
    public void switchGameMode(GameMode mode) {
        Logger.debug("[AbstractGameCore] Switch game mode from \"" + userContext.getGameMode() + "\" to \"" + mode + "\"");
        // The close button is hidden, the UI element state is set and the busy flag is cleared
        // before any reset.
        remotePlatformMessenger.showCloseButton(false);
        remotePlatformMessenger.sendSetUiElementsStateRequest(true, false);
        remotePlatformMessenger.sendGameBusyRequest(false);

        // Limits are cleared only when the mode actually changes.
        if (userContext.getGameMode() != mode) {
            userContext.getGameData().getLimits().clear();
        }

        // Applies only when leaving an online mode. It logs out if the target mode is also online,
        // then resumes and clears the disconnected flag.
        if (!userContext.isOfflineMode()) {
            if (!userContext.isOfflineMode(mode)) {
                loginHelper.logout();
            }
            GameContext.resume();
            Network.setDisconnected(false);
        }

        // The mode is set before Network offline state is derived from it.
        userContext.setGameMode(mode);
        Network.setOffline(userContext.isOfflineMode());

        // Animations stop and reset events fire before GameContext and the project are cleaned up.
        Events.fire(new StopAllAnimationsEvent());
        Events.fire(new GameResetEvent());
        GameContext.reset();
        Project.cleanup();

        if (orientationManager != null) {
            orientationManager.reset();
        }

        // Rebuilds the debug overlay under the same condition used in startGame.
        if (GameContext.config().isAllowDebug() && Flag.DEBUG.isActive()) {
            GameDebug.reset();
            Debug.addToStage();
            GameDebug.getInstance();
        }

        // disable the interaction while the pause
        GameContext.blockUI();

        // Paints one frame with the UI blocked before logging in again.
        Stage.paint(Project.clock());

        login();
    }


    protected Handler<Class<? extends Message>> getServerTimeoutHandler() {
        return new Handler<Class<? extends Message>>() {
            public void handle(Class<? extends Message> message) {
                // A timeout on the broken-data request class also logs a ClientStateNotReceived
                // notification. Every timeout then logs an error, blocks the UI and notifies the
                // platform.
                if (message.equals(getBrokenDataClass())) {
                    GameContext.cp().logNotification("ClientStateNotReceived", Project.now(), null);
                }
                Logger.error("[AbstractGameCore] Server does not respond on request: " + message.getName());
                GameContext.blockUI();
                remotePlatformMessenger.sendServerTimeoutNotification();
            }
        };
    }

    protected GameLimits createGameLimits() {
        // Hook for game-specific limits. Used in initUserContext.
        return new GameLimits();
    }

    protected IOfflineConfigurator createOfflineConfigurator() {
        // Reads config, so it may only be called after configure has parsed it.
        return new CasinoOfflineConfigurator(config);
    }

    protected GameConfiguration parseGameConfig(final JMObject<JMNode> jmm) {
        // Hook that turns the merged jmm into a GameConfiguration.
        return new ConfigurationParser(jmm).getConfig();
    }

    public void onPause() {
        // Rendering stops before the game pauses. onResume resumes first, then restarts rendering.
        Stage.stopRender();
        GameContext.pause();
    }

    public void onResume() {
        GameContext.resume();
        Stage.startRender();
    }

    public void onExit() {
        super.onExit();
    }

    @Override
    public void onFatalError(Throwable cause) {
        // The base handling runs first, then the platform is told about the crash.
        super.onFatalError(cause);
        remotePlatformMessenger.sendGameCrashNotification();
    }

    protected void onLogin(T msg) {
        // Regulations are requested and the logged-in state and UI elements are reported before
        // any restore.
        remotePlatformMessenger.sendRegulationsRequest();
        remotePlatformMessenger.sendGameLoggedInRequest(true);
        remotePlatformMessenger.sendSetUiElementsStateRequest(true, true);

        // A broken game is restored only when a login response is present.
        if (GameContext.gameData().isBroken() && msg != null) {
            restore(msg);
        }
    }

    protected void restore(T msg) {
        // Originators restore in list order from the same message. A null list is skipped.
        List<GameStateOriginator<T>> originators = getOriginators();
        if (originators != null) {
            for (GameStateOriginator<T> originator : originators) {
                originator.restore(msg);
            }
        }
    }

    protected String getLanguage() {
        // Defaults to "en" and is lowercased, so "DE" becomes "de".
        return Project.arg("language").asText("en").toLowerCase();
    }

    protected String getBrand() {
        // Null when no brand argument is given, otherwise lowercased.
        String value = Project.arg("brand").asText(null);
        return value != null ? value.toLowerCase() : null;
    }

    /**
     * Called once from initCommunication.
     */
    protected abstract ILoginHelper<T> createLoginHelper();

    /**
     * Compared with the request class passed to the server timeout handler.
     */
    protected abstract Class<T> getBrokenDataClass();

    /**
     * May return null, which restore treats as no originators.
     */
    protected abstract List<GameStateOriginator<T>> getOriginators();

    /**
     * Returns null here. Overriding it enables the message handler and regulation updates.
     */
    protected IMessenger<String> getMessenger() {
        return null;
    }

    /**
     * Returns null here and is passed to the platform messenger during field initialization.
     */
    protected IRemoteMessenger<String> getRemoteMessenger() {
        return null;
    }
}
