package com.bralevo.ngm.uicore.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;

/**
 * Animates skew attribute.<br/>
 * Accepts 'xform' tag for initial transformation regardless of it's children transform tags.<br/>
 * <p>
 * XML sample:<br>
 * <code><br>
 * {label: 'skewAnim', id: 'skewAnim', content: [
 * <br>
 * {label: 'set.transform',
 * <br>
 *      xform: {before: {rot: 45}, after: {scale: {y: 0.5}}},
 * <br>
 *      skew: {
 * <br>
 *           to: {x: 30, y: 45, unit: 'deg'},
 * <br>
 *      }
 * <br>
 * },
 * <br>
 * {label: 'anim.skew',
 * <br>
 *      anim: 'skewAnim'
 * <br>
 * }
 * <br>
 * ]}
 * </code>
 * </p>
 */
public class TweenSkew extends TweenAnimation.Two {

    public interface CFG extends TweenAnimation.Two.CFG, TweenAnimation.CFG_XFORM {
    }

    private Transform2D tBefore;
    private Transform2D tAfter;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains("xform.before")) {
            tBefore = new Transform2D();
            tBefore.setup(cfg.get("xform.before"));
        }
        if (cfg.contains("xform.after")) {
            tAfter = new Transform2D();
            tAfter.setup(cfg.get("xform.after"));
        }
    }

    @Override
    public TweenSkew copy() {
        // Before and after transforms are copied into fresh instances, so copies never share them
        // with the prototype.
        return new TweenSkew().setProto(this);
    }

    protected TweenSkew setProto(TweenSkew proto) {
        super.setProto(proto);
        if (proto.tBefore != null) {
            tBefore = new Transform2D();
            tBefore.set(proto.tBefore);
        }
        if (proto.tAfter != null) {
            tAfter = new Transform2D();
            tAfter.set(proto.tAfter);
        }
        return this;
    }

    @Override
    protected Unit configUnit() {
        // Plain numbers in config are taken as radians.
        return Unit.RAD;
    }

    @Override
    protected UnitValue getDefaultX() {
        return new UnitValue(transform().skewX(), Unit.RAD);
    }

    @Override
    protected UnitValue getDefaultY() {
        return new UnitValue(transform().skewY(), Unit.RAD);
    }

    @Override
    protected void onApply(IPoint2D point) {
        Transform2D t = transform();
        if (tBefore != null) {
            // Reapplied on every frame, so any change made to the transform between frames is
            // overwritten.
            t.set(tBefore);
        }
        // The skew is applied after xform.before and before xform.after, so the outer transforms
        // wrap the animated skew each frame.
        t.skewTo(point.x(), point.y(), pivotX(), pivotY());
        if (tAfter != null) {
            t.multiply(tAfter);
        }
    }

    @Override
    protected float multiplierX() {
         // A config value of 1 maps to a full turn: 0.5 gives PI radians.
         return (float) Math.PI * 2;
    }

    @Override
    protected float multiplierY() {
         return (float) Math.PI * 2;
    }
}
