/*
 * Extends a tween set with optional start, end and cancel handler tweens that run when the set's
 * animation changes state. Handlers come from the setters, from copying another instance, or from
 * the "on-start", "on-end" and "on-cancel" config keys. createAnimation wraps the set's animation
 * in a group whose setState reports each real state change to handleState. handleState picks the
 * matching handler, and invokeHandler initialises and applies it once on the same widget. The
 * impatient flag only chooses which group type does the wrapping.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.ui.animation.NestedGroup;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.animation.tween.TweenSet;
import com.bralevo.ngm.uicore.common.ExecMode;
import com.bralevo.ngm.uicore.project.Animations;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;

public class TweenTrackable extends TweenSet {

    protected TweenAnimation onStart;
    protected TweenAnimation onEnd;
    protected TweenAnimation onCancel;
    protected boolean impatient;

    public TweenTrackable() {
    }

    public TweenTrackable(ExecMode execMode) {
        super(execMode);
    }

    @Override
    public TweenTrackable copy() {
        return new TweenTrackable().setProto(this);
    }

    /**
     * Each handler is taken through its own copy() rather than assigned directly; handlers missing
     * on the prototype leave this instance's fields untouched.
     */
    protected TweenTrackable setProto(TweenTrackable proto) {
        super.setProto(proto);

        if (proto.getOnStart() != null)
            setOnStart(proto.getOnStart().copy());

        if (proto.getOnEnd() != null)
            setOnEnd(proto.getOnEnd().copy());

        if (proto.getOnCancel() != null)
            setOnCancel(proto.getOnCancel().copy());

        setImpatient(proto.isImpatient());

        return this;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        // A key that is present but fails to build sets the handler to null, because cfgToAnim
        // returns null after logging; absent keys leave the current values untouched.
        if (cfg.contains("on-start"))
            setOnStart(cfgToAnim(cfg.get("on-start")));

        if (cfg.contains("on-end"))
            setOnEnd(cfgToAnim(cfg.get("on-end")));

        if (cfg.contains("on-cancel"))
            setOnCancel(cfgToAnim(cfg.get("on-cancel")));

        if (cfg.contains("impatient"))
            setImpatient(cfg.getBoolean("impatient", Boolean.FALSE));
    }

    /**
     * Any exception while building the tween is logged with the offending config and turned into a
     * null handler, which handleState later skips.
     */
    protected TweenAnimation cfgToAnim(JMNode animCfg) {
        try {
            return Animations.createAndSetupTween(JMM.toObject(animCfg));
        } catch (Exception ex) {
            log.error("Can't create animation " + animCfg, ex);
        }

        return null;
    }

    @Override
    protected Animation createAnimation() {
        return impatient
                ? new NestedGroup(super.createAnimation()) {
                    @Override
                    protected void setState(Animation.State state) {
                        // The guard keeps a repeated setState with the same state from firing its
                        // handler twice.
                        if (getState() != state) {
                            super.setState(state);
                            handleState(state);
                        }
                    }
                }
                : new Animation.Group(super.createAnimation()) {
                    @Override
                    protected void setState(Animation.State state) {
                        if (getState() != state) {
                            super.setState(state);
                            handleState(state);
                        }
                    }
                };
    }

    /**
     * INACTIVE runs onEnd, CANCELED runs onCancel, and any other new state runs onStart. A missing
     * handler is skipped; otherwise a fresh animation is built from it for this set's widget on
     * every call.
     */
    protected void handleState(Animation.State state) {
        final TweenAnimation anim;
        if (state == Animation.State.INACTIVE) {
            anim = onEnd;
        } else if (state == Animation.State.CANCELED) {
            anim = onCancel;
        } else {
            anim = onStart;
        }
        if (anim != null)
            invokeHandler(anim.createAnimation(getWidget()));
    }

    protected void invokeHandler(Animation animation) {
        // runs the handler animation immediately at the current clock time
        new Animation.Group(animation) {
            @Override
            public void start() {
                float timestamp = Project.clock().time();
                init(timestamp);
                apply(timestamp);
            }
        }.start();
    }

    public TweenAnimation getOnStart() {
        return onStart;
    }

    public void setOnStart(TweenAnimation onStart) {
        this.onStart = onStart;
    }

    public TweenAnimation getOnEnd() {
        return onEnd;
    }

    public void setOnEnd(TweenAnimation onEnd) {
        this.onEnd = onEnd;
    }

    public TweenAnimation getOnCancel() {
        return onCancel;
    }

    public void setOnCancel(TweenAnimation onCancel) {
        this.onCancel = onCancel;
    }

    public boolean isImpatient() {
        return impatient;
    }

    public void setImpatient(boolean impatient) {
        this.impatient = impatient;
    }

}
