/*
 * Keeps a row of side buttons in step with the bet's selected line count and runs the win-line
 * feedback on them. The controller holds the selected number in its own integer property, seeded
 * from the current bet. Each time that property invalidates, every button whose line number is at
 * or below the value is marked active. Unless lines are fixed, changes to the bet's lines, and
 * bet-max events if supported, move that number. Stop-all-animations and game-reset events are
 * also handled. A reset drops every registration made here, after which the buttons no longer
 * follow the bet.
 */
package com.bralevo.ngm.games.common.slot.ui.controller;

import com.bralevo.ngm.games.common.core.events.GameResetEvent;
import com.bralevo.ngm.games.common.core.events.StopAllAnimationsEvent;
import com.bralevo.ngm.games.common.slot.events.BetMaxEvent;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.widgets.sidebuttons.AbstractSideButton;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SideButtonsController {

    protected LinesController sc;
    protected List<AbstractSideButton> sideButtons;

    protected IntegerProperty count;
    protected boolean disabled;

    protected List<HandlerRegistration> handlers = new ArrayList<>();

    protected Animation currentAnimation = new Animation.Noop();

    private InvalidationListener<IntegerProperty> linesListener;

    public SideButtonsController(LinesController sc, List<AbstractSideButton> sideButtons) {
        this.sc = sc;
        this.sideButtons = sideButtons;
        // Starts at -1 so that, before the first real value arrives, no button with a non-negative
        // line number counts as active. The overridden invalidate recomputes every button: with
        // value 5, buttons 1 to 5 become active and 6 and up inactive.
        this.count = new IntegerProperty(-1) {
            @Override
            protected void invalidate() {
                super.invalidate();
                for (AbstractSideButton btn : SideButtonsController.this.sideButtons) {
                    btn.setActive(btn.getLineNumber() <= this.getValue());
                }
            }
        };
        // Seeds the selection from the engine's current bet, which also runs the activation pass
        // above once.
        this.setSelectedNumber(SlotGame.engine().getBet().getLines());
        // With fixed lines, neither the bet listener nor the bet-max handler is registered, so
        // only direct calls to setSelectedNumber change the count.
        if (!SlotGame.config().isFixedLines()) {
            linesListener = new InvalidationListener<IntegerProperty>() {
                @Override
                public void invalidated(final IntegerProperty property) {
                    // Acts only when the bet's lines differ from the shown count and a button
                    // carries that exact line number. With no matching button, the count is left
                    // as it was and nothing animates.
                    if (property.getValue().intValue() != count.getValue().intValue()) {
                        for (final AbstractSideButton widget : sideButtons) {
                            if (widget.getLineNumber() == property.getValue().intValue()) {
                                animateSelect(widget);
                                setSelectedNumber(property.getValue());
                            }
                        }
                    }
                }
            };
            SlotGame.engine().getBet().linesProperty().addListener(linesListener);
            if (SlotGame.config().isBetMaxSupported()) {
                handlers.add(Events.addHandler(BetMaxEvent.class, new Handler<BetMaxEvent>() {
                    @Override
                    public void handle(BetMaxEvent event) {
                        // Bet max updates the selection straight from the event's bet, with no
                        // select animation.
                        setSelectedNumber(event.getBet().getLines());
                    }
                }));
            }
        }

        handlers.add(Events.addHandler(StopAllAnimationsEvent.class, new Handler<StopAllAnimationsEvent>() {
            @Override
            public void handle(StopAllAnimationsEvent event) {
                cancelAnimation();
            }
        }));
        handlers.add(Events.addHandler(GameResetEvent.class, new Handler<GameResetEvent>() {
            @Override
            public void handle(GameResetEvent event) {
                reset();
            }
        }));
    }

    protected void animateSelect(final AbstractSideButton widget) {
        // Stops the running animation first, so only one selection preview plays at a time.
        currentAnimation.stop();

        currentAnimation = new Animation.Sequence(new Animation.Action() {
            @Override
            public void run() {
                sc.hideLines();
                sc.showLines(1, widget.getLineNumber());
            }
        }, Resources.getAnimation("winlines.disappear").createAnimation(sc.getLinesRegion()));

        // Once the sequence ends, the lines are hidden, the lines region is set back to full
        // opacity and the button's WIN state is hidden.
        currentAnimation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onEnd() {
                sc.hideLines();
                sc.getLinesRegion().setOpacity(1f);
                widget.hideState(AbstractSideButton.State.WIN);
            }
        });

        currentAnimation.start();
    }

    public void cancelAnimation() {
        currentAnimation.stop();
        for (final AbstractSideButton oldS : sideButtons) {
            oldS.hideState(AbstractSideButton.State.WIN);
        }
    }

    public void showWinState(Integer... linesToAnimate) {
        showWinState(Arrays.asList(linesToAnimate));
    }

    public void showWinState(List<Integer> linesToAnimate) {
        // cancelAnimation hides every WIN state first, then each button's WIN widget is set
        // visible only if its line number is in the list. Passing 3 and 7 shows WIN on buttons 3
        // and 7 and hides it on all others.
        cancelAnimation();
        for (final AbstractSideButton sideButton : sideButtons) {
            sideButton.getStateWidget(AbstractSideButton.State.WIN).setVisible(linesToAnimate.contains(sideButton.getLineNumber()));
        }
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
        Widgets.setDisabled(disabled, sideButtons);
    }

    public boolean isDisabled() {
        return disabled;
    }


    //region Selected number

    public IntegerProperty getSelectedNumberProperty() {
        return count;
    }

    public void setSelectedNumber(Integer selectedNumber) {
        this.count.setValue(selectedNumber);
    }

    public Integer getSelectedNumber() {
        return count.getValue();
    }

    //endregion

    protected void reset() {
        // Removes every event registration, including the reset handler itself, and the bet
        // listener if one was added. After this the count no longer follows the bet.
        for (HandlerRegistration h : handlers) {
            h.removeHandler();
        }
        handlers.clear();
        if (linesListener != null) {
            SlotGame.engine().getBet().linesProperty().removeListener(linesListener);
            linesListener = null;
        }
    }
}
