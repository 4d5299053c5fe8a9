/*
 * Scales a widget's transform on both axes, starting by default from the current scale factors,
 * with multipliers of 1. The pivot is captured in onInit. On each frame onApply optionally resets
 * from tBefore, scales about the pivot, then composes tAfter.
 */
package com.bralevo.ngm.uicore.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;

public class TweenScale extends TweenAnimation.Two {

	public interface CFG extends TweenAnimation.Two.CFG, TweenAnimation.CFG_XFORM {
	}

	private Transform2D tBefore, tAfter;
	/**
	 * Pivot from the previous frame, used to detect when pivotX/pivotY have changed.
	 */
	private float px, py;

	@Override
	public void setup(JMObject<JMNode> data) {
		super.setup(data);
		if (data.contains("xform.before")) {
			tBefore = new Transform2D();
			tBefore.setup(data.get("xform.before"));
		}
		if (data.contains("xform.after")) {
			tAfter = new Transform2D();
			tAfter.setup(data.get("xform.after"));
		}
	}

	@Override
	public TweenScale copy() {
		return new TweenScale().setProto(this);
	}

	protected TweenScale setProto(TweenScale proto) {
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
		return new UnitValue(transform().scaleX(), Unit.PX);
	}

	@Override
	protected UnitValue getDefaultY() {
		return new UnitValue(transform().scaleY(), Unit.PX);
	}

	@Override
	protected void onInit(Animation.Two anim, float fullDuration) {
		super.onInit(anim, fullDuration);
		px = pivotX();
		py = pivotY();
	}

	@Override
	protected void onApply(IPoint2D val) {
		Transform2D trg = transform();

		if (tBefore != null) {
			trg.set(tBefore);
		}

		float originX = pivotX();
		float originY = pivotY();

		// When the pivot has changed since the last frame, scale is set back to 1,1 about the old
		// pivot before the new pivot is taken up.
		if (originX != px || originY != py) {
			trg.scaleTo(1, 1, px, py);
			px = originX;
			py = originY;
		}

		// The signs of m00 and m11 carry the current flip into the new scale. For example, with
		// m00 = -2 and a value of 1.5, the x scale becomes -1.5.
		trg.scaleTo(val.x() * Math.signum(trg.m00()),val.y() * Math.signum(trg.m11()), px, py);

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
