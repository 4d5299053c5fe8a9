/*
 * Lets the user pick one integer from a list of values by dragging or clicking a slider along a
 * horizontal track that can be mirrored. The values come from "values" or from a min, max and step
 * range, and the index property points into them. Every position change snaps the slider to index
 * times step width. A slice is painted from the left edge to the slider's centre as a fill. Clicks
 * jump the slider to the pointer and drags move it freely; both snap, and indexSelected is called
 * when the selection changes. super.setup runs init first, which adds the slider, so the values
 * are loaded before the index is set and validated.
 */
package com.bralevo.ngm.games.common.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

/**
<p>
JSON properties:<ul>
    <li>dir : left | right</li>
    <li>min : int</li>
    <li>max : int</li>
    <li>step : int</li>
    <li>values : [ ... ]</li>
    <li>slice : path to slice</li>
    <li>slider-insets : percents top | right | bottom | left</li>
    <li>slider : slider container</li>
    <li>index : current index</li>
</ul>
*/
public class SliderBar extends ReversePanel {
    
    /**
     * Created in the constructor, configured by setup from "slider", and added as a child in init.
     */
    protected Widget slider;
    
    /**
     * Holds a position in values, not the value; getValue looks the value up.
     */
    protected IntegerProperty index;
    
    protected List<Integer> values;
    
    protected Slice slice;
    
    /**
     * Width of the painted fill, from the left edge to the slider's centre, kept in sync by
     * updateSliderPosition and moveSlider.
     */
    protected float sliceWidth;
    
    /**
     * Left, right, top and bottom percentages of the slider's own size that mark its visible body
     * inside the slider widget.
     */
    protected Insets ins;
    
    public SliderBar() {
        slider = new Slider();
        index = new IntegerProperty(0);
        values = new ArrayList<>();
    }
    
    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        
        // Config values are appended to the list created in the constructor.
        if (cfg.contains("values")) {
            JMM.intCollection(cfg.get("values"), values);
        } else if (cfg.contains("min") && cfg.contains("max") && cfg.contains("step")) {
            values.addAll(getValues(
                cfg.getInt("min"),
                cfg.getInt("max"),
                cfg.getInt("step")));
        }
        
        if (cfg.contains("slice")) {
            slice = Resources.slice(cfg.getString("slice"));
        }
        if (cfg.contains("slider")) {
            slider.setup(JMM.toObject(cfg.get("slider")));
        }
        if (cfg.contains("slider-insets")) {
            ins = new Insets(cfg.get("slider-insets"));
        }
        // Applied last because setIndex checks the index against the values loaded above.
        if (cfg.contains("index")) {
            setIndex(cfg.getInt("index"));
        }
    }
    
    @Override
    protected void init() {
        super.init();
        slider.setPropagative(false);
        addChildren(slider);
        addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                onClick(event);
            }
        }, true);
    }
    
    public IntegerProperty indexProperty() {
        return index;
    }
    
    public int getIndex() {
        return indexProperty().getValue();
    }
    
    public void setIndex(int v) {
        // With an empty values list every index throws.
        if (v < 0 || v >= values.size()) {
            throw new IllegalArgumentException("Index is out of bounds, " +
                "try to set: " + v + ", values count: " + values.size());
        }
        indexProperty().setValue(v);
        updateSliderPosition();
    }
    
    public List<Integer> getValues() {
        return values;
    }
    
    public Integer getValue() {
        return values.get(getIndex());
    }
    
    public void setValues(List<Integer> values) {
        this.values = values;
        // Pulls the index back to the last entry when the new list is shorter. An empty list leads
        // to setIndex(-1), which throws.
        if (getIndex() >= values.size()) {
            setIndex(values.size() - 1);
        }
    }
    
    public void initValues(int min, int max, int step) {
        setValues(getValues(min, max, step));
    }

    protected List<Integer> getValues(int min, int max, int step) {
        List<Integer> values = new ArrayList<>();
        // min 0, max 10, step 3 gives 0, 3, 6, 9, 10. max is always appended, so min of max or
        // greater yields only [max].
        for (int c = min; c < max; c += step) {
            values.add(c);
        }
        values.add(max);
        return values;
    }
    
    protected void updateSliderPosition() {
        // Slider width minus the inset percentages; the track splits into size-1 equal steps, so
        // one value divides by zero.
        // Without slider-insets the slider body spans its full size.
        float insW = ins == null ? 0 : ins.width();
        float insL = ins == null ? 0 : ins.left();
        float insH = ins == null ? 0 : ins.height();
        float insT = ins == null ? 0 : ins.top();
        float w = slider.width() - insX(insW);
        // Track 400 wide, slider 40 wide, no insets and 5 values give dx = 90. Index 2 puts the
        // slider at x 180 and the fill at 200.
        float dx = (width() - w) / (values.size() - 1);
        float x = getIndex() * dx - insX(insL);
        // Centres the slider's inset body vertically in the track.
        float y = (height() / 2) - ((slider.height() - insY(insH)) / 2) - insY(insT);
        slider.posProperty().set(x, y);
        sliceWidth = getIndex() * dx + w / 2;
    }
    
    protected float insX(float percent) {
        return (slider.width() / 100) * percent;
    }
    
    protected float insY(float percent) {
        return (slider.height() / 100) * percent;
    }
    
    /**
     * Clamps x so the body stays inside the track, sets the index by rounding (for example x 100
     * with dx 90 gives round(1.11) = 1), and returns the unsnapped x so a drag follows the
     * pointer.
     */
    protected float moveSlider(float x) {
        float left = ins == null ? 0 : insX(ins.left());
        float right = ins == null ? 0 : insX(ins.right());
        if (x + left < 0) {
            x = -left;
        } else if (x + slider.width() - right > width()) {
            x = width() - slider.width() + right;
        }
        float w = slider.width() - left - right;
        float dx = (width() - w) / (values.size() - 1);
        int index = MathUtils.round((x + left) / dx);
        indexProperty().setValue(index);
        sliceWidth = x + left + w / 2;
        return x;
    }
    
    protected void onClick(ClickEvent event) {
        int old = getIndex();
        // Centres the slider on the click point. moveSlider then picks the nearest index, and
        // updateSliderPosition snaps to it.
        float x = event.getPos().x() - slider.width() / 2;
        moveSlider(x);
        updateSliderPosition();
        // The hook fires only when the click actually changed the index.
        if (old != getIndex()) {
            indexSelected();
        }
    }
    
    @Override
    protected void layoutNestedParents() {
        super.layoutNestedParents();
        updateSliderPosition();
    }

    @Override
    protected void paintBackground(G2D g, Background background) {
        super.paintBackground(g, background);
        // Skipped while the fill is zero, for example before the first layout.
        if (sliceWidth > 0) {
            g.drawSlice(slice, 0, 0, sliceWidth, height());
        }
    }
    
    /**
     * Empty hook that subclasses override to react when the user changes the selection.
     */
    protected void indexSelected() {
    }
    
    /**
     * The draggable handle. It records where a drag began and moves through moveSlider, so the
     * index updates while dragging.
     */
    protected class Slider extends Panel {
        
        private IPoint2D startPoint;
        private IPoint2D startPos;

        @Override
        protected boolean listenInteractions() {
            return isInteractiveAndVisible();
        }
        
        @Override
        public void onInteractionStart(InteractionEvent event) {
            // Stores the pointer and handle positions at touch-down; each move measures from
            // these.
            startPoint = event.point();
            startPos = posProperty().getValue();
        }

        @Override
        public void onInteractionMove(InteractionEvent event) {
            // When the panel is mirrored, pointer movement runs opposite to local x, so the delta
            // is negated.
            float x = startPos.x() + (event.x() - startPoint.x()) * (isReverse() ? -1 : 1);
            posProperty().set(moveSlider(x), y());
        }

        @Override
        public void onInteractionEnd(InteractionEvent event) {
            // Snaps to the chosen index on release. indexSelected then fires if the handle's
            // position differs from where the drag began, which is a position check rather than an
            // index check.
            updateSliderPosition();
            if (!startPos.equals(posProperty().getValue())) {
                indexSelected();
            }
        }
    }
    
}
