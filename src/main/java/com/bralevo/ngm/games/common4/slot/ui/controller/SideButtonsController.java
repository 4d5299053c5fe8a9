/*
 * Drives the side buttons that stand for pay lines: buttons whose line number is at most the
 * selected count are shown active, clicks can pick a new line count on the slot engine, and
 * pointer tracking can highlight a button and show its line. The selected count lives in an
 * IntegerProperty whose invalidate override refreshes the buttons, and it follows the bet's line
 * count through a listener. Behaviour flags come from the "side_buttons" project configuration
 * section. A stop-all-animations event clears the highlight, the select animation and the win
 * states, and a game reset unregisters the highlight listener. The lines controller must be set
 * through setLines before a line is highlighted or animated.
 */
package com.bralevo.ngm.games.common4.slot.ui.controller;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.Analytics;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.events.GameResetEvent;
import com.bralevo.ngm.games.common4.core.events.StopAllAnimationsEvent;
import com.bralevo.ngm.games.common4.core.ui.animation.ImpatientSequence;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.UIComponentImpl;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.games.common4.slot.ui.widgets.sidebuttons.AbstractSideButton;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.events.manager.InteractionListener;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.concurrent.Handler;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SideButtonsController extends UIComponentImpl {

    /**
     * Never null after init; an empty list stands in when the view supplies none.
     */
    protected List<AbstractSideButton> sideButtons;
    /**
     * Selected line count; holds -1 until init sets it from the bet.
     */
    protected IntegerProperty count;

    protected SideButtonsConfiguration config;

    protected boolean disabled;

    /**
     * Used for line highlighting and the select animation; the no-argument constructor leaves it
     * null until setLines is called.
     */
    protected ILinesController lines;

    /**
     * Created only when button or line highlighting is configured, which is why uses of it check
     * for null.
     */
    protected SBHighlightListener highlightListener;

    /**
     * A no-op placeholder so stop() can be called before any real animation has run.
     */
    protected Animation currentAnimation = new Animation.Noop();

    public SideButtonsController() {
        super();
    }

    /**
     * The lines controller is set before init so it is in place when listeners start firing.
     */
    public SideButtonsController(ILinesController lines, List<AbstractSideButton> sideButtons) {
        setLines(lines);
        init(sideButtons);
        initialized = true;
    }

    @Override
    protected void init(IBaseMainView view) {
        init(view.sideButtons());
    }

    protected void init(List<AbstractSideButton> sideButtons) {
        this.sideButtons = (sideButtons != null) ? sideButtons : Collections.<AbstractSideButton>emptyList();

        config = new SideButtonsConfiguration();
        // parse keeps its defaults when handed null.
        config.parse((JMObject) Project.config().get("side_buttons"));

        // Overriding invalidate makes every change of the count refresh the buttons: with a count
        // of 5, buttons numbered 1 to 5 are active and higher ones are not.
        count = new IntegerProperty(-1) {
            @Override
            protected void invalidate() {
                super.invalidate();
                for (AbstractSideButton sb : SideButtonsController.this.sideButtons) {
                    sb.setActive(sb.getLineNumber() <= getValue());
                }
            }
        };

        setSelectedNumber(SlotGame.engine().getBet().getLines());

        if (!SlotGame.config().isFixedLines()) {
            SlotGame.engine().getBet().linesProperty().addListener(new InvalidationListener<IntegerProperty>() {
                @Override
                public void invalidated(IntegerProperty value) {
                    // Skips values that already match the count; int values are compared because
                    // two Integer objects may differ even when equal.
                    if (value.getValue().intValue() != getSelectedNumber().intValue()) {
                        // The animation starts before the count changes.
                        if (getConfig().isAnimateLines()) {
                            animateSelect(value.getValue());
                        }
                        setSelectedNumber(value.getValue());
                    }
                }
            });

            // Click handlers exist only when line selection is configured and the line count is
            // not fixed.
            if (getConfig().isSelectLines()) {
                for (final AbstractSideButton sb: this.sideButtons) {
                    sb.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
                        @Override
                        public void handle(ClickEvent value) {
                            onButtonClick(sb);
                        }
                    });
                }
            }
        }

        if (getConfig().isHighlightButtons() || getConfig().isHighlightLines()) {
            Events.registerListener(highlightListener = new SBHighlightListener());
        }

        GameContext.addDisposableHandler(StopAllAnimationsEvent.class, new Handler<StopAllAnimationsEvent>() {

            @Override
            public void handle(StopAllAnimationsEvent value) {

                if (highlightListener != null) {
                    highlightListener.clear();
                }
                clear();
            }
        });

        GameContext.addDisposableHandler(GameResetEvent.class, new Handler<GameResetEvent>() {

            @Override
            public void handle(GameResetEvent value) {
                reset();
            }
        });
    }

    public void setLines(ILinesController lines) {
        this.lines = lines;
    }

    /**
     * A click on a different number asks the engine for that many lines and, on success, stores
     * the count the engine reports; a click on the already selected number only replays the
     * animation when that is configured.
     */
    protected void onButtonClick(AbstractSideButton sb) {
        Events.fire(new StopAllAnimationsEvent());

        if (getSelectedNumber() != sb.getLineNumber()) {
            if (SlotGame.engine().setLines(sb.getLineNumber())) {
                setSelectedNumber(SlotGame.engine().getBet().getLines());
                Analytics.log("Lines", "Select", SlotGame.engine().getBet().getLines());
            }

        } else if (getConfig().isAnimateLines()) {
            animateSelect(getSelectedNumber());
        }
    }

    protected void onMouseEnter(AbstractSideButton sb) {
        sb.showState(AbstractSideButton.State.HOVER);
    }

    protected void onMouseLeave(AbstractSideButton sb) {
        sb.hideState(AbstractSideButton.State.HOVER);
    }

    /**
     * Clears every shown line, then shows only the line of the button now under the pointer;
     * leaving all buttons just clears.
     */
    protected void highlightLine(AbstractSideButton prev, AbstractSideButton next) {
        lines.clear();

        if (next != null) {
            Events.fire(new StopAllAnimationsEvent());
            lines.getLine(next.getLineNumber()).setVisible(true);
        }
    }

    protected void animateSelect(final int linesAmount) {
        currentAnimation.stop();

        Animation a = new ImpatientSequence(new Animation.Action() {
            @Override
            public void run() {
                lines.hideLines();
                lines.showLines(1, linesAmount);
            }

        }, Resources.getAnimation("winlines.disappear")
                .createAnimation(lines.getLinesRegion()));

        a.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onEnd() {
                lines.hideLines();
                lines.getLinesRegion().setOpacity(1);
            }
        });

        currentAnimation = a;
        a.start();
    }

    /**
     * Hover state is not touched here; the stop-animations handler clears the highlight
     * separately.
     */
    public void clear() {
        currentAnimation.stop();

        for (AbstractSideButton sb: sideButtons) {
            sb.hideState(AbstractSideButton.State.WIN);
        }
    }

    public void showWinState(Integer... lines) {
        showWinState(Arrays.asList(lines));
    }

    public void showWinState(List<Integer> lines) {
        changeWinState(lines, true);
    }

    public void hideWinState(Integer... lines) {
        hideWinState(Arrays.asList(lines));
    }

    public void hideWinState(List<Integer> lines) {
        changeWinState(lines, false);
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
        // Unlike the lines slider, this ignores a fixed line count; disabling also stops highlight
        // tracking through isInteractionTrackable.
        Widgets.setDisabled(disabled, sideButtons);
    }

    public boolean isDisabled() {
        return disabled;
    }

    public IntegerProperty getSelectedNumberProperty() {
        return count;
    }

    public void setSelectedNumber(Integer number) {
        count.setValue(number);
    }

    public Integer getSelectedNumber() {
        return count.getValue();
    }

    public SideButtonsConfiguration getConfig() {
        return config;
    }

    /**
     * Buttons whose numbers are not in the list keep their current win state.
     */
    protected void changeWinState(List<Integer> lines, boolean show) {
        for (AbstractSideButton sb: sideButtons) {
            if (lines.contains(sb.getLineNumber())) {
                if (show) {
                    sb.showState(AbstractSideButton.State.WIN);
                } else {
                    sb.hideState(AbstractSideButton.State.WIN);
                }
            }
        }
    }

    public List<AbstractSideButton> getButtons() {
        return sideButtons;
    }

    /**
     * Only unregisters the listener; the field keeps its reference, so the stop-animations handler
     * can still clear it.
     */
    protected void reset() {
        if (highlightListener != null) {
            Events.unregisterListener(highlightListener);
        }
    }

    /**
     * Tracks the pointer over the side buttons; prev holds the button last found under it, or
     * null.
     */
    public class SBHighlightListener extends InteractionListener.Stub {

        protected AbstractSideButton prev;

        protected SBHighlightListener() {}

        @Override
        public int getPriority() {
            // Ranks one above the last button's priority, which requires at least one button.
            return sideButtons.get(sideButtons.size() - 1).getPriority() + 1;
        }

        @Override
        public boolean isInteractionTrackable() {
            return !isDisabled();
        }

        @Override
        public void onInteractionTrack(Pointer pointer, double elapsedTime, float x, float y, boolean inside) {
            super.onInteractionTrack(pointer, elapsedTime, x, y, inside);

            final Point2D pos = new Point2D(x, y);

            AbstractSideButton res = null;
            // When buttons overlap, the first in list order wins.
            for (AbstractSideButton sb: sideButtons) {
                if (sb.hitTest(pos)) {
                    res = sb;
                    break;
                }
            }

            // Acts only when the button under the pointer changes, so moving within one button
            // does nothing.
            if (res != prev) {
                processHighlight(prev, res);
                prev = res;
            }
        }

        protected void processHighlight(AbstractSideButton prev, AbstractSideButton next) {
            if (getConfig().isHighlightButtons()) {
                if (prev != null) {
                    onMouseLeave(prev);
                }
                if (next != null) {
                    onMouseEnter(next);
                }
            }
            if (getConfig().isHighlightLines()) {
                highlightLine(prev, next);
            }
        }

        /**
         * Treats the current button as left, so its hover state and line are cleared.
         */
        public void clear() {
            if (prev != null) {
                processHighlight(prev, null);
                prev = null;
            }
        }

        public AbstractSideButton getCurrent() {
            return prev;
        }
    }

    /**
     * All flags default to false except animateLines, which defaults to true.
     */
    public static class SideButtonsConfiguration {

        protected boolean selectLines;
        protected boolean highlightButtons;
        protected boolean highlightLines;

        protected boolean animateLines = true;

        /**
         * Each key falls back to the field's current value, so missing keys keep the defaults.
         */
        public void parse(JMObject<JMNode> config) {
            if (config == null) return;

            setSelectLines(config.getBoolean("select_lines", selectLines));
            setHighlightButtons(config.getBoolean("highlight_buttons", highlightButtons));
            setHighlightLines(config.getBoolean("highlight_lines", highlightLines));
            setAnimateLines(config.getBoolean("animate_lines", animateLines));
        }

        public boolean isSelectLines() {
            return selectLines;
        }

        public void setSelectLines(boolean selectLines) {
            this.selectLines = selectLines;
        }

        public boolean isHighlightButtons() {
            return highlightButtons;
        }

        public void setHighlightButtons(boolean highlightButtons) {
            this.highlightButtons = highlightButtons;
        }

        public boolean isHighlightLines() {
            return highlightLines;
        }

        public void setHighlightLines(boolean highlightLines) {
            this.highlightLines = highlightLines;
        }

        public boolean isAnimateLines() {
            return animateLines;
        }

        public void setAnimateLines(boolean animateLines) {
            this.animateLines = animateLines;
        }
    }
}
