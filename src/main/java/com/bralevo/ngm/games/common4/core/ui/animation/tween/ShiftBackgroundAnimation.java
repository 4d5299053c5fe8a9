/*
 * Scrolls a pane's single tiled texture background by tweening the first background inset along
 * one direction. createAnimation checks the target, swaps in a mutable inset and rebuilds the
 * texture fill with a repetition chosen by axis. onInit turns the current inset into an offset
 * counted in slices and sets from and to in those units. onApply turns each tweened value back
 * into pixels. Only the fractional part is used, so the pattern wraps every slice.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.graphic.fill.Repetition;
import com.bralevo.ngm.uicore.graphic.fill.TextureFill;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;

public class ShiftBackgroundAnimation extends TweenAnimation.One {
    private Dir dir = Dir.UP();
    /**
     * Distance to travel, in slices (one tile length along the scroll axis); 0 unless configured.
     */
    private float cycles;
    
    /**
     * Captured by createAnimation and read by every later callback; setProto shares the reference,
     * so a copy made before createAnimation has null until its own createAnimation runs.
     */
    private Pane panel;

    @Override
    public void setup(JMObject<JMNode> node) {
        super.setup(node);
        
        if (node.contains("dir")) {
            dir = Dir.parse(node.getString("dir"), dir);
        }
        
        if (node.contains("cycles")) {
            cycles = node.getFloat("cycles", 1f);
        }
    }

    @Override
    public Animation createAnimation() {
        Animation result = super.createAnimation();
        
        Widget w = getWidget();
        if (w instanceof Pane) {
            Pane p = (Pane) w;
            // Only a background with exactly one TextureFill pattern is supported. Anything else
            // turns the animation into a no-op, including an empty pattern list.
            if (p.getBackground().patterns().size() != 1 || !(p.getBackground().patterns().get(0) instanceof TextureFill)) {
                return new Animation.Noop();
            }
            panel = p;
            
            // onApply writes the inset in place, so an immutable first inset is replaced by a
            // mutable copy before any cast in onApply runs.
            Insets i = p.getBackground().getInsets().get(0);
            if (!(i instanceof Insets.Mutable)) {
                Insets.Mutable m = new Insets.Mutable();
                m.set(i);
                panel.getBackground().getInsets().set(0, m);
            }
            
            TextureFill f = (TextureFill) panel.getBackground().patterns().get(0);
            panel.getBackground().patterns().set(0, new TextureFill(f.slice(), getBackgroundRepetition()));
        } else {
            return new Animation.Noop();
        }
        
        return result;
    }
    
    private Repetition.XY getBackgroundRepetition() {
        // Picks the repetition mode from the axis: STRETCH_REPEAT for vertical directions,
        // REPEAT_STRETCH otherwise.
        return dir.isVertical() ? Repetition.XY.STRETCH_REPEAT : Repetition.XY.REPEAT_STRETCH;
    }

    @Override
    protected void onInit(Animation.One target, float time) {
        // End points depend on the pane's current inset and size, so they are computed at start
        // time, before the base init uses them.
        setupEndPoints();
        super.onInit(target, time);
    }

    private void setupEndPoints() {
        float initialOffset = getInitialOffset();
        
        // Down and right start whole cycles back and rise by cycles: initial offset 0.25 with
        // cycles 2.5 gives from 0.25-3=-2.75 to -0.25; up and left go from 0.25 to -2.25.
        if (dir.isDown() || dir.isRight()) {
            initialOffset -= (float) Math.ceil(cycles);
            
            setFrom(new UnitValue(initialOffset, Unit.PX));
            setTo(new UnitValue(initialOffset + cycles, Unit.PX));
        } else if (dir.isUp()|| dir.isLeft()) {
            setFrom(new UnitValue(initialOffset, Unit.PX));
            setTo(new UnitValue(initialOffset - cycles, Unit.PX));
        }
    }

    private float getInitialOffset() {
        Insets insets = panel.getBackground().getInsets().get(0);
        float backgroundInset = dir.isVertical() ? insets.top() : insets.left();
        float singleSliceSize = dir.isVertical() ? getSingleSliceHeight() : getSingleSliceWidth();

        // The inset is expressed in slices, e.g. an inset of 30 with 120 px slices gives 0.25.
        return backgroundInset / singleSliceSize;
    }

    @Override
    protected void onApply(float value) {
        float currentInset = getCurrentInset(value);
        
        // The cast holds because createAnimation put an Insets.Mutable at index 0.
        Insets.Mutable insets = (Insets.Mutable) panel.getBackground().getInsets().get(0);
        if (dir.isVertical()) {
            insets.setTop(currentInset);
        } else {
            insets.setLeft(currentInset);
        }
    }
    
    private float getCurrentInset(float animationValue) {
        float progressRespectingRepetitionDirection = getSliceProgress(animationValue);
        
        float singleSliceSize = dir.isVertical() ? getSingleSliceHeight() : getSingleSliceWidth();
        
        return singleSliceSize * progressRespectingRepetitionDirection;
    }

    private float getSingleSliceHeight() {
        // Works out to pane width × prefHeight / prefWidth, e.g. a 2:1 image on a 400×100 pane
        // gives ratio 2 against 4, 0.5 slices, height 200.
        float imageRatio = panel.getBackground().getPrefWidth() / panel.getBackground().getPrefHeight();
        float paneRation = panel.width() / panel.height();
        
        float numberOfSlices = imageRatio / paneRation;

        return (panel.height() / numberOfSlices);
    }
    
    private float getSingleSliceWidth() {
        // Works out to pane height × prefWidth / prefHeight, e.g. a 2:1 image on a 400×100 pane
        // gives 2 slices of width 200.
        float ratio = panel.getBackground().getPrefWidth() / panel.getBackground().getPrefHeight();
        float slices = ((panel.width() / panel.height()) / ratio);
        
        return (panel.width() / slices);
    }

    @Override
    public TweenAnimation copy() {
        return new ShiftBackgroundAnimation().setProto(this);
    }

    protected <T extends ShiftBackgroundAnimation> T setProto(ShiftBackgroundAnimation original) {
        super.setProto(original);
        
        dir = original.dir;
        cycles = original.cycles;
        panel = original.panel;
        
        return (T) this;
    }
    
    private float getSliceProgress(float value) {
        // Keeps only the fraction, so the inset wraps back at each whole number; Java's remainder
        // keeps the sign, so -2.75 gives -0.75 and a negative inset.
        return value % 1f;
    }
}
