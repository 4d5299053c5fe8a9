/*
 * Base game scene that connects a game to the host platform. init sets the platform UI state,
 * optional debug cheats, storage, the resources helper and a pause listener that drives the
 * pause/resume hooks. init must run before configurePlatform and configureEngine, because it
 * creates the shared handlers list those methods fill. reset later removes every handler in that
 * list, plus the pause listener. onShow and onHide report the active scene to the platform, while
 * showFrame and closeFrame open and close help-style pages in the view's web view.
 */
package com.bralevo.ngm.games.common.core.ui.stage;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.Analytics;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.events.GameResetEvent;
import com.bralevo.ngm.games.common.core.events.InsufficientBalanceEvent;
import com.bralevo.ngm.games.common4.core.events.SceneShown;
import com.bralevo.ngm.games.common.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common.core.platform.PlatformMSGValues;
import com.bralevo.ngm.games.common.core.platform.events.CloseButtonEvent;
import com.bralevo.ngm.games.common.core.platform.events.CloseSceneEvent;
import com.bralevo.ngm.games.common.core.platform.events.HelpPanelEvent;
import com.bralevo.ngm.games.common.core.platform.events.HelpParametersEvent;
import com.bralevo.ngm.games.common.core.platform.events.PaytableEvent;
import com.bralevo.ngm.games.common.core.ui.debug.CheatSection;
import com.bralevo.ngm.games.common.core.ui.debug.GameDebug;
import com.bralevo.ngm.games.common.core.ui.view.BaseMainView;
import com.bralevo.ngm.games.common.core.utils.BaseResourcesHelper;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.web.WebEventHandler;
import com.bralevo.ngm.uicore.module.debug.Debug;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.utils.storage.Storage;
import com.bralevo.ngm.uicore.widget.controls.natives.WebView;
import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMainScene<T extends BaseMainView> extends Scene<T> {
    protected BaseResourcesHelper resources;

    /**
     * Registrations added by configurePlatform and configureEngine; reset removes each one and
     * empties the list, so a later configure call starts from nothing.
     */
    protected List<HandlerRegistration> handlers;
    protected CheatSection cheats;

    /**
     * Kept in a field so reset can remove the exact listener instance that init added.
     */
    protected ChangeListener<Boolean> pauseListener;

    /**
     * Backing store for saveItem and getItem; assigned in init, so those methods need init to have
     * run.
     */
    protected Storage storage;

    /**
     * Initializes platform API and allows to send restrictions of game screen.
     */
    @Override
    public void init() {
        // Same argument set that closeFrame restores after a page is closed; showFrame sends the
        // opposite state while a page is open.
        GameContext.cp().sendSetUiElementsStateRequest(true, true, GameContext.config().isShowPlatformPanel(), false);

        // Cheats exist only when both the config and the DEBUG flag allow them; onShow and onHide
        // repeat this check, because cheats stays null otherwise.
        if (GameContext.config().isAllowDebug() && Flag.DEBUG.isActive())
            initDebug();

        storage = Resources.storage();

        handlers = new ArrayList<HandlerRegistration>();
        resources = createResourcesHelper();
        // createResourcesHelper is an overridable factory, so the loader is attached here after
        // whatever subclass helper it returns.
        resources.setLoader(getLoader());

        GameContext.getPauseProperty().addListener(pauseListener = new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                // A null new value is treated as not paused and leads to resume.
                if (newValue != null && newValue) {
                    pause();
                } else {
                    resume();
                }
            }
        });
    }

    protected void initDebug() {
        cheats = GameDebug.getInstance().getCheatSection();
        // Firing hides the debug panel and applies the cheat with fire=true, while adding applies
        // it with fire=false and leaves the panel open.
        cheats.setFireHandler(new Handler<List<String>>() {
            @Override
            public void handle(List<String> args) {
                GameDebug.getInstance().getDebug().hidePanel();
                applyCheats(args, true);
            }
        });
        cheats.setAddHandler(new Handler<List<String>>() {
            @Override
            public void handle(List<String> args) {
                applyCheats(args, false);
            }
        });

        addCheats();
    }

    /**
     * Hook for subclasses to register cheats; it is called once cheats and its handlers are set.
     */
    protected void addCheats() {

    }

    /**
     * Hook receiving cheat arguments; fire is true from the fire handler and false from the add
     * handler.
     */
    protected void applyCheats(List<String> args, boolean fire) {

    }

    /**
     * Show game scene, subscribe to jackpot updates
     * and activate debug cheats
     */
    @Override
    public void onShow() {
        super.onShow();

        // Jackpot updates are requested only for games whose config supports jackpots.
        if (GameContext.config().isJackpotSupported()) {
            Network.getServiceImplementation(IGameService.class).subscribeJackpotUpdates();
            GameContext.cp().getJackpotUpdates();
            GameContext.cp().getJackpotRedesignUpdates();
        }

        Logger.info("[BaseMainScene] Show scene");

        GameContext.cp().sendActiveSceneRequest(PlatformMSGValues.SceneNames.Game.id());
        Events.fire(new SceneShown(PlatformMSGValues.SceneNames.Game.id()));

        if (GameContext.config().isAllowDebug() && Flag.DEBUG.isActive()) {
            cheats.show();
            Debug.selectSection(cheats);
        }

        // Lets the UI take input again once the scene is reported as the active game scene.
        GameContext.releaseUI();
    }

    @Override
    public void onHide() {
        super.onHide();

        // Config and platform are null-checked here, unlike in onShow, so onHide does not fail if
        // they are not set.
        if (GameContext.config() != null) {
            if (GameContext.config().isAllowDebug() && Flag.DEBUG.isActive())
                cheats.hide();
        }

        if (GameContext.cp() != null)
            GameContext.cp().sendActiveSceneRequest(PlatformMSGValues.SceneNames.Unknown.id());
    }

    /**
     * Extra features of the game,
     * help panel,
     * pay table,
     * game reset
     */
    protected void configurePlatform() {
        // Help handlers are registered only when help is enabled; the close and reset handlers
        // below are registered regardless.
        if (GameContext.config().isHelpEnabled()) {
            handlers.add(Events.addHandler(HelpPanelEvent.class, new Handler<HelpPanelEvent>() {
                @Override
                public void handle(HelpPanelEvent event) {
                    showHelpPanel();
                }
            }));

            handlers.add(Events.addHandler(HelpParametersEvent.class, new Handler<HelpParametersEvent>() {
                @Override
                public void handle(HelpParametersEvent event) {
                    GameContext.cp().sendHelpParameters(
                            Resources.resolve(GameContext.config().getHelpUrl(), Resources.Dir.HTML, true),
                            getHelpParams());
                }
            }));
        }

        handlers.add(Events.addHandler(CloseSceneEvent.class, new Handler<CloseSceneEvent>() {
            @Override
            public void handle(CloseSceneEvent event) {
                // Acts only while a page is shown; the event's scene name is passed on, whereas
                // the close button passes null so closeFrame falls back to the stored SCENE_NAME.
                if (webView != null && webView.isVisible())
                    closeFrame(event.getSceneName());
            }
        }));

        handlers.add(Events.addHandler(CloseButtonEvent.class, new Handler<CloseButtonEvent>() {
            @Override
            public void handle(CloseButtonEvent event) {
                if (webView != null && webView.isVisible())
                    closeFrame(null);
            }
        }));

        if (GameContext.config().isPaytableEnabled()) {
            handlers.add(Events.addHandler(PaytableEvent.class, new Handler<PaytableEvent>() {
                @Override
                public void handle(PaytableEvent event) {
                    showPayTable();
                }
            }));
        }

        // reset removes every registration, including this handler itself, and the pause listener.
        handlers.add(Events.addHandler(GameResetEvent.class, new Handler<GameResetEvent>() {
            @Override
            public void handle(GameResetEvent event) {
                reset();
            }
        }));
    }

    /**
     * Send games data to engine using interaction events,
     * for example balance, insufficient balance
     */
    protected void configureEngine() {
        // Forwards the event's bet to the platform so it can show its own insufficient-balance
        // notice.
        handlers.add(Events.addHandler(InsufficientBalanceEvent.class, new Handler<InsufficientBalanceEvent>() {
            @Override
            public void handle(InsufficientBalanceEvent event) {
                // sending insufficient balance notification
                GameContext.cp().sendInsufficientBalanceRequest(event.getBet());
            }
        }));

        handlers.add(Events.addHandler(UpdateBalanceEvent.class, new Handler<UpdateBalanceEvent>() {
            @Override
            public void handle(UpdateBalanceEvent event) {
                updateBalance();
            }
        }));
    }

    protected void updateBalance() {
        GameContext.cp().sendSetBalanceRequest(GameContext.user().getBalance().getAmount());
    }

    protected BaseResourcesHelper createResourcesHelper() {
        return new BaseResourcesHelper();
    }

    /**
     * For GTS servers the game is first marked busy. The broken flag is cleared at once, and the
     * message text is picked from the invalid-coin flag before that flag is cleared on the last
     * line. After the player dismisses the message, the callback logs the resume, sets UI state,
     * and lets the resources helper prepare before restoreBrokenGame runs.
     */
    protected void processBrokenGame() {
        if (GameContext.config().getServerType() == GameConfiguration.ServerType.GTS) {
            GameContext.cp().sendGameBusyRequest(true);
        }

        GameContext.user().getGameData().setBroken(false);
        GameContext.cp().sendInfoMessageRequest(
                Resources.getText(!GameContext.user().getGameData().isInvalidCoin() ?
                        "broken_game" : "broken_game_invalid_coin"), new IMessageCallback<String>() {
                    @Override
                    public void done(String result) {
                        GameContext.cp().logNotification("BrokenGameResumed", Project.now(), null);
                        GameContext.cp().sendSetUiElementsStateRequest(true, false);
                        resources.prepareBrokenGame(new Runnable() {
                            @Override
                            public void run() {
                                restoreBrokenGame();
                            }
                        });
                    }
                });
        GameContext.user().getGameData().setInvalidCoin(false);
    }

    protected void restoreBrokenGame() {

    }

    public void showPayTable() {

    }

    public void showHelpPanel() {
        showFrame(Resources.resolve(GameContext.config().getHelpUrl(), Resources.Dir.HTML, true), getHelpParams(),
                PlatformMSGValues.SceneNames.Help.id());
    }

    /**
     * Builds a semicolon-separated key=value string for the help page, for example
     * "background=<url>;height=720;domain=<d>;game_info_visible=false". Optional keys are added
     * only when their data exists.
     */
    protected String getHelpParams() {
        JMObject<JMNode> buildInfo = Project.buildInfo();
        String params = "background=";
        GameConfiguration.SupportedOrientation supportedOrientation = GameContext.config().getSupportedOrientation();
        // With both orientations and both slices present, the value is landscape and portrait URLs
        // joined by "|". Otherwise it is the single background URL, or the literal
        // "background-undefined".
        if (supportedOrientation == GameConfiguration.SupportedOrientation.BOTH
                && Resources.hasSlice("background_l") && Resources.hasSlice("background_p")) {
            params += Resources.resolve(Resources.slice("background_l").getSource().getUrl(), Resources.Dir.IMAGES, true).concat("|")
                    .concat(Resources.resolve(Resources.slice("background_p").getSource().getUrl(), Resources.Dir.IMAGES, true));
        } else {
            params += Resources.hasSlice("background") ? Resources.resolve(Resources.slice("background").getSource().getUrl(), Resources.Dir.IMAGES, true) : "background-undefined";
        }

        // Adding game height as parameter for help
        params += ";height=" + Stage.height();

        // Adding minimum and maximum bet limits
        boolean betLimitsPanelVisible = GameContext.config().isHelpBetLimitsPanelVisible();
        if (betLimitsPanelVisible) {
            long minBet = GameContext.limits().getMinBet();
            long maxBet = GameContext.limits().getMaxBet();
            // Limits of zero or below are omitted. With min 0 and max 500, only
            // "bet_limits_visible=true;max_bet=<500 formatted>" is added, and nothing at all is
            // added if both are zero.
            if (minBet > 0 || maxBet > 0) {
                params += ";bet_limits_visible=" + betLimitsPanelVisible;
                if (minBet > 0) {
                    params += ";min_bet=" + GameContext.formatAmount(minBet);
                }
                if (maxBet > 0) {
                    params += ";max_bet=" + GameContext.formatAmount(maxBet);
                }
            }
        }

        // Adding current domain.
        params += ";domain=" + GameContext.getDomain();

        // Adding user regulations.
        String regulations = GameContext.regulations().getHelpRegulations();
        if (regulations != null && !regulations.isEmpty()) {
            params += ";regulations=" + regulations;
            GameConfiguration gameConfig = GameContext.config();
            String brand = gameConfig.getBrand();
            if (brand != null && gameConfig.getSupportedHelpBrands().contains(brand)) {
                // Appended with a comma, not a semicolon, so the brand becomes part of the
                // regulations value.
                params += ",brand:'" + brand + "'";
            }
        }

        // Adding game version and build info
        String gameVersion = buildInfo.getString("game.version", null);
        String gameDate = buildInfo.getString("game.build-time", null);

        if (gameVersion != null && gameDate != null) {
            params += ";game_version=" + gameVersion;
            // The build value is "20" plus the first nine characters of the build time, so that
            // string must have at least nine characters.
            params += ";game_build=" + "20" + gameDate.substring(0, 9);
            // handle Version and Build info visibility
            params += ";game_info_visible=" + GameContext.config().isHelpGameInfoVisible();
        } else {
            // hide Version and Build info anyway if it is not found
            params += ";game_info_visible=false";
        }
        // disable scroll for desktop and download clients
        String clientPlatform = Project.arg("clientPlatform").asText();
        // The match is case-insensitive; any other platform value, or none, leaves scrolling
        // unchanged.
        if (clientPlatform != null && ("desktop".equalsIgnoreCase(clientPlatform) || "download".equalsIgnoreCase(clientPlatform))) {
            params += ";disable_scroll=true";
        }

        return params;
    }

    /**
     * Set on the first showFrame call and null before then, which is why the close handlers check
     * it.
     */
    private WebView webView;

    /**
     * The game is paused and the UI blocked until the page loads. onLoad posts the params, shows
     * the view and releases the UI on a later run. A "close" message closes the frame and
     * "general" shows the platform close button.
     */
    protected void showFrame(String url, String params, String sceneName) {
        GameContext.pause();
        url = updateFrameURL(url);
        GameContext.cp().sendSetUiElementsStateRequest(false, false, GameContext.config().isShowPlatformPanel(), true);
        GameContext.cp().sendActiveSceneRequest(sceneName);

        // Requires the scene's view to be a BaseMainView.
        webView = ((BaseMainView) view()).webView();
        webView.setProperty("SCENE_NAME", sceneName);
        webView.setEventsHandler(new WebEventHandler() {
            @Override
            protected void onLoad() {
                webView.postMessage(params);
                webView.setVisible(true);

                Project.runLater(new Runnable() {
                    @Override
                    public void run() {
                        GameContext.releaseUI();
                    }
                });
            }

            @Override
            protected void onMessage(String message) {
                if ("close".equals(message)) {
                    closeFrame(sceneName);
                } else if ("general".equals(message)) {
                    GameContext.cp().showCloseButton(true);
                }
            }
        });
        webView.loadUrl(url);
        GameContext.blockUI();
    }

    /**
     * Undoes showFrame: the game scene becomes active again, a "<scene>_Close" click is logged, UI
     * panels are restored on a later run, the game resumes, and the web view is hidden and
     * detached.
     */
    protected void closeFrame(String sceneName) {
        GameContext.cp().showCloseButton(false);
        GameContext.cp().sendActiveSceneRequest(PlatformMSGValues.SceneNames.Game.id());
        // Reads the stored scene name before it is cleared below; with a null argument it uses the
        // name saved by showFrame.
        Analytics.logClick((sceneName != null ? sceneName : (String) webView.getProperty("SCENE_NAME")) + "_Close");
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                // restore native UI panels
                GameContext.cp().sendSetUiElementsStateRequest(true, true, GameContext.config().isShowPlatformPanel(), false);
            }
        });
        GameContext.resume();
        webView.setProperty("SCENE_NAME", null);
        webView.setEventsHandler(null);
        webView.setVisible(false);
    }

    /**
     * Appends with '&' if the URL already has a query, otherwise with '?'. For example,
     * "help.html" becomes "help.html?domain=D&standalone=false", and "help.html?a=1" becomes
     * "help.html?a=1&domain=D&standalone=false".
     */
    protected String updateFrameURL(String url) {
        boolean includeSeparator = url.indexOf('?') >= 0;
        String domain = "domain=" + GameContext.getDomain();
        return url
                + (includeSeparator ? '&' : '?')
                + domain + "&"
                + "standalone=false";
    }

    /**
     * Nothing is stored when there is no logged-in user name, because the key becomes null.
     */
    public void saveItem(String key, String value) {
        key = updateStorageKey(key);
        if (key != null) {
            storage.setItem(key, value);
        }
    }

    /**
     * Returns null without touching storage when no user name is set.
     */
    public String getItem(String key) {
        key = updateStorageKey(key);
        if (key != null) {
            return storage.getItem(key);
        }
        return null;
    }

    /**
     * Scopes keys per user and game. For user "u1", game code "g1" and key "sound" the result is
     * "u1_g1_sound"; without a user name it returns null.
     */
    protected String updateStorageKey(String key) {
        if (GameContext.user().getLoginData().getUserName() != null) {
            key = GameContext.user().getLoginData().getUserName() + "_"
                    + GameContext.user().getGameData().getGameCode() + "_" + key;
        } else {
            key = null;
        }
        return key;
    }

    /**
     * Detaches everything registered by init, configurePlatform and configureEngine; running it
     * again only removes the pause listener again, since the list is already empty.
     */
    public void reset() {
        for (HandlerRegistration handler : handlers) {
            handler.removeHandler();
        }

        handlers.clear();

        GameContext.getPauseProperty().removeListener(pauseListener);
    }

    /**
     * Hooks driven by the pause property through the listener set up in init.
     */
    protected void pause() {

    }

    protected void resume() {

    }
}
