/*
 * Animates a widget's translation between two points, defaulting to the current tx and ty in
 * pixels. Relative values are scaled by the widget's width and height. Optional 'xform.before' and
 * 'xform.after' transforms, read in setup and duplicated in setProto, frame each step. onApply
 * replaces the transform with the before one, translates relative to the pivot, then multiplies in
 * the after one.
 */
package com.bralevo.ngm.uicore.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;

/**
 * Animates translation (positional) attribute.<br/>
 * Accepts 'xform' tag for initial transformation regardless of it's children transform tags.<br/>
 * <p>
 * XML sample:<br>
 * <code><br>
 * {label: 'translateAnim', id: 'translateAnim', content: [
 * <br>
 *      {label: 'set.transform', to: '(0,0)', from: '(300,300)', xform: {before: {skew: -45, ox: 900}, after: {scale: {y: 0.5}}} },
 * <br>
 *      {label: 'anim.skew', to: '(0,0)', dur: 0.5}
 * <br>
 * ]}
 * </code>
 * </p>
 */
public class TweenTranslate extends TweenAnimation.Two {

    public interface CFG extends TweenAnimation.Two.CFG, TweenAnimation.CFG_XFORM {}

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
    public TweenTranslate copy() {
        return new TweenTranslate().setProto(this);
    }

    /**
     * Fills fresh Transform2D instances with set, so each copy holds its own before and after
     * transforms.
     */
    protected TweenTranslate setProto(TweenTranslate proto) {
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
    protected UnitValue getDefaultY() {
        return new UnitValue(transform().ty(), Unit.PX);
    }

    @Override
    protected float multiplierX() {
        return getWidget().width();
    }

    @Override
    protected float multiplierY() {
        return getWidget().height();
    }

    @Override
    protected UnitValue getDefaultX() {
        return new UnitValue(transform().tx(), Unit.PX);
    }

    @Override
    protected void onApply(IPoint2D to) {
        Transform2D t = transform();
        if (tBefore != null) {
            // Resetting to the before transform on each step keeps earlier steps from stacking, so
            // the result depends only on the current point.
            t.set(tBefore);
        }
        t.translateTo(to.x(), to.y(), pivotX(), pivotY());
        if (tAfter != null) {
            // The after transform is multiplied in last, so it applies on top of the translation.
            t.multiply(tAfter);
        }
    }

}
