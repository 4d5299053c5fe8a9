/*
 * Shears a widget's transform on both axes, starting by default from the current shear values,
 * with multipliers of 1. On each frame onApply optionally resets the transform from tBefore, sets
 * the shear about the pivot, then composes tAfter. The pivot is read fresh on every frame, and no
 * previous pivot is tracked.
 */
package com.bralevo.ngm.uicore.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;

public class TweenShear extends TweenAnimation.Two {

	public interface CFG extends TweenAnimation.Two.CFG, TweenAnimation.CFG_XFORM {
	}

	private Transform2D tBefore, tAfter;

	@Override
	public void setup(JMObject<JMNode> data) {
		super.setup(data);
		if(data.contains("xform.before")) {
			tBefore = new Transform2D();
			tBefore.setup(data.get("xform.before"));	
		}
		if(data.contains("xform.after")) {
			tAfter = new Transform2D();
			tAfter.setup(data.get("xform.after"));
		}
	}

	@Override
	public TweenShear copy() {
		return new TweenShear().setProto(this);
	}

	/**
	 * The before and after transforms are copied into new instances, so the copy and the prototype
	 * can be changed separately.
	 */
	protected TweenShear setProto(TweenShear proto) {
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
	protected UnitValue getDefaultX() {
		return new UnitValue(transform().shearX(), Unit.PX);
	}

	@Override
	protected UnitValue getDefaultY() {
		return new UnitValue(transform().shearY(), Unit.PX);
	}

	@Override
	protected void onApply(IPoint2D val) {
		Transform2D trg = transform();

		if (tBefore != null) {
			trg.set(tBefore);
		}

		trg.setShear(val.x(), val.y(), pivotX(), pivotY());

		if (tAfter != null) {
			trg.multiply(tAfter);
		}
	}

	@Override
	protected float multiplierX() {
		return 1;
	}

	@Override
	protected float multiplierY() {
		return 1;
	}

}
