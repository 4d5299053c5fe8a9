package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.bundles.ToggleGroup;
import com.bralevo.ngm.uicore.widget.layouts.Layout;
import com.bralevo.ngm.uicore.widget.layouts.StackLayout;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.binding.properties.Property;

/**
 * Switcher control with moving knob.
 * Controls two visual panels switching.
 */
public class SlideSwitcher extends Control implements Toggle {

    /**
     * Animation instance used during knob switching
     */
    private Animation.One switchAnimation;
    /**
     * Sign if animating now
     */
    private boolean animating;
    /**
     * Sign if the knob is dragged
     */
    private boolean knobDragged;

    /**
     * Toggle handling link
     */
    private ToggleGroup.ItemLink toggle = new ToggleGroup.ItemLink() {
        @Override
        public Toggle getOwner() {
            return SlideSwitcher.this;
        }

        @Override
        protected void invalidateSelect() {
            super.invalidateSelect();
            // Keeps the knob position in step with the selected state whenever the toggle group or
            // a caller changes selection.
            invalidateToggleSelect();
        }
    };

    /**
     * Property of knob offset
     */
    private FloatProperty knobOffset = new FloatProperty() {
        @Override
        protected void invalidate() {
            super.invalidate();
            // Any change of the knob offset, from dragging, animation or selection, lays the
            // children out again at once.
            invalidateKnobOffset();
        }
    };

    /**
     * Switch orientation
     */
    private Orientation orientation = Orientation.LANDSCAPE;

    /**
     * Knob
     */
    private Knob knob = new Knob();

    /**
     * State switching panel
     */
    private StatePane statePane = new StatePane();

    /**
     * New instance with landscape orientation by default
     */
    public SlideSwitcher() {
        // The state pane is added first so the knob is drawn above it.
        addChildren(statePane, knob);
        setClipped(true);
    }

    public SlideSwitcher(Orientation orientation) {
        this();
        setOrientation(orientation);
    }

    @Override
    public void setup(JMObject<JMNode> params) {
        super.setup(params);
        if (params.contains(CFG.ORIENTATION)) {
            setOrientation(Orientation.parse(params.getString(CFG.ORIENTATION), Orientation.LANDSCAPE));
        }
        if (params.contains(CFG.KNOB)) {
            knob.setup(JMM.toObject(params.get(CFG.KNOB)));
        }
        if (params.contains(CFG.SELECTED)) {
            setSelected(params.getBoolean(CFG.SELECTED));
        }
        if (params.contains(CFG.TOGGLE_GROUP)) {
            ToggleGroup group = (ToggleGroup) Resources.widgetBundle(params.getString(CFG.TOGGLE_GROUP));
            setToggleGroup(group);
        }
    }

    @Override
    protected void onStageAttach() {
        super.onStageAttach();
        // Links the toggle to its group only while attached to the stage; the link is undone on
        // detach before the superclass runs.
        toggle.setLinked(true);
    }

    @Override
    protected void onStageDetach() {
        toggle.setLinked(false);
        super.onStageDetach();
    }

    /**
     * Knob getter
     * @return {@link Knob}
     */
    public Knob getKnob() {
        return knob;
    }

    /**
     * StatePane getter
     * @return {@link StatePane}
     */
    public StatePane getStatePane() {
        return statePane;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        float width = width();
        float height = height();
        boolean portrait = getOrientation() == Orientation.PORTRAIT;
        boolean landscape = !portrait;
        // Resize knob
        Layout.resizeInArea(knob, isSnapToPixel(), width, height, Insets.EMPTY, portrait, landscape, false);
        // Clamps the offset to 0..1 so an out-of-range property value never places the knob
        // outside the control.
        float offset = Math.max(0, Math.min(1, knobOffset.getValue()));
        // Move knob
        if (getOrientation() == Orientation.LANDSCAPE) {
            // The knob travels over the free length only, e.g. width 100 and knob 40 give x =
            // 0..60, so its far edge stays inside.
            knob.relocate(offset * (width - knob.width()), 0);
        } else {
            knob.relocate(0, offset * (height - knob.height()));
        }
        // Resize/move state panel
        statePane.resize(width, height);
        // The state pane reads the knob size and offset, so it must be laid out after the knob has
        // been resized.
        statePane.layoutChildren();
    }

    protected void setKnobOffset(float knobOffset) {
        this.knobOffset.setValue(knobOffset);
    }

    /**
     * Knob position regarding to width(for landscape orientation) or height(for portrait orientation).
     * Value is between 0 and 1. 0 means the knob at the minimum. 1 - at the maximum.
     */
    public float getKnobOffset() {
        return this.knobOffset.getValue();
    }

    /**
     * Called in case of knob offset changing by property.
     * Invokes {@link #layoutChildren()}
     */
    protected void invalidateKnobOffset() {
        layoutChildren();
    }
    
    /**
     * Called when the knob drags. Sets next knob position according to last point after motion event.
     */
    protected void onKnobDrag() {
        IPoint2D origin = knob.origin;
        IPoint2D offset = knob.offset;
        switch (getOrientation()) {
            case LANDSCAPE: {
                // When the knob fills the whole length, diff is zero and the division below gives
                // NaN or infinity.
                float diff = width() - knob.width();
                // Origin plus drag delta is clamped to 0..diff before being turned into a 0..1
                // fraction.
                float offsetX = Math.min(diff, Math.max(0, origin.x() + offset.x()));
                setKnobOffset(offsetX / diff);
                break;
            }
            case PORTRAIT: {
                float diff = height() - knob.height();
                float offsetY = Math.min(diff, Math.max(0, origin.y() + offset.y()));
                setKnobOffset(offsetY / diff);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Animates knob to the determined position and controls particular state of module
     * @param newState New state of control. If it is true then to the positive state otherwise
     * to the negative one
     */
    protected void animateSwitch(boolean newState) {
        // Stops a running animation so two animations never write the knob offset at the same
        // time.
        if (switchAnimation != null) {
            switchAnimation.stop();
        }
        // Must be set before setSelected, so that invalidateToggleSelect does not jump the knob to
        // its end position and the animation can start from the current offset.
        animating = true;
        setSelected(newState);
        switchAnimation = new Animation.One(new Animation.Value() {
            @Override
            public void init(Animation animation, float animationLength) {
                super.init(animation, animationLength);
                Animation.One one = (Animation.One) animation;
                // The start and end are read when the animation initialises, so it begins from
                // wherever the knob currently sits.
                one.from(knobOffset.getValue());
                one.to(isSelected() ? 1f : 0f);
            }

            @Override
            public void set(float value) {
                setKnobOffset(value);
            }
        }).in(250f).using(Interpolator.EASE_OUT);
        switchAnimation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onEnd() {
                // Cleared only on a normal end; a stopped animation leaves the flag set until the
                // next animation ends.
                animating = false;
            }
        });
        switchAnimation.start();
    }

    @Override
    public void onInteractionEnd(InteractionEvent event) {
        finishInteraction();
    }

    @Override
    public void onInteractionCancel() {
        super.onInteractionCancel();
        knobDragged = false;
        animateSwitch(isSelected());
    }

    /**
     * Called after interaction to finish any actions and commit changes if need.
     * In case of any changes it calls {@link #animateSwitch(boolean)} to animate knob to new position.
     */
    protected void finishInteraction() {
        boolean state = isSelected();
        // A tap without dragging flips the current state.
        boolean newState = !state;
        // Set by knob offset, if knob is dragged
        if (knobDragged) {
            float offset = knobOffset.getValue();
            // After a drag the state is taken from the nearer end; exactly 0.5 counts as off.
            newState = offset > 0.5f;
        }
        // Reset here so the next tap is not treated as a drag.
        knobDragged = false;
        // Run animation
        animateSwitch(newState);
    }

    @Override
    protected boolean listenInteractions() {
        return isInteractiveAndVisible();
    }
    
    @Override
    public ToggleGroup getToggleGroup() {
        return toggle.getToggleGroup();
    }

    @Override
    public void setToggleGroup(Group group) {
        toggle.setToggleGroup(group);
    }

    @Override
    public Property<? extends Group> toggleGroupProperty() {
        return toggle.toggleGroupProperty();
    }

    @Override
    public boolean isSelected() {
        return toggle.isSelected();
    }

    @Override
    public void setSelected(boolean selected) {
        toggle.setSelected(selected);
    }

    @Override
    public BooleanProperty selectedProperty() {
        return toggle.selectedProperty();
    }

    /**
     * Called in case of toggle selection and invokes {@link #setKnobOffset(float)} to set new one.
     * At the time of animation skips setting knob offset.
     * Always invokes {@link #invalidateCache()}.
     */
    protected void invalidateToggleSelect() {
        // While animating, the animation drives the offset; otherwise selection snaps the knob
        // straight to 0 or 1.
        if (!animating) {
            setKnobOffset(isSelected() ? 1 : 0);
        }
        invalidateCache();
    }

    @Override
    protected float computeMaxHeight(float width) {
        return 52;
    }

    @Override
    protected float computeMaxWidth(float height) {
        return 100;
    }

    /**
     * StatePane class for controlling two visual panels switching
     */
    protected class StatePane extends Region {

        /**
         * Panel in ON state
         */
        Panel on = new Panel(new StackLayout());
        /**
         * Panel in OFF state
         */
        Panel off = new Panel(new StackLayout());

        public StatePane() {
            addChildren(on, off);
        }

        @Override
        public void setClipped(boolean clipped) {
            super.setClipped(clipped);

        }

        @Override
        public Bounds getGraphicBounds(GBType type) {
            Bounds bounds = super.getGraphicBounds(type);
            // Extends the bounds to cover both panels, including any part slid outside the pane,
            // only for bound types that apply to this pane.
            if (!type.isApplicable(this)) {
                return bounds;
            }
            if (getOrientation() == Orientation.LANDSCAPE) {
                float width = on.width() + off.width();
                float height = Math.max(on.height(), off.height());
                bounds.merge(on.x(), on.y(), width, height);
            } else {
                float width = Math.max(on.width(), off.width());
                float height = on.height() + off.height();
                bounds.merge(on.x(), on.y(), width, height);
            }
            return bounds;
        }

        @Override
        protected void layoutChildren() {
            Widget p = getParent();
            // Sizes are taken from the parent switcher, because this pane is laid out right after
            // it is resized to the same size.
            float width = p.width();
            float height = p.height();
            float offset = getKnobOffset();
            float onX = 0;
            float onY = 0;
            float offX = 0;
            float offY = 0;
            if (getOrientation() == Orientation.LANDSCAPE) {
                float knobWidth = knob.width();
                float halfKnob = knobWidth / 2;
                // Total width
                float widthTotal = width - halfKnob;
                // Width offset
                float widthOffset = halfKnob + offset * (width - knobWidth);
                // offsetted area
                float oa = widthOffset - widthTotal;
                // Actual width
                width = widthTotal;
                // Actual X positions
                onX = oa;
                // With offset 1, widthOffset is 80, so the off panel starts at 80 and the on panel
                // fills 0..80.
                offX = widthOffset;
            } else {
                float knobHeight = knob.height();
                float halfKnob = knobHeight / 2;
                // Total heigth
                float heightTotal = height - halfKnob;
                // Height offset
                float heightOffset = halfKnob + offset * (height - knobHeight);
                // Offsetted area
                float oa = heightOffset - heightTotal;
                // Actual height
                height = heightTotal;
                // Actual Y positions
                onY = oa;
                offY = heightOffset;
            }
            // Size
            on.resize(width, height);
            off.resize(width, height);
            // Position
            on.relocate(onX, onY);
            off.relocate(offX, offY);
            // Panel positions change on every knob move, so the cached rendering must be rebuilt.
            invalidateCache();
        }

        /**
         * Panel which represents ON state
         * @return {@link Panel}
         */
        public Panel getOnPanel() {
            return on;
        }

        /**
         * Panel which represents OFF state
         * @return {@link Panel}
         */
        public Panel getOffPanel() {
            return off;
        }
    }

    /**
     * Knob class which displays on the switch moving according to its state
     */
    public class Knob extends StackPanel {
        
        /**
         * Drag threshold in density-independent units; it is scaled by device density.
         */
        private static final float APPROXIMATE_AREA = 5f;

        /**
         * Origin point represents start position where to put offset value on
         */
        Point2D origin = new Point2D();
        /**
         * Starting point of drag event
         */
        Point2D start = new Point2D();
        /**
         * Offset of drag event
         */
        Point2D offset = new Point2D();

        @Override
        public Bias getContentBias() {
            return getOrientation() == Orientation.LANDSCAPE ? Bias.PORTRAIT : Bias.LANDSCAPE;
        }

        @Override
        protected boolean listenInteractions() {
            return isInteractiveAndVisible();
        }

        @Override
        public void onInteractionStart(InteractionEvent event) {
            // Remembers where the knob and the pointer were when pressing began, so move events
            // can be applied as a delta.
            origin.set(x(), y());
            start.set(event.point());
        }

        @Override
        public void onInteractionMove(InteractionEvent event) {
            offset.set(event.x() - start.x(), event.y() - start.y());
            onKnobDrag();
            // Set only after the first move; a press with no movement remains a tap.
            knobDragged = true;
        }

        @Override
        public void onInteractionEnd(InteractionEvent event) {
            super.onInteractionEnd(event);
            // Moves within the threshold, about 5 units times the density, are treated as a tap,
            // so finishInteraction toggles the state instead of snapping to the nearer end.
            if (!isKnobDragged(offset)) {
                knobDragged = false;
            }
        }

        private boolean isKnobDragged(IPoint2D point) {
            float threshold = calculateThreshold();
            // The offset is the last delta seen, which may be left over from an earlier
            // interaction.
            return knobDragged && (MathUtils.abs(point.x()) > threshold || MathUtils.abs(point.y()) > threshold);
        }

        private float calculateThreshold() {
            return Device.getDisplay().getDeviceDensity() * APPROXIMATE_AREA;
        }
    }

    public interface CFG extends Region.CFG {
        String ORIENTATION = "orientation";
        String KNOB = "knob";
        String SELECTED = "selected";
        String TOGGLE_GROUP = "toggle-group";
    }
}
