/*
 * Drives the main roulette table scene on top of BaseRouletteScene. It adds a device-specific
 * controller, a history widget, a winning-number widget and the ambient sound loop. init builds a
 * phone or tablet controller, optionally wires the limits panel and registers a network handler
 * for history notifications. Most round and autoplay hooks call the base behaviour first and then
 * forward the same outcome to the device controller, so phone and tablet layouts react without
 * changing the core flow. Restored history is kept in shared state and pushed to the history
 * widget once, then cleared. The ambient loop is started or stopped by the ambient-sound setting,
 * the web view's visibility and whether the scene is active.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.stage;

import com.bralevo.casino.gateway.game.messages.ro.RouletteHistoryNotification;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.table.roulette.audio.RouletteSound;
import com.bralevo.ngm.games.common4.table.roulette.model.RouletteHistoryNotificationHandler;
import com.bralevo.ngm.games.common4.table.roulette.model.common.DealResult;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetActionResult;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common4.table.roulette.ui.animator.PhoneAnimator;
import com.bralevo.ngm.games.common4.table.roulette.ui.animator.RouletteAnimator;
import com.bralevo.ngm.games.common4.table.roulette.ui.animator.TabletAnimator;
import com.bralevo.ngm.games.common4.table.roulette.ui.controller.DeviceController;
import com.bralevo.ngm.games.common4.table.roulette.ui.controller.PhoneController;
import com.bralevo.ngm.games.common4.table.roulette.ui.controller.TabletController;
import com.bralevo.ngm.games.common4.table.roulette.ui.stage.view.RouletteView;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.IWinningResultWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.history.IHistoryWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.table.CachedLabel;
import com.bralevo.ngm.games.common4.table.ui.cp.context.CpMenuContext;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.resources.LoadableResource;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.ReadOnlyProperty;
import com.bralevo.utils.concurrent.Handler;

import java.util.List;

public class RouletteScene<V extends RouletteView>
        extends BaseRouletteScene<V> {

    protected DeviceController deviceController;
    protected IHistoryWidget historyWidget;
    protected IWinningResultWidget resultWidget;

    @Override
    public void init() {
        super.init();

        // The device controller must exist before the round hooks below run, since they call it
        // without a null check. sceneAnimator() returns null until this assignment.
        deviceController = addController(createDeviceController());

        historyWidget = view().historyWidget();
        resultWidget = view().resultWidget();
        wheelWidget = view().wheelWidget();

        // The limits panel is only clickable when the config reports the "limits_panel" feature.
        if (config.isFeatureSupported("limits_panel")) {
            addRegistration(view().limitsPanel().setOnClick(new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    // Clicks are ignored while a deal is running or autoplay is on, so the
                    // paytable cannot open mid-round.
                    if (!state.getDealState().isDealing() && !state.isAutoplay()) {
                        userNotifier.clicked();
                        showPayTable();
                    }
                }
            }));
        }
        RouletteSound.updateWinNumbers();
        addHistoryHandler();
    }

    protected void addHistoryHandler() {
        // After the base handler processes the notification, any restored history now in state is
        // shown at once instead of waiting for the next onShow.
        Network.registerEventHandler(new RouletteHistoryNotificationHandler(){
            @Override
            public void onEvent(RouletteHistoryNotification historyNotification) {
                super.onEvent(historyNotification);
                showRestoredHistory();
            }
        }, RouletteHistoryNotification.class);
    }

    protected DeviceController createDeviceController() {
        // Phones get the phone controller and animator. Every other device gets the tablet pair,
        // which also receives the user notifier and the limits panel controller.
        return Device.getInfo().isPhone()
                ? createPhoneController()
                : createTabletController();
    }

    protected PhoneController createPhoneController() {
        return new PhoneController(this, tableController, buttonsController, createPhoneAnimator());
    }

    protected PhoneAnimator createPhoneAnimator() {
        return new PhoneAnimator<>(view());
    }

    protected TabletController createTabletController() {
        return new TabletController(this, tableController, buttonsController, createTabletAnimator(),
                userNotifier, limitsPanelController);
    }

    protected TabletAnimator createTabletAnimator() {
        return new TabletAnimator<>(view());
    }

    @Override
    protected void configureSettings() {
        super.configureSettings();
        // The ambient menu item is bound to the setting, and the listener reacts when the value
        // changes.
        view().ambientSoundItem().bindProperty(settings.getDisableAmbientSound());
        settings.getDisableAmbientSound().addListener(createAmbientListener());
    }

    protected InvalidationListener<ReadOnlyProperty<Boolean>> createAmbientListener() {
        return new InvalidationListener<ReadOnlyProperty<Boolean>>() {
            @Override
            public void invalidated(ReadOnlyProperty<Boolean> property) {
                // A true value means ambient sound is disabled, so the loop stops. Otherwise
                // prepareSounds decides whether the loop may start again.
                if (property.getValue()) {
                    RouletteSound.AMBIENT.stopPool();
                } else {
                    prepareSounds();
                }
            }
        };
    }

    @Override
    public RouletteAnimator sceneAnimator() {
        return deviceController != null ? deviceController.sceneAnimator() : null;
    }

    @Override
    public void onShow() {
        super.onShow();

        showRestoredHistory();
        prepareSounds();
    }

    protected void showRestoredHistory() {
        // Restored history is used only once. Nulling it stops a later onShow or history
        // notification from adding the same results again.
        List<DealResult> results = state.getRestoredHistory();
        if (results != null) {
            historyWidget.restoreResults(results);
            state.setRestoredHistory(null);
        }
    }

    protected void prepareSounds() {
        // The effect pool is prepared on every call, whatever the ambient state.
        Audio.getPool("sfx").prepare();

        final Sound ambient = RouletteSound.AMBIENT;
        // With the ambient pool already loaded the loop restarts at once when allowed; stopping
        // first keeps two loops from playing together.
        if (ambient.isPoolActive()) {
            ambient.stopPool();
            if (!view().webView().isVisible() && !settings.isDisableAmbientSound()) {
                ambient.loop();
            }
        } else {
            // start the ambient loop once its pool has loaded
            Audio.getPool("ambient").addReadyHandler(new Handler<LoadableResource>() {
                @Override
                public void handle(LoadableResource resource) {
                    // play only if the scene is still active, no web view is shown and ambient sound is enabled
                    if (isActive() && !view().webView().isVisible() && !settings.isDisableAmbientSound()) {
                        ambient.stopPool();
                        ambient.loop();
                    }
                }
            });
        }
    }

    @Override
    protected void fitToStage() {
        super.fitToStage();
        sceneAnimator().update();
        CachedLabel.clearCache();
        // The history widget may be null here, so it only re-lays itself out for the new
        // orientation when present.
        if (historyWidget != null) {
            historyWidget.onOrientationChange();
        }
    }

    @Override
    protected void prepareNextRound() {
        super.prepareNextRound();
        deviceController.prepareNextRound();
    }

    @Override
    protected boolean isDealAllowed() {
        boolean allowed = super.isDealAllowed();
        // The device controller only learns the base decision and cannot change it. The base
        // result is returned as is.
        deviceController.isDealAllowed(allowed);
        return allowed;
    }

    @Override
    protected void onRoundSucceed(DealResult dealResult) {
        super.onRoundSucceed(dealResult);
        deviceController.onRoundSucceed(dealResult);
    }

    @Override
    protected void onRoundFailure(Throwable e) {
        log.error("onRoundFailure ", e);
        onRoundFailureActions();
        // The callback passed to the device controller restores the control-panel menu and reports
        // the animation as finished once the controller's failure handling ends.
        deviceController.onRoundFailure(e, new Runnable() {
            @Override
            public void run() {
                CpMenuContext.showIfEnabled();
                sendAnimationFinished();
            }
        });
        // Button and bottom-panel updates are deferred with runLater rather than done inside the
        // failure handler.
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                updateButtons();
                prepareBottomPanelNextRound();
            }
        });
    }

    @Override
    protected boolean deal() {
        boolean dealed = super.deal();
        deviceController.deal(dealed);
        checkAndHideResultWidget(dealed);
        return dealed;
    }

    protected void checkAndHideResultWidget(boolean dealed) {
        // The result widget is hidden only when the deal was accepted and turbo is off. It is
        // animated out first and made invisible in the completion callback.
        if (dealed && !settings.isTurbo()) {
            if (isWheelReady()) {
                sceneAnimator().setControlVisible((Widget) resultWidget, false, new Runnable() {
                    @Override
                    public void run() {
                        resultWidget.setVisible(false);
                    }
                });
            }
        }
    }

    protected boolean isWheelReady() {
        // Always true here, so the hide in checkAndHideResultWidget depends only on the deal
        // result and turbo. Subclasses can override it.
        return true;
    }

    @Override
    public boolean startDeal() {
        boolean dealStarted = super.startDeal();
        deviceController.startDeal(dealStarted);
        return dealStarted;
    }

    @Override
    public void onDealFinished(final DealResult dealResult) {
        super.onDealFinished(dealResult);
        // The pocket number goes to the history and result widgets and to the table highlight. The
        // device controller then gets the full result.
        final int number = dealResult.getPocketNumber();
        showResult(dealResult, number);
        tableController.showDealResult(number);
        deviceController.onDealFinished(dealResult);
        // Bet and table refresh, delayed win animations and the move to any feature all wait until
        // the notifier signals that the win sound has ended.
        userNotifier.dealFinished(dealResult, new Runnable() {
            @Override
            public void run() {
                onWinSoundEnded();
                winAnimationsDelayedHandler.run();
                goToFeature(dealResult);
            }
        });
    }

    protected void showResult(DealResult dealResult, int number) {
        if (historyWidget != null) {
            historyWidget.addResult(dealResult);
            historyWidget.updateHistoryContent();
        }
        resultWidget.setWinningNumber(number);
        sceneAnimator().setControlVisible((Widget) resultWidget, true);
        resultWidget.setVisible(true);
    }

    protected void onWinSoundEnded() {
        // The bet and tables are refreshed only when the game engine exists.
        if (RouletteGame.engine() != null) {
            updateBetAndTables();
        }
    }

    protected void updateBetAndTables() {
        bpController.updateBet(engine.getTotalBet());
        tableController.update();
    }

    @Override
    protected void beforeAutoPlay() {
        super.beforeAutoPlay();
        deviceController.beforeAutoplay();
    }

    @Override
    protected void onAutoplayAllowed(int autoplayCount) {
        super.onAutoplayAllowed(autoplayCount);
        deviceController.startAutoplay(autoplayCount);
    }

    @Override
    protected void stopAutoplay() {
        super.stopAutoplay();
        deviceController.stopAutoplay();
    }

    @Override
    protected void onAutoplayFinished() {
        super.onAutoplayFinished();
        deviceController.onAutoplayFinished();
    }

    @Override
    public void dealOnRebet() {
        // Rebet and double deals are left entirely to the device controller, and the base
        // implementation is not called.
        deviceController.dealOnRebet();
    }

    @Override
    protected void dealOnDouble() {
        deviceController.dealOnDouble();
    }

    @Override
    public BetActionResult doubleAndDeal(boolean doubleAndDeal) {
        BetActionResult result = super.doubleAndDeal(doubleAndDeal);
        deviceController.doubleAndDeal(doubleAndDeal, result);
        return result;
    }

    @Override
    public void destroy() {
        // Stored history and the widget are cleared before the base teardown, so a new scene
        // instance does not replay stale results.
        state.setRestoredHistory(null);
        historyWidget.clear();
        super.destroy();
    }

    @Override
    public void delayedDeal() {
        // The device controller updates the buttons before the base scene schedules the delayed
        // deal.
        deviceController.updateButtonsBeforeDelayDeal();
        super.delayedDeal();
    }
}
