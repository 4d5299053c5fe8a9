/*
 * Starts a named skeleton animation as one tween step. setup reads the name from the config, copy
 * carries it to a new tween, and createAnimation wraps the start in an action that takes no time,
 * since duration is zero.
 */
package com.bralevo.ngm.uicore.spine.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.spine.widget.SkeletonWidget;
import com.bralevo.ngm.uicore.widget.Widget;

/**
 * The "spine" tween: starts the skeleton animation named by "animation" on its skeleton widget, as
 * an instant step (the skeleton then plays it on its own). On any other widget it does nothing.
 */
public class TweenSpine extends TweenAnimation {

    public interface CFG extends TweenAnimation.CFG {
        String ANIMATION = "animation";
    }

    private String animation;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // Without the key, the name keeps its earlier value (null on a fresh tween), so a later
        // setup changes it only when the config names one.
        if (cfg.contains(CFG.ANIMATION)) {
            animation = cfg.getString(CFG.ANIMATION);
        }
    }

    @Override
    public TweenSpine copy() {
        TweenSpine copy = (TweenSpine) new TweenSpine().setProto(this);
        // The name is copied explicitly so that the copy starts the same skeleton animation as
        // this tween.
        copy.animation = animation;
        return copy;
    }

    @Override
    protected Animation createAnimation() {
        return new Animation.Action(new Runnable() {
            @Override
            public void run() {
                // The widget is looked up when the action runs rather than when the animation is
                // built, so the start goes to whatever widget the tween is on at that moment.
                Widget widget = getWidget();
                if (widget instanceof SkeletonWidget) {
                    ((SkeletonWidget) widget).setAnimation(animation);
                }
            }
        });
    }

    @Override
    protected float duration() {
        return 0;
    }
}
