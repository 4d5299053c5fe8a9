/*
 * Runs a roulette table scene. During init it wires the view's widgets and the feature-dependent
 * controllers, then turns button, platform and debug events into bet and deal actions. A spin
 * passes from deal to the round processor with dealCallback, then to stopWheel and onWheelStopped,
 * then to the win display and the delayed win-animation handler. That handler's finish calls
 * prepareNextRound, which in autoplay deals again until no spins are left. Bet actions go through
 * the shared engine and then the common onBetUpdated and updateBet refresh, with golden-chip
 * results opening popups that retry the action as confirmed. The deal state moves between
 * PLACING_BETS, DEALING and AFTER_ROUND on the shared RouletteGame state.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.stage;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.common.types.game.response.LimitsData;
import com.bralevo.ngm.games.common4.core.context.Analytics;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.context.UserContext;
import com.bralevo.ngm.games.common4.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common4.core.platform.IPlatformMessenger;
import com.bralevo.ngm.games.common4.core.platform.PlatformMSGValues;
import com.bralevo.ngm.games.common4.core.platform.events.ShowSettingsEvent;
import com.bralevo.ngm.games.common4.core.platform.events.StopAutoPlayEvent;
import com.bralevo.ngm.games.common4.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common4.core.ui.debug.GameDebug;
import com.bralevo.ngm.games.common4.core.ui.stage.BaseMainScene;
import com.bralevo.ngm.games.common4.core.utils.StringUtils;
import com.bralevo.ngm.games.common4.table.roulette.audio.RouletteSound;
import com.bralevo.ngm.games.common4.table.roulette.model.CheatValuesProvider;
import com.bralevo.ngm.games.common4.table.roulette.model.RouletteEngine;
import com.bralevo.ngm.games.common4.table.roulette.model.RouletteSettings;
import com.bralevo.ngm.games.common4.table.roulette.model.common.DealResult;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetActionResult;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetPlace;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetState;
import com.bralevo.ngm.games.common4.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common4.table.roulette.model.config.RouletteConfig;
import com.bralevo.ngm.games.common4.table.roulette.model.state.DealState;
import com.bralevo.ngm.games.common4.table.roulette.model.state.RouletteGameState;
import com.bralevo.ngm.games.common4.table.roulette.model.state.mode.AutoplayGameMode;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common4.table.roulette.ui.common.controller.IBottomPanelController;
import com.bralevo.ngm.games.common4.table.roulette.ui.common.controller.IButtonsController;
import com.bralevo.ngm.games.common4.table.roulette.ui.common.controller.IGoldenChipsController;
import com.bralevo.ngm.games.common4.table.roulette.ui.controller.BottomPanelController;
import com.bralevo.ngm.games.common4.table.roulette.ui.controller.ButtonsController;
import com.bralevo.ngm.games.common4.table.roulette.ui.controller.Controllers;
import com.bralevo.ngm.games.common4.table.roulette.ui.controller.GoldenChipsController;
import com.bralevo.ngm.games.common4.table.roulette.ui.controller.IController;
import com.bralevo.ngm.games.common4.table.roulette.ui.controller.INeighborsController;
import com.bralevo.ngm.games.common4.table.roulette.ui.controller.ITableController;
import com.bralevo.ngm.games.common4.table.roulette.ui.controller.NeighborsController;
import com.bralevo.ngm.games.common4.table.roulette.ui.controller.TableController;
import com.bralevo.ngm.games.common4.table.roulette.ui.controller.bottompanel.StubBottomController;
import com.bralevo.ngm.games.common4.table.roulette.ui.controller.limits.ILimitsPanelController;
import com.bralevo.ngm.games.common4.table.roulette.ui.controller.limits.LimitsPanelController;
import com.bralevo.ngm.games.common4.table.roulette.ui.controller.limits.StubLimitsPanelController;
import com.bralevo.ngm.games.common4.table.roulette.ui.controller.statistics.IStatisticsController;
import com.bralevo.ngm.games.common4.table.roulette.ui.controller.statistics.StatisticsController;
import com.bralevo.ngm.games.common4.table.roulette.ui.notifier.BaseUserNotifier;
import com.bralevo.ngm.games.common4.table.roulette.ui.notifier.IUserNotifier;
import com.bralevo.ngm.games.common4.table.roulette.ui.stage.view.BaseRouletteView;
import com.bralevo.ngm.games.common4.table.roulette.ui.utils.RouletteSwipeRecognizer;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.autoplay.AutoplayPopup;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.bottompanel.MessagePanel;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.coverage.ICoverageWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.debug.DebugUtils;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.debug.RouletteCheatSection;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.paytable.IPaytableWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.popup.RouletteFadePopup;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.settings.SettingsItemWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.wheel.IWheelWidget;
import com.bralevo.ngm.games.common4.table.ui.cp.context.CpMenuContext;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.module.debug.Debug;
import com.bralevo.ngm.uicore.module.debug.TabbedDebugSection;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Scenes;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.DebugScene;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base for roulette scenes, typed by its view. It implements the table, neighbors, buttons and
 * autoplay-popup listener interfaces, so those components call straight back into it. Subclasses
 * must implement dealOnDouble and dealOnRebet, and may replace any create factory or hook such as
 * checkAndPrepareFeatures, shouldGoToFeature or beforeAutoPlay.
 */
@SuppressWarnings("ConstantConditions")
public abstract class BaseRouletteScene<V extends BaseRouletteView> extends BaseMainScene<V> implements
        ITableController.Listener, NeighborsController.Listener,
        IButtonsController.Listener, AutoplayPopup.Listener {

    /**
     * Default skip count handed to the win-animation DelayedHandler. Subclasses change it by
     * overriding getWinAnimationDelayedHandlerSkipCount, not by changing this constant.
     */
    public static final int DEFAULT_SKIP_COUNT = 1;
    protected final Log log = Logger.getLogger(BaseRouletteScene.class);

    /**
     * Engine, config, state, platform messenger, settings and user context are fetched once, when
     * the scene object is constructed, from the RouletteGame and GameContext accessors, so those
     * accessors must be ready before the scene is built.
     */
    protected final RouletteEngine engine = RouletteGame.engine();
    protected final RouletteConfig config = RouletteGame.config();
    protected final RouletteGameState state = RouletteGame.state();
    protected final IPlatformMessenger cp = GameContext.cp();
    protected final RouletteSettings settings = RouletteGame.settings();
    protected final UserContext userContext = GameContext.user();
    /**
     * Used only to log the autoplay preference: 1 when autoplay starts and 0 when it stops.
     */
    protected final IGameService baseGameService = Network.getServiceImplementation(IGameService.class);

    /**
     * Built during field initialisation, so createDealCallback runs before any subclass
     * constructor body and before subclass fields are assigned; an override must not read subclass
     * fields. Both branches release the UI block taken in deal.
     */
    protected final Callback<DealResult> dealCallback = createDealCallback();
    /**
     * Also built during field initialisation, so the skip count is read before subclass fields
     * exist. The field is not final; the handler is reset on every wheel stop and run directly by
     * restoreBrokenGame.
     */
    protected DelayedHandler winAnimationsDelayedHandler = createWinAnimationsDelayedHandler();
    /**
     * Holds every controller added through addController, so onShow, onHide, reset and destroy
     * reach them all in one call. The stub controllers assigned directly in addControllers are not
     * in it.
     */
    protected final Controllers controllers = new Controllers();

    /**
     * Created in init before the controllers, because the table and neighbors controllers receive
     * it in their constructors.
     */
    protected IUserNotifier userNotifier;
    protected RouletteSwipeRecognizer swipeRecognizer;
    protected ITableController tableController;
    /**
     * Never null after addControllers: a stub stands in when the bottom_panel feature is off, so
     * callers use it without checks.
     */
    protected IBottomPanelController bpController;
    /**
     * Null unless the statistics feature is supported; onRoundSucceed checks for null before
     * adding a result.
     */
    protected IStatisticsController statisticsController;
    /**
     * Null unless the neighbors feature is supported.
     */
    protected INeighborsController neighborsController;
    /**
     * Null unless the golden_chips feature is supported. The bet-update and round-end paths check
     * for null or for the feature first; the popup helpers call it directly.
     */
    protected IGoldenChipsController gcController;
    protected IButtonsController buttonsController;
    /**
     * Never null after addControllers: a stub is used when limits_panel is off.
     */
    protected ILimitsPanelController limitsPanelController;

    protected RouletteFadePopup settingsPopup;
    protected IWheelWidget wheelWidget;
    protected IPaytableWidget paytableWidget;
    /**
     * Null unless the coverage feature is supported; updateCoverage skips it when null.
     */
    protected ICoverageWidget coverageWidget;
    /**
     * Kept so destroy can remove the listener from the settings' turbo property. It stays null
     * when turbo is unsupported.
     */
    protected ChangeListener<Boolean> turboListener;

    /**
     * Set by stopAutoplay and cleared by autoplayEndNotification. Each stop therefore yields one
     * autoplayEnd call, sent at the next afterDealFinished unless onAutoplayFinished forces it
     * first.
     */
    protected boolean autoplayStopped;
    /**
     * Limits overlay currently on the stage, or null. checkLimits removes it once limits are
     * selected.
     */
    protected Scene limitsOverlay;

    /**
     * Order matters here. The notifier and swipe recognizer must exist before addControllers,
     * because the table and neighbors controllers take them in their constructors. The widget
     * fields are filled before the configure steps use them. The coverage widget is sized by the
     * number of wheel numbers: a wheel list of 37 entries gives init(37).
     */
    @Override
    public void init() {
        super.init();
        initAutoplayPopup();
        userNotifier = createUserNotifier();
        swipeRecognizer = new RouletteSwipeRecognizer(config.getSwipeConfig());
        wheelWidget = view().wheelWidget();
        paytableWidget = view().paytable();
        settingsPopup = view().settingsPopup();
        if (config.isFeatureSupported("coverage")) {
            int wheelSize = config.getWheelNumbers().size();
            coverageWidget = view().coverageWidget().init(wheelSize);
        }
        configurePlatform();
        configureSettings();
        configureEngine();
        addControllers();
        registerPopups();
    }

    /**
     * The view may have no autoplay popup. When it has one, this scene becomes its listener, so
     * the popup's callbacks such as slide-in and slide-out arrive here.
     */
    protected void initAutoplayPopup() {
        AutoplayPopup autoplayPopup = view().autoplayPopup();
        if (autoplayPopup != null) {
            autoplayPopup.setListener(this);
        }
    }

    /**
     * Hands the settings, paytable and autoplay popups to the platform menu context. The paytable
     * is cast to Widget because the view returns it as an interface.
     */
    protected void registerPopups() {
        RouletteGame.cpMenu().registerPopup(
            view().settingsPopup(), (Widget) view().paytable(), view().autoplayPopup()
        );
    }

    /**
     * Factory hook for subclasses with their own notifier. It is called from init before the
     * controllers are built.
     */
    protected IUserNotifier createUserNotifier() {
        return new BaseUserNotifier(view());
    }

    public RouletteSwipeRecognizer getSwipeRecognizer() {
        return swipeRecognizer;
    }

    /**
     * The table and buttons controllers are always created; the rest depend on config features.
     * The bottom panel and limits panel fall back to stubs that are not added to controllers, so
     * the stubs get no show, hide, reset or destroy calls. Neighbors, golden chips and statistics
     * simply stay null when their feature is off.
     */
    protected void addControllers() {
        tableController = addController(createTableController());
        buttonsController = addController(createButtonsController());
        if (config.isFeatureSupported("bottom_panel")) {
            bpController = addController(createBottomPanelController());
        } else {
            bpController = new StubBottomController();
        }
        if (config.isFeatureSupported("neighbors")) {
            neighborsController = addController(createNeighborsController());
        }
        if (config.isFeatureSupported("golden_chips")) {
            gcController = addController(createGcController());
        }
        if (config.isFeatureSupported("statistics")) {
            statisticsController = addController(createStatisticsController());
        }
        if (config.isFeatureSupported("limits_panel")) {
            limitsPanelController = addController(createLimitsPanelController());
        } else {
            limitsPanelController = new StubLimitsPanelController();
        }
    }

    protected LimitsPanelController createLimitsPanelController() {
        return new LimitsPanelController(view());
    }

    /**
     * Passes the controller to the Controllers registry and returns the result typed as the
     * caller's own type C, so the field keeps its interface type.
     */
    protected <C extends IController> C addController(C controller) {
        return controllers.add(controller);
    }

    protected ITableController createTableController() {
        // Needs userNotifier and swipeRecognizer to be set already, which init ensures. This scene
        // is passed as the listener.
        return new TableController(view(), userNotifier, swipeRecognizer, this);
    }

    protected IButtonsController createButtonsController() {
        // Click handlers are keyed by button id; hold handlers come from createButtonHoldHandlers.
        return new ButtonsController(view().buttonsContainer(),
            createButtonClickHandlers(), createButtonHoldHandlers(), this);
    }

    protected IBottomPanelController createBottomPanelController() {
        return new BottomPanelController(view());
    }

    protected INeighborsController createNeighborsController() {
        return new NeighborsController(view(), userNotifier, swipeRecognizer, this);
    }

    protected IGoldenChipsController createGcController() {
        return new GoldenChipsController(this);
    }

    protected IStatisticsController createStatisticsController() {
        return new StatisticsController(view());
    }

    /**
     * Maps button ids to actions. Both spin and spin_autoplay start a deal on click; holding
     * spin_autoplay opens the autoplay popup instead. The bet actions are called with confirmed
     * false, so the engine may answer with a result that opens a popup, and the popup's runnable
     * retries the action with true.
     */
    protected Map<String, Handler<ClickEvent>> createButtonClickHandlers() {
        Map<String, Handler<ClickEvent>> handlers = new HashMap<>();
        handlers.put("spin_autoplay", new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                startDeal();
            }
        });
        handlers.put("spin", new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                startDeal();
            }
        });
        handlers.put("rebet_and_spin", new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                rebetAndDeal(false);
            }
        });
        handlers.put("stop_autoplay", new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                stopAutoplay();
            }
        });
        handlers.put("double", new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                doubleBet(false);
            }
        });
        handlers.put("double_and_spin", new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                doubleAndDeal(false);
            }
        });
        handlers.put("rebet", new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                rebet(false);
            }
        });
        handlers.put("undo", new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                undoBet();
            }
        });
        handlers.put("clear", new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                clearBet();
            }
        });

        return handlers;
    }

    /**
     * Only spin_autoplay gets a hold action, and only when the autoplay feature is supported. An
     * empty map leaves every button without a hold action.
     */
    protected Map<String, Handler<Void>> createButtonHoldHandlers() {
        Map<String, Handler<Void>> handlers = new HashMap<>();
        if (config.isFeatureSupported("autoplay")) {
            handlers.put("spin_autoplay", new Handler<Void>() {
                @Override
                public void handle(Void data) {
                    showAutoplayPopup();
                }
            });
        }
        return handlers;
    }

    /**
     * Turbo support in the game config decides the item's state. When turbo is unsupported, the
     * item is disabled, and the item and its line are set unmanaged. When it is supported, the
     * item binds to the settings' turbo property, and a listener logs each change to analytics as
     * On or Off.
     */
    protected void configureSettings() {
        SettingsItemWidget turboItem = view().turboItem();
        boolean turbo = GameContext.config().isTurboModeSupported();
        turboItem.setDisabled(!turbo);
        turboItem.setManaged(turbo);
        view().turboLine().setManaged(turbo);
        if (turbo) {
            turboItem.bindProperty(settings.getTurboProperty());
            turboListener = new ChangeListener<Boolean>() {
                @Override
                public void changed(ObservableValue<? extends Boolean> property, Boolean oldValue, Boolean newValue) {
                    Analytics.log("Turbo mode", newValue ? "On" : "Off");
                }
            };
            settings.getTurboProperty().addListener(turboListener);
        }
    }

    /**
     * Registrations are stored through addRegistration. A stop-autoplay event from the platform is
     * ignored unless autoplay is running.
     */
    @Override
    protected void configurePlatform() {
        super.configurePlatform();
        addRegistration(Events.addHandler(ShowSettingsEvent.class, new Handler<ShowSettingsEvent>() {
            @Override
            public void handle(ShowSettingsEvent data) {
                showSettings();
            }
        }));
        addRegistration(Events.addHandler(StopAutoPlayEvent.class, new Handler<StopAutoPlayEvent>() {
            @Override
            public void handle(StopAutoPlayEvent data) {
                if (state.isAutoplay()) {
                    actionsOnAutoplayStopEvent();
                }
            }
        }));
    }

    /**
     * Stores the registration in the handlers collection inherited from the base scene.
     */
    protected void addRegistration(HandlerRegistration handlerRegistration) {
        handlers.add(handlerRegistration);
    }

    /**
     * Controllers get onShow before checkLimits, which may add the limits overlay or restore a
     * broken game.
     */
    @Override
    public void onShow() {
        super.onShow();
        controllers.onShow();
        checkLimits();
    }

    /**
     * Two paths. If limits are not yet chosen, the limits overlay is shown. Otherwise limits are
     * pushed to the panel, the engine and the paytable, any earlier overlay is removed and the
     * field cleared, and a broken game is restored. Every show calls this again, so the overlay
     * path repeats until a selection exists.
     */
    protected void checkLimits() {
        if (isLimitsSelected()) {
            showLimitsScene();
        } else {
            updateLimitsOnShow();
            if (limitsOverlay != null) {
                Stage.removeOverlay(limitsOverlay);
                limitsOverlay = null;
            }
            if (GameContext.gameData().isBroken()) {
                processBrokenGame();
            }
        }
    }

    /**
     * Refreshes limits in the limits panel (possibly a stub), the engine's bet limits and the
     * paytable.
     */
    protected void updateLimitsOnShow() {
        limitsPanelController.updateLimits();
        engine.updateBetLimits();
        paytableWidget.updateLimits();
    }

    /**
     * Returns true when RouletteGame.limits() reports no selection yet, which is the case that
     * makes checkLimits show the overlay.
     */
    protected boolean isLimitsSelected() {
        return !RouletteGame.limits().isSelected();
    }

    /**
     * Tells the platform the paytable scene is active, then creates the overlay from
     * getLimitsOverlayClass. The overlay is kept in limitsOverlay so checkLimits can remove it
     * later.
     */
    protected void showLimitsScene() {
        cp.sendActiveSceneRequest(PlatformMSGValues.SceneNames.Paytable.id());
        limitsOverlay = Scenes.getInstance(getLimitsOverlayClass());
        Stage.addOverlay(limitsOverlay);
    }

    /**
     * Override to use a different limits overlay scene.
     */
    protected Class<? extends Scene<? extends View>> getLimitsOverlayClass() {
        return RouletteLimitsScene.class;
    }

    @Override
    public void onHide() {
        super.onHide();
        controllers.onHide();
    }

    /**
     * Controllers, the shared engine and the state are reset first. A bet refresh is then
     * requested, and the animator and buttons are brought in line with the empty state. Only after
     * that are the controllers destroyed. updateBet hands its work to Project.runLater, so that
     * refresh does not run inside this method. The turbo listener is removed here because the
     * property belongs to the shared RouletteGame settings.
     */
    @Override
    public void destroy() {
        controllers.reset();
        engine.reset();
        state.reset();
        updateBet();
        sceneAnimator().reset();
        buttonsController.update();
        controllers.destroy();
        if (turboListener != null) {
            settings.getTurboProperty().removeListener(turboListener);
        }
        super.destroy();
    }

    /**
     * Public entry point used by the spin buttons, autoplay, delayedDeal and cheats. Returns
     * whether the deal began.
     */
    public boolean startDeal() {
        return deal();
    }

    /**
     * Win-panel and notifier animations are stopped before validation, even when the deal is
     * refused. On success the state becomes DEALING before the table, bottom panel and buttons
     * refresh, so they see it. The UI is blocked for the configured server wait and is released by
     * dealCallback. The round request itself waits until the win panel is hidden. On refusal the
     * scene returns to PLACING_BETS.
     */
    protected boolean deal() {
        stopAnimationsBeforeDeal();
        boolean result = isDealAllowed();
        if (result) {
            Analytics.log("Spin", "Click", engine.getTotalBet());
            state.setDealState(DealState.DEALING);
            updateCoverage();
            tableController.update();
            bpController.updateBet(engine.getTotalBet());
            CpMenuContext.showAndDisable();
            GameContext.blockUI(config.getAwaitingServerDelay());
            cp.sendGameBusyRequest(true);
            updateButtons();
            playRoundOnWinPanelHidden();
            // The good-luck message is shown only for manual spins.
            if (!state.isAutoplay()) {
                bpController.showMessage(MessagePanel.Message.GOOD_LUCK);
            }
        } else {
            returnToPlacingBets();
        }
        return result;
    }

    protected void stopAnimationsBeforeDeal() {
        bpController.hideWinPanelBeforeDeal();
        userNotifier.stopAnimationsBeforeDeal();
    }

    /**
     * Defers the server round until the bottom panel reports its win panel hidden, so the request
     * starts only from that callback.
     */
    protected void playRoundOnWinPanelHidden() {
        bpController.runOnWinPanelHidden(new Runnable() {
            @Override
            public void run() {
                roundProcessorPlayRound();
            }
        });
    }

    protected void roundProcessorPlayRound() {
        RouletteGame.roundProcessor().playRound(dealCallback);
    }

    protected void returnToPlacingBets() {
        state.setDealState(DealState.PLACING_BETS);
        onBetUpdated();
        CpMenuContext.showIfEnabled();
        sceneAnimator().update();
    }

    /**
     * The checks run in order and the first match decides. During autoplay after a round, the
     * answer is whether re-placing the previous bets succeeds. A zero total passes only when zero
     * bets are enabled. After that come the coverage limit, per-place validity and the table
     * minimum. Example: with a table minimum of 10, a total of 5 fails with notReachedTableMin; a
     * minimum of 0 skips that test. This is not a pure check: several branches notify the user,
     * and the autoplay branch places bets and may stop autoplay.
     */
    protected boolean isDealAllowed() {
        if (state.isAutoplay() && state.getDealState().isAfterRound()) {
            return rebetOnAutoplay().isOk();
        } else if (engine.getTotalBet() == 0 && state.isZeroTotalBetEnabled()) {
            return true;
        } else if (engine.getTotalBet() == 0) {
            userNotifier.placeYourBets();
            return false;
        } else if (engine.isCoverageLimitExceed(null)) {
            processExceededCoverageLimit();
            return false;
        } else if (!engine.isAllBetsValid()) {
            showLimitsMessage(BetState.EXCEED_MIN);
            return false;
        } else if (getTableLimits().getMinBet() > 0 && engine.getTotalBet() < getTableLimits().getMinBet()) {
            userNotifier.notReachedTableMin();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Source of the table minimum used in isDealAllowed; override to take limits from elsewhere.
     */
    protected LimitsData getTableLimits() {
        return RouletteGame.tableLimits();
    }

    /**
     * Called once per successful round in autoplay. In autoplay-until-feature mode the count is
     * left unchanged. When the count is 0, the platform is told autoplay stopped. Example: 3 spins
     * left becomes 2 after a normal round, and the labels are then refreshed.
     */
    protected void decreaseAutoplaySpins() {
        AutoplayGameMode autoplayMode = (AutoplayGameMode) state.getGameMode();
        if (!autoplayMode.isAutoplayUntilFeature()) {
            autoplayMode.decreaseSpinsLeft();
        }
        if (autoplayMode.getSpinsLeft() == 0) {
            cp.autoPlayStopped();
        }
        updateAutoplayLabels();
    }

    /**
     * Both outcomes release the UI block set by GameContext.blockUI in deal before handing on, so
     * the UI is released on failure as well.
     */
    protected Callback<DealResult> createDealCallback() {
        return new Callback<DealResult>() {
            @Override
            public void onSuccess(final DealResult result) {
                GameContext.releaseUI();
                onRoundSucceed(result);
            }

            @Override
            public void onFailure(Throwable error) {
                GameContext.releaseUI();
                onRoundFailure(error);
            }
        };
    }

    /**
     * The spin count drops as soon as the server answers, before the wheel stops, so the autoplay
     * labels show the new count during the stop animation.
     */
    protected void onRoundSucceed(final DealResult result) {
        if (state.isAutoplay()) {
            decreaseAutoplaySpins();
        }
        if (statisticsController != null) {
            statisticsController.addDealResult(result);
        }
        log.debug("play round succeed with " + result);
        stopWheel(result);
    }

    /**
     * The wheel is told to stop on the result's pocket; the rest of the round continues in its
     * callback.
     */
    protected void stopWheel(final DealResult result) {
        wheelWidget.stopAt(result.getPocketNumber(), new Runnable() {
            @Override
            public void run() {
                onWheelStopped(result);
            }
        });
    }

    /**
     * Logs the error, restores the betting state, shows the platform menu if it is enabled, and
     * reports the animation finished to the platform.
     */
    protected void onRoundFailure(Throwable error) {
        log.error("onRoundFailure ", error);
        onRoundFailureActions();
        CpMenuContext.showIfEnabled();
        sendAnimationFinished();
    }

    /**
     * Ends the round on the platform side. In autoplay it also stops autoplay, removes all bets
     * and refreshes the display. AFTER_ROUND is restored when the engine still holds a previous
     * round item, and then prepareNextRound runs. Placed golden chips are removed when that
     * feature is on.
     */
    protected void onRoundFailureActions() {
        state.setDealState(DealState.PLACING_BETS);
        cp.sendGameBusyRequest(false);
        cp.roundEnd();
        if (state.isAutoplay()) {
            stopAutoplay();
            engine.clearAllBets(true);
            state.setDealState(DealState.PLACING_BETS);
            onBetUpdated();
            if (engine.getPreviousRoundItem() != null) {
                state.setDealState(DealState.AFTER_ROUND);
            }
            prepareNextRound();
        }
        if (RouletteGame.config().isFeatureSupported("golden_chips")) {
            gcController.removePlacedGC();
        }
    }

    protected void sendAnimationFinished() {
        cp.animationFinished();
    }

    /**
     * Order matters here. A pending force stop is applied before the feature checks. Winning bets
     * are kept and the state is set to AFTER_ROUND. The win-animation handler is reset before
     * showWin receives it for this round. The feature path skips showWin and afterDealFinished.
     */
    protected void onWheelStopped(final DealResult result) {
        checkForceAutoplayStop();
        checkAndPrepareFeatures(result);
        beforeDealFinished(result);
        winAnimationsDelayedHandler.reset();
        if (shouldGoToFeature()) {
            checkForFeatureStopsAutoplay();
            proceedWheelStopWithFeature(result);
        } else {
            proceedWheelStopNoFeature(result);
        }
    }

    /**
     * Autoplay is stopped here only when it is set up and the regulations say features stop it.
     */
    protected void checkForFeatureStopsAutoplay() {
        if (state.isHasAutoplay() && GameContext.regulations().isFeatureStopsAutoplay()) {
            Analytics.log("Auto play", "Stopped by feature");
            stopAutoplay();
        }
    }

    /**
     * Hook for feature rounds; the base version only runs onDealFinished.
     */
    protected void proceedWheelStopWithFeature(DealResult result) {
        onDealFinished(result);
    }

    /**
     * The win display gets the delayed handler, whose finish later leads to prepareNextRound.
     * afterDealFinished then updates the balance and ends the round on the platform.
     */
    protected void proceedWheelStopNoFeature(DealResult result) {
        bpController.showWin(result.getWinAmount(), winAnimationsDelayedHandler);
        onDealFinished(result);
        afterDealFinished();
    }

    /**
     * After the base restore, the platform gets a round start and the win-animation handler is run
     * directly, not through a wheel stop.
     */
    @Override
    protected void restoreBrokenGame() {
        super.restoreBrokenGame();
        cp.roundStart();
        winAnimationsDelayedHandler.run();
    }

    /**
     * Applies a stop that was requested while the round was dealing (see
     * actionsOnAutoplayStopEvent): autoplay ends, then prepareNextRound runs.
     */
    protected void checkForceAutoplayStop() {
        if (state.isAutoplay() && ((AutoplayGameMode)state.getGameMode()).isForceStop()) {
            stopAutoplay();
            prepareNextRound();
        }
    }

    /**
     * A stop does not interrupt a round in progress. While DEALING it only sets the force-stop
     * flag, which checkForceAutoplayStop reads when the wheel stops; otherwise autoplay stops at
     * once.
     */
    protected void actionsOnAutoplayStopEvent() {
        if (state.getDealState().isDealing()) {
            ((AutoplayGameMode)state.getGameMode()).setForceStop(true);
        } else {
            stopAutoplay();
            prepareNextRound();
        }
    }

    /**
     * Keeps only the bets on the winning pocket in the engine and clears the table chips before
     * the state becomes AFTER_ROUND.
     */
    protected void beforeDealFinished(DealResult result) {
        engine.retainWinningBets(result.getPocketNumber());
        tableController.clearChips();
        if (gcController != null) {
            gcController.updateAvailableGc();
        }
        state.setDealState(DealState.AFTER_ROUND);
    }

    /**
     * Empty hooks for games with features. While shouldGoToFeature returns false, the base flow
     * always takes the no-feature path.
     */
    protected void checkAndPrepareFeatures(DealResult result) {}

    protected void goToFeature(DealResult result) {}

    protected boolean shouldGoToFeature() {
        return false;
    }

    /**
     * Increments the rounds-since-clear counter that undoBet reads. The message is PLACE_YOUR_BETS
     * in manual play and AUTOPLAY_COMPLETED when no autoplay spins are left; nothing is shown
     * while spins remain. In debug builds the cheat section gets the state's cheat results. It
     * casts cheats, so the section must be a RouletteCheatSection, as createCheatSection makes it.
     */
    protected void onDealFinished(final DealResult result) {
        updateCoverage();
        state.incRoundsSinceClear();
        if (!state.isAutoplay()) {
            bpController.showMessage(MessagePanel.Message.PLACE_YOUR_BETS);
        } else if (((AutoplayGameMode)state.getGameMode()).getSpinsLeft() == 0) {
            bpController.showMessage(MessagePanel.Message.AUTOPLAY_COMPLETED);
        }
        if (GameContext.config().isAllowDebug() && Flag.DEBUG.isActive()) {
            ((RouletteCheatSection) cheats).setCheatSequence(state.getCheatDealResults());
        }
    }

    /**
     * Requests a balance refresh, clears the busy flag and ends the round. It then sends
     * autoplayEnd only if stopAutoplay ran since the last one was sent.
     */
    protected void afterDealFinished() {
        Events.fire(new UpdateBalanceEvent());
        cp.sendGameBusyRequest(false);
        cp.roundEnd();
        autoplayEndNotification(false);
    }

    /**
     * force sends autoplayEnd even without a pending stop; the flag is cleared whenever the call
     * is sent.
     */
    protected void autoplayEndNotification(boolean force) {
        if (force || autoplayStopped) {
            autoplayStopped = false;
            cp.autoplayEnd();
        }
    }

    /**
     * The handler's onFinish leads to onWinAnimationsFinished and from there to prepareNextRound.
     */
    protected DelayedHandler createWinAnimationsDelayedHandler() {
        return new DelayedHandler(getWinAnimationDelayedHandlerSkipCount()) {
            @Override
            public void onFinish() {
                onWinAnimationsFinished();
            }
        };
    }

    /**
     * Called during field initialisation, so an override must return its value without using
     * subclass fields.
     */
    protected int getWinAnimationDelayedHandlerSkipCount() {
        return DEFAULT_SKIP_COUNT;
    }

    /**
     * In manual play the platform is told here that animations finished. In autoplay that call is
     * made in prepareNextRound once the spins run out.
     */
    protected void onWinAnimationsFinished() {
        if (!state.isAutoplay()) {
            sendAnimationFinished();
        }
        prepareNextRound();
    }

    /**
     * Public access to the same handler that showWin receives.
     */
    public DelayedHandler getWinAnimationsDelayedHandler() {
        return winAnimationsDelayedHandler;
    }

    /**
     * Three cases. With no autoplay set up, the bottom panel and buttons are reset. With autoplay
     * running and 0 spins left, it ends: the menu is restored and the mode removed before the
     * buttons update. With spins left, it deals again at once. When autoplay is set up but not
     * running, nothing happens. Example: 2 spins left calls deal, which rebets through
     * isDealAllowed.
     */
    protected void prepareNextRound() {
        if (state.isHasAutoplay()) {
            if (state.isAutoplay()) {
                AutoplayGameMode autoplayMode = (AutoplayGameMode) state.getGameMode();
                if (autoplayMode.getSpinsLeft() == 0) {
                    CpMenuContext.showIfEnabled();
                    sendAnimationFinished();
                    state.removeCurrentMode();
                    prepareBottomPanelNextRound();
                    updateButtons();
                    onAutoplayFinished();
                } else {
                    deal();
                }
            }
        } else {
            prepareBottomPanelNextRound();
            updateButtons();
        }
    }

    /**
     * The bottom panel leaves its autoplay display. Its callback then shows PLACE_YOUR_BETS unless
     * a new deal started in the meantime.
     */
    protected void prepareBottomPanelNextRound() {
        bpController.stopAutoplay(new Runnable() {
            @Override
            public void run() {
                if (!state.getDealState().isDealing()) {
                    bpController.showMessage(MessagePanel.Message.PLACE_YOUR_BETS);
                }
            }
        });
    }

    /**
     * Forces autoplayEnd, since on this path autoplayStopped may not be set.
     */
    protected void onAutoplayFinished() {
        cp.autoPlayStopped();
        autoplayEndNotification(true);
    }

    /**
     * The current bet is validated first; a refused bet ends here, with the user already told by
     * isDealAllowed. The platform receives the total bet and spin count and answers whether
     * payment is allowed. Only a yes enters autoplay; otherwise the menu is restored.
     */
    @Override
    public void startAutoplay(final int spinsLeft) {
        if (!isDealAllowed()) {
            return;
        }
        cp.startAutoplay(engine.getTotalBet(), spinsLeft, new Handler<Boolean>() {
            @Override
            public void handle(Boolean paymentAllowed) {
                if (paymentAllowed) {
                    CpMenuContext.showAndDisable();
                    onAutoplayAllowed(spinsLeft);
                } else {
                    CpMenuContext.showIfEnabled();
                }
            }
        });
    }

    /**
     * The autoplay mode is set before the buttons update, so they reflect it. The first deal
     * starts only in the runnable passed to bpController.startAutoplay.
     */
    protected void onAutoplayAllowed(int spinsLeft) {
        log.debug("start autoplay, spins: " + spinsLeft);
        state.setGameMode(new AutoplayGameMode(spinsLeft));
        cp.autoplayStart();
        bpController.startAutoplay(new Runnable() {
            @Override
            public void run() {
                updateAutoplayLabels();
                startDeal();
            }
        });
        updateButtons();
        baseGameService.logUserPreferences(null, 1);
        userNotifier.autoplayStarted();
        beforeAutoPlay();
    }

    /**
     * Hook run after autoplay is set up; empty in the base.
     */
    protected void beforeAutoPlay() {}

    protected void updateAutoplayLabels() {
        bpController.updateAutoplayMessage();
        buttonsController.updateAutoplayButton();
    }

    /**
     * Reads the autoplay mode for analytics, so a mode must exist. It sets autoplayStopped so that
     * afterDealFinished later sends autoplayEnd. If a round is still dealing, the user is told the
     * last spin is completing; otherwise the menu is restored and the stopped message shown at
     * once.
     */
    protected void stopAutoplay() {
        AutoplayGameMode autoplayMode = state.getAutoplayMode();
        Analytics.log("Auto play", "Stop Autoplay", autoplayMode.getTotalSpins());
        state.removeGameMode(autoplayMode);
        updateButtons();
        baseGameService.logUserPreferences(null, 0);
        userNotifier.autoplayStopped();
        cp.autoPlayStopped();
        autoplayStopped = true;
        if (state.getDealState().isDealing()) {
            bpController.showMessage(MessagePanel.Message.COMPLETING_LAST_SPIN);
        } else {
            CpMenuContext.showIfEnabled();
            bpController.showMessage(MessagePanel.Message.AUTOPLAY_STOPPED);
        }
    }

    /**
     * hasBet is read before the engine adds the chip, so the notifier learns whether the place was
     * already occupied. The deal state becomes PLACING_BETS and the display refreshes whatever the
     * result. Chip values of zero or less always report true as the earlier-bet flag. betPlaceId
     * must be a key of the engine's bet-place map; otherwise betPlace is null and hasBet throws.
     */
    @Override
    public BetActionResult addBet(Integer betPlaceId, ChipData chip) {
        BetPlace betPlace = (BetPlace) engine.getBetPlacesMap().get(betPlaceId);
        boolean hasBet = betPlace.hasBet();
        BetActionResult result = engine.addBet(betPlace, chip);
        state.setDealState(DealState.PLACING_BETS);
        onChipPlaced(chip);
        tableController.clearDealResult();
        if (result.isOk()) {
            if (chip.isGolden()) {
                Analytics.log("Golden Chip", "Bet", chip.getValue().longValue());
            }
            if (chip.getValue() > 0) {
                userNotifier.chipPlaced(betPlaceId, hasBet);
            } else {
                userNotifier.chipPlaced(betPlaceId, true);
            }
        } else {
            processBetResult(result);
        }
        return result;
    }

    /**
     * A negative chip value refreshes the available golden chips; zero or a positive value goes to
     * the golden-chip controller's onChipPlaced.
     */
    protected void onChipPlaced(ChipData chip) {
        updateBet();
        if (gcController != null) {
            if (chip.getValue() < 0) {
                gcController.updateAvailableGc();
            } else {
                gcController.onChipPlaced(chip);
            }
        }
    }

    /**
     * Placed bet ids are captured before the engine changes them, for onChipsPlaced. The runnable
     * retries the same bet with confirmed true and is handed to the popups, so the player's
     * confirmation re-enters this method. Results not listed go to processBetResult.
     */
    @Override
    public BetActionResult addNeighborBet(final List<Integer> betIds, final List<Integer> neighborsIds,
            final ChipData chip, boolean confirmed
    ) {
        List<Integer> placedBetsIds = engine.getPlacedBetIds();
        BetActionResult result = engine.addNeighborBet(betIds, neighborsIds, chip, confirmed);
        state.setDealState(DealState.PLACING_BETS);
        onBetUpdated();
        tableController.clearDealResult();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                addNeighborBet(betIds, neighborsIds, chip, true);
            }
        };
        switch (result) {
            case OK:
                if (chip.isGolden()) {
                    Analytics.log("Golden Chip", "Bet", chip.getValue().longValue());
                }
                if (chip.getValue() > 0) {
                    onChipsPlaced(placedBetsIds, betIds);
                }
                break;
            case NO_SUITABLE_GC:
                showNoSuitableGcPopup(runnable);
                break;
            case ONLY_ONE_GC_USE_RC:
                showOnlyOneGcPopup(runnable);
                break;
            default:
                processBetResult(result);
        }

        return result;
    }

    /**
     * Splits betIds into places that were empty and places that already had bets. Example: placed
     * [3, 5, 7] and betIds [5, 8] leave placedBetsIds as [5] and ids as [8], so the call is
     * chipsPlaced([8], [5]). The list passed in is changed in place.
     */
    protected void onChipsPlaced(List<Integer> placedBetsIds, List<Integer> betIds) {
        placedBetsIds.retainAll(betIds);
        List<Integer> ids = new ArrayList<>(betIds);
        ids.removeAll(placedBetsIds);
        userNotifier.chipsPlaced(ids, placedBetsIds);
    }

    /**
     * Bets are refreshed before the result is examined, so the display follows the engine whatever
     * happened. Each of the five popup cases gets a runnable that repeats the double with
     * confirmed true; other failures go to processBetResult.
     */
    public BetActionResult doubleBet(boolean confirmed) {
        BetActionResult result = engine.doubleBet(confirmed);
        onBetUpdated();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                doubleBet(true);
            }
        };
        switch (result) {
            case OK:
                Analytics.log("Double", "Click", engine.getTotalBet());
                userNotifier.chipsPlaced(null, engine.getPlacedBetIds());
                break;
            case NO_SUITABLE_GC:
                showNoSuitableGcPopup(runnable);
                break;
            case ONLY_ONE_GC_USE_RC:
                showOnlyOneGcPopup(runnable);
                break;
            case GC_NOT_ENOUGH:
                showGcCountPopup(runnable);
                break;
            case GC_MAXIMUM_COUNT_ASK:
                showGcMaxCountPopup(runnable);
                break;
            case GC_MIXING_BONUSES_REBET:
                showMixingPopup(runnable);
                break;
            default:
                processBetResult(result);
        }
        return result;
    }

    protected void showNoSuitableGcPopup(Runnable runnable) {
        gcController.showNoSuitableGcPopup(runnable);
    }

    /**
     * Maps failure results to user messages. Results not listed, including OK and the popup cases,
     * do nothing here. PLACE_LIMIT_EXCEEDED also recomputes the bet states after marking the
     * places.
     */
    protected void processBetResult(BetActionResult result) {
        switch (result) {
            case COVERAGE_LIMIT_EXCEEDED:
                processExceededCoverageLimit();
                break;
            case TABLE_LIMIT_EXCEEDED:
                userNotifier.exceedTableMax();
                break;
            case PLACE_LIMIT_EXCEEDED:
                showLimitsMessage(BetState.EXCEED_MAX);
                engine.updateBetStates();
                break;
            case ONLY_ONE_GC:
                userNotifier.onlyOneGc();
                break;
            case NO_GC_TO_REMOVE:
                userNotifier.noGoldenChipsToRemove();
                break;
            case NO_RC_TO_REMOVE:
                userNotifier.noRegularChipsToRemove();
                break;
            case GC_MAXIMUM_COUNT:
                userNotifier.maxGoldenChipsCount();
                break;
            case GC_MIXING_BONUSES_BETTING:
                userNotifier.mixingBonuses();
                break;
            case GC_MIXING_WITH_REAL:
                userNotifier.mixingWithReal();
                break;
            case GC_ALL_FORBIDDEN_USE_REAL:
                userNotifier.useRegularChips();
                break;
        }
    }

    protected void processExceededCoverageLimit() {
        RouletteSound.MAX_BET.play();
        userNotifier.error("red_chip", "bet_is_not_allowed");
    }

    protected void showGcCountPopup(Runnable runnable) {
        confirmUsingRealChips("gc_not_enough", runnable);
    }

    protected void showGcMaxCountPopup(Runnable runnable) {
        confirmUsingRealChips("gc_max_count_ask", runnable);
    }

    protected void showMixingPopup(Runnable runnable) {
        confirmUsingRealChips("gc_mixing_bonuses_rebet", runnable);
    }

    /**
     * The three confirm popups share this path; the runnable carries the confirmed retry.
     */
    protected void confirmUsingRealChips(String message, Runnable runnable) {
        gcController.showConfirmPopup(message, runnable);
    }

    /**
     * Marks invalid places on the table and notifies the user only when at least one exists, so a
     * limit result with no offending place shows nothing.
     */
    protected void showLimitsMessage(BetState limit) {
        List<BetPlace> invalidBetPlaces = engine.getInvalidBetPlaces(limit);
        if (!invalidBetPlaces.isEmpty()) {
            tableController.showInvalidBetPlaces(invalidBetPlaces, limit);
            userNotifier.exceedPlaceLimits(invalidBetPlaces, limit);
        }

    }

    /**
     * When at least one round has passed since the last clear and the undo leaves the bet history
     * empty, the state returns to AFTER_ROUND. Example: rounds 1 and an empty history gives
     * AFTER_ROUND; rounds 0 keeps the current state.
     */
    protected boolean undoBet() {
        boolean result = engine.undoBet();
        if (state.getRoundsSinceClear() > 0 && engine.getBetHistory().isEmpty()) {
            state.setDealState(DealState.AFTER_ROUND);
        }
        onBetUpdated();
        return result;
    }

    /**
     * Logs the total before the engine clears it. Resetting the rounds counter stops undoBet from
     * returning to AFTER_ROUND.
     */
    protected void clearBet() {
        Analytics.log("Clear", "Click", engine.getTotalBet());
        engine.clearAllBets(true);
        state.setDealState(DealState.PLACING_BETS);
        state.resetRoundsSinceClear();
        onBetUpdated();
    }

    /**
     * Uses engine.rebetAndDouble. On OK the state is set to DEALING before the subclass's
     * dealOnDouble runs. onBetUpdated runs after the switch for every result, the popup ones
     * included.
     */
    protected BetActionResult doubleAndDeal(boolean confirmed) {
        BetActionResult result = engine.rebetAndDouble(confirmed);
        tableController.clearDealResult();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                doubleAndDeal(true);
            }
        };
        switch (result) {
            case OK:
                Analytics.log("Double and spin", "Click", engine.getTotalBet());
                state.setDealState(DealState.DEALING);
                dealOnDouble();
                userNotifier.chipsPlaced(null, engine.getPlacedBetIds());
                break;
            case NO_SUITABLE_GC:
                showNoSuitableGcPopup(runnable);
                break;
            case ONLY_ONE_GC_USE_RC:
                showOnlyOneGcPopup(runnable);
                break;
            case GC_NOT_ENOUGH:
                showGcCountPopup(runnable);
                break;
            case GC_MAXIMUM_COUNT_ASK:
                showGcMaxCountPopup(runnable);
                break;
            case GC_MIXING_BONUSES_REBET:
                showMixingPopup(runnable);
                break;
            default:
                processBetResult(result);
        }
        onBetUpdated();
        return result;
    }

    /**
     * Branches on the result's ordinal, so reordering the BetActionResult constants changes which
     * branch runs. Case 0 deals through dealOnRebet. The other numbered cases call the same popup
     * helpers as rebet, each with a runnable that retries with confirmed true. Any ordinal not
     * listed returns to PLACING_BETS without a message. onBetUpdated runs afterwards for every
     * result.
     */
    protected BetActionResult rebetAndDeal(boolean confirmed) {
        BetActionResult result = engine.rebet(confirmed);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                rebetAndDeal(true);
            }
        };
        // switches on the result's ordinal; ordinal 1 leaves the deal state unchanged
        switch (result.ordinal()) {
            case 0:
                Analytics.log("Rebet and spin", "Click", engine.getTotalBet());
                state.setDealState(DealState.DEALING);
                dealOnRebet();
                break;
            case 1:
                break;
            case 5:
                showNoSuitableGcPopup(runnable);
                break;
            case 10:
                showOnlyOneGcPopup(runnable);
                break;
            case 12:
                showGcCountPopup(runnable);
                break;
            case 14:
                showGcMaxCountPopup(runnable);
                break;
            case 15:
                showMixingPopup(runnable);
                break;
            default:
                state.setDealState(DealState.PLACING_BETS);
        }
        onBetUpdated();
        return result;
    }

    /**
     * Used by isDealAllowed during autoplay. If the previous bets cannot be placed again, autoplay
     * stops, prepareNextRound runs, and the failing result refuses the deal.
     */
    protected BetActionResult rebetOnAutoplay() {
        BetActionResult result = engine.rebet(false);
        if (result.isNotOk()) {
            stopAutoplay();
            prepareNextRound();
        }
        return result;
    }

    /**
     * Table input is off and the last result is cleared for the configured rebet-and-spin delay;
     * input returns just before startDeal.
     */
    public void delayedDeal() {
        tableController.setTablesInteractive(false);
        tableController.clearDealResult();
        Project.runAfter(config.getGameFlowConfig().getRebetAndSpinDelay(), new Runnable() {
            @Override
            public void run() {
                tableController.setTablesInteractive(true);
                startDeal();
            }
        });
    }

    /**
     * Called by doubleAndDeal on OK, after the state has become DEALING.
     */
    protected abstract void dealOnDouble();

    /**
     * Called by rebetAndDeal in case 0, after the state has become DEALING.
     */
    public abstract void dealOnRebet();

    /**
     * Only OK refreshes the bets and sets PLACING_BETS. Results outside the listed cases get
     * neither processBetResult nor onBetUpdated.
     */
    protected BetActionResult rebet(boolean confirmed) {
        tableController.clearDealResult();
        BetActionResult result = engine.rebet(confirmed);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                rebet(true);
            }
        };
        switch (result) {
            case OK:
                Analytics.log("Rebet", "Click", engine.getTotalBet());
                state.setDealState(DealState.PLACING_BETS);
                onBetUpdated();
                break;
            case NO_SUITABLE_GC:
                showNoSuitableGcPopup(runnable);
                break;
            case ONLY_ONE_GC_USE_RC:
                showOnlyOneGcPopup(runnable);
                break;
            case GC_NOT_ENOUGH:
                showGcCountPopup(runnable);
                break;
            case GC_MAXIMUM_COUNT_ASK:
                showGcMaxCountPopup(runnable);
                break;
            case GC_MIXING_BONUSES_REBET:
                showMixingPopup(runnable);
                break;
        }
        return result;
    }

    /**
     * Casts to the concrete GoldenChipsController, so a controller returned by an overridden
     * createGcController must extend it.
     */
    protected void showOnlyOneGcPopup(Runnable runnable) {
        ((GoldenChipsController)gcController).showOnlyOneGcPopup(runnable);
    }

    /**
     * Golden chips on the table block autoplay with a notice. Otherwise the popup opens only if
     * the regulations allow autoplay and the current bet passes isDealAllowed, which may itself
     * notify the user.
     */
    protected void showAutoplayPopup() {
        if (engine.isGcPlaced()) {
            userNotifier.noAutoplayWithGc();
        } else if (isAutoplayAllowed() && isDealAllowed()) {
            Analytics.log("Auto play", "Click/Hold");
            view().autoplayPopup().show();
        }
    }

    protected boolean isAutoplayAllowed() {
        return !GameContext.regulations().isForbidAutoplayMode();
    }

    /**
     * Common refresh after any bet change: the display refresh plus the available golden chips.
     */
    protected void onBetUpdated() {
        updateBet();
        if (gcController != null) {
            gcController.updateAvailableGc();
        }
    }

    /**
     * The work goes through Project.runLater, and the refresh reads the engine when it runs, not
     * when updateBet is called.
     */
    public void updateBet() {
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                tableController.update();
                bpController.updateBet(engine.getTotalBet());
                updateCoverage();
                updateButtons();
                userNotifier.onBetUpdated();
            }
        });
    }

    protected void updateCoverage() {
        if (coverageWidget != null) {
            coverageWidget.update(engine.getPlacedBetPlaces());
        }
    }

    protected void updateButtons() {
        buttonsController.update();
    }

    @Override
    public void onAutoplayPopupSlideIn() {
        userNotifier.autoplaySlideIn();
    }

    @Override
    public void onAutoplayPopupSlideOut() {
        userNotifier.autoplaySlideOut();
    }

    public void gcNeighborsForbidden() {
        userNotifier.neighborsGc();
    }

    @Override
    public boolean isTableVisible() {
        return sceneAnimator().isTableVisible();
    }

    /**
     * Tells the platform the paytable scene is active, as showLimitsScene does.
     */
    @Override
    public void showPayTable() {
        Analytics.log("Pay table", "Click");
        paytableWidget.show();
        cp.sendActiveSceneRequest(PlatformMSGValues.SceneNames.Paytable.id());
    }

    /**
     * Reached from ShowSettingsEvent and the debug Settings button.
     */
    protected void showSettings() {
        settingsPopup.show();
        cp.sendActiveSceneRequest(PlatformMSGValues.SceneNames.Settings.id());
    }

    /**
     * Creates the cheat section and registers it with GameDebug. It then adds general debug
     * buttons that toggle the left-hand setting, open settings, and show or hide a language label
     * added to the root.
     */
    @Override
    protected void initDebug() {
        cheats = createCheatSection();
        GameDebug.getInstance().setCheatSection(cheats);

        TabbedDebugSection generalButtonsSection = Debug.getGeneralButtonsSection();
        generalButtonsSection.addButton("Switch\nhand", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent data) {
                Debug.hide();
                settings.setLeftHand(!settings.isLeftHand());
            }
        });
        generalButtonsSection.addButton("Settings", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent data) {
                Debug.hide();
                showSettings();
            }
        });
        final Label languageLabel = DebugUtils.createLanguageLabel();
        root().addChildren(languageLabel);
        generalButtonsSection.addButton("Language", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent data) {
                languageLabel.setVisible(!languageLabel.isVisible());
                Debug.hide();
            }
        });
    }

    /**
     * Delegates to the deprecated overload with null, so a subclass override of either one takes
     * effect.
     */
    protected RouletteCheatSection createCheatSection() {
        return createCheatSection(null);
    }

    /**
     * @param screenType - not used
     * @deprecated use {@link BaseRouletteScene#createCheatSection()} instead
     */
    @Deprecated
    protected RouletteCheatSection createCheatSection(DebugScene.Debug screenType) {
        return new RouletteCheatSection(createCheatValuesProvider(), createCheatListener());
    }

    /**
     * Cheat values are built from the table config.
     */
    protected CheatValuesProvider createCheatValuesProvider() {
        return new CheatValuesProvider(config.getTableConfig());
    }

    /**
     * @param screenType - not used
     * @deprecated use {@link BaseRouletteScene#createCheatListener()} instead
     */
    @Deprecated
    protected RouletteCheatSection.Listener createCheatListener(Object screenType) {
        return createCheatListener();
    }

    /**
     * Hides the debug panel, then forwards to the scene's applyCheats. The qualified this is
     * needed because the anonymous listener declares a method of the same name.
     */
    protected RouletteCheatSection.Listener createCheatListener() {
        return new RouletteCheatSection.Listener() {
            @Override
            public void applyCheats(String cheatSequence, boolean startNow) {
                Debug.hide();
                BaseRouletteScene.this.applyCheats(cheatSequence, startNow);
            }
        };
    }

    /**
     * Stores the parsed results in the game state. startNow starts a deal at once, but only
     * outside autoplay.
     */
    protected void applyCheats(String cheatSequence, boolean startNow) {
        state.setCheatDealResults(getCheatDealResults(cheatSequence));
        if (startNow && !state.isAutoplay()) {
            startDeal();
        }
    }

    /**
     * Null input yields null. All whitespace is removed before parsing, so " 7, 12 " becomes
     * "7,12" before it goes to StringUtils.csvToList with the integer converter.
     */
    protected List<Integer> getCheatDealResults(String cheatSequence) {
        if (cheatSequence == null) {
            return null;
        } else {
            cheatSequence = cheatSequence.replaceAll("\\s", "");
            return StringUtils.csvToList(cheatSequence, StringUtils.StringConverter.TO_INT);
        }
    }

}
