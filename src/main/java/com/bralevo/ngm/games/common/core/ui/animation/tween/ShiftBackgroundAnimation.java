/*
 * Scrolls a pane's single texture background by animating the top or left inset of its first
 * background layer. createAnimation checks the widget, makes that inset mutable and rebuilds the
 * texture fill with a repetition chosen by the shift axis. onInit then derives the from and to
 * endpoints, in slice units, from the current inset, and onApply turns each tweened value into a
 * pixel inset. The panel field is set by createAnimation and read by every later step, so
 * createAnimation must run before the animation is initialised or applied.
 */
package com.bralevo.ngm.games.common.core.ui.animation.tween;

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

    /**
     * Vertical directions move the top inset; all others move the left inset.
     */
    private Dir dir = Dir.UP();
    /**
     * Number of slices to travel; it stays 0 unless the node has a "cycles" key.
     */
    private float cycles;

    private Pane panel;

    @Override
    public void setup(JMObject<JMNode> node) {
        super.setup(node);

        if (node.contains("dir")) dir = Dir.parse(node.getString("dir"), dir);
        if (node.contains("cycles")) cycles = node.getFloat("cycles", 1.f);
    }

    @Override
    public Animation createAnimation() {
        Animation anim = super.createAnimation();
        Pane pane;
        Widget widget = getWidget();
        // Only a Pane whose background has a texture fill as its first pattern and no second
        // pattern is animated. Anything else gets a no-op animation, and panel stays unset.
        if (!(widget instanceof Pane)
            || (pane = (Pane) widget).getBackground().patterns().size() > 1
            || !(pane.getBackground().patterns().get(0) instanceof TextureFill)) {
            return new Animation.Noop();
        }
        panel = pane;
        Insets insets = (Insets) pane.getBackground().getInsets().get(0);
        // onApply casts this inset to Insets.Mutable on every frame, so an immutable inset is
        // replaced here, once, by a mutable copy.
        if (!(insets instanceof Insets.Mutable)) {
            Insets.Mutable imut = new Insets.Mutable();
            imut.set(insets);
            panel.getBackground().getInsets().set(0, imut);
        }
        TextureFill oldFill = (TextureFill) panel.getBackground().patterns().get(0);
        // Keeps the old slice but swaps in the repetition for the shift axis.
        TextureFill newFill = new TextureFill(oldFill.slice(), getBackgroundRepetition());
        panel.getBackground().patterns().set(0, newFill);
        return anim;
    }

    private Repetition.XY getBackgroundRepetition() {
        return dir.isVertical() ? Repetition.XY.STRETCH_REPEAT : Repetition.XY.REPEAT_STRETCH;
    }

    @Override
    protected void onInit(Animation.One animation, float duration) {
        setupEndPoints();
        super.onInit(animation, duration);
    }

    private void setupEndPoints() {
        // Measuring the current inset as a fraction of one slice lets the shift continue from
        // where the texture sits now.
        float offset = getInitialOffset();
        if (dir.isDown() || dir.isRight()) {
            // Example: offset 0.25 and cycles 2 give from -1.75 to 0.25. The up/left branch gives
            // from 0.25 to -1.75 instead.
            float start = offset - (float) Math.ceil(cycles);
            setFrom(new UnitValue(start, Unit.PX));
            setTo(new UnitValue(start + cycles, Unit.PX));
        } else if (dir.isUp() || dir.isLeft()) {
            setFrom(new UnitValue(offset, Unit.PX));
            setTo(new UnitValue(offset - cycles, Unit.PX));
        }
    }

    private float getInitialOffset() {
        Insets insets = (Insets) panel.getBackground().getInsets().get(0);
        float inset = dir.isVertical() ? insets.top() : insets.left();
        float singleSlice = dir.isVertical() ? getSingleSliceHeight() : getSingleSliceWidth();
        return inset / singleSlice;
    }

    @Override
    protected void onApply(float lerpProgress) {
        float inset = getCurrentInset(lerpProgress);
        Insets.Mutable imut = (Insets.Mutable) panel.getBackground().getInsets().get(0);
        if (dir.isVertical()) {
            imut.setTop(inset);
        } else {
            imut.setLeft(inset);
        }
    }

    private float getCurrentInset(float lerpProgress) {
        float sliceProgress = getSliceProgress(lerpProgress);
        return (dir.isVertical() ? getSingleSliceHeight() : getSingleSliceWidth()) * sliceProgress;
    }

    private float getSingleSliceHeight() {
        // Example: a preferred size of 200x100 and a 400x300 panel give ratios 2 and 1.333. The
        // slice height is then 300/1.5 = 200, which equals the panel width times
        // prefHeight/prefWidth.
        float paramsRatio = panel.getBackground().getPrefWidth() / panel.getBackground().getPrefHeight();
        float screenRatio = panel.width() / panel.height();
        float ratioRatio = paramsRatio / screenRatio;
        return panel.height() / ratioRatio;
    }

    private float getSingleSliceWidth() {
        float paramsRatio = panel.getBackground().getPrefWidth() / panel.getBackground().getPrefHeight();
        float screenRatio = panel.width() / panel.height();
        // With the same numbers the slice width is 400/0.667 = 600, which equals the panel height
        // times prefWidth/prefHeight.
        float slices = screenRatio / paramsRatio;
        return panel.width() / slices;
    }

    @Override
    public TweenAnimation copy() {
        return new ShiftBackgroundAnimation().setProto(this);
    }

    protected <T extends ShiftBackgroundAnimation> T setProto(ShiftBackgroundAnimation proto) {
        super.setProto(proto);
        dir = proto.dir;
        cycles = proto.cycles;
        // A copy shares its prototype's panel reference.
        panel = proto.panel;
        return (T) this;
    }

    private float getSliceProgress(float lerpProgress) {
        // Java's float remainder keeps the sign, so -1.75 yields -0.75 and the inset goes
        // negative. The inset wraps once per whole slice.
        return lerpProgress % 1f;
    }
}
