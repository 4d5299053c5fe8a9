/*
 * Rotates a widget's transform, with configured values in radians, the current rotation as the
 * default start and one full turn as the multiplier. onInit records the pivot. On each frame
 * onApply optionally resets the transform from tBefore, rotates to the value about the pivot, then
 * composes tAfter. If the pivot has moved since the last frame, the rotation is first zeroed about
 * the old pivot before the new pivot is taken up.
 */
package com.bralevo.ngm.uicore.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;

public class TweenRotate extends TweenAnimation.One {

	public interface CFG extends One.CFG, TweenAnimation.CFG_XFORM {
	}

	/**
	 * Optional transforms from config; on every frame the before one is copied into the widget
	 * transform and the after one is composed onto it after the rotation.
	 */
	private Transform2D tBefore, tAfter;

	/**
	 * Pivot used on the previous frame. It is captured in onInit and moved forward in onApply
	 * whenever pivotX/pivotY change.
	 */
	private float px, py;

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
	public TweenRotate copy() {
		return new TweenRotate().setProto(this);
	}

	/**
	 * Makes fresh Transform2D copies, so a copied tween does not share its before and after
	 * transforms with the prototype.
	 */
	protected TweenRotate setProto(TweenRotate proto) {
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
		return Unit.RAD;
	}

	@Override
	protected UnitValue getDefaultValue() {
		return new UnitValue(transform().rotation(), Unit.RAD);
	}

	@Override
	protected void onInit(Animation.One anim, float fullDuration) {
		super.onInit(anim, fullDuration);
		px = pivotX();
		py = pivotY();
	}

	@Override
	protected void onApply(float val) {
		Transform2D trg = transform();

		if (tBefore != null) {
			trg.set(tBefore);
		}

		float originX = pivotX();
		float originY = pivotY();

		if (originX != px || originY != py) {
			trg.rotateTo(0, px, py);
			px = originX;
			py = originY;
		}

		trg.rotateTo(val, px, py);

		if (tAfter != null) {
			trg.multiply(tAfter);
		}
	}

	// full turn in radians
	@Override
	protected float multiplier() {
		return 6.2831855f;
	}

}
