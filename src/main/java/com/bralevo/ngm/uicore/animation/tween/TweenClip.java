/*
 * Animates a widget's clip rectangle as four insets (top, right, bottom, left) measured against
 * the widget's size. On each frame onApply turns the interpolated insets into a clip whose origin
 * is (left, top) and whose size is the widget size minus the inset totals. Optional config flags
 * clear the clip with setClip(null) when the animation initialises or finishes. setup, copy and
 * setProto keep those flags in step.
 */
package com.bralevo.ngm.uicore.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.widget.Widget;

public class TweenClip extends TweenAnimation.Four {

    public interface CFG extends TweenAnimation.Four.CFG {
        String
                RESET_BEFORE = "reset.before",
        RESET_AFTER = "reset.after";
    }

    /**
     * Both default to false, so unless config turns them on the clip is left as the animation
     * found it or left it.
     */
    private boolean resetBefore = false, resetAfter = false;

    @Override
    public TweenClip copy() {
        return (TweenClip) new TweenClip().setProto(this);
    }

    @Override
    protected <T extends TweenAnimation.Four> T setProto(TweenAnimation.Four proto) {
        TweenClip xproto = (TweenClip) proto;
        resetBefore = xproto.resetBefore;
        resetAfter = xproto.resetAfter;
        return super.setProto(proto);
    }

    @Override
    public void setup(JMObject<JMNode> data) {
        super.setup(data);
        if (data.contains(CFG.RESET_BEFORE)) {
            resetBefore = data.getBoolean(CFG.RESET_BEFORE);
        }
        if (data.contains(CFG.RESET_AFTER)) {
            resetAfter = data.getBoolean(CFG.RESET_AFTER);
        }
    }

    /**
     * Vertical insets scale by the widget's height and horizontal ones by its width, read each
     * time a multiplier is asked for.
     */
    @Override
    protected float multiplierTop() {
        return getWidget().height();
    }

    @Override
    protected float multiplierRight() {
        return getWidget().width();
    }

    @Override
    protected float multiplierBottom() {
        return getWidget().height();
    }

    @Override
    protected float multiplierLeft() {
        return getWidget().width();
    }

    @Override
    protected void onInit(Animation.Four anim, float fullDuration) {
        super.onInit(anim, fullDuration);
        if (resetBefore) {
            getWidget().setClip(null);
        }
    }

    @Override
    protected void onApply(Insets val) {
        Widget trg = getWidget();
        // Width and height are read on every frame, so the clip follows a resize that happens
        // during the tween.
        float sw = trg.width(), sh = trg.height();
        trg.setClip(val.left(), val.top(), sw - val.width(), sh - val.height());
    }

    @Override
    protected void onFinish(Animation.Four anim, float fullDuration) {
        super.onFinish(anim, fullDuration);
        if (resetAfter) {
            getWidget().setClip(null);
        }
    }
}
