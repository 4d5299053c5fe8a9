/*
 * A discrete slider bar that picks one of a list of integers, where the index property holds the
 * choice and a draggable knob sits at evenly spaced slots. A click or drag goes through
 * moveSliderX or moveSliderY, which clamp the knob inside the bar and round its position to an
 * index. Outside a drag, a change of index snaps the knob to its slot; during a drag, localUpdate
 * lets the knob follow the pointer. Each knob move updates sliceSize, the length of the fill drawn
 * from the start edge to the knob's center, and portrait bars count slots upward from the bottom.
 * IndexSelected is fired after a click that changes the index or a drag that ends away from its
 * start.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.MouseFocusEvent;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

public class SliderBar extends ReversePanel {

    protected Orientation orientation = Orientation.LANDSCAPE;
    /**
     * Holds the drag-handling Slider class declared below, which shadows any other class of that
     * name.
     */
    protected Widget slider = new Slider();
    /**
     * Rejects indexes outside values and, outside a drag, moves the knob to the new slot on every
     * change.
     */
    protected IntegerProperty index = new IntegerProperty(0) {
        @Override
        public void setValue(Number newValue) {
            if (newValue.intValue() < 0 || newValue.intValue() >= values.size()) {
                throw new IllegalArgumentException("Index is out of bounds, " +
                        "try to set: " + newValue.intValue() + ", values count: " + values.size());
            }
            super.setValue(newValue);
        }

        @Override
        protected void invalidate() {
            if (!localUpdate) {
                updateSliderPosition();
            }
            super.invalidate();
        }
    };
    protected List<Integer> values = new ArrayList<>();

    protected Slice slice;
    protected float sliceSize;
    protected Insets ins;

    /**
     * Set on resize and applied on the next layout pass.
     */
    protected boolean sliderPosInvalid;
    /**
     * True from the start of a drag until its end or cancel. While set, index changes do not move
     * the knob.
     */
    protected boolean localUpdate;

    public SliderBar() {
        // no impl
    }

    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);
        if (config.contains("orientation")) {
            orientation = Orientation.parse(config.getString("orientation"), orientation);
        }
        // init values
        if (config.contains("values")) {
            // Values come from an explicit list or, failing that, from min, max and step together.
            JMM.intCollection(config.get("values"), values);
        } else if (config.contains("min") && config.contains("max") && config.contains("step")) {
            values.addAll(getValues(config.getInt("min"), config.getInt("max"), config.getInt("step")));
        }
        if (config.contains("slice")) {
            slice = Resources.slice(config.getString("slice"));
        }
        if (config.contains("slider")) {
            slider.setup(JMM.toObject(config.get("slider")));
        }
        if (config.contains("slider-insets")) {
            ins = new Insets(config.get("slider-insets"));
        }
        // Set after the values are loaded, because the index is checked against the value count.
        if (config.contains("index")) {
            setIndex(config.getInt("index"));
        }
    }

    @Override
    protected void init() {
        super.init();
        slider.setPropagative(false);
        // Each knob move recomputes the fill length, so the slice follows the knob even mid-drag.
        slider.posProperty().addListener(new InvalidationListener<Point2DProperty>() {
            @Override
            public void invalidated(Point2DProperty property) {
                updateSliceSize();
            }
        });
        addChildren(slider);
        addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                onClick(event);
            }
        }, true);
    }

    /**
     * Centers the knob on the click point. moveSliderX or moveSliderY clamps it and sets the
     * index, and that index change places the knob on its slot. An event is fired only if the
     * index changed.
     */
    protected void onClick(ClickEvent event) {
        int prev = getIndex();
        if (orientation.isLandscape()) {
            moveSliderX(event.getPos().x() - slider.width() / 2);
        } else {
            moveSliderY(event.getPos().y() - slider.height() / 2);
        }
        if (prev != getIndex()) {
            indexSelected();
        }
    }

    public IntegerProperty indexProperty() {
        return index;
    }

    public Integer getIndex() {
        return indexProperty().getValue();
    }

    public void setIndex(Integer index) {
        indexProperty().setValue(index);
    }

    public void setIndex(Integer index, boolean local) {
        // In the else branch, !local is the flag's earlier value, so the flag is restored
        // afterwards. For example, local true outside a drag changes the index without moving the
        // knob.
        if (localUpdate == local) {
            setIndex(index);
        } else {
            localUpdate = local;
            setIndex(index);
            localUpdate = !local;
        }
    }

    protected void indexSelected() {
        fireEvent(new IndexSelected(getIndex()));
    }

    public List<Integer> getValues() {
        return values;
    }

    public Integer getValue() {
        return values.get(getIndex());
    }

    public void setValues(List<Integer> values) {
        this.values = values;
        // Lowers the index to the last value when the new list is shorter.
        if (getIndex() >= values.size()) {
            setIndex(values.size() - 1);
        }
    }

    public void initValues(int min, int max, int step) {
        setValues(getValues(min, max, step));
    }

    public Widget getSlider() {
        return slider;
    }

    /**
     * Counts up from min by step and always appends max: 10, 25, 10 gives 10, 20, 25; if min is at
     * least max, the result is just [max].
     */
    protected List<Integer> getValues(int min, int max, int step) {
        List<Integer> values = new ArrayList<>();
        for (; min < max; min += step) {
            values.add(min);
        }
        values.add(max);
        return values;
    }

    /**
     * Inset values are percentages of the knob size: 10 on a knob 50 wide is 5 pixels.
     */
    protected float insX(float f) {
        return slider.width() / 100 * f;
    }

    protected float insY(float f) {
        return slider.height() / 100 * f;
    }

    /**
     * Returns early while the bar has no size, as it may before layout. Landscape example, no
     * insets: width 300, knob 60, 4 values gives slots of (300 - 60) / 3 = 80, so index 2 puts x
     * at 160, centered vertically. Portrait puts index 0 at the bottom and moves up one step per
     * index.
     */
    protected void updateSliderPosition() {
        sliderPosInvalid = false;
        if (width() == 0 && height() == 0) {
            return;
        }
        float x, y;
        if (orientation.isLandscape()) {
            float sliderWidth = slider.width() - insX(ins == null ? 0 : ins.width());
            x = (width() - sliderWidth) / (values.size() - 1) * getIndex() - insX(ins == null ? 0 : ins.left());
            y = height() / 2 - (slider.height() - insY(ins == null ? 0 : ins.height())) / 2 - insY(ins == null ? 0 : ins.top());
        } else {
            float sliderHeight = slider.height() - insY(ins == null ? 0 : ins.height());
            float step = (height() - sliderHeight) / (values.size() - 1);
            y = height() - sliderHeight - step * getIndex() - insY(ins == null ? 0 : ins.top());
            x = width() / 2 - (slider.width() - insX(ins == null ? 0 : ins.width())) / 2 - insX(ins == null ? 0 : ins.left());
        }
        slider.posProperty().set(x, y);
    }

    /**
     * Clamps the knob's visible part inside the bar, then converts to a slot. With width 300, knob
     * 60 and 4 values, x 130 gives 130 / 80 = 1.625, which MathUtils.round turns into the index.
     * The clamped x is returned so a drag stops at the ends.
     */
    protected float moveSliderX(float x) {
        float sliderLeftInset = insX(ins == null ? 0 : ins.left());
        float sliderRightInset = insX(ins == null ? 0 : ins.right());
        if ((x + sliderLeftInset) < 0) {
            x = -sliderLeftInset;
        } else if ((x + slider.width() - sliderRightInset) > width()) {
            x = width() - slider.width() + sliderRightInset;
        }
        float sliderWidth = slider.width() - sliderLeftInset - sliderRightInset;
        float slotWidth = (width() - sliderWidth) / (values.size() - 1);
        setIndex(MathUtils.round((x + sliderLeftInset) / slotWidth));
        return x;
    }

    protected float moveSliderY(float y) {
        float sliderTopInset = insY(ins == null ? 0 : ins.top());
        float sliderBottomInset = insY(ins == null ? 0 : ins.bottom());
        if ((y + sliderTopInset) < 0) {
            y = -sliderTopInset;
        } else if ((y + slider.height() - sliderBottomInset) > height()) {
            y = height() - slider.height() + sliderBottomInset;
        }
        float sliderHeight = slider.height() - sliderTopInset - sliderBottomInset;
        float step = (height() - sliderHeight) / (values.size() - 1);
        // Distance is measured up from the lowest slot, so a lower knob gives a smaller index, the
        // reverse of screen y.
        setIndex(MathUtils.round((height() - sliderHeight - (y + sliderTopInset)) / step));
        return y;
    }

    /**
     * Landscape fill runs from the left edge to the knob's visible center, so a knob at x 160, 60
     * wide with no insets, gives 190. Portrait fill runs up from the bottom edge to that center.
     */
    protected void updateSliceSize() {
        if (orientation.isLandscape()) {
            float sliderLeftInset = insX(ins == null ? 0 : ins.left());
            float sliderRightInset = insX(ins == null ? 0 : ins.right());
            float sliderSize = slider.width() - sliderLeftInset - sliderRightInset;
            sliceSize = slider.x() + sliderLeftInset + sliderSize / 2;
        } else {
            float sliderTopInset = insY(ins == null ? 0 : ins.top());
            float sliderBottomInset = insY(ins == null ? 0 : ins.bottom());
            float sliderSize = slider.height() - sliderTopInset - sliderBottomInset;
            sliceSize = height() - (slider.y() + sliderTopInset + sliderSize / 2);
        }
    }

    @Override
    protected void onResize() {
        super.onResize();
        sliderPosInvalid = true;
    }

    @Override
    protected void layoutNestedParents() {
        super.layoutNestedParents();
        // Skipped during a drag so a resize does not pull the knob away from the pointer.
        if (!localUpdate && sliderPosInvalid) {
            updateSliderPosition();
        }
    }

    @Override
    protected void onDisabledChange() {
        super.onDisabledChange();
        // Disabling the bar during a drag cancels it, putting back the index it started with.
        if (isDisabled() && localUpdate) {
            slider.onInteractionCancel();
        }
    }

    @Override
    protected void paintBackground(G2D canvas, Background background) {
        super.paintBackground(canvas, background);
        // Nothing is drawn without a slice or while the fill length is 0.
        if (sliceSize > 0 && slice != null) {
            if (orientation.isLandscape()) {
                canvas.drawSlice(slice, 0, 0, sliceSize, height());
            } else {
                canvas.drawSlice(slice, 0, height() - sliceSize, width(), sliceSize);
            }
        }
    }

    /**
     * The knob widget, which turns pointer moves into knob positions and index changes through the
     * enclosing bar.
     */
    protected class Slider extends Panel {

        private IPoint2D startPoint;
        private IPoint2D startPos;
        private Integer startIndex;

        public Slider() {
            // no impl
        }

        @Override
        protected boolean listenInteractions() {
            return isInteractiveAndVisible();
        }

        @Override
        public void onInteractionStart(InteractionEvent event) {
            startPoint = event.point();
            startPos = posProperty().getValue();
            startIndex = getIndex();
            // Makes index changes during the drag leave the knob's position to the pointer.
            localUpdate = true;
        }

        @Override
        public void onInteractionMove(InteractionEvent event) {
            if (localUpdate) {
                if (orientation.isLandscape()) {
                    // isReverse() flips the sign of horizontal movement only; vertical drags are
                    // never reversed.
                    float newPos = startPos.x() + (event.x() - startPoint.x()) * (isReverse() ? -1 : +1);
                    posProperty().set(moveSliderX(newPos), y());
                } else {
                    float newPos = startPos.y() + (event.y() - startPoint.y());
                    posProperty().set(x(), moveSliderY(newPos));
                }
            }
        }

        @Override
        public void onInteractionEnd(InteractionEvent event) {
            // The flag is cleared first so the knob snaps to its slot. Comparing snapped positions
            // means a drag that returns to its starting slot fires no event.
            localUpdate = false;
            updateSliderPosition();
            if (!startPos.equals(posProperty().getValue())) {
                indexSelected();
            }
        }

        @Override
        public void onInteractionCancel() {
            // The index is restored while localUpdate is still set, so the knob does not move yet.
            // The explicit update then places it.
            setIndex(startIndex);
            localUpdate = false;
            updateSliderPosition();
        }

        @Override
        public void onInteractionCustomEvent(InteractionEvent event) {
            // Losing mouse focus mid-drag is treated as the end of the drag.
            if (event instanceof MouseFocusEvent && !((MouseFocusEvent) event).isInFocus() && localUpdate) {
                onInteractionEnd(event);
            }
        }

        /**
         * Calls to setPosition are ignored; the knob moves only through posProperty().set.
         */
        @Override
        public void setPosition(float x, float y) {
            // no impl
        }
    }

    /**
     * Carries the index current when the event was created.
     */
    public class IndexSelected extends Event {
        private int index;

        public IndexSelected(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

}
