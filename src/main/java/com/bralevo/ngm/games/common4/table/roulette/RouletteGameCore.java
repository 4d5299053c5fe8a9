/*
 * Sets up a roulette table game on top of TableGameCore's lifecycle hooks; subclasses supply only
 * the main scene and view classes. The hooks register scenes, fonts, a sound type, widget keys,
 * tweens, an interpolator, autotest request handlers and the roulette model factories. Shared game
 * objects live in RouletteGame's static holders. configure hands the hand and media managers and a
 * menu controller to RouletteGame.init, and onLogin installs the engine and round processor once,
 * then only resets the engine on later logins. Registration order matters around login, and
 * switchGameMode and shutdown release the managers before delegating to super, with
 * RouletteGame.destroy as the last step of shutdown.
 */
package com.bralevo.ngm.games.common4.table.roulette;

import com.bralevo.casino.gateway.game.messages.BrokenGamesListResponse;
import com.bralevo.casino.gateway.game.messages.ro.RouletteHistoryNotification;
import com.bralevo.casino.gateway.game.messages.ro.RouletteParamsNotification;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.core.model.Settings;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common4.core.model.state.GameStateOriginator;
import com.bralevo.ngm.games.common4.core.model.user.GameLimits;
import com.bralevo.ngm.games.common4.core.net.ILoginHelper;
import com.bralevo.ngm.games.common4.core.net.IOfflineConfigurator;
import com.bralevo.ngm.games.common4.core.platform.data.MainHandData;
import com.bralevo.ngm.games.common4.core.platform.events.MainHandChangedEvent;
import com.bralevo.ngm.games.common4.core.ui.ScenesHelper;
import com.bralevo.ngm.games.common4.table.TableGameCore;
import com.bralevo.ngm.games.common4.table.roulette.audio.FadeSoundtrack;
import com.bralevo.ngm.games.common4.table.roulette.autotest.AddRouletteCheatHandler;
import com.bralevo.ngm.games.common4.table.roulette.autotest.ClickBetPlaceHandler;
import com.bralevo.ngm.games.common4.table.roulette.autotest.GetActionButtonHandler;
import com.bralevo.ngm.games.common4.table.roulette.autotest.GetActiveButtonsHandler;
import com.bralevo.ngm.games.common4.table.roulette.autotest.GetBetPlaceInfoHandler;
import com.bralevo.ngm.games.common4.table.roulette.autotest.GetBetPlacesHandler;
import com.bralevo.ngm.games.common4.table.roulette.autotest.GetChipsHandler;
import com.bralevo.ngm.games.common4.table.roulette.autotest.GetGameLimitsHandler;
import com.bralevo.ngm.games.common4.table.roulette.autotest.GetNeighboursBetPlaceInfoHandler;
import com.bralevo.ngm.games.common4.table.roulette.autotest.GetNeighboursBetPlacesHandler;
import com.bralevo.ngm.games.common4.table.roulette.autotest.GetPaytableContentHandler;
import com.bralevo.ngm.games.common4.table.roulette.autotest.GetRouletteHistoryHandler;
import com.bralevo.ngm.games.common4.table.roulette.autotest.GetSelectableLimitsHandler;
import com.bralevo.ngm.games.common4.table.roulette.autotest.GetSelectedChipHandler;
import com.bralevo.ngm.games.common4.table.roulette.model.ExtRouletteGameLimits;
import com.bralevo.ngm.games.common4.table.roulette.model.IRoundProcessor;
import com.bralevo.ngm.games.common4.table.roulette.model.RouletteEngine;
import com.bralevo.ngm.games.common4.table.roulette.model.RouletteHistoryNotificationHandler;
import com.bralevo.ngm.games.common4.table.roulette.model.RouletteParamsNotificationHandler;
import com.bralevo.ngm.games.common4.table.roulette.model.RouletteSettings;
import com.bralevo.ngm.games.common4.table.roulette.model.RoundProcessor;
import com.bralevo.ngm.games.common4.table.roulette.model.config.RouletteConfig;
import com.bralevo.ngm.games.common4.table.roulette.model.state.RouletteGameState;
import com.bralevo.ngm.games.common4.table.roulette.net.RouletteOfflineConfigurator;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common4.table.roulette.ui.animation.CallbackTweenTranslate;
import com.bralevo.ngm.games.common4.table.roulette.ui.animation.TweenAnchor;
import com.bralevo.ngm.games.common4.table.roulette.ui.animation.VPortTranslate;
import com.bralevo.ngm.games.common4.table.roulette.ui.controller.cp.RouletteCpMenuController;
import com.bralevo.ngm.games.common4.table.roulette.ui.stage.RouletteLimitsScene;
import com.bralevo.ngm.games.common4.table.roulette.ui.stage.view.RouletteLimitsView;
import com.bralevo.ngm.games.common4.table.roulette.ui.utils.HandManager;
import com.bralevo.ngm.games.common4.table.roulette.ui.utils.MediaManager;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.MaskImage;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.RouletteMultiStatePanel;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.RouletteSwitcher;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.SwipePanel;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.TableLimitsPanel;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.WinningResultWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.WinningResultWidgetNew;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.autoplay.AutoplayPopup;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.autoplay.AutoplaySlider;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.bottompanel.BottomPanel;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.bottompanel.DesktopBottomPanel;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.bottompanel.MessagePanel;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.bottompanel.SimpleWinPanel;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.button.ActionButton;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.button.navigationbutton.NavigationButton;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.AnchoredPanel;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.Gc3InfoPopup;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.GcScrollPopup;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.GoldenChipsButton;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.GoldenChipsPanel;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.RouletteChip;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.RouletteChipStack;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.RouletteGcTipPopup;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.ScrollChipsPanel;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.coverage.TableCoverageWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.desktop.BetInfoWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.desktop.DesktopGoldenChipPanel;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.desktop.HoverTableLayer;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.history.phone.PhoneHistoryItemWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.history.phone.PhoneHistoryItemWidgetNew;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.history.phone.PhoneHistoryWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.history.phone.PhoneHistoryWidgetNew;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.history.tablet.ScrollableHistoryContainer;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.history.tablet.ScrollableHistoryItem;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.history.tablet.ScrollableHistoryWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.history.tablet.TabletHistoryWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.limits.LimitsContentWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.paytable.PaytableWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.paytable.ScrollPaytableContentWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.paytable.ScrollPaytableWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.popup.RouletteErrorPopup;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.popup.RouletteFadePopup;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.settings.SettingsItemWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.table.BetPlaceWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.table.CachedLabel;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.table.MessagePlaceWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.table.NeighborsTurretWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.table.PocketPlaceWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.table.SmallTable;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.table.TableWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.table.neighbor.NeighborPlaceWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.table.neighbor.NeighborsWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.table.tablemessagepanel.TableMessagePanel;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.wheel.WheelWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.wheel.dynamic.DynamicResultWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.wheel.dynamic.DynamicWheelWidget;
import com.bralevo.ngm.games.common4.table.ui.cp.ITableCpMenuController;
import com.bralevo.ngm.games.common4.table.ui.widget.NonModalConfirmPopup;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.autotest.AutotestApi;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.Animations;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Scenes;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.List;

/**
 * The unchecked suppression covers the raw Class cast in getBrokenDataClass; T is the login
 * response type passed through to TableGameCore and to the login helper created in
 * createLoginHelper.
 */
@SuppressWarnings("unchecked")
public abstract class RouletteGameCore<T extends ResponseMessage> extends TableGameCore<T> {

    /**
     * Tension for the Anticipate interpolator registered under "scene.slide.anticipate" in
     * registerInterpolators.
     */
    protected static final float ANTICIPATE_TENSION = 0.9f;

    /**
     * Both managers are created lazily in configure, reset in switchGameMode and shut down in
     * shutdown; those later methods null-check them because they may run without a configure call
     * having created the managers.
     */
    protected HandManager handManager;
    protected MediaManager mediaManager;

    /**
     * Passes the client and game id straight to TableGameCore; no roulette state is built here, as
     * managers and engine are created later in configure and onLogin.
     */
    public RouletteGameCore(GameClient client, String gameId) {
        super(client, gameId);
    }

    @Override
    protected void registerScenes() {
        // The limits scene pairing is fixed, while the main scene and view come from the subclass
        // and are registered with caching turned on via setCache(true).
        Scenes.register(RouletteLimitsScene.class, RouletteLimitsView.class);
        Scenes.register(getMainScene(), getMainView()).setCache(true);
    }

    @Override
    protected void configure(JMObject<JMNode> project) {
        // The base configuration runs first, so anything it sets up exists before the roulette
        // managers are created.
        super.configure(project);
        // An existing manager is kept instead of replaced, so a subclass may assign one before
        // this runs; init is still called on every configure call, even for a reused hand manager.
        if (handManager == null) {
            handManager = createHandManager();
        }
        handManager.init();
        // Unlike the hand manager, the media manager gets no init call here.
        if (mediaManager == null) {
            mediaManager = createMediaManager();
        }
        // A new menu controller is created on every configure call, while the two managers are the
        // instances held in the fields.
        RouletteGame.init(handManager, mediaManager, createCpMenuController());
    }

    @Override
    protected void startGame() {
        // Fonts are registered only after the base startGame has run.
        super.startGame();
        registerFonts();
    }

    @Override
    protected void login() {
        // The history notification handler is registered before the base login flow runs, so it is
        // already in place once login proceeds.
        addHistoryHandler();
        super.login();
    }

    @Override
    protected void onLogin(T response) {
        // The params handler is registered when the login response arrives, ahead of super.onLogin
        // and before the main scene is shown.
        addRouletteParamsHandler();

        // The engine and round processor are created together only when no engine exists yet; on
        // any later login the existing engine is reset and the existing round processor is kept.
        if (RouletteGame.engine() == null) {
            RouletteGame.setEngine(createRouletteEngine());
            RouletteGame.setRoundProcessor(createRoundProcessor());
        } else {
            RouletteGame.engine().reset();
        }

        //request the user's main hand setting
        if (((RouletteConfig) config).isBothHandsSupported()) {
            // The main hand request is asynchronous, so the callback may arrive after
            // super.onLogin and showMainScene; it is only sent when the config says both hands are
            // supported.
            GameContext.cp().sendMainHandLayoutRequest(new Callback<MainHandData>() {
                @Override
                public void onSuccess(MainHandData data) {
                    Logger.debug("[RouletteGameCore] sendMainHand onSuccess");
                    // On success the left-hand flag is written to the shared roulette settings,
                    // the same setting MainHandChangedEvent updates in initCommunication.
                    RouletteGame.settings().setLeftHand(data.isLeft());
                }

                @Override
                public void onFailure(Throwable failure) {
                    // On failure the error is only logged, so the left-hand setting keeps whatever
                    // value it already had.
                    Logger.error("[RouletteGameCore] sendMainHand onFailure, cause: " + failure.getMessage());
                }
            });
        }
        // The base login handling runs before the main scene is shown.
        super.onLogin(response);
        showMainScene();
    }

    /**
     * Override point for how the main scene appears; the default shows the subclass main scene
     * with a progress event.
     */
    protected void showMainScene() {
        ScenesHelper.showWithProgressEvent(getMainScene());
    }

    /**
     * Each call registers a new handler instance for RouletteHistoryNotification.
     */
    protected void addHistoryHandler() {
        Network.registerEventHandler(new RouletteHistoryNotificationHandler(), RouletteHistoryNotification.class);
    }

    /**
     * Each call registers a new handler instance for RouletteParamsNotification; it is invoked
     * from onLogin, so every login registers one.
     */
    protected void addRouletteParamsHandler() {
        Network.registerEventHandler(new RouletteParamsNotificationHandler(), RouletteParamsNotification.class);
    }

    protected void registerFonts() {
        // Each call maps a font name to a file path; the "helvetica" file is addressed without the
        // roulette/common folder used by the others.
        Resources.registerFont("helvetica", "helvetica_neue_cb.ttf");
        Resources.registerFont("HelveticaNeueCondensed", "roulette/common/HELVNC__.TTF");
        Resources.registerFont("RobotoBold", "roulette/common/Roboto_Bold.ttf");
        Resources.registerFont("asap", "roulette/common/Asap-Regular.ttf");
    }

    @Override
    protected void registerSoundTypes() {
        super.registerSoundTypes();
        // Adds the "fade-soundtrack" sound type after the base sound types.
        Audio.registerSound("fade-soundtrack", FadeSoundtrack.class);
    }

    @Override
    protected void registerWidgets() {
        super.registerWidgets();

        // Overriding is enabled before registering, so these keys may replace registrations made
        // in super.registerWidgets.
        Widgets.allowOverride(true);

        // Each string key maps to a widget class; old and new variants such as phone-history and
        // phone-history-new are both registered, so either key resolves.
        Widgets.register("bottom-panel", BottomPanel.class);
        Widgets.register("message-panel", MessagePanel.class);
        Widgets.register("win-panel", SimpleWinPanel.class);
        Widgets.register("chip", RouletteChip.class);
        Widgets.register("scroll-chips-panel", ScrollChipsPanel.class);
        Widgets.register("golden-chips-panel", GoldenChipsPanel.class);
        Widgets.register("nonmodal-confirm-popup", NonModalConfirmPopup.class);
        Widgets.register("gc-tip-popup", RouletteGcTipPopup.class);
        Widgets.register("gc-scroll-popup", GcScrollPopup.class);
        Widgets.register("phone-history", PhoneHistoryWidget.class);
        Widgets.register("phone-history-item", PhoneHistoryItemWidget.class);
        Widgets.register("phone-history-new", PhoneHistoryWidgetNew.class);
        Widgets.register("phone-history-item-new", PhoneHistoryItemWidgetNew.class);
        Widgets.register("tablet-history", TabletHistoryWidget.class);
        Widgets.register("history-item", ScrollableHistoryItem.class);
        Widgets.register("history-items-container", ScrollableHistoryContainer.class);
        Widgets.register("statistics-widget", ScrollableHistoryWidget.class);
        Widgets.register("table-coverage", TableCoverageWidget.class);
        Widgets.register("mask-image", MaskImage.class);
        Widgets.register("euro-table", TableWidget.class);
        Widgets.register("winning-result", WinningResultWidget.class);
        Widgets.register("winning-result-new", WinningResultWidgetNew.class);
        Widgets.register("nav-button", NavigationButton.class);
        Widgets.register("autoplay-slider", AutoplaySlider.class);
        Widgets.register("autoplay-popup", AutoplayPopup.class);
        Widgets.register("fade-popup", RouletteFadePopup.class);
        Widgets.register("error-popup", RouletteErrorPopup.class);
        Widgets.register("neighbors", NeighborsWidget.class);
        Widgets.register("action-button", ActionButton.class);
        Widgets.register("limits-panel", TableLimitsPanel.class);
        Widgets.register("bet-place", BetPlaceWidget.class);
        Widgets.register("pocket-place", PocketPlaceWidget.class);
        Widgets.register("neighbor-place", NeighborPlaceWidget.class);
        Widgets.register("chip-stack", RouletteChipStack.class);
        Widgets.register("multistate", RouletteMultiStatePanel.class);
        Widgets.register("swipe-panel", SwipePanel.class);
        Widgets.register("table-message-panel", TableMessagePanel.class);
        Widgets.register("msg-place", MessagePlaceWidget.class);
        Widgets.register("golden-chip-button", GoldenChipsButton.class);
        Widgets.register("cached-label", CachedLabel.class);
        Widgets.register("anchored-panel", AnchoredPanel.class);
        Widgets.register("paytable", PaytableWidget.class);
        Widgets.register("scroll-paytable", ScrollPaytableWidget.class);
        Widgets.register("scroll-paytable-content", ScrollPaytableContentWidget.class);
        Widgets.register("wheel-widget", WheelWidget.class);
        Widgets.register("settings-item", SettingsItemWidget.class);
        Widgets.register("islideswitcher", RouletteSwitcher.class);
        Widgets.register("desktop-bottom-panel", DesktopBottomPanel.class);
        Widgets.register("dynamic-wheel", DynamicWheelWidget.class);
        Widgets.register("dynamic-winning-result", DynamicResultWidget.class);
        Widgets.register("desktop-golden-chips-panel", DesktopGoldenChipPanel.class);
        Widgets.register("bet-info", BetInfoWidget.class);
        Widgets.register("hover_layer", HoverTableLayer.class);
        Widgets.register("limits-content", LimitsContentWidget.class);
        Widgets.register("small-table", SmallTable.class);
        Widgets.register("neighbors-turret", NeighborsTurretWidget.class);
        Widgets.register("golden_chips_info_v3", Gc3InfoPopup.class);
    }

    @Override
    protected void registerAnimations() {
        super.registerAnimations();

        // Overriding is enabled here too, so these tween names may replace ones registered by
        // super.registerAnimations.
        Animations.allowOverride(true);

        // Each tween name maps to a tween class.
        Animations.registerTween("callback-translate", CallbackTweenTranslate.class);
        Animations.registerTween("anchor", TweenAnchor.class);
        Animations.registerTween("vPortTranslate", VPortTranslate.class);
    }

    @Override
    protected void registerInterpolators() {
        super.registerInterpolators();
        // The interpolator is built with tension ANTICIPATE_TENSION (0.9) and set to run reversed.
        Animations.registerInterpolator("scene.slide.anticipate", new Interpolator.Anticipate(ANTICIPATE_TENSION).setReverse(true));
    }

    @Override
    protected void registerTestRequestHandlers() {
        super.registerTestRequestHandlers();

        // Each autotest request name maps to a handler class; the bet-place click and
        // action-button requests use the "ro_" prefix.
        AutotestApi.registerRequestHandler("getChips", GetChipsHandler.class);

        AutotestApi.registerRequestHandler("getSelectedChip", GetSelectedChipHandler.class);

        AutotestApi.registerRequestHandler("getBetPlaces", GetBetPlacesHandler.class);
        
        AutotestApi.registerRequestHandler("ro_clickBetPlace", ClickBetPlaceHandler.class);

        AutotestApi.registerRequestHandler("ro_getActionButton", GetActionButtonHandler.class);

        AutotestApi.registerRequestHandler("getGameLimits", GetGameLimitsHandler.class);

        AutotestApi.registerRequestHandler("getPaytableContent", GetPaytableContentHandler.class);

        AutotestApi.registerRequestHandler("getBetPlaceInfo", GetBetPlaceInfoHandler.class);

        AutotestApi.registerRequestHandler("getSelectableLimits", GetSelectableLimitsHandler.class);

        AutotestApi.registerRequestHandler("getActiveButtons", GetActiveButtonsHandler.class);
        
        AutotestApi.registerRequestHandler("getNeighboursBetPlaces", GetNeighboursBetPlacesHandler.class);

        AutotestApi.registerRequestHandler("getNeighboursBetPlaceInfo", GetNeighboursBetPlaceInfoHandler.class);

        AutotestApi.registerRequestHandler("getRouletteHistory", GetRouletteHistoryHandler.class);

        // The cheat handler is registered alongside the query handlers, so it is available
        // wherever the other test handlers are.
        AutotestApi.registerRequestHandler("addRouletteCheat", AddRouletteCheatHandler.class);
    }

    @Override
    protected GameConfiguration createGameConfig() {
        // onLogin casts config to RouletteConfig, so an override here must still return a
        // RouletteConfig or that cast fails.
        return new RouletteConfig();
    }

    @Override
    protected void initCommunication() {
        super.initCommunication();
        // When the main hand changes, the new left-hand value is copied into the shared roulette
        // settings, alongside the one-time request made in onLogin.
        Events.addHandler(MainHandChangedEvent.class, new Handler<MainHandChangedEvent>() {
            @Override
            public void handle(MainHandChangedEvent event) {
                RouletteGame.settings().setLeftHand(event.isLeft());
            }
        });
    }

    @Override
    public void switchGameMode(GameMode gameMode) {
        //before switchGameMode, reset handManager
        if (handManager != null) {
            // The managers and the menu controller are reset before the base switchGameMode runs;
            // each is null-checked because configure may not have created them yet.
            handManager.reset();
        }
        if (mediaManager != null) {
            mediaManager.reset();
        }
        if (RouletteGame.cpMenu() != null) {
            RouletteGame.cpMenu().reset();
        }

        super.switchGameMode(gameMode);
    }

    /**
     * Used both for scene registration and by showMainScene.
     */
    abstract protected Class<? extends Scene<? extends View>> getMainScene();

    /**
     * Paired with getMainScene when the main scene is registered.
     */
    abstract protected Class<? extends View> getMainView();

    /**
     * Override points for the objects configure passes to RouletteGame.init; the defaults build
     * the stock roulette implementations.
     */
    protected ITableCpMenuController createCpMenuController() {
        return new RouletteCpMenuController();
    }

    protected HandManager createHandManager() {
        return new HandManager();
    }

    protected MediaManager createMediaManager() {
        return new MediaManager();
    }

    /**
     * Called from onLogin only when no engine exists yet, right after the engine is created.
     */
    protected IRoundProcessor createRoundProcessor() {
        return new RoundProcessor();
    }

    /**
     * Reads RouletteGame.config() at call time, which onLogin does on the first login.
     */
    protected RouletteEngine createRouletteEngine() {
        return new RouletteEngine(RouletteGame.config());
    }

    @Override
    protected List<GameStateOriginator<T>> getOriginators() {
        // Returns null instead of a list of state originators.
        return null;
    }

    @Override
    protected RouletteGameState createGameState() {
        return new RouletteGameState();
    }

    @Override
    protected Settings createSettings() {
        return new RouletteSettings();
    }

    @Override
    protected GameLimits createGameLimits() {
        return new ExtRouletteGameLimits();
    }

    @Override
    protected ILoginHelper<T> createLoginHelper() {
        // initMoneyFormatter casts loginHelper to RouletteLoginHelper, so an override must keep
        // returning that type or the cast fails.
        return new RouletteLoginHelper<T>(getBrokenDataClass());
    }

    @Override
    protected Class<T> getBrokenDataClass() {
        // BrokenGamesListResponse.class is not a Class<T>, so it is cast through the raw Class
        // type; this is the unchecked cast the class-level suppression covers.
        return (Class<T>) (Class) BrokenGamesListResponse.class;
    }

    @Override
    protected IOfflineConfigurator createOfflineConfigurator() {
        // Built with the config currently held by RouletteGame.
        return new RouletteOfflineConfigurator(RouletteGame.config());
    }

    @Override
    public void shutdown() {
        // Managers are shut down first, then the base shutdown runs, and RouletteGame.destroy
        // comes last, after super.shutdown.
        if (handManager != null) {
            handManager.shutdown();
        }
        if (mediaManager != null) {
            mediaManager.shutdown();
        }
        super.shutdown();
        RouletteGame.destroy();
    }

    @Override
    protected void initMoneyFormatter() {
        // After the base formatter is set up, coin sizes are refreshed; this is skipped when no
        // login helper exists yet.
        super.initMoneyFormatter();
        if (loginHelper != null) {
            ((RouletteLoginHelper) loginHelper).updateCoinSizes();
        }
    }
}
