/*
 * Chip panel that places chips with percentage anchors, showing the whole row when expanded and
 * only the selected chip when collapsed. On its first call, configureControls looks up the chips
 * and wrapper panes and lets the subclass fill the chips list through initChips. It then
 * recomputes aspect ratios and positions. The selectedIndex property links selection to display: a
 * change flips the chips' selected flags and re-places the shown chip while collapsed. Toggling
 * animates the wrapper's aspect ratio between its collapsed and expanded values, then rebuilds the
 * panel.
 */
package com.bralevo.ngm.games.common4.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.ui.widgets.ControlsPanel;
import com.bralevo.ngm.games.common4.table.events.DragDropHandler;
import com.bralevo.ngm.games.common4.table.model.config.TableGameConfiguration;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.SwipeEvent;
import com.bralevo.ngm.uicore.graphic.shapes.Rectangle;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.PaintProcessor;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractChipsPanel extends ControlsPanel {

    protected Pane chipsContainer;

    protected Pane chipsWrapper;

    protected DragDropHandler<Chip> ddHandler;

    /**
     * Width of each chip as a percentage of the chips container, recomputed by updateDimensions.
     */
    protected float chipWidthPC;

    /**
     * Gap before, between and after chips, as a percentage of the chips container.
     */
    protected float chipPaddingPC;

    /**
     * Holds -1 when nothing is selected. Out-of-range values are tolerated because getChipByIndex
     * returns null for them. Before the panel is initialized, only listeners are notified and no
     * chip flags change.
     */
    protected IntegerProperty selectedIndex = new IntegerProperty(-1) {

        @Override
        protected void fireChange(Number oldValue, Number newValue) {
            if (initialized) {
                Chip chip = getChipByIndex(oldValue.intValue());
                if (chip != null) {
                    chip.setSelected(false);
                }
                chip = getChipByIndex(newValue.intValue());
                if (chip != null) {
                    chip.setSelected(true);
                    // While collapsed, only the selected chip is shown, so it must be moved into
                    // slot 0. The expanded layout already shows every chip, and a running toggle
                    // animation re-lays out at its end.
                    if (!isExpanded() && !isAnimating()) {
                        updateChipsPositions();
                    }
                }
            }
            super.fireChange(oldValue, newValue);
        }

    };
    /**
     * Swipe right expands and swipe left minimizes; other directions are ignored. The same handler
     * is attached to the panel and to each chip, so a swipe that starts on a chip still toggles.
     */
    protected Handler<SwipeEvent> swipeHandler = new Handler<SwipeEvent>() {

        @Override
        public void handle(SwipeEvent event) {
            if (event.direction() == Dir.RIGHT()) {
                expand();
            } else if (event.direction() == Dir.LEFT()) {
                minimize();
            }
        }
    };
    protected TableGameConfiguration config;
    protected List<Chip> chips;

    /**
     * The cast fails at construction if the game configuration is not a TableGameConfiguration.
     */
    public AbstractChipsPanel() {
        config = (TableGameConfiguration) GameContext.config();
        chips = new ArrayList<>();
    }

    @Override
    public void setup(JMObject<JMNode> properties) {
        super.setup(properties);
        if (properties.contains("clip.mask")) {
            setClipMask(Resources.slice(properties.getString("clip.mask")));
        }
    }

    @Override
    protected void init() {
        super.init();
        // Swipe handling is registered only when the chips configuration allows it; initChip
        // applies the same check to each chip.
        if (config.getChips().isSwipeSupported()) {
            addEventHandler(SwipeEvent.class, swipeHandler);
        }
        chipsWrapper.getRenderer().setCacheBranch();
    }

    @Override
    protected void constructPanel() {
        // After the base build, the toggle's parent is hidden when there are zero or one chips.
        super.constructPanel();
        ((Widget) toggle).getParent().setVisible(chips.size() > 1);
    }

    @Override
    protected float configureControls() {
        // Lookups and initChips run only on the first call; later calls just recompute dimensions.
        if (chipsContainer == null) {
            chipsContainer = (Pane) lookup("chips");
            chipsWrapper = (Pane) lookup("chips.wrapper");
            initChips();
        }
        updateDimensions();
        // The wrapper is configured as shown only when the panel has at least one chip.
        return configureControl(chipsWrapper, !isEmpty());
    }

    protected abstract void initChips();

    /**
     * Wires a chip's click to selection, attaches the current drag-drop handler and, if enabled,
     * the shared swipe handler. Returns the same chip so the call can be used inline.
     */
    protected Chip initChip(final Chip chip) {
        chip.setOnClick(new Handler<ClickEvent>() {

            @Override
            public void handle(ClickEvent event) {
                selectChip(chip);
            }
        });
        chip.setDragDropHandler(ddHandler);
        if (config.getChips().isSwipeSupported()) {
            chip.setOnSwipe(swipeHandler);
        }
        return chip;
    }

    /**
     * Removes the handlers initChip attached before destroying the chip.
     */
    protected void destroyChip(final Chip chip) {
        chip.setDragDropHandler(null);
        chip.setOnClick(null);
        chip.setOnSwipe(null);
        chip.destroy();
    }

    /**
     * The container always uses the expanded ratio, so percentages are relative to the full row;
     * only the wrapper shrinks when collapsed. Example: 3 chips of aspect 1 with separator 0.25
     * give cr = 0.25*4 + 3 = 4, a gap of 0.25/4*100 = 6.25 and a width of (100 - 25)/3 = 25. With
     * no chips the width division yields infinity, but updateChipsPositions returns at once.
     */
    protected void updateDimensions() {
        float cr = getContainerRatio(true);
        chipsContainer.setAspectRatio(cr);
        float ccr = getContainerRatio(isExpanded()) * getContainerScaleY();
        chipsWrapper.setAspectRatio(ccr);
        chipPaddingPC = config.getChips().getSeparatorRatio() / cr * 100;
        chipWidthPC = (100 - chipPaddingPC * (chips.size() + 1)) / chips.size();
        updateChipsPositions();
    }

    @Override
    protected boolean isToggleAvailable() {
        return true;
    }

    /**
     * Width-to-height ratio of the chip row. An empty panel counts as one separator. Expanded adds
     * n+1 separators to the sum of chip aspects. Collapsed is one chip plus two separators, using
     * the selected chip or, if none, the last chip.
     */
    protected float getContainerRatio(boolean expanded) {
        if (isEmpty()) {
            return config.getChips().getSeparatorRatio();
        } else if (expanded) {
            float ratio = config.getChips().getSeparatorRatio() * (chips.size() + 1);
            for (Chip ch : chips) {
                ratio += ch.getAspectRatio();
            }
            return ratio;
        } else {
            Chip chip = getChip();
            if (chip == null) {
                chip = chips.get(chips.size() - 1);
            }
            return chip.getAspectRatio() + config.getChips().getSeparatorRatio() * 2;
        }
    }

    /**
     * Fraction of the height left after the top and bottom anchors, read as percentages; anchors
     * of 10 and 10 give 0.8.
     */
    protected float getContainerScaleY() {
        return (100 - AnchorLayout.getTopAnchor(chipsContainer).getValue()
            - AnchorLayout.getBottomAnchor(chipsContainer).getValue()) / 100;
    }

    /**
     * Kept so initChip can attach it to chips created later, and pushed to the existing chips now.
     */
    public void setDragDropHandler(DragDropHandler<Chip> handler) {
        ddHandler = handler;
        for (Chip chip : chips) {
            chip.setDragDropHandler(handler);
        }
    }

    public IntegerProperty getSelectedIndexProperty() {
        return selectedIndex;
    }

    public Integer getSelectedIndex() {
        return selectedIndex.getValue();
    }

    public void setSelectedIndex(Integer index) {
        this.selectedIndex.setValue(index);
    }

    public void selectChip(int index) {
        setSelectedIndex(index);
    }

    public void selectChip(Chip chip) {
        selectChip(chips.indexOf(chip));
    }

    /**
     * Returns null for -1 and for any index outside the list.
     */
    protected Chip getChipByIndex(int index) {
        return (index >= 0 && index < chips.size()) ? chips.get(index) : null;
    }

    public Chip getChip() {
        return getChipByIndex(getSelectedIndex());
    }

    /**
     * Linear search by value; the first match wins, and null is returned if none matches.
     */
    public Chip getChip(long value) {
        for (Chip chip : chips) {
            if (chip.getValue() == value) {
                return chip;
            }
        }
        return null;
    }

    public boolean isEmpty() {
        return chips.isEmpty();
    }

    /**
     * Index i gets i+1 gaps and i widths on one side and the rest on the other, so the two offsets
     * sum to 100 minus one width. With gap 6.25 and width 25 over 3 chips, index 0 gets 68.75 and
     * 6.25, and index 1 gets 37.5 on both sides.
     */
    protected void setChipPosition(Widget chip, int index) {
        AnchorLayout.setAnchors(chip, 0f, chipPaddingPC * (chips.size() - index) + chipWidthPC * (chips.size() - index - 1), 0f, chipPaddingPC * (index + 1) + chipWidthPC * index);
    }

    /**
     * Collapsed mode hides all chips first, then reveals the selected one (or the first if none is
     * selected), because the bulk hide also covers the chosen chip.
     */
    protected void updateChipsPositions() {
        if (isEmpty()) {
            return;
        }
        if (isExpanded()) {
            for (int i = 0; i < chips.size(); i++) {
                setChipPosition(chips.get(i), i);
            }
            Widgets.setVisible(true, chips);
            Widgets.setManaged(true, chips);
        } else {
            Widget chip = getChip();
            if (chip == null) {
                chip = chips.get(0);
            }
            setChipPosition(chip, 0);
            Widgets.setVisible(false, chips);
            Widgets.setManaged(false, chips);
            chip.setVisible(true);
            chip.setManaged(true);
        }
        layout();
    }

    /**
     * Has no effect until configureControls has looked up chipsWrapper; a null slice removes the
     * mask.
     */
    public void setClipMask(Slice maskImage) {
        if (chipsWrapper != null) {
            chipsWrapper.getRenderer().setPostProcessor(maskImage == null ? null : new PaintProcessor.Mask(maskImage));
        }
    }

    /**
     * Returns a no-op when hidden or with one chip or fewer. The clip spans twice the wrapper
     * height, starting half a height above it, so it only cuts horizontally. Its width follows the
     * wrapper live, less one unit. After the resize step the clip is removed and constructPanel
     * runs. When opening, chip positions are refreshed before the animation is returned.
     */
    @Override
    protected Animation getToggleAnimation(final boolean open, int delay) {
        if (!isVisible() || chips.size() <= 1) {
            return new Animation.Noop();
        }
        chipsWrapper.setClip(new Rectangle(0, -chipsWrapper.height() / 2, 0, chipsWrapper.height() * 2) {

            public float width() {
                return chipsWrapper.width() - 1;
            }
        });
        Animation.Sequence toggleAnimation = new Animation.Sequence(new Animation.One(new Animation.Value() {

            private float prev;

            // applies only the change since the previous step to both aspect ratios
            @Override
            public void set(float value) {
                // The animated value runs from 0 to (current minus target), and only the step
                // since the last call is subtracted. Wrapper and panel therefore change by the
                // same amount. Example: opening from 1.2 to 3.2 animates toward -2.0; at -1.0 the
                // wrapper is 2.2, and at the end it is 3.2.
                chipsWrapper.setAspectRatio(chipsWrapper.getAspectRatio() - value + prev);
                setAspectRatio(getAspectRatio() - value + prev);
                requestLayout();
                prev = value;
            }

        }) {

            @Override
            protected void init(float dur) {
                super.init(dur);
                // The target is computed when the step starts after its delay, so it reflects the
                // chips and anchors at that moment.
                to(chipsWrapper.getAspectRatio() - getContainerRatio(open) * getContainerScaleY());
            }
        }.in(delay).easeInOut(), new Animation.Action() {

            @Override
            public void run() {
                chipsWrapper.setClip(null);
            }

        }) {

            @Override
            public void start() {
                super.start();
                // The sequence marks itself ACTIVE while running and INACTIVE when stopped.
                setState(Animation.State.ACTIVE);
            }

            @Override
            public void stop() {
                setState(Animation.State.INACTIVE);
                super.stop();
            }

        };
        toggleAnimation.add(new Animation.Action() {

            @Override
            public void run() {
                constructPanel();
            }

        });
        if (open) {
            updateChipsPositions();
        }
        return toggleAnimation;
    }

    @Override
    public int getDuration() {
        return config.getAnimations().getChipsPanelToggleDuration();
    }

    /**
     * The reference point is the right edge when reversed, otherwise the left edge.
     */
    @Override
    protected IPoint2D getCurrentPos() {
        return new Point2D(isReverse() ? width() : 0, 0);
    }

    /**
     * Visibility changes are not animated here; the method does nothing and does not run onEnd.
     */
    @Override
    protected void animateVisible(boolean visible, int duration, Runnable onEnd) {}
}
