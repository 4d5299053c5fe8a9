/*
 * Produces a pause step whose length comes from a UnitValue, with one second as the default. setup
 * reads a "duration" string and treats a bare number as milliseconds. createAnimation resolves it
 * to milliseconds against the parent's duration, caches the result in _duration and builds an
 * Animation.Delay. duration() returns that cache, so it reads zero until createAnimation has run.
 */
package com.bralevo.ngm.uicore.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;

public class TweenDelay extends TweenAnimation {

	public interface CFG extends TweenAnimation.CFG, TweenAnimation.CFG_DURATION {
	}

	private UnitValue duration = new UnitValue(1, Unit.SEC);
	private float _duration;

	public TweenDelay() {
	}

	public TweenDelay(UnitValue duration) {
		setDuration(duration);
	}

	@Override
	public TweenDelay copy() {
		return new TweenDelay().setProto(this);
	}

	protected TweenDelay setProto(TweenDelay proto) {
		super.setProto(proto);
		setDuration(proto.getDuration());
		return this;
	}

	@Override
	public void setup(JMObject<JMNode> data) {
		super.setup(data);
		if (data.contains("duration")) {
			duration = UnitValue.parse(data.getString("duration"), Unit.MS);
		}
	}

	public UnitValue getDuration() {
		return duration;
	}


	public TweenDelay setDuration(UnitValue duration) {
		this.duration = duration;
		return this;
	}

	@Override
	protected Animation createAnimation() {
		float duration = this.duration.value(1000, parent.duration(), Unit.MS);
		return new Animation.Delay(_duration = duration);
	}

	@Override
	protected float duration() {
		return _duration;
	}
}
