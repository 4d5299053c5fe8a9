/*
 * Drives the roulette view's bottom area: bet and balance figures, the message panel, the win
 * panel, and a slide animation that switches the panel between regular and autoplay states. The
 * constructor takes the widgets from the view, seeds the bet from the engine and subscribes to two
 * balance events as registrations. showWin shows a positive amount and starts a timer; its expiry,
 * or any earlier hide, runs the caller's end action once and brings the message panel back.
 * winPanelState follows the win panel through HIDDEN, HIDING, SHOWING and SHOWN, so repeated hides
 * are ignored and a callback waiting for the hide runs when the hide finishes.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.controller;

import com.bralevo.ngm.games.common4.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common4.core.platform.events.SetGameBalanceEvent;
import com.bralevo.ngm.games.common4.table.roulette.model.state.RouletteGameState;
import com.bralevo.ngm.games.common4.table.roulette.model.state.mode.AutoplayGameMode;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common4.table.roulette.ui.common.controller.IBottomPanelController;
import com.bralevo.ngm.games.common4.table.roulette.ui.stage.view.BaseRouletteView;
import com.bralevo.ngm.games.common4.table.roulette.ui.stage.view.RouletteView;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.bottompanel.BottomPanel;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.bottompanel.IBottomPanel;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.bottompanel.MessagePanel;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.bottompanel.SimpleWinPanel;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenTranslate;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.timer.Timer;

public class BottomPanelController extends BaseController implements IBottomPanelController {

    /**
     * Resource keys for the two halves of the switch animation built in startSwitchAnimation.
     */
    protected static final String ANIM_SLIDE_DOWN = "bottom.slide_down";
    protected static final String ANIM_SLIDE_UP = "bottom.slide_up";
    protected final RouletteGameState state = RouletteGame.state();
    /**
     * Read once from the game flow config and passed to Project.runAfter for every win, whatever
     * the amount.
     */
    protected final int showWinDuration;
    protected final Pane bottomContainer;
    protected final MessagePanel messagePanel;
    protected final SimpleWinPanel winPanel;
    protected final IBottomPanel bottomPanel;
    /**
     * Starts HIDDEN, so a hide before any win does nothing.
     */
    protected WinPanelState winPanelState = WinPanelState.HIDDEN;
    /**
     * Last switch animation started; kept so the next switch can stop it first.
     */
    protected Animation animation;
    protected Runnable winPanelEndAction;
    /**
     * Null means no end action is pending; finishWinPanelEndActionTimer relies on this to run the
     * action at most once.
     */
    protected Timer.Handle winPanelEndActionTimer;
    /**
     * Set only while the win panel is HIDING; run and cleared by winPanelHidden.
     */
    protected Runnable runOnWinPanelHidden;

    public BottomPanelController(BaseRouletteView view) {
        bottomContainer = view.bottomContainer();
        bottomPanel = view.bottomPanel();
        bottomPanel.updateBet(RouletteGame.engine().getTotalBet());
        bottomPanel.updateBalance();
        messagePanel = view.messagePanel();
        winPanel = view.winPanel();
        showWinDuration = RouletteGame.config().getGameFlowConfig().getShowWinDuration();
        // This event carries an explicit amount, while UpdateBalanceEvent below calls the
        // no-argument update.
        addRegistration(Events.addHandler(SetGameBalanceEvent.class, new Handler<SetGameBalanceEvent>() {
            @Override
            public void handle(SetGameBalanceEvent event) {
                bottomPanel.updateBalance(event.getAmount().longValue());
            }
        }));
        addRegistration(Events.addHandler(UpdateBalanceEvent.class, new Handler<UpdateBalanceEvent>() {
            @Override
            public void handle(UpdateBalanceEvent event) {
                bottomPanel.updateBalance();
            }
        }));
        winPanel.sizeProperty().addListener(new InvalidationListener() {
            @Override
            public void invalidated(Observable observable) {
                // Whenever the win panel changes size while its state is "win", its clip is
                // cleared.
                if ("win".equals(winPanel.getState())) {
                    winPanel.setClip(null);
                }
            }
        });
        showMessage(MessagePanel.Message.PLACE_YOUR_BETS);
        addNavButtonHandlers(view);
    }

    protected void addNavButtonHandlers(BaseRouletteView view) {
        // Requires the view to be a RouletteView; any other BaseRouletteView makes this cast throw
        // ClassCastException.
        RouletteView rouletteView = (RouletteView) view;
        if (Device.getInfo().isPhone()) {
            Widget rightNavWidget = asWidget(rouletteView.rightNavButton());
            Widget leftNavWidget = asWidget(rouletteView.leftNavButton());
            // On phones both buttons are needed; if either is null, neither gets a handler.
            if (rightNavWidget == null || leftNavWidget == null) {
                return;
            }
            addHideHandlerForNavButton(rightNavWidget);
            addHideHandlerForNavButton(leftNavWidget);
        } else {
            if (asWidget(rouletteView.tableSwitchButton()) == null) {
                return;
            }
            addHideHandlerForNavButton(rouletteView.tableSwitchButton());
        }
    }

    protected void addHideHandlerForNavButton(Widget widget) {
        widget.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                // Any nav button click hides the win panel, which also runs a pending end action
                // at once.
                BottomPanelController.this.hideWinPanel();
            }
        });
    }

    @Override
    public void showMessage(MessagePanel.Message message) {
        messagePanel.toggle(message);
    }

    @Override
    public void updateAutoplayMessage() {
        // Outside autoplay the current message is left unchanged.
        if (state.isAutoplay()) {
            int spinsLeft = ((AutoplayGameMode) state.getGameMode()).getSpinsLeft();
            // -1 marks spins until a feature and 0 the last spin; any other count is shown as
            // text, so 5 passes "5" to AUTO_SPINS_LEFT.
            if (spinsLeft == -1) {
                messagePanel.toggle(MessagePanel.Message.AUTO_SPINS_UNTIL_FEATURE);
            } else if (spinsLeft == 0) {
                messagePanel.toggle(MessagePanel.Message.COMPLETING_LAST_SPIN);
            } else {
                messagePanel.toggle(MessagePanel.Message.AUTO_SPINS_LEFT, String.valueOf(spinsLeft));
            }
        }
    }

    @Override
    public void hideWinPanelBeforeDeal() {
        // Finishing the timer here runs the end action even when hideWinPanel returns early, as
        // after a zero win that never showed the panel.
        finishWinPanelEndActionTimer();
        hideWinPanel();
    }

    @Override
    public void showWin(long amount, Runnable onFinished) {
        // Runs the previous win's end action before the new one is stored.
        finishWinPanelEndActionTimer();
        if (amount > 0L) {
            // The message panel stays hidden until the end-action timer finishes.
            messagePanel.hide(null);
            winPanelState = WinPanelState.SHOWING;
            winPanel.show(amount, new Runnable() {
                @Override
                public void run() {
                    winPanelState = WinPanelState.SHOWN;
                }
            });
        } else {
            // A zero or negative amount shows nothing and only makes sure the panel is hidden.
            hideWinPanel();
        }
        // Started for every amount, so onFinished runs after the duration even for a zero win.
        startWinPanelEndActionTimer(getShowWinDuration(amount), onFinished);
    }

    /**
     * Gives the configured duration for every amount; the amount parameter lets an override vary
     * it.
     */
    protected int getShowWinDuration(long amount) {
        return showWinDuration;
    }

    @Override
    public void updateBet(long bet) {
        // Placing a bet hides the last win; a bet of 0 leaves it shown.
        if (bet > 0L) {
            hideWinPanel();
        }
        bottomPanel.updateBet(bet);
    }

    @Override
    public void updateBalance(long amount) {
        bottomPanel.updateBalance(amount);
    }

    public void startAutoplay() {
        startAutoplay(null);
    }

    @Override
    public void startAutoplay(Runnable onStarted) {
        // No check of the current state here, unlike stopAutoplay, so the slide runs even if the
        // panel is already in autoplay.
        startSwitchAnimation(BottomPanel.State.AUTOPLAY, onStarted);
    }

    public void stopAutoplay() {
        stopAutoplay(null);
    }

    @Override
    public void stopAutoplay(Runnable onStopped) {
        // Already regular: the callback runs at once and no animation starts.
        if (BottomPanel.State.REGULAR.id().equals(bottomPanel.getState())) {
            if (onStopped != null) {
                onStopped.run();
            }
            return;
        }
        startSwitchAnimation(BottomPanel.State.REGULAR, onStopped);
    }

    protected void startSwitchAnimation(final BottomPanel.State state, final Runnable switchAction) {
        // Stops any switch still running so two slides do not act on the container together.
        stopAnimations();
        animation = new Animation.Sequence(
                ((TweenTranslate) Resources.getAnimation(ANIM_SLIDE_DOWN))
                        .setToY(new UnitValue(bottomContainer.height(), Unit.PX))
                        .createAnimation(bottomContainer),
                new Animation.Action() {
                    @Override
                    public void run() {
                        // The state and switchAction change while the container is down, between
                        // the two slides.
                        bottomPanel.setState(state.id());
                        if (switchAction != null) {
                            switchAction.run();
                        }
                    }
                },
                Resources.getAnimation(ANIM_SLIDE_UP).createAnimation(bottomContainer)
        );
        animation.start();
    }

    protected void stopAnimations() {
        if (animation != null) {
            animation.stop();
        }
    }

    /**
     * Replaces any stored action; showWin finishes the old timer first so its action is not lost.
     */
    protected void startWinPanelEndActionTimer(int duration, Runnable winPanelEndAction) {
        this.winPanelEndAction = winPanelEndAction;
        winPanelEndActionTimer = Project.runAfter(duration, new Runnable() {
            @Override
            public void run() {
                finishWinPanelEndActionTimer();
            }
        });
    }

    protected void finishWinPanelEndActionTimer() {
        // Repeat calls return here, so the end action and the message-panel show happen once per
        // timer.
        if (winPanelEndActionTimer == null) {
            return;
        }
        winPanelEndActionTimer.cancel();
        // Cleared before the action runs, so a call back into this method from the action returns
        // early.
        winPanelEndActionTimer = null;
        if (winPanelEndAction != null) {
            winPanelEndAction.run();
            winPanelEndAction = null;
        }
        // Brings back the message panel that showWin hid.
        messagePanel.show(null);
    }

    protected void hideWinPanel() {
        // HIDING counts as hidden, so a second hide during the hide animation does not restart it.
        if (winPanelState.isHidden()) {
            return;
        }
        winPanelState = WinPanelState.HIDING;
        stopCustomAnimations();
        // Runs any pending end action now instead of waiting out the timer.
        finishWinPanelEndActionTimer();
        winPanel.hide(new Runnable() {
            @Override
            public void run() {
                winPanelHidden();
            }
        });
    }

    protected void winPanelHidden() {
        winPanelState = WinPanelState.HIDDEN;
        runOnWinPanelHiddenRunnable();
    }

    protected void runOnWinPanelHiddenRunnable() {
        if (runOnWinPanelHidden != null) {
            runOnWinPanelHidden.run();
            runOnWinPanelHidden = null;
        }
    }

    @Override
    public void runOnWinPanelHidden(Runnable runOnWinPanelHidden) {
        // Only HIDING defers the callback, and a second call replaces the stored one; in every
        // other state it runs at once, so it must not be null.
        if (winPanelState == WinPanelState.HIDING) {
            this.runOnWinPanelHidden = runOnWinPanelHidden;
        } else {
            runOnWinPanelHidden.run();
        }
    }

    /**
     * Empty hook run at the start of a hide; subclasses stop their own win animations here.
     */
    protected void stopCustomAnimations() {
    }

    /**
     * isHidden is true for HIDDEN and HIDING and false for SHOWING and SHOWN.
     */
    protected enum WinPanelState {
        HIDDEN, HIDING, SHOWING, SHOWN;

        public boolean isHidden() {
            return this == HIDDEN || this == HIDING;
        }
    }
}
