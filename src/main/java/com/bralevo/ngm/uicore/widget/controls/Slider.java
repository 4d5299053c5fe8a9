/*
 * A horizontal or vertical slider control that keeps a float value between a minimum and a maximum
 * and shows it as a knob moving along the track. The value and the knob offset (a 0 to 1 fraction
 * of the knob's travel) drive each other: setting the value recomputes the offset and lays out the
 * knob again, while dragging the knob sets the offset, which is turned back into a clamped value.
 * Each setting lives in a plain field and is mirrored by a property created on first request; once
 * that property exists, setters write through it so its invalidate hook updates the field. A press
 * on the track jumps by the block amount, and scroll events move by the step amount unless a press
 * is in progress.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.ScrollEvent;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.widget.layouts.Layout;
import com.bralevo.ngm.uicore.widget.layouts.StackLayout;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.properties.FloatProperty;

public class Slider extends Control {

    /**
     * Slider orientation
     */
    private Orientation orientation = Orientation.LANDSCAPE;
    /**
     * Minimum value property
     */
    private FloatProperty minProperty;
    /**
     * Minimum value value
     */
    private float _min;
    /**
     * Maximum value property
     */
    private FloatProperty maxProperty;
    /**
     * Maximum value value
     */
    private float _max = 100;
    /**
     * Value property
     */
    private FloatProperty valueProperty;
    /**
     * Value value
     */
    private float _value;
    /**
     * Step property
     */
    private FloatProperty stepProperty;
    /**
     * Step value
     */
    private float _step = 5;
    /**
     * Block step property
     */
    private FloatProperty blockProperty;
    /**
     * Block step value
     */
    private float _block = 15;

    /**
     * Knob offset property
     */
    private FloatProperty knobOffsetProperty;
    /**
     * Knob offset as a fraction between 0 and 1
     */
    private float _knobOffset;
    /**
     * Knob widget is used to display slider state
     */
    private Knob knob = new Knob();

    /**
     * True from the start of a press until it ends or is cancelled; while set,
     * onInteractionCustomEvent ignores scroll events.
     */
    private boolean blockScrollEvent;

    public Slider() {
        addChildren(knob);
        setBackground(new Background("#f0f0f0"));
    }

    public Slider(Orientation orientation) {
        this();
        setOrientation(orientation);
    }

    @Override
    public void setup(JMObject<JMNode> params) {
        super.setup(params);
        // Keys are applied in this order, so min and max are set before value and the value is
        // clamped against the configured range.
        if (params.contains("orientation")) {
            setOrientation(Orientation.parse(params.getString("orientation"), Orientation.LANDSCAPE));
        }
        if (params.contains("min")) {
            setMin(params.getFloat("min", 0f));
        }
        if (params.contains("max")) {
            setMax(params.getFloat("max", 100f));
        }
        if (params.contains("value")) {
            setValue(params.getFloat("value", 0f));
        }
        if (params.contains("step")) {
            setStep(params.getFloat("step", 5f));
        }
        if (params.contains("block")) {
            setBlock(params.getFloat("block", 15f));
        }
        if (params.contains("knob")) {
            knob.setup(JMM.toObject(params.get("knob")));
        }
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
        // The offset is clamped to 0..1 before use; e.g. width 300, knob width 50 and offset 0.4
        // place the knob at 0.4 * 250 = 100.
        float offset = Math.max(0, Math.min(1, getKnobOffset()));
        // Move knob
        if (getOrientation() == Orientation.LANDSCAPE) {
            knob.relocate(offset * (width - knob.width()), 0);
        } else {
            knob.relocate(0, offset * (height - knob.height()));
        }
    }

    @Override
    public void onInteractionStart(InteractionEvent event) {
        super.onInteractionStart(event);
        blockScrollEvent = true;
        switch (getOrientation()) {
            case LANDSCAPE:
                // Float.compare returning 1 means strictly greater: the gap between the press
                // point and the knob's far edge, as a percentage of travel, must exceed the block
                // amount. E.g. width 300, knob at x 0 with width 50, press at x 200: gap 150, 150
                // * 100 / 250 = 60 > 15, and 200 lies past the far edge at 50, so blockIncrement
                // adds 15.
                if (Float.compare(getNextPctKnobXOffset(event), getBlock()) == 1) {
                    float sch = knob.x() + knob.width();
                    // Direction is decided against the knob's far edge only, so any press that
                    // passes the threshold and lies before that edge decrements.
                    if (sch < sceneToLocal(event.point()).x()) {
                        blockIncrement();
                    } else {
                        blockDecrement();
                    }
                }
                break;
            case PORTRAIT:
                if (Float.compare(getNextPctKnobYOffset(event), getBlock()) == 1) {
                    float sch = knob.y() + knob.height();
                    if (sch < sceneToLocal(event.point()).y()) {
                        blockIncrement();
                    } else {
                        blockDecrement();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onInteractionEnd(InteractionEvent event) {
        super.onInteractionEnd(event);
        blockScrollEvent = false;
    }

    @Override
    public void onInteractionCancel() {
        super.onInteractionCancel();
        blockScrollEvent = false;
    }

    @Override
    public void onInteractionCustomEvent(InteractionEvent event) {
        super.onInteractionCustomEvent(event);
        if (!blockScrollEvent) {
            if (!(event instanceof ScrollEvent)) {
                return;
            }
            ScrollEvent e = (ScrollEvent) event;
            // Only DOWN increments; every other scroll direction decrements by one step.
            if (e.getDirection() == Dir.DOWN()) {
                increment();
            } else {
                decrement();
            }
        }
    }

    @Override
    protected boolean listenInteractions() {
        return isInteractiveAndVisible();
    }

    private float getNextPctKnobXOffset(InteractionEvent event) {
        float sch = knob.x() + knob.width();
        // The press point is converted to local coordinates and measured against the knob's right
        // edge; the result is a percentage of the travel width() - knob.width().
        float diff = Math.abs(sceneToLocal(event.point()).x() - sch);
        return diff * 100 / (width() - knob.width());
    }

    private float getNextPctKnobYOffset(InteractionEvent event) {
        float sch = knob.y() + knob.height();
        float diff = Math.abs(sceneToLocal(event.point()).y() - sch);
        return diff * 100 / (height() - knob.height());
    }

    /**
     * Brings internal values to defined min and max range
     */
    private void adjustValues() {
        float value = getValue();
        // An inverted range (setup applies min before max) has no value to clamp to; it is left.
        if (getMin() > getMax()) return;
        if (value < getMin() || value > getMax()) {
            setValue(MathUtils.clamp(value, getMin(), getMax()));
        }
    }

    /**
     * Clamps newValue into [min, max] before setValue and does nothing when the range is empty or
     * inverted. E.g. with 0..100 and value 95, increment gives 100, and a further increment gives
     * 105, which is clamped back to 100.
     */
    public void adjustValue(float newValue) {
        float minLocal = getMin();
        float maxLocal = getMax();
        if (maxLocal <= minLocal) return;

        setValue(newValue < minLocal ? minLocal : newValue > maxLocal ? maxLocal : newValue);
    }

    public void increment() {
        adjustValue(getValue() + getStep());
    }

    public void decrement() {
        adjustValue(getValue() - getStep());
    }
    
    public void blockIncrement() {
        adjustValue(getValue() + getBlock());
    }
    
    public void blockDecrement() {
        adjustValue(getValue() - getBlock());
    }

    /**
     * Called when the knob is dragged. Sets next knob position according to last point after motion event.
     */
    protected void onKnobDrag() {
        IPoint2D origin = knob.origin;
        IPoint2D offset = knob.offset;
        switch (getOrientation()) {
            case LANDSCAPE: {
                float diff = width() - knob.width();
                // Skipped when the knob fills the track, because the travel would then be a zero
                // divisor.
                if (!MathUtils.isZero(diff)) {
                    // New position is the knob's position at the press plus the drag distance,
                    // clamped to the travel; e.g. travel 250, origin x 100 and drag +80 give 180 /
                    // 250 = 0.72, which invalidateKnobOffset turns into value 72 for a 0..100
                    // range.
                    float offsetX = Math.min(diff, Math.max(0, origin.x() + offset.x()));
                    setKnobOffset(offsetX / diff);
                }
                break;
            }
            case PORTRAIT: {
                float diff = height() - knob.height();
                if (!MathUtils.isZero(diff)) {
                    float offsetY = Math.min(diff, Math.max(0, origin.y() + offset.y()));
                    setKnobOffset(offsetY / diff);
                }
                break;
            }
            default:
                break;
        }
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public FloatProperty minProperty() {
        if (minProperty == null) {
            minProperty = new FloatProperty(_min) {
                @Override
                protected void invalidate() {
                    // The field is updated before super.invalidate() so getMin() already returns
                    // the new value during that call and when adjustValues clamps.
                    _min = getValue();
                    super.invalidate();
                    adjustValues();
                }
            };
        }
        return minProperty;
    }

    public void setMin(float min) {
        // With the property present the write goes through it and its invalidate hook updates the
        // field; otherwise the field is set and the range check runs directly.
        if (minProperty != null) {
            minProperty.setValue(min);
        } else {
            _min = min;
            adjustValues();
        }
    }

    public float getMin() {
        return _min;
    }

    public FloatProperty maxProperty() {
        if (maxProperty == null) {
            maxProperty = new FloatProperty(_max) {
                @Override
                protected void invalidate() {
                    _max = getValue();
                    super.invalidate();
                    adjustValues();
                }
            };
        }
        return maxProperty;
    }

    public void setMax(float max) {
        if (maxProperty != null) {
            maxProperty.setValue(max);
        } else {
            _max = max;
            adjustValues();
        }
    }

    public float getMax() {
        return _max;
    }

    public FloatProperty valueProperty() {
        if (valueProperty == null) {
            valueProperty = new FloatProperty(_value) {
                @Override
                protected void invalidate() {
                    _value = getValue();
                    super.invalidate();
                    invalidateValue();
                }
            };
        }
        return valueProperty;
    }

    protected void invalidateValue() {
        // adjustValues may call setValue with the clamped value, which re-enters this method, so
        // _value is already in range once it returns.
        adjustValues();
        // Written to the field directly rather than through setKnobOffset, because
        // invalidateKnobOffset calls setValue and would lead back here. E.g. min 0, max 100 and
        // value 30 give 0.3.
        this._knobOffset = (_value - _min) / (_max - _min);
        layoutChildren();
    }

    public void setValue(float value) {
        if (valueProperty != null) {
            valueProperty.setValue(value);
        } else {
            _value = value;
            invalidateValue();
        }
    }

    public float getValue() {
        return _value;
    }

    public FloatProperty stepProperty() {
        if (stepProperty == null) {
            stepProperty = new FloatProperty(_step) {
                @Override
                protected void invalidate() {
                    // Step and block only feed the increment and block methods, so changing them
                    // triggers no layout pass or value change.
                    _step = getValue();
                    super.invalidate();
                }
            };
        }
        return stepProperty;
    }

    public void setStep(float step) {
        if (stepProperty != null) {
            stepProperty.setValue(step);
        } else {
            _step = step;
        }
    }

    public float getStep() {
        return _step;
    }

    public FloatProperty blockProperty() {
        if (blockProperty == null) {
            blockProperty = new FloatProperty(_block) {
                @Override
                protected void invalidate() {
                    _block = getValue();
                    super.invalidate();
                }
            };
        }
        return blockProperty;
    }

    public void setBlock(float block) {
        if (blockProperty != null) {
            blockProperty.setValue(block);
        } else {
            _block = block;
        }
    }

    public float getBlock() {
        return _block;
    }

    protected FloatProperty knobOffsetProperty() {
        if (knobOffsetProperty == null) {
            knobOffsetProperty = new FloatProperty(_knobOffset) {
                @Override
                protected void invalidate() {
                    _knobOffset = getValue();
                    super.invalidate();
                    invalidateKnobOffset();
                }
            };
        }
        return knobOffsetProperty;
    }

    protected void invalidateKnobOffset() {
        layoutChildren();
        // Maps the fraction back to a value; setValue clamps it and recomputes the offset, so an
        // out-of-range offset is corrected: offset 1.2 on 0..100 gives 120, which is clamped to
        // 100, and the offset becomes 1.0.
        setValue(getMin() + getKnobOffset() * (getMax() - getMin()));
    }

    public void setKnobOffset(float knobOffset) {
        if (knobOffsetProperty != null) {
            knobOffsetProperty.setValue(knobOffset);
        } else {
            _knobOffset = knobOffset;
            invalidateKnobOffset();
        }
    }

    public float getKnobOffset() {
        return _knobOffset;
    }

    public Knob getKnob() {
        return knob;
    }

    /**
     * Draggable knob, preferred size 50 by 50, whose press and move handlers fill origin and
     * offset for onKnobDrag.
     */
    public class Knob extends Panel {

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

        public Knob() {
            setLayout(new StackLayout());
            setBackground(new Background("#c0c0c0"));
        }

        @Override
        public Bias getContentBias() {
            return getOrientation() == Orientation.LANDSCAPE ? Bias.PORTRAIT : Bias.LANDSCAPE;
        }

        @Override
        protected float computePrefHeight(float width) {
            return 50;
        }

        @Override
        protected float computePrefWidth(float height) {
            return 50;
        }

        @Override
        protected boolean listenInteractions() {
            return isInteractiveAndVisible();
        }

        @Override
        public boolean isPropagative() {
            return false;
        }

        @Override
        public void onInteractionStart(InteractionEvent event) {
            // The knob's position and the press point are saved once per press, and every move is
            // measured from them rather than from the previous move.
            origin.set(x(), y());
            start.set(event.point());
        }

        @Override
        public void onInteractionMove(InteractionEvent event) {
            // Holds the total drag since the press, not the change since the last move, so adding
            // it to origin gives the knob's new position directly.
            offset.set(event.x() - start.x(), event.y() - start.y());
            onKnobDrag();
        }

    }
}
