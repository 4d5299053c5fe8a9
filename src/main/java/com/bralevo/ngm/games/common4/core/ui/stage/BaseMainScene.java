/*
 * Base class for the main game scene. It links the scene to the platform messenger
 * (`GameContext.cp()`), the event bus, per-user storage and an embedded web view used for the help
 * frame. `init` sets the platform menu state, optional debug cheats, storage and the resources
 * helper, and registers a pause listener that calls the `pause`/`resume` hooks. `onShow`/`onHide`
 * report the active scene to the platform. `configurePlatform` and `configureEngine` collect event
 * registrations in `handlers`, which `destroy` removes. `showFrame` blocks the UI, loads the web
 * view and pauses the game once it loads; `closeFrame` and `hideFrame` undo that.
 */
package com.bralevo.ngm.games.common4.core.ui.stage;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.Analytics;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.events.InsufficientBalanceEvent;
import com.bralevo.ngm.games.common4.core.events.SceneShown;
import com.bralevo.ngm.games.common4.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common4.core.platform.IPlatformMessenger;
import com.bralevo.ngm.games.common4.core.platform.PlatformMSGValues;
import com.bralevo.ngm.games.common4.core.platform.events.CloseButtonEvent;
import com.bralevo.ngm.games.common4.core.platform.events.CloseSceneEvent;
import com.bralevo.ngm.games.common4.core.platform.events.HelpPanelEvent;
import com.bralevo.ngm.games.common4.core.platform.events.HelpParametersEvent;
import com.bralevo.ngm.games.common4.core.platform.events.PaytableEvent;
import com.bralevo.ngm.games.common4.core.ui.debug.CheatSection;
import com.bralevo.ngm.games.common4.core.ui.debug.GameDebug;
import com.bralevo.ngm.games.common4.core.ui.view.BaseMainView;
import com.bralevo.ngm.games.common4.core.utils.BaseResourcesHelper;
import com.bralevo.ngm.uicore.events.web.WebEventHandler;
import com.bralevo.ngm.uicore.module.debug.Debug;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.JMM;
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

@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class BaseMainScene<T extends BaseMainView> extends Scene<T> {

    // Set only when debug is allowed and the DEBUG flag is active; `onShow` and `onHide` touch it
    // only under that same condition.
    protected CheatSection cheats;
    // Filled by `configurePlatform` and `configureEngine`; `destroy` removes every registration
    // and clears the list.
    protected List<HandlerRegistration> handlers = new ArrayList<>();
    protected Storage storage;
    protected BaseResourcesHelper resources;
    // Kept so that `destroy` can detach it from the pause property.
    protected ChangeListener<Boolean> pauseListener;
    // Makes sure the platform's `gameDisplayed` notice is sent only on the first `onShow`.
    protected boolean gameDisplayed;
    // Stays null until `showFrame` runs; the close handlers and `destroy` check for null before
    // using it.
    private WebView webView;
    // Created in `init`, added to the web view's focus property in `showFrame` and removed in
    // `hideFrame`.
    private ChangeListener<Boolean> webViewFocusListener;

    @Override
    public void init() {
        // The menu is enabled, and the second flag is false while the user's game data is marked
        // broken.
        GameContext.cp().setMenuState(true, !GameContext.user().getGameData().isBroken());
        GameContext.cp().setUiElementsState(GameContext.config().isShowPlatformPanel(), false);

        if (GameContext.config().isAllowDebug() && Flag.DEBUG.isActive()) {
            initDebug();
        }
        storage = GameContext.cp().getStorage();
        resources = createResourcesHelper();
        // The helper comes from an overridable factory and then receives this scene's loader.
        resources.setLoader(getLoader());

        // The assignment inside the call keeps a reference to the listener so `destroy` can remove
        // it.
        GameContext.getPauseProperty().addListener(pauseListener = new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> value, Boolean oldValue, Boolean newValue) {
                // A null value counts as not paused and calls `resume`.
                if (newValue != null && newValue) {
                    pause();
                } else {
                    resume();
                }
            }
        });

        webViewFocusListener = new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> value, Boolean oldValue, Boolean newValue) {
                // Focus changes are dropped when there is no platform messenger.
                if (GameContext.cp() != null) {
                    GameContext.cp().setHelpFrameFocused(newValue);
                }
            }
        };
    }

    protected void initDebug() {
        // Fire hides the debug panel and applies the cheats with `fire=true`; add only applies
        // them with `fire=false`. Both go to the `applyCheats` hook.
        cheats = GameDebug.getInstance().getCheatSection();
        cheats.setFireHandler(new Handler<List<String>>() {
            @Override
            public void handle(List<String> m) {
                GameDebug.getInstance().getDebug().hidePanel();
                applyCheats(m, true);
            }
        });
        cheats.setAddHandler(new Handler<List<String>>() {
            @Override
            public void handle(List<String> m) {
                applyCheats(m, false);
            }
        });
        addCheats();
    }

    protected void addCheats() {
        // Reads the "cheats" config object: each field name is a cheat label and its string value
        // is the id. A config that is not an object adds nothing, and fields whose value reads as
        // null are skipped.
        JMNode node = Project.config("cheats");
        if (JMHelper.isObject(node)) {
            JMObject<JMNode> obj = JMM.toObject(node);
            for (String cheat : obj.fields()) {
                String id = obj.getString(cheat, null);
                if (id != null) {
                    cheats.add(cheat, id);
                }
            }
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        // Jackpot updates are subscribed on both the game service and the platform only when the
        // configuration supports jackpots.
        if (GameContext.config().isJackpotSupported()) {
            Network.getServiceImplementation(IGameService.class).subscribeJackpotUpdates();
            GameContext.cp().getJackpotUpdates();
            GameContext.cp().getJackpotRedesignUpdates();
        }
        Logger.info("[BaseMainScene] Show scene");
        // Reports the game scene as active to the platform and fires `SceneShown` with the same
        // id.
        GameContext.cp().sendActiveSceneRequest(PlatformMSGValues.SceneNames.Game.id());
        Events.fire(new SceneShown(PlatformMSGValues.SceneNames.Game.id()));
        if (GameContext.config().isAllowDebug() && Flag.DEBUG.isActive()) {
            cheats.show();
            Debug.selectSection(cheats);
        }

        GameContext.releaseUI();

        // Later shows skip this, so the notice goes out once per scene instance.
        if (!gameDisplayed) {
            gameDisplayed = true;
            GameContext.cp().gameDisplayed(null);
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        // Config and messenger are null-checked here, unlike in `onShow`.
        if (GameContext.config() != null && GameContext.config().isAllowDebug() && Flag.DEBUG.isActive()) {
            cheats.hide();
        }

        if (GameContext.cp() != null) {
            GameContext.cp().sendActiveSceneRequest(PlatformMSGValues.SceneNames.Unknown.id());
        }
    }

    protected void processBrokenGame() {
        GameContext.user().getGameData().setBroken(false);
        view().root().setDisabled(true);

        GameContext.cp().showBGMessage(
                Resources.getText(!GameContext.user().getGameData().isInvalidCoin() ? "broken_game" : "broken_game_invalid_coin"),
                new Runnable() {
                    @Override
                    public void run() {
                        // On confirm, the notification is logged and the root re-enabled, and the
                        // resources are prepared before the `restoreBrokenGame` hook runs.
                        GameContext.cp().logNotification("BrokenGameResumed", Project.now(), null);
                        view().root().setDisabled(false);
                        resources.prepareBrokenGame(new Runnable() {
                            @Override
                            public void run() {
                                restoreBrokenGame();
                            }
                        });
                    }
                });
        // Cleared only after the message text has been chosen.
        GameContext.user().getGameData().setInvalidCoin(false);
    }

    // Each call registers a new set of handlers; help handlers are added only when help is
    // enabled.
    protected void configurePlatform() {
        if (GameContext.config().isHelpEnabled()) {
            handlers.add(Events.addHandler(HelpPanelEvent.class, new Handler<HelpPanelEvent>() {
                @Override
                public void handle(HelpPanelEvent data) {
                    showHelpPanel();
                }
            }));

            // Answers with the resolved help URL and freshly built parameters.
            handlers.add(Events.addHandler(HelpParametersEvent.class, new Handler<HelpParametersEvent>() {
                @Override
                public void handle(HelpParametersEvent data) {
                    GameContext.cp().sendHelpParameters(
                            Resources.resolve(
                                    GameContext.config().getHelpUrl(), Resources.Dir.HTML, true
                            ), getHelpParams());
                }
            }));

        }

        handlers.add(Events.addHandler(CloseSceneEvent.class, new Handler<CloseSceneEvent>() {
            @Override
            public void handle(CloseSceneEvent data) {
                // Close requests act only while the frame is visible; this one passes the event's
                // scene name on to `closeFrame`.
                if (webView == null || !webView.isVisible()) {
                    return;
                }

                closeFrame(data.getSceneName());
            }
        }));

        handlers.add(Events.addHandler(CloseButtonEvent.class, new Handler<CloseButtonEvent>() {
            @Override
            public void handle(CloseButtonEvent data) {
                if (webView == null || !webView.isVisible()) {
                    return;
                }

                // A null scene name makes `closeFrame` read the name stored on the web view.
                closeFrame(null);
            }
        }));

        if (GameContext.config().isPaytableEnabled()) {
            // Routes to `showPayTable`, which is empty here.
            handlers.add(Events.addHandler(PaytableEvent.class, new Handler<PaytableEvent>() {
                @Override
                public void handle(PaytableEvent event) {
                    showPayTable();
                }
            }));
        }
    }

    protected void configureEngine() {
        handlers.add(Events.addHandler(InsufficientBalanceEvent.class, new Handler<InsufficientBalanceEvent>() {
            @Override
            public void handle(InsufficientBalanceEvent data) {
                // Forwards the bet from the event to the platform.
                GameContext.cp().sendInsufficientBalanceRequest(data.getBet());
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
        // Pushes the user's current balance amount to the platform.
        GameContext.cp().setBalance(GameContext.user().getBalance().getAmount());
    }

    protected BaseResourcesHelper createResourcesHelper() {
        return new BaseResourcesHelper();
    }

    public void showHelpPanel() {
        showFrame(
                Resources.resolve(GameContext.config().getHelpUrl(), Resources.Dir.HTML, true),
                getHelpParams(), PlatformMSGValues.SceneNames.Help.id());
    }

    // Builds a semicolon-separated `key=value` string. With one background, height 720, no limits,
    // no regulation and no build info the result is
    // `background=url;height=720;domain=x;game_info_visible=false;language=en`.
    protected String getHelpParams() {
        String background = "background=";
        // For both orientations, the landscape and portrait URLs are joined with "|". Otherwise a
        // single background is used, or the literal "background-undefined".
        if (GameContext.config().getSupportedOrientation() == GameConfiguration.SupportedOrientation.BOTH
                && Resources.hasSlice("background_l") && Resources.hasSlice("background_p")) {
            background += Resources.resolve(Resources.slice("background_l").getResource().getUrl(), Resources.Dir.IMAGES, true).concat("|") +
                    Resources.resolve(Resources.slice("background_p").getResource().getUrl(), Resources.Dir.IMAGES, true);
        } else {
            background += Resources.hasSlice("background") ?
                    Resources.resolve(Resources.slice("background").getResource().getUrl(), Resources.Dir.IMAGES, true) : "background-undefined";
        }
        String params = background;

        String height = ";height=" + Stage.height();
        params += height;

        boolean betLimitsVisible = GameContext.config().isHelpBetLimitsPanelVisible();
        if (betLimitsVisible) {
            long minBet = GameContext.limits().getMinBet();
            long maxBet = GameContext.limits().getMaxBet();

            // `bet_limits_visible` is added only if at least one limit is positive, and each limit
            // only when it is positive.
            if (minBet > 0 || maxBet > 0) {
                params += ";bet_limits_visible=" + betLimitsVisible;
                if (minBet > 0) {
                    params += ";min_bet=" + GameContext.formatAmount(minBet);
                }
                if (maxBet > 0) {
                    params += ";max_bet=" + GameContext.formatAmount(maxBet);
                }
            }
        }

        params += ";domain=" + GameContext.getDomain();

        String regulation = GameContext.regulations().getHelpRegulations();
        if (regulation != null && !regulation.isEmpty()) {
            params += ";regulations=" + regulation;

            GameConfiguration c = GameContext.config();
            String brand = c.getBrand();
            if (brand != null && c.getSupportedHelpBrands().contains(brand)) {
                // The brand is appended with a comma inside the regulations value, not as a
                // separate key.
                params += ",brand:'" + brand + "'";
            }
        }

        JMObject<JMNode> info = Project.buildInfo();
        String version = info.getString("game.version", null);
        String buildTime = info.getString("game.build-time", null);
        // build time is sent with a "20" century prefix
        if (version != null && buildTime != null) {
            params += ";game_version=" + version;
            // Takes the first nine characters of the build time; a shorter string throws
            // `StringIndexOutOfBoundsException`.
            params += ";game_build=" + ("20" + buildTime.substring(0, 9));
            params += ";game_info_visible=" + GameContext.config().isHelpGameInfoVisible();
        } else {
            // If either build value is missing, game info is forced hidden.
            params += ";game_info_visible=false";
        }

        String cp = Project.arg("clientPlatform").asText();
        // On the "desktop" or "download" client platform, compared case-insensitively, scrolling
        // is disabled.
        if (cp != null && ("desktop".equalsIgnoreCase(cp) || "download".equalsIgnoreCase(cp))) {
            params += ";disable_scroll=true";
        }

        params += ";language=" + GameContext.config().getLanguage();

        return params;
    }

    // Disables the platform menu and UI elements and reports the scene before loading. `onLoad`
    // releases the UI, posts the params, shows the view and pauses the game. The message "close"
    // closes the frame, and "general" shows the close button.
    protected void showFrame(String url, final String params, final String sceneName) {
        url = updateFrameURL(url);

        GameContext.cp().setMenuState(false, false);
        GameContext.cp().setUiElementsState(false, true);

        GameContext.cp().sendActiveSceneRequest(sceneName);

        webView = view().webView();
        // Stores the scene name so `closeFrame(null)` can recover it.
        webView.setProperty("SCENE_NAME", sceneName);
        webView.setEventsHandler(new WebEventHandler() {
            @Override
            protected void onLoad() {
                GameContext.releaseUI();
                webView.postMessage(params);
                webView.setVisible(true);
                GameContext.pause();
            }

            @Override
            protected void onMessage(String data) {
                if ("close".equals(data)) {
                    closeFrame(sceneName);
                } else if ("general".equals(data)) {
                    GameContext.cp().showCloseButton(true);
                }
            }
        });

        // Added on each show and removed in `hideFrame`.
        webView.focusedProperty().addListener(webViewFocusListener);

        webView.loadUrl(url);

        // Blocks the UI after loading starts; `onLoad` releases it.
        GameContext.blockUI();
    }

    // Needs `webView` to be set by an earlier `showFrame`. The menu restore is deferred with
    // `runLater`, while the resume and hide run at once.
    protected void closeFrame(String sceneName) {

        GameContext.cp().showCloseButton(false);
        GameContext.cp().sendActiveSceneRequest(PlatformMSGValues.SceneNames.Game.id());

        if (sceneName == null) {
            sceneName = (String) webView.getProperty("SCENE_NAME");
        }

        // Logs the click as the scene name plus "_Close".
        Analytics.logClick(sceneName + "_Close");

        Project.runLater(new Runnable() {
            @Override
            public void run() {
                GameContext.cp().setMenuState(true, true);
                GameContext.cp().setUiElementsState(GameContext.config().isShowPlatformPanel(), false);
            }
        });

        GameContext.resume();
        hideFrame();
    }

    protected void hideFrame() {
        webView.setProperty("SCENE_NAME", null);
        webView.setEventsHandler(null);
        webView.setVisible(false);
        webView.focusedProperty().removeListener(webViewFocusListener);
        // The focus listener is already detached, so loss of focus is reported to the platform
        // directly.
        if (webView.isFocused() && GameContext.cp() != null) {
            GameContext.cp().setHelpFrameFocused(false);
        }
    }

    protected String updateFrameURL(String url) {
        // "help.html" becomes "help.html?domain=x&standalone=false", and "help.html?a=1" gets
        // "&domain=…" instead.
        boolean hasParams = url.indexOf('?') >= 0;
        url += hasParams ? '&' : '?';
        String domain = GameContext.getDomain();
        url += "domain=" + domain;
        url += "&standalone=false";
        return url;
    }

    public void saveItem(String key, String value) {

        // Nothing is saved without a user name, and `getItem` then returns null.
        String name = updateStorageKey(key);
        if (name != null) {
            storage.setItem(name, value);
        }
    }

    public String getItem(String key) {

        String name = updateStorageKey(key);
        return name != null ? storage.getItem(name) : null;
    }

    // User "u", game code "g" and key "k" give "u_g_k"; a null user name gives null.
    protected String updateStorageKey(String key) {
        String userName = GameContext.user().getLoginData().getUserName();
        if (userName != null) {
            return GameContext.user().getLoginData().getUserName()
                    + '_' + GameContext.user().getGameData().getGameCode()
                    + '_' + key;
        }
        return null;
    }


    @Override
    public void destroy() {
        for (HandlerRegistration handler : handlers) {
            handler.removeHandler();
        }
        handlers.clear();

        GameContext.getPauseProperty().removeListener(pauseListener);

        // An open frame is closed and the game resumed, so the pause does not outlive the scene.
        if (webView != null && webView.isVisible()) {
            GameContext.resume();
            hideFrame();
        }

        super.destroy();
    }

    // Empty hooks for subclasses: cheats, pause, resume, broken-game restore and paytable.
    protected void applyCheats(List<String> m, boolean fire) {
    }

    protected void pause() {
    }

    protected void resume() {
    }

    protected void restoreBrokenGame() {
    }

    public void showPayTable() {
    }

}
