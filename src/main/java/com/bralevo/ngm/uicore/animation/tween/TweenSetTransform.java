/*
 * Instantly replaces a widget's transform with a stored one, as a zero-length step. The stored
 * Transform2D is filled from the "xform" config or copied into by setTransform. createAnimation
 * wraps a lazily created Runnable that copies the stored transform into getWidget().transform()
 * when the step runs.
 */
package com.bralevo.ngm.uicore.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.Transform2D;

public class TweenSetTransform extends TweenAnimation {

    public interface CFG extends TweenAnimation.CFG {
        String XFORM = "xform";
    }

    /**
     * setTransform copies values into this instance with set rather than keeping the caller's
     * object. The constructor, however, keeps the object passed to it.
     */
    private Transform2D transform = new Transform2D();
    private Runnable action;

    public TweenSetTransform() {
    }

    public TweenSetTransform(Transform2D transform) {
        this.transform = transform;
    }

    @Override
    public void setup(JMObject<JMNode> data) {
        super.setup(data);
        if (data.contains(CFG.XFORM)) {
            transform.setup(data.get(CFG.XFORM));
        }
    }

    @Override
    public TweenSetTransform copy() {
        return new TweenSetTransform().setProto(this);
    }

    protected TweenSetTransform setProto(TweenSetTransform proto) {
        super.setProto(proto);
        setTransform(proto.getTransform());
        return this;
    }

    public Transform2D getTransform() {
        return transform;
    }

    public void setTransform(Transform2D value) {
        transform.set(value);
    }

    @Override
    protected Animation createAnimation() {
        return new Animation.Action(getAction());
    }

    protected Runnable getAction() {
        // Created once and reused, so every animation built from this tween runs the same Runnable
        // and reads the stored transform when it runs, not when it is built.
        if (action == null) {
            action = new Runnable() {
                @Override
                public void run() {
                    getWidget().transform().set(getTransform());
                }
            };
        }
        return action;
    }

    @Override
    protected float duration() {
        return 0;
    }
}
