/*
 * Builds a card table game on top of TableGameCore by extending its registration hooks (tweens,
 * interpolators, widgets, widget bundles, autotest handlers) with card-game entries, and by
 * registering fonts once the base start has run. On login it builds the shared BjGame context from
 * a chain of overridable factory methods: the engine is made from the config, a balance manager
 * and a win calculator, and that same engine is handed to the round processor. The context must
 * exist before its state, settings or engine are read, so onLogin builds it first, switchGameMode
 * resets it and shutdown destroys it. The "left_hand" setting is written both by the login-time
 * layout request and by later hand-change events.
 */
package com.bralevo.ngm.games.common4.table.card;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.core.model.Settings;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common4.core.model.state.GameStateOriginator;
import com.bralevo.ngm.games.common4.core.net.ILoginHelper;
import com.bralevo.ngm.games.common4.core.net.IOfflineConfigurator;
import com.bralevo.ngm.games.common4.core.platform.data.MainHandData;
import com.bralevo.ngm.games.common4.core.platform.events.GameLogoutEvent;
import com.bralevo.ngm.games.common4.core.platform.events.MainHandChangedEvent;
import com.bralevo.ngm.games.common4.table.TableGameCore;
import com.bralevo.ngm.games.common4.table.card.autotest.BjGetBetPlacesHandler;
import com.bralevo.ngm.games.common4.table.card.autotest.GetActionButtonHandler;
import com.bralevo.ngm.games.common4.table.card.autotest.GetActiveButtonsHandler;
import com.bralevo.ngm.games.common4.table.card.autotest.GetBetPlaceInfoHandler;
import com.bralevo.ngm.games.common4.table.card.autotest.GetChipsHandler;
import com.bralevo.ngm.games.common4.table.card.autotest.GetGameLimitsHandler;
import com.bralevo.ngm.games.common4.table.card.autotest.GetPaytableContentHandler;
import com.bralevo.ngm.games.common4.table.card.autotest.GetSelectableLimitsHandler;
import com.bralevo.ngm.games.common4.table.card.autotest.GetSelectedChipHandler;
import com.bralevo.ngm.games.common4.table.card.autotest.RightClickWidgetByIdHandler;
import com.bralevo.ngm.games.common4.table.card.autotest.RightClickWidgetByIndexInGroupHandler;
import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.model.config.BjConfig;
import com.bralevo.ngm.games.common4.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common4.table.card.model.engine.BjEngine;
import com.bralevo.ngm.games.common4.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common4.table.card.model.engine.EngineModelHelper;
import com.bralevo.ngm.games.common4.table.card.model.engine.IBjEngine;
import com.bralevo.ngm.games.common4.table.card.model.engine.balance.BalanceManager;
import com.bralevo.ngm.games.common4.table.card.model.engine.balance.IBalanceManager;
import com.bralevo.ngm.games.common4.table.card.model.engine.calculator.IWinCalculator;
import com.bralevo.ngm.games.common4.table.card.model.engine.calculator.WinCalculator;
import com.bralevo.ngm.games.common4.table.card.model.settings.BjSettings;
import com.bralevo.ngm.games.common4.table.card.model.state.BjGameState;
import com.bralevo.ngm.games.common4.table.card.net.BjLoginHelper;
import com.bralevo.ngm.games.common4.table.card.net.BjOfflineConfigurator;
import com.bralevo.ngm.games.common4.table.card.net.proxy.BjProxy;
import com.bralevo.ngm.games.common4.table.card.net.proxy.IBjProxy;
import com.bralevo.ngm.games.common4.table.card.net.roundprocessor.BjRoundProcessor;
import com.bralevo.ngm.games.common4.table.card.net.roundprocessor.IBjRoundProcessor;
import com.bralevo.ngm.games.common4.table.card.ui.controller.cp.BjCpMenuController;
import com.bralevo.ngm.games.common4.table.card.ui.utils.BjHandManager;
import com.bralevo.ngm.games.common4.table.card.ui.widget.BjBetPlaceWidget;
import com.bralevo.ngm.games.common4.table.card.ui.widget.BjBottomPanel;
import com.bralevo.ngm.games.common4.table.card.ui.widget.BjSettingsItemWidget;
import com.bralevo.ngm.games.common4.table.card.ui.widget.HandPanel;
import com.bralevo.ngm.games.common4.table.card.ui.widget.Kidnapper;
import com.bralevo.ngm.games.common4.slot.ui.widgets.MessagePanel;
import com.bralevo.ngm.games.common4.table.card.ui.widget.PlayerContainer;
import com.bralevo.ngm.games.common4.table.card.ui.widget.ScrollPanel;
import com.bralevo.ngm.games.common4.table.card.ui.widget.StubMessagePanel;
import com.bralevo.ngm.games.common4.table.card.ui.widget.TableLimitsPanel;
import com.bralevo.ngm.games.common4.table.card.ui.widget.bet.BetLabelContainer;
import com.bralevo.ngm.games.common4.table.card.ui.widget.bet.BjLabel;
import com.bralevo.ngm.games.common4.table.card.ui.widget.cardcontainer.CardsStack;
import com.bralevo.ngm.games.common4.table.card.ui.widget.chip.BjChipStack;
import com.bralevo.ngm.games.common4.table.card.ui.widget.chip.BjDesktopGoldenChipPanel;
import com.bralevo.ngm.games.common4.table.card.ui.widget.chip.BjGoldenChipsPanel;
import com.bralevo.ngm.games.common4.table.card.ui.widget.limits.LimitsContentWidget;
import com.bralevo.ngm.games.common4.table.card.ui.widget.paytable.PaytableContentWidget;
import com.bralevo.ngm.games.common4.table.card.ui.widget.popup.ActionErrorPopup;
import com.bralevo.ngm.games.common4.table.card.ui.widget.popup.BjFadePopup;
import com.bralevo.ngm.games.common4.table.card.ui.widget.popup.BjGcTipPopup;
import com.bralevo.ngm.games.common4.table.card.ui.widget.popup.BjSettingsPanelWidget;
import com.bralevo.ngm.games.common4.table.card.ui.widget.popup.MultilineConfirmPopup;
import com.bralevo.ngm.games.common4.table.card.ui.widget.score.ScoreLabel;
import com.bralevo.ngm.games.common4.table.card.ui.widget.score.ScoreWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.animation.CallbackTweenTranslate;
import com.bralevo.ngm.games.common4.table.roulette.ui.animation.TweenAnchor;
import com.bralevo.ngm.games.common4.table.roulette.ui.utils.MediaManager;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.MaskImage;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.RouletteMultiStatePanel;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.button.ActionButton;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.AnchoredPanel;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.Gc3InfoPopup;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.GcScrollPopup;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.GoldenChipsButton;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.RouletteChip;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.ScrollChipsPanel;
import com.bralevo.ngm.games.common4.table.ui.cp.ITableCpMenuController;
import com.bralevo.ngm.games.common4.table.ui.cp.context.CpMenuContext;
import com.bralevo.ngm.games.common4.table.ui.widget.NonModalConfirmPopup;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.autotest.AutotestApi;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.Animations;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.List;

/**
 * M is the login data message type; subclasses fix it and name its class through
 * getBrokenDataClass.
 */
public abstract class BjCore<M extends DataResponseMessage> extends TableGameCore<M> {

    public BjCore(final GameClient gameClient, final String name) {
        super(gameClient, name);
    }

    @Override
    protected void registerAnimations() {
        super.registerAnimations();
        // Override is enabled only after the base tweens are registered, and stays enabled for the
        // two registrations below.
        Animations.allowOverride(true);
        Animations.registerTween("callback-translate", CallbackTweenTranslate.class);
        Animations.registerTween("anchor", TweenAnchor.class);
    }

    @Override
    protected void registerInterpolators() {
        super.registerInterpolators();
        Animations.registerInterpolator("scene.scroll", new Interpolator.Anticipate(0f).setReverse(true));
    }

    @Override
    protected void startGame() {
        // Fonts are registered after the base startGame returns, so nothing the base start does
        // can count on these three font names.
        super.startGame();
        registerFonts();
    }

    /**
     * Binds three font family names to font files; being protected, a subclass can change the set
     * and call super to keep these three.
     */
    protected void registerFonts() {
        Resources.registerFont("HelveticaNeue-Roman", "card/common/helvetica_neue_roman.otf");
        Resources.registerFont("HelveticaNeue-Medium", "card/common/helvetica_neue_medium.ttf");
        // This font path uses the same "card/common/" prefix as the two above.
        Resources.registerFont("HelveticaNeue-CondensedBold", "card/common/helvetica_neue_cb.ttf");
    }

    @Override
    protected void registerWidgets() {
        // Override is switched on before super runs, so it is already in effect while the base
        // widgets are registered and while the keys below are added.
        Widgets.allowOverride(true);
        super.registerWidgets();
        Widgets.register("hand", HandPanel.class);
        Widgets.register("score", ScoreWidget.class);
        Widgets.register("score-label", ScoreLabel.class);
        Widgets.register("stub-message-panel", StubMessagePanel.class);
        Widgets.register("message-panel", MessagePanel.class);
        Widgets.register("multiline-confirm", MultilineConfirmPopup.class);
        Widgets.register("nonmodal-confirm-popup", NonModalConfirmPopup.class);
        Widgets.register("scroll-panel", ScrollPanel.class);
        // Several keys here map to classes from the roulette and slot packages (multistate,
        // message-panel, chip and others), so card layouts share those widgets under these names.
        Widgets.register("multistate", RouletteMultiStatePanel.class);
        Widgets.register("settings-item", BjSettingsItemWidget.class);
        Widgets.register("settings-panel", BjSettingsPanelWidget.class);
        Widgets.register("fade-popup", BjFadePopup.class);
        Widgets.register("error-popup", ActionErrorPopup.class);
        Widgets.register("bottom-panel", BjBottomPanel.class);
        Widgets.register("table-limits", TableLimitsPanel.class);
        Widgets.register("chip", RouletteChip.class);
        Widgets.register("scroll-chips.panel", ScrollChipsPanel.class);
        Widgets.register("golden-chips.panel", BjGoldenChipsPanel.class);
        Widgets.register("desktop-golden-chips-panel", BjDesktopGoldenChipPanel.class);
        Widgets.register("golden-chip-button", GoldenChipsButton.class);
        Widgets.register("anchored-panel", AnchoredPanel.class);
        Widgets.register("mask-image", MaskImage.class);
        Widgets.register("bet-place", BjBetPlaceWidget.class);
        Widgets.register("chip-stack", BjChipStack.class);
        Widgets.register("action-button", ActionButton.class);
        Widgets.register("player", PlayerContainer.class);
        Widgets.register("cards-stack", CardsStack.class);
        Widgets.register("paytable-content", PaytableContentWidget.class);
        Widgets.register("limits-content", LimitsContentWidget.class);
        Widgets.register("bet-container", BetLabelContainer.class);
        Widgets.register("gc-tip-popup", BjGcTipPopup.class);
        Widgets.register("gc-scroll-popup", GcScrollPopup.class);
        Widgets.register("score-bg", ScoreWidget.ScoreBg.class);
        Widgets.register("score-shadow", ScoreWidget.ScoreShadow.class);
        Widgets.register("kidnapper", Kidnapper.class);
        Widgets.register("golden_chips_info_v3", Gc3InfoPopup.class);
    }

    @Override
    protected void registerWidgetBundles() {
        super.registerWidgetBundles();
        // Added after the base bundles, pointing "bj-text-group" at the nested BjLabel.Group
        // class.
        Widgets.registerWidgetBundle("bj-text-group", BjLabel.Group.class);
    }

    @Override
    protected void registerTestRequestHandlers() {
        // Base handlers are registered first; the keys below add card-table queries and clicks,
        // with "clickWidget" and "clickWidgetInGroup" served by the RightClick handler classes.
        super.registerTestRequestHandlers();
        AutotestApi.registerRequestHandler("bj_getActionButton", GetActionButtonHandler.class);
        AutotestApi.registerRequestHandler("getGameLimits", GetGameLimitsHandler.class);
        AutotestApi.registerRequestHandler("getBetPlaceInfo", GetBetPlaceInfoHandler.class);
        AutotestApi.registerRequestHandler("getSelectableLimits", GetSelectableLimitsHandler.class);
        AutotestApi.registerRequestHandler("getPaytableContent", GetPaytableContentHandler.class);
        AutotestApi.registerRequestHandler("getBetPlaces", BjGetBetPlacesHandler.class);
        AutotestApi.registerRequestHandler("getChips", GetChipsHandler.class);
        AutotestApi.registerRequestHandler("getSelectedChip", GetSelectedChipHandler.class);
        AutotestApi.registerRequestHandler("getActiveButtons", GetActiveButtonsHandler.class);
        AutotestApi.registerRequestHandler("clickWidget", RightClickWidgetByIdHandler.class);
        AutotestApi.registerRequestHandler("clickWidgetInGroup", RightClickWidgetByIndexInGroupHandler.class);
    }

    @Override
    protected void initCommunication() {
        // Both handlers below are added after the base setup and are not removed anywhere in this
        // class.
        super.initCommunication();

        Events.addHandler(MainHandChangedEvent.class, new Handler<MainHandChangedEvent>() {
            @Override
            public void handle(MainHandChangedEvent value) {
                // A later hand change overwrites the same "left_hand" setting that the login-time
                // layout request fills, so whichever of the two runs last decides the value.
                BjGame.settings().setItemValue("left_hand", value.isLeft());
            }
        });
        Events.addHandler(GameLogoutEvent.class, new Handler<GameLogoutEvent>() {
            @Override
            public void handle(GameLogoutEvent value) {
                CpMenuContext.forceState(true, true);
            }
        });
    }

    @Override
    protected void onLogin(final M data) {
        // The context is built first because the next line reads BjGame.state(); this runs on
        // every login, so each login calls BjGame.init with new objects.
        initContext();
        // Restored is true only when a message arrived and it carries data; a null message and a
        // message with null data both give false.
        BjGame.state().setRestored(data != null && data.getData() != null);
        // The restored flag is set before the base login runs, so it is already in place during
        // it.
        super.onLogin(data);

        // The "rules" item is cast to RulesConfig, so the config must hold that type under this
        // key; the layout request is sent only when both hands are supported.
        if (((RulesConfig) BjGame.config().getConfigItem("rules")).isBothHandsSupported()) {
            //Send main hand layout request
            GameContext.cp().sendMainHandLayoutRequest(new Callback<MainHandData>() {
                @Override
                public void onSuccess(MainHandData data) {
                    // The server's choice goes into the same setting the MainHandChangedEvent
                    // handler writes.
                    BjGame.settings().setItemValue("left_hand", data.isLeft());
                }

                @Override
                public void onFailure(Throwable cause) {
                    // A failure is only logged; "left_hand" keeps whatever value it had, and no
                    // retry is made.
                    Logger.error("[BjCore] sendMainHand onFailure, cause: " + cause.getMessage());
                }
            });
        }
    }

    /**
     * The class named here is passed into BjLoginHelper by createLoginHelper.
     */
    @Override
    protected abstract Class<M> getBrokenDataClass();

    @Override
    protected abstract List<GameStateOriginator<M>> getOriginators();

    protected void initContext() {
        // The cast relies on config being a BjConfig, as createGameConfig returns; one engine is
        // made and given both to BjGame and to the round processor, so they share it.
        IBjEngine engine = createEngine((BjConfig) config);
        // Java evaluates arguments left to right, so the round processor and its proxy are built
        // before the hand manager, media manager and CP menu controller.
        BjGame.init(engine, createRoundProcessor(engine), createHandManager(), createMediaManager(), createCpMenuController());
    }

    protected ITableCpMenuController createCpMenuController() {
        return new BjCpMenuController();
    }

    protected MediaManager createMediaManager() {
        return new MediaManager();
    }

    protected BjHandManager createHandManager() {
        return new BjHandManager();
    }

    /**
     * The one engine model and one balance manager made here go both to the win calculator and to
     * the engine, so both work on the same objects; each part has its own protected factory, so a
     * subclass can replace one part and keep the rest.
     */
    protected IBjEngine createEngine(BjConfig config) {
        EngineModel engineModel = createEngineModel(config);
        IBalanceManager balanceManager = createBalanceManager();
        IWinCalculator winCalculator = createWinCalculator(engineModel, balanceManager);
        return new BjEngine(engineModel, winCalculator, balanceManager);
    }

    protected IBalanceManager createBalanceManager() {
        return new BalanceManager();
    }

    protected EngineModel createEngineModel(BjConfig config) {
        // The same config goes to the model and to its helper.
        return new EngineModel(config, createEngineModelHelper(config));
    }

    protected EngineModelHelper createEngineModelHelper(BjConfig config) {
        return new EngineModelHelper(config);
    }

    protected IWinCalculator createWinCalculator(EngineModel engineModel, IBalanceManager balance) {
        return new WinCalculator(engineModel, balance);
    }

    protected IBjRoundProcessor createRoundProcessor(IBjEngine engine) {
        // Each round processor gets a fresh proxy from createProxy.
        return new BjRoundProcessor(engine, createProxy());
    }

    protected IBjProxy createProxy() {
        return new BjProxy();
    }

    @Override
    protected BjGameState createGameState() {
        return new BjGameState();
    }

    @Override
    protected GameConfiguration createGameConfig() {
        // The BjConfig chosen here is what the casts in initContext and createOfflineConfigurator
        // depend on.
        return new BjConfig();
    }

    @Override
    protected IOfflineConfigurator createOfflineConfigurator() {
        return new BjOfflineConfigurator((BjConfig) config);
    }

    @Override
    protected Settings createSettings() {
        return new BjSettings();
    }

    @Override
    protected ILoginHelper<M> createLoginHelper() {
        // Passes the subclass's data class into the helper; because this returns a BjLoginHelper,
        // initMoneyFormatter warns only if a subclass overrides this method.
        return new BjLoginHelper<>(getBrokenDataClass());
    }

    @Override
    public void switchGameMode(final GameMode mode) {
        // Card state, engine and CP menu are reset before the base switch, so the new mode starts
        // from a cleared context; these calls read the context that onLogin builds.
        BjGame.state().reset();
        BjGame.engine().clear();
        BjGame.cpMenu().reset();
        super.switchGameMode(mode);
    }

    @Override
    public void shutdown() {
        // The base shutdown runs first and the BjGame context is destroyed only after it, so the
        // base steps can still reach it.
        super.shutdown();
        BjGame.destroy();
    }

    @Override
    protected void initMoneyFormatter() {
        super.initMoneyFormatter();
        // Coin sizes are updated only after the base formatter is set up; a null helper skips this
        // silently, and a helper of another type only logs a warning.
        if(loginHelper != null) {
            if((loginHelper instanceof BjLoginHelper)) {
                ((BjLoginHelper)loginHelper).updateCoinSizes();
            } else {
                Logger.warn("Login helper is not instance of BjLoginHelper");
            }
        }
    }
}
