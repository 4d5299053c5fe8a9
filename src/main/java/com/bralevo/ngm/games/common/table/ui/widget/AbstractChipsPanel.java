package com.bralevo.ngm.games.common.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.ui.widgets.ControlsPanel;
import com.bralevo.ngm.games.common.table.events.DragDropHandler;
import com.bralevo.ngm.games.common.table.model.config.TableGameConfiguration;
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

/**
 * Side panel of chips that collapses to the selected chip and expands to show all of them.
 * Subclasses supply the chip list through initChips.
 */
public abstract class AbstractChipsPanel extends ControlsPanel {

    protected Pane chipsContainer;
    protected Pane chipsWrapper;

    protected float chipWidthPC;
    protected float chipPaddingPC;

    protected DragDropHandler<Chip> ddHandler;

    /**
     * The starting value -1 means no chip is selected. getChipByIndex returns null for it, so no
     * chip gets deselected on the first selection.
     */
    protected IntegerProperty selectedIndex = new IntegerProperty(-1) {

        @Override
        protected void fireChange(Number oldValue, Number newValue) {
            // Before init the change is still passed to listeners, but chip visuals are left
            // alone.
            if (initialized) {
                Chip chip = getChipByIndex(oldValue.intValue());
                if (chip != null) {
                    chip.setSelected(false);
                }
                Chip selectedChip = getChipByIndex(newValue.intValue());
                if (selectedChip != null) {
                    selectedChip.setSelected(true);
                    // update position of selected chip which not in the first place
                    if (!isExpanded() && !isAnimating()) {
                        updateChipsPositions();
                    }
                }
            }
            super.fireChange(oldValue, newValue);
        }
    };

    protected TableGameConfiguration config;
    protected List<Chip> chips;

    public AbstractChipsPanel() {
        config = (TableGameConfiguration) GameContext.config();
        chips = new ArrayList<>();
    }

    @Override
    public void setup(JMObject<JMNode> props) {
        super.setup(props);
        if (props.contains("clip.mask")) {
            setClipMask(Resources.slice(props.getString("clip.mask")));
        }
    }

    @Override
    protected void init() {
        super.init();
        // add Chips swipe handler
        if (config.getChips().isSwipeSupported()) {
            addEventHandler(SwipeEvent.class, swipeHandler);
        }
        // cache chips wrapper rendering
        chipsWrapper.getRenderer().setCacheBranch();
    }

    @Override
    protected void constructPanel() {
        super.constructPanel();
        // hide the toggle if only one chip in chips list
        ((Widget) toggle).getParent().setVisible(chips.size() > 1);
    }

    @Override
    protected float configureControls() {
        // initialize Chips once
        if (chipsContainer == null) {
            chipsContainer = (Pane) lookup("chips");
            chipsWrapper = (Pane) lookup("chips.wrapper");
            // fill Chips-components list
            initChips();
        }
        // adjust chips panel according to content
        updateDimensions();
        return configureControl(chipsWrapper, !isEmpty());
    }

    /**
     * Should be overridden by subclasses to create and initialize entire chips list.
     */
    protected abstract void initChips();

    /**
     * Wires click, drag-drop and optional swipe handlers onto the chip. ddHandler must be set
     * before this call, or chips keep a null handler until setDragDropHandler is called.
     */
    protected Chip initChip(Chip chip) {
        // add chip click handler to select chip in the panel
        chip.setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                selectChip(chip);
            }
        });
        // set chip drag drop handler
        chip.setDragDropHandler(ddHandler);
        // add Chips swipe handler
        if (config.getChips().isSwipeSupported()) {
            chip.setOnSwipe(swipeHandler);
        }
        return chip;
    }

    /**
     * Handlers are cleared before destroy so the destroyed chip no longer calls back into the
     * panel.
     */
    protected void destroyChip(Chip chip) {
        // remove handlers
        chip.setDragDropHandler(null);
        chip.setOnClick(null);
        chip.setOnSwipe(null);
        // release resources
        chip.destroy();
    }

    /**
     * Sizes are percentages of the fully expanded container, even while collapsed. Example:
     * separator 0.1, container ratio 2.0 and 4 chips give a padding of 5% and a chip width of (100
     * - 5*5) / 4 = 18.75%.
     */
    protected void updateDimensions() {
        // update chips container to aspect ratio
        float containerRatio = getContainerRatio(true);
        chipsContainer.setAspectRatio(containerRatio);

        // update chips wrapper to aspect ratio
        float wrapperRatio = getContainerRatio(isExpanded()) * getContainerScaleY();
        chipsWrapper.setAspectRatio(wrapperRatio);

        // calculate chip dimensions
        chipPaddingPC = (config.getChips().getSeparatorRatio() / containerRatio) * 100f;
        // An empty list divides by zero here and yields a non-finite width. updateChipsPositions
        // returns early when empty, so that width is never applied.
        chipWidthPC = (100 - chipPaddingPC * (chips.size() + 1)) / chips.size();

        // position all chips
        updateChipsPositions();
    }

    /**
     * Width-to-height ratio. Expanded, it is the sum of all chip ratios plus one separator per gap
     * and edge (n + 1). Collapsed, it is one chip plus two separators.
     */
    protected float getContainerRatio(boolean expanded) {
        float ratio;
        if (isEmpty()) {
            // ratio is equal to separator ratio
            ratio = config.getChips().getSeparatorRatio();
        } else {
            if (expanded) {
                // ratio is equal to sum of separator ratio and all chips ratios
                ratio = config.getChips().getSeparatorRatio() * (chips.size() + 1);
                for (Chip chip : chips) {
                    ratio += chip.getAspectRatio();
                }
            } else {
                // get selected or last chip
                Chip chip = getChip();
                if (chip == null) {
                    chip = chips.get(chips.size() - 1);
                }
                // two separators + chip ratio
                ratio = chip.getAspectRatio() + config.getChips().getSeparatorRatio() * 2;
            }
        }
        return ratio;
    }

    /**
     * Fraction of the panel height the container fills after its top and bottom anchors. Example:
     * anchors of 10 and 10 give 0.8.
     */
    protected float getContainerScaleY() {
        float heightPC = 100 - AnchorLayout.getTopAnchor(chipsContainer).getValue()
                - AnchorLayout.getBottomAnchor(chipsContainer).getValue();
        return heightPC / 100;
    }

    /**
     * The handler is kept for chips created later and also applied to the existing ones.
     */
    public void setDragDropHandler(DragDropHandler<Chip> ddHandler) {
        this.ddHandler = ddHandler;
        for (Chip chip : chips) {
            chip.setDragDropHandler(ddHandler);
        }
    }

    public IntegerProperty getSelectedIndexProperty() {
        return selectedIndex;
    }

    public Integer getSelectedIndex() {
        return selectedIndex.getValue();
    }

    public void setSelectedIndex(Integer value) {
        selectedIndex.setValue(value);
    }

    public void selectChip(int index) {
        setSelectedIndex(index);
    }

    /**
     * A chip not in the list gives index -1, which clears the selection.
     */
    public void selectChip(Chip chip) {
        selectChip(chips.indexOf(chip));
    }

    protected Chip getChipByIndex(int index) {
        return index >= 0 && index < chips.size() ? chips.get(index) : null;
    }

    public Chip getChip() {
        return getChipByIndex(getSelectedIndex());
    }

    /**
     * Returns the first chip with that value, or null if none has it.
     */
    public Chip getChip(long chipValue) {
        for (Chip chip : chips) {
            if (chip.getValue() == chipValue) {
                return chip;
            }
        }
        return null;
    }

    public boolean isEmpty() {
        return chips.isEmpty();
    }

    /**
     * Anchors are measured from the far edge, so index 0 ends up rightmost. Example with padding 5
     * and width 18.75 over 4 chips: index 0 gets left 5*4 + 18.75*3 = 76.25 and right 5.
     */
    protected void setChipPosition(Widget chip, int index) {
        // (size - index) paddings + (size - index - 1) chip widths
        float left = chipPaddingPC * (chips.size() - index) + chipWidthPC * (chips.size() - index - 1);

        // (index + 1) paddings + index chip widths
        float right = chipPaddingPC * (index + 1) + chipWidthPC * index;
        AnchorLayout.setAnchors(chip, 0f, left, 0f, right);
    }

    protected void updateChipsPositions() {
        if (isEmpty()) {
            return;
        }
        if (isExpanded()) {
            // set up all chip positions
            for (int i = 0; i < chips.size(); i++) {
                setChipPosition(chips.get(i), i);
            }
            // show and manage all chips
            Widgets.setVisible(true, chips);
            Widgets.setManaged(true, chips);

        } else {
            // get active chip
            Widget chip = getChip();
            // With no selection, the first chip is shown in slot 0.
            if (chip == null) {
                // set first chip visible by default if none
                chip = chips.get(0);
            }
            // set up chip's position
            setChipPosition(chip, 0);
            // hide and unmanage all chips first
            Widgets.setVisible(false, chips);
            Widgets.setManaged(false, chips);
            // show and manage only active chip
            chip.setVisible(true);
            chip.setManaged(true);
        }
        // perform layout
        layout();
    }

    public void setClipMask(Slice mask) {
        if (chipsWrapper != null) {
            chipsWrapper.getRenderer().setPostProcessor(mask == null ? null : new PaintProcessor.Mask(mask));
        }
    }

    @Override
    protected Animation getToggleAnimation(final boolean show, int delay) {

        // Nothing to animate when hidden or with at most one chip. A no-op is returned so callers
        // always get an animation.
        if (!isVisible() || chips.size() <= 1) {
            return new Animation.Noop();
        }

        // apply clip to prohibit content rendering
        chipsWrapper.setClip(new Rectangle(0, -chipsWrapper.height() / 2f, 0, chipsWrapper.height() * 2) {
            @Override
            public float width() {
                // clip area 1 px less than chips wrapper
                return chipsWrapper.width() - 1;
            }
        });

        // define animation based on aspect ratio change
        Animation.Sequence animation = new Animation.Sequence(
                // animate aspect ratio change
                new Animation.One(new Animation.Value() {

                    // The last applied value. Each step applies only the difference, so both the
                    // wrapper and the panel shrink or grow by the same amount.
                    private float prev;

                    @Override
                    public void set(float value) {
                        // change chips wrapper aspect ratio
                        chipsWrapper.setAspectRatio(chipsWrapper.getAspectRatio() - value + prev);
                        // change chips container aspect ratio
                        setAspectRatio(getAspectRatio() - value + prev);
                        requestLayout();
                        // backup
                        prev = value;
                    }

                }) {// end of One animation

                    @Override
                    protected void init(float from) {
                        super.init(from);
                        // animate from current to ratio
                        to(chipsWrapper.getAspectRatio() - getContainerRatio(show) * getContainerScaleY());
                    }

                }.in(delay).easeInOut(),
                // remove clip after animation done
                new Animation.Action() {
                    @Override
                    public void run() {
                        // remove clip to let contents render
                        chipsWrapper.setClip(null);
                    }
                }) {// end of Sequence animation

            @Override
            public void start() {
                super.start();
                // The state is ACTIVE while running. stop resets it before delegating, so a stop
                // that ends the animation early still leaves it INACTIVE.
                setState(State.ACTIVE);
            }

            @Override
            public void stop() {
                setState(State.INACTIVE);
                super.stop();
            }
        };

        // add further panel repositioning using action
        animation.add(new Animation.Action() {
            @Override
            public void run() {
                constructPanel();
            }
        });

        // add further Chips manipulations
        if (show) {
            updateChipsPositions();
        }

        return animation;
    }

    @Override
    public int getDuration() {
        return config.getAnimations().getChipsPanelToggleDuration();
    }

    @Override
    protected IPoint2D getCurrentPos() {
        // When reversed, the panel anchors at its right edge.
        float x = isReverse() ? width() : 0;
        return new Point2D(x, 0);
    }

    @Override
    protected boolean isToggleAvailable() {
        return true;
    }

    @Override
    protected void animateVisible(boolean show, int delay, Runnable onFinish) {
        // no visibility animation for this panel
    }

    /*--------------------------
     * EVENT HANDLERS
     *--------------------------*/
    protected Handler<SwipeEvent> swipeHandler = new Handler<SwipeEvent>() {
        @Override
        public void handle(SwipeEvent event) {
            // Right swipe expands, left swipe collapses, and other directions do nothing.
            if (event.direction() == Dir.RIGHT()) {
                expand();
            } else if (event.direction() == Dir.LEFT()) {
                minimize();
            }
        }
    };
}
