/*
 * Drives the game's action buttons. A state name picks which panel of a multi-state widget is
 * shown. Each button in that panel is wired to the click and hold runnables supplied by configure,
 * looked up by the button's action. On a state change, setState first hides or settles the buttons
 * from the previous panel whose slots change action. Only when that hide animation ends does it
 * switch the panel and play staggered show animations. buttonActionsMap remembers each button id's
 * action from the last state that was set up, so a button whose action is unchanged stays visible
 * without animating. In turbo, changed buttons are hidden and shown instantly.
 */
package com.bralevo.ngm.games.common4.table.card.ui.controller.buttons;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common4.table.card.model.config.item.CardsConfig;
import com.bralevo.ngm.games.common4.table.card.model.config.item.GameFlowConfig;
import com.bralevo.ngm.games.common4.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common4.table.card.model.player.Hand;
import com.bralevo.ngm.games.common4.table.card.model.state.BjGameState;
import com.bralevo.ngm.games.common4.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.controller.BaseDynamicController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common4.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.RouletteMultiStatePanel;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.button.ActionButton;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ButtonsController extends BaseDynamicController implements IButtonsController {

    // game
    protected final BjGameState gameState = (BjGameState) GameContext.state();
    protected final EngineModel engineModel = BjGame.engine().getModel();

    // ui
    protected RouletteMultiStatePanel buttonsPanel;

    // data
    protected final int animationDelay;
    /**
     * holdDelay is passed with every hold handler. animationDelay, above, is both the first
     * animated button's show delay and the step added for each later animated button.
     */
    protected final int holdDelay;
    /**
     * Created in the constructor through the overridable createStateResolver, so an override
     * replaces every state decision this controller makes.
     */
    protected final IButtonsStateResolver stateResolver;

    // fields
    protected String currentState;
    /**
     * Non-null only while a hide group started by setState is running. The unchanged-state branch
     * of setState relies on this to avoid re-enabling buttons in the middle of a transition.
     */
    protected Animation hideAnimation;
    /**
     * Ready-made callback that re-enables the buttons and re-resolves the state through
     * setButtonsVisible(true).
     */
    protected final Runnable updateAction = new Runnable() {
        @Override
        public void run() {
            setButtonsVisible(true);
        }
    };

    // maps
    protected final Map<String, String> buttonActionsMap = new HashMap<>();
    /**
     * clickActionsMap and holdActionsMap map an action name to its runnable and are replaced
     * wholesale by configure. buttonActionsMap, above, maps button id to action for the last state
     * that was set up and is rebuilt by updateActionsMap.
     */
    protected final Map<String, Runnable> clickActionsMap = new HashMap<>();
    protected final Map<String, Runnable> holdActionsMap = new HashMap<>();
    /**
     * Show sequences started by setupButton, kept so the next state change can stop them.
     */
    protected final List<Animation> showAnimations = new ArrayList<>();
    protected final int cardsForEachHand;

    /**
     * Reads the button timings from the game_flow config item and the cards-per-hand count from
     * the cards item. These values are fixed for the controller's lifetime.
     */
    public ButtonsController() {
        GameFlowConfig flowConfig = (GameFlowConfig) BjGame.config().getConfigItem("game_flow");
        animationDelay = flowConfig.getButtonsAnimationDelay();
        holdDelay = flowConfig.getButtonsHoldDuration();
        cardsForEachHand = ((CardsConfig) BjGame.configItem("cards")).getCardsForEachHand();
        stateResolver = createStateResolver();
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own field
     * initialisers.
     */
    protected IButtonsStateResolver createStateResolver() {
        return new ButtonsStateResolver();
    }

    @Override
    protected void initInternal(BjView view, DynamicFactory<IAnimator> animators, DynamicFactory<IDynamicController> controllers) {
        // Only the buttons container is taken from the view. Every method that touches
        // buttonsPanel needs this to have run first.
        this.buttonsPanel = view.buttonsContainer();
    }

    /**
     * Copies both maps, so later changes to the caller's maps have no effect. Hold runnables
     * already attached stay until the next setupNewState, while click handlers read
     * clickActionsMap at click time and pick up new entries at once.
     */
    @Override
    public void configure(Map<String, Runnable> clickActions, Map<String, Runnable> holdActions) {
        clickActionsMap.clear();
        clickActionsMap.putAll(clickActions);
        holdActionsMap.clear();
        holdActionsMap.putAll(holdActions);
    }

    @Override
    public void showHandButtons(Hand hand) {
        // Uses the hand-aware resolve, which can select split or double-hand panels while hands
        // are played.
        setState(stateResolver.resolve(hand));
    }

    @Override
    public void update() {
        // Resolves without a hand, so the split and double-hand panels are never picked here.
        setState(stateResolver.resolve());
    }

    @Override
    public void setState(final String newState) {
        // Same state: nothing is rebuilt. Buttons are re-enabled unless a hide animation is still
        // running, because its onEnd will set them up.
        if (newState.equals(currentState)) {
            if (hideAnimation == null) {
                setDisabled(false);
            }
            // state hasn't changed
            return;
        }

        // The pending hide group's onEnd is detached first so it can never call setupNewState with
        // the superseded state. Then that group and any show sequences still running are stopped.
        removeAnimationHandler(hideAnimation);
        stopAnimations();

        // currentState changes before the hide finishes, so a repeated call with the same state
        // during the hide takes the early-return path.
        currentState = newState;
        hideAnimation = hidePrevButtons(newState);

        // With nothing to hide, the new panel is set up at once. Otherwise setup waits for the
        // hide group to end, and clearing hideAnimation there marks the transition as finished.
        if (hideAnimation != null) {
            hideAnimation.setAnimationHandler(new AnimationHandler() {
                @Override
                public void onEnd() {
                    setupNewState(newState);
                    hideAnimation = null;
                }
            });
            hideAnimation.start();
        }
        else {
            setupNewState(newState);
        }

    }

    protected void removeAnimationHandler(Animation animation) {
        if (animation != null) {
            animation.setAnimationHandler(null);
        }
    }

    /**
     * Stops and forgets the hide group and all show sequences. It does not detach the hide group's
     * handler; setState does that separately beforehand.
     */
    protected void stopAnimations() {
        if (hideAnimation != null) {
            hideAnimation.stop();
            hideAnimation = null;
        }
        if (!showAnimations.isEmpty()) {
            for (Animation animation : showAnimations) {
                animation.stop();
            }
            showAnimations.clear();
        }
    }

    /**
     * Runs while the old panel is still current. For each id from the last state that also exists
     * in the new panel, a changed action disables the old button and hides it (instantly in turbo,
     * as opacity 0), and an unchanged action finishes the old button's show animation. Returns
     * null when nothing needs animating, for example in turbo when only actions changed.
     */
    protected Animation hidePrevButtons(String newState) {
        ParentWidget newPanel = (ParentWidget) buttonsPanel.getStateContent(newState);
        Animation.Group animations = null;
        for (Map.Entry<String, String> action : buttonActionsMap.entrySet()) {
            ActionButton newButton = getActionButton(newPanel, action.getKey());
            if (newButton == null) {
                continue;
            }
            ActionButton oldButton = getActionButton(action.getKey());
            Animation showAnimation;
            // Example: id b1 held hit last time and holds double_hand in the new panel, so the old
            // b1 is disabled and hidden.
            if (!newButton.getAction().equals(action.getValue())) {
                disableButton(oldButton);
                if (isAnimationsDisabled()) {
                    oldButton.setOpacity(0);
                    continue;
                } else {
                    showAnimation = oldButton.hideAnimation();
                }
            } else if (oldButton != null) {
                showAnimation = oldButton.finishShowAnimation();
            } else {
                continue;
            }

            if (showAnimation != null) {
                if (animations == null) {
                    animations = new Animation.Group();
                }
                animations.add(showAnimation);
            }
        }
        return animations;
    }

    protected void setupNewState(String newState) {
        // Clears the collection that addRegistration fills before setupButton adds this state's
        // click registrations.
        registrations.clear();
        buttonsPanel.setState(newState);
        // Delays stagger the buttons. With animationDelay 150 and three buttons whose action
        // changed, they start showing after 150, 300 and 450, and unchanged buttons take no slot.
        int delay = animationDelay;
        for (ActionButton button : getCurrentButtons()) {
            delay = setupButton(button, isAnimationsDisabled(), delay);
        }
        // Records this panel's id-to-action pairs for the next hidePrevButtons and setupButton
        // comparisons.
        updateActionsMap();
    }

    /**
     * Wires one button of the new panel and returns the delay for the next animated button.
     */
    protected int setupButton(final ActionButton button, boolean isAnimationsDisabled, int delay) {
        final String action = button.getAction();
        // The action this button id had in the previous state, or null if the id is new.
        final String prevAction = buttonActionsMap.get(button.getId());

        final Runnable clickAction = clickActionsMap.get(action);
        if (clickAction != null) {
            addRegistration(button.setOnClick(createClickHandler(button, clickAction)));
        }
        // Removed unconditionally so a hold runnable from an earlier setup never survives when the
        // new action has none.
        button.removeHoldHandler();
        final Runnable holdAction = holdActionsMap.get(action);
        if (holdAction != null) {
            button.setHoldHandler(createHoldHandler(button, holdAction), holdDelay);
        }

        // Turbo or an unchanged action: the button is shown and enabled at once without using a
        // delay slot. Otherwise it stays disabled until its delayed show sequence ends, so it
        // cannot be clicked while animating.
        if (isAnimationsDisabled || action.equals(prevAction)) {
            button.setOpacity(1);
            enableButton(button);
        } else {
            disableButton(button);
            Animation showAnimation = new Animation.Sequence(
                    new Animation.Delay(delay),
                    button.showAnimation(),
                    new Animation.Action() {
                        @Override
                        public void run() {
                            enableButton(button);
                        }
                    }
            );
            showAnimations.add(showAnimation);
            showAnimation.start();
            delay += animationDelay;
        }

        return delay;
    }

    /**
     * Turbo from the game settings turns the button animations off.
     */
    protected boolean isAnimationsDisabled() {
        return GameContext.settings().isTurbo();
    }

    protected Handler<ClickEvent> createClickHandler(final ActionButton button, final Runnable clickAction) {
        return new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                // Disabling first blocks repeat clicks until the button is enabled again. The
                // runnable is found by the button's action at click time, and a missing entry does
                // nothing.
                disableButton(button);
                Runnable runnable = clickActionsMap.get(button.getAction());
                if (runnable != null) {
                    runnable.run();
                }
            }
        };
    }

    protected Handler<Void> createHoldHandler(final ActionButton button, final Runnable holdAction) {
        return new Handler<Void>() {
            @Override
            public void handle(Void aVoid) {
                // Runs the hold runnable captured when the button was set up.
                holdAction.run();
            }
        };
    }

    protected void disableButton(ActionButton button) {
        button.setInteractive(false);
        button.setDisabled(true);
    }

    protected void enableButton(ActionButton button) {
        button.setInteractive(true);
        button.setDisabled(false);
    }

    protected void updateActionsMap() {
        buttonActionsMap.clear();
        for (ActionButton button : getCurrentButtons()) {
            buttonActionsMap.put(button.getId(), button.getAction());
        }
    }

    /**
     * hidePrevButtons treats a null result as the id being absent from that panel.
     */
    protected ActionButton getActionButton(ParentWidget panel, String id) {
        return (ActionButton) panel.lookup(id);
    }

    protected ActionButton getActionButton(String id) {
        return (ActionButton) getCurrentPanel().lookup(id);
    }

    /**
     * Until setupNewState switches the panel, this is still the previous state's panel.
     */
    public ParentWidget getCurrentPanel() {
        return (ParentWidget) buttonsPanel.getCurrent();
    }

    protected List<ActionButton> getCurrentButtons() {
        // Only widgets matching the @action_buttons selector get wired, enabled, disabled or
        // recorded.
        return getCurrentPanel().lookupAll("@action_buttons");
    }

    @Override
    public void setDisabled(boolean disabled) {
        // Affects only the current panel's buttons. Show sequences still running will re-enable
        // their buttons when they end.
        for (ActionButton button : getCurrentButtons()) {
            if (disabled) {
                disableButton(button);
            } else {
                enableButton(button);
            }
        }
    }

    /**
     * Showing re-enables the current buttons and then re-resolves, using the hand-aware state
     * during a round with an active hand and the general state otherwise. Hiding disables them and
     * switches to IDLE through the usual transition.
     */
    @Override
    public void setButtonsVisible(boolean visible) {
        setDisabled(!visible);
        if (visible) {
            Hand hand = engineModel.getCurrentActiveHand();
            boolean updated = gameState.isPlayingRound() && hand != null;
            if (updated) {
                showHandButtons(hand);
            } else {
                update();
            }
        }
        else {
            setState(State.IDLE);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        // Toggles only the panel widget's visibility; the state and enablement of the buttons are
        // left as they are.
        buttonsPanel.setVisible(visible);
    }

    /**
     * Panel state names. Resolvers return them, and setState passes them to the multi-state panel
     * as content keys.
     */
    public interface State {
        String AFTER_ROUND_NO_BET = "after_round_no_bet";
        String AFTER_ROUND_NO_DOUBLE_BET = "after_round_no_double_bet";
        String IDLE = "idle";
        String INSURANCE = "insurance";
        String PLACING_BETS = "bet_placed";
        String PLACING_BETS_NO_DOUBLE = "bet_placed_no_double";
        String PLACING_BETS_NO_UNDO = "bet_placed_no_undo";
        String PLACING_BETS_NO_UNDO_DOUBLE = "bet_placed_no_undo_double";
        String PLAYING_HANDS = "hand";
        String PLAYING_HANDS_DOUBLE = "hand_double";
        String PLAYING_HANDS_DOUBLE_SPLIT = "hand_double_split";
    }

    /**
     * Button action names. configure's map keys and buttonActionsMap values are compared against
     * getAction strings like these.
     */
    public interface Action {
        String ACCEPT = "accept";
        String CLEAR_BETS = "clear_bets";
        String DEAL = "deal";
        String DECLINE = "decline";
        String DOUBLE_AND_DEAL = "double_and_deal";
        String DOUBLE_BET = "double_bet";
        String DOUBLE_HAND = "double_hand";
        String EMPTY = "empty";
        String HIT = "hit";
        String REBET = "rebet";
        String REBET_AND_DEAL = "rebet_and_deal";
        String SPLIT = "split";
        String STAND = "stand";
        String UNDO = "undo";
    }
}
