/*
 * Drives the roulette action-button bar. It derives a named state from the button lock, autoplay,
 * the deal state, whether a bet is placed and whether the wheel is full screen, then switches the
 * multi-state panel to that state's content. A state change first animates out old buttons whose
 * id is absent from the new content or bound to another action. When that animation group ends, it
 * switches the panel, wires click and hold handlers onto the new buttons and staggers show
 * animations for buttons whose action changed. buttonActionsMap remembers the id-to-action pairs
 * shown last, and each change is compared against it. Insufficient-balance events disable and
 * re-enable the current panel.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.controller;

import com.bralevo.ngm.games.common4.core.events.InsufficientBalanceEvent;
import com.bralevo.ngm.games.common4.core.platform.events.InsufficientBalanceResponseEvent;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetHistoryItem;
import com.bralevo.ngm.games.common4.table.roulette.model.config.GameFlowConfig;
import com.bralevo.ngm.games.common4.table.roulette.model.state.RouletteGameState;
import com.bralevo.ngm.games.common4.table.roulette.model.state.mode.AutoplayGameMode;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common4.table.roulette.ui.common.controller.IButtonsController;
import com.bralevo.ngm.games.common4.table.roulette.ui.utils.Registrations;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.RouletteMultiStatePanel;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.button.ActionButton;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ButtonsController extends BaseController implements IButtonsController {

    /**
     * State names returned by computeState and used as keys for the panel's setState and
     * getStateContent.
     */
    public interface States {
        String IDLE = "idle";
        String BET_PLACED = "bet_placed";
        String DEALING = "dealing";
        String AUTOPLAY = "autoplay";
        String AFTER_ROUND_NO_BET = "after_round_no_bet";
        String AFTER_ROUND_BET_PLACED = "after_round_bet_placed";
        String AFTER_ROUND_WHEEL = "after_round_wheel";
        String WHEEL_NO_BET = "wheel_no_bet";
        String WHEEL_BET_PLACED = "wheel_bet_placed";
    }

    /**
     * Action names; button actions and the keys of the click and hold handler maps are strings of
     * this kind.
     */
    public interface Actions {
        String SPIN = "spin";
        String DOUBLE = "double";
        String UNDO = "undo";
        String REBET = "rebet";
        String CLEAR = "clear";
        String SPIN_AUTOPLAY = "spin_autoplay";
        String STOP_AUTOPLAY = "stop_autoplay";
        String DOUBLE_AND_SPIN = "double_and_spin";
        String REBET_AND_SPIN = "rebet_and_spin";
    }

    /**
     * Maps button id to action for the buttons set up in the last state. It is empty until the
     * first setupNewState, so the first hide pass has nothing to animate and every first-state
     * button counts as new and gets a show animation.
     */
    protected final Map<String, String> buttonActionsMap = new HashMap<>();

    /**
     * Holds the balance event handlers and is cleared only in destroy, unlike the inherited
     * registrations that setupNewState clears on each state change.
     */
    protected final Registrations eventRegistrations = new Registrations();

    protected final RouletteGameState gameState = RouletteGame.state();

    protected final RouletteMultiStatePanel buttonsPanel;
    protected final Map<String, Handler<ClickEvent>> clickHandlersMap;
    protected final Map<String, Handler<Void>> holdHandlersMap;
    protected final Listener listener;

    /**
     * Passed with each button's hold handler in setupButton.
     */
    protected final int holdDelay;
    /**
     * Delay before the first newly shown button, and the step added for each further new button in
     * the same state change.
     */
    protected final int animationDelay;

    /**
     * Null until the first setState, so the first call always passes the equality check.
     */
    protected String currentState;

    public ButtonsController(RouletteMultiStatePanel buttonsPanel,
                             Map<String, Handler<ClickEvent>> clickHandlersMap,
                             Map<String, Handler<Void>> holdHandlersMap,
                             Listener listener) {
        this.buttonsPanel = buttonsPanel;
        this.clickHandlersMap = clickHandlersMap;
        this.holdHandlersMap = holdHandlersMap;
        this.listener = listener;
        final GameFlowConfig gameFlowConfig = RouletteGame.config().getGameFlowConfig();
        this.holdDelay = gameFlowConfig.getButtonHoldDelay();
        this.animationDelay = gameFlowConfig.getButtonsAnimationDelay();
        addHandlers();
        // The initial state is computed with the wheel treated as not full screen, without asking
        // the scene animator; this runs the first hide pass and setupNewState.
        update(false);
    }

    protected void addHandlers() {
        eventRegistrations.add(Events.addHandler(InsufficientBalanceEvent.class, new Handler<InsufficientBalanceEvent>() {
            @Override
            public void handle(InsufficientBalanceEvent event) {
                // Disables the whole current panel. A later state change re-enables it through
                // onNewState unless the new state is dealing.
                setDisabled(true);
            }
        }));
        eventRegistrations.add(Events.addHandler(InsufficientBalanceResponseEvent.class, new Handler<InsufficientBalanceResponseEvent>() {
            @Override
            public void handle(InsufficientBalanceResponseEvent event) {
                setDisabled(false);
            }
        }));
    }

    @Override
    public void update() {
        // The public entry asks the scene animator whether the wheel is full screen before
        // computing the state.
        update(listener.sceneAnimator().isWheelFullScreen());
    }

    protected void update(boolean fullWheel) {
        setState(computeState(fullWheel));
    }

    @Override
    public void setState(final String newState) {
        // A repeated state is ignored, so frequent update calls don't restart animations.
        // currentState is set before the hide animation ends, so a second call for the same state
        // during that animation does nothing.
        if (!newState.equals(currentState)) {
            currentState = newState;
            hideMissingButtons(newState, new Runnable() {
                @Override
                public void run() {
                    setupNewState(newState);
                }
            });
        }
    }

    /**
     * For each previous button id, looks the id up in the target state's content and in the
     * current panel. If the target has that id with the same action, the current button's show
     * animation is finished. Otherwise the current button is disabled and hidden. All resulting
     * animations run as one group, and endAction runs when the group ends, or at once when there
     * are none. For example, a previous map of {b1: spin} with b1 now bound to spin_autoplay hides
     * b1.
     */
    protected void hideMissingButtons(final String newState, final Runnable endAction) {
        ParentWidget stateContent = (ParentWidget) buttonsPanel.getStateContent(newState);
        Animation.Group animation = null;
        for (Map.Entry<String, String> action : buttonActionsMap.entrySet()) {
            String buttonId = action.getKey();
            ActionButton foundButton = getButtonById(stateContent, buttonId);
            ActionButton currentButton = getButtonById(buttonId);
            Animation buttonAnim = null;
            if (foundButton != null && foundButton.getAction().equals(action.getValue())) {
                if (currentButton != null) {
                    buttonAnim = currentButton.finishShowAnimation();
                }
            } else {
                currentButton.setDisabled(true);
                buttonAnim = currentButton.hideAnimation();
            }
            if (buttonAnim != null) {
                // The group is created lazily, so a null group later means nothing to wait for.
                if (animation == null) {
                    animation = new Animation.Group();
                }
                animation.add(buttonAnim);
            }
        }

        if (animation != null) {
            animation.setAnimationHandler(new AnimationHandler() {
                @Override
                public void onEnd() {
                    endAction.run();
                }
            });
            animation.start();
        } else {
            endAction.run();
        }
    }

    protected void setupNewState(String newState) {
        registrations.clear(); //we recreate buttons on every state change, so we need to drop refs to the previous ones
        // Uses currentState rather than newState. If another setState ran while the hide animation
        // played, the panel goes straight to the latest state.
        buttonsPanel.setState(currentState);
        int delay = animationDelay;
        // Delays accumulate only across new or changed buttons. With animationDelay 100 and
        // buttons A changed, B unchanged, C changed, A starts after 100, B is ready at once and C
        // starts after 200.
        for (ActionButton button : getCurrentButtons()) {
            delay = setupButton(button, delay);
        }
        // Rebuilt only after all buttons are set up, because setupButton reads each button's
        // previous action from this map.
        updateActionsMap();
        onNewState(currentState);
    }

    protected void onNewState(String newState) {
        // Re-enables the panel in every state except dealing, including after an
        // insufficient-balance disable.
        setDisabled(States.DEALING.equals(newState));
        if (States.AUTOPLAY.equals(newState)) {
            updateAutoplayButton();
        }
    }

    /**
     * Attaches the hold and click handlers for the button's action and returns the delay for the
     * next button. Click registrations go to the inherited registrations, so they are dropped on
     * the next state change.
     */
    protected int setupButton(final ActionButton button, int delay) {
        final String action = button.getAction();
        final String previousAction = buttonActionsMap.get(button.getId());
        button.setHoldHandler(holdHandlersMap.get(action), holdDelay);
        if (clickHandlersMap.containsKey(action)) {
            addRegistration(button.setOnClick(clickHandlersMap.get(action)));
        } else {
            Logger.error("[ButtonsController] there is no click handler for action " + action);
        }
        // A new or rebound button stays disabled until its delay and show animation have both
        // finished, so it can't be clicked while appearing.
        if (previousAction == null || !previousAction.equals(action)) {
            button.setDisabled(true);
            Animation.Sequence sequence = new Animation.Sequence(new Animation.Delay(delay));
            Animation buttonAnim = button.showAnimation();
            if (buttonAnim != null) {
                sequence.add(buttonAnim);
            }
            sequence.add(new Animation.Action() {
                @Override
                public void run() {
                    button.setDisabled(false);
                }
            });
            delay += animationDelay;
            sequence.start();
        } else {
            // An unchanged button had its show animation finished in hideMissingButtons, so it is
            // made fully opaque and enabled at once.
            button.setOpacity(1);
            button.setDisabled(false);
        }
        return delay;
    }

    protected void updateActionsMap() {
        buttonActionsMap.clear();
        for (ActionButton button : getCurrentButtons()) {
            buttonActionsMap.put(button.getId(), button.getAction());
        }
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    protected String computeState(boolean wheelIsFullScreenNow) {
        String newState;
        if (keepButtonsInDealingState()) {
            newState = States.DEALING;
        } else if (gameState.isAutoplay()) {
            newState = States.AUTOPLAY;
        } else {
            switch (gameState.getDealState()) {
                case AFTER_ROUND:
                    String meaningAnAfterRoundNoBetWheelState = States.WHEEL_NO_BET;
                    if (wheelIsFullScreenNow) {
                        String meaningIsAfterRoundWheelState = isPreviousTotalBetZero() ? meaningAnAfterRoundNoBetWheelState : States.AFTER_ROUND_WHEEL;
                        newState = meaningIsAfterRoundWheelState;
                    } else {
                        String meaningAfterRoundNoBetState = States.IDLE;
                        String meaningAfterRoundBetPlacedState = States.AFTER_ROUND_BET_PLACED;
                        if (this.isBetPlaced()) {
                            newState = meaningAfterRoundBetPlacedState;
                        } else {
                            newState = isPreviousTotalBetZero() ? meaningAfterRoundNoBetState : States.AFTER_ROUND_NO_BET;
                        }
                    }
                    break;
                case DEALING:
                    newState = States.DEALING;
                    break;
                // Any deal state other than AFTER_ROUND and DEALING chooses between the wheel and
                // table states only by whether a bet is placed.
                default:
                    String meaningBeforeRoundNoBetWheelState = States.WHEEL_NO_BET;
                    String meaningBeforeRoundNoBetState = States.IDLE;
                    if (wheelIsFullScreenNow) {
                        String meaningBeforeRoundWheelState = States.WHEEL_BET_PLACED;
                        newState = isBetPlaced() ? meaningBeforeRoundWheelState : meaningBeforeRoundNoBetWheelState;
                    } else {
                        String meaningBeforeRoundBetPlacedState = States.BET_PLACED;
                        newState = this.isBetPlaced() ? meaningBeforeRoundBetPlacedState : meaningBeforeRoundNoBetState;
                    }
            }
        }
        return newState;
    }

    protected boolean keepButtonsInDealingState() {
        // The lock applies only outside autoplay, so autoplay still shows its own buttons while
        // the lock is set.
        return !gameState.isAutoplay() && gameState.isButtonsStateLocked();
    }

    protected boolean isPreviousTotalBetZero() {
        BetHistoryItem previousRoundItem = RouletteGame.engine().getPreviousRoundItem();
        // True only when zero total bet is enabled and there is no previous round or its total bet
        // is at most 0. With the setting off this is always false, so after-round states never
        // fall back to idle or wheel_no_bet through it.
        return gameState.isZeroTotalBetEnabled() && (previousRoundItem == null || previousRoundItem.getTotalBet() <= 0);
    }

    protected boolean isBetPlaced() {
        return RouletteGame.engine().isBetPlaced();
    }

    protected ActionButton getButtonById(String id) {
        return getCurrentPanel().lookup(id);
    }

    protected ActionButton getButtonById(ParentWidget panel, String id) {
        return panel.lookup(id);
    }

    /**
     * Returns the first current button with the action, or null when none matches.
     */
    protected ActionButton getButtonByAction(String action) {
        for (ActionButton button : getCurrentButtons()) {
            if (action.equals(button.getAction()))
                return button;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    protected List<ActionButton> getCurrentButtons() {
        // Buttons are collected by the "@action_buttons" lookup on the current panel only.
        return getCurrentPanel().lookupAll("@action_buttons");
    }

    @SuppressWarnings("unchecked")
    public ParentWidget getCurrentPanel() {
        return (ParentWidget) buttonsPanel.getCurrent();
    }

    @Override
    public void updateAutoplayButton() {
        if (gameState.isAutoplay()) {
            Labeled spinsLeftLabel = getSpinsLeftLabel();
            if (spinsLeftLabel != null) {
                AutoplayGameMode mode = (AutoplayGameMode) gameState.getGameMode();
                // In until-feature mode there is no fixed spin count, so the label is blanked;
                // otherwise it shows the remaining spins.
                if (mode.isAutoplayUntilFeature()) {
                    spinsLeftLabel.setText("");
                } else {
                    spinsLeftLabel.setText(String.valueOf(mode.getSpinsLeft()));
                }
            }
        }
    }

    protected Labeled getSpinsLeftLabel() {
        return getCurrentPanel().lookup("autoplay.spins_left");
    }

    @Override
    public void setDisabled(boolean disabled) {
        // Affects only the panel currently shown. Content for other states is left as it is until
        // it becomes current.
        getCurrentPanel().setDisabled(disabled);
    }

    @Override
    public void setVisible(boolean visible) {
        getCurrentPanel().setVisible(visible);
    }

    @Override
    public void destroy() {
        // Balance handlers are removed here, then the base class handles its own cleanup.
        eventRegistrations.clear();
        super.destroy();
    }
}
