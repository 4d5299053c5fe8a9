/*
 * Tweens a widget's opacity, starting by default from its current opacity, with a multiplier of 1
 * so values are used as given.
 */
package com.bralevo.ngm.uicore.animation.tween;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;

public class TweenOpacity extends TweenAnimation.One {

	@Override
	public TweenOpacity copy() {
		return (TweenOpacity) new TweenOpacity().setProto(this);
	}

	@Override
	protected UnitValue getDefaultValue() {
		return new UnitValue(getWidget().getOpacity(), Unit.PX);
	}

	@Override
	public void onInit(Animation.One anim, float fullDuration) {
		super.onInit(anim, fullDuration);
		if (values == null) {
			// For a plain from/to tween with no values list, the target is clamped to 0..1 before
			// it is pushed into the animation. For example, 1.4 becomes 1 and -0.2 becomes 0.
			_to = Math.max(0, Math.min(_to, 1));
			anim.to(_to);
		}
	}

	@Override
	protected void onApply(float val) {
		getWidget().setOpacity(val);
	}

	@Override
	protected float multiplier() {
		return 1;
	}
}
