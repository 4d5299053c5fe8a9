/*
 * Wraps a Runnable as a zero-length tween step: createAnimation hands the current action to an
 * Animation.Action, and copy passes the same Runnable reference on through setProto.
 */
package com.bralevo.ngm.uicore.animation.tween;

import com.bralevo.ngm.uicore.animation.Animation;

public class TweenAction extends TweenAnimation {

	private Runnable action;

	public TweenAction() {
	}

	public TweenAction(Runnable action) {
		this.action = action;
	}

	@Override
	public TweenAction copy() {
		return new TweenAction().setProto(this);
	}

	protected TweenAction setProto(TweenAction proto) {
		super.setProto(proto);
		setAction(proto.getAction());
		return this;
	}

	public Runnable getAction() {
		return action;
	}


	public void setAction(Runnable action) {
		this.action = action;
	}

	@Override
	protected Animation createAnimation() {
		return new Animation.Action(getAction());
	}

	/**
	 * Zero length, so the action takes no time of its own in the timeline.
	 */
	@Override
	protected float duration() {
		return 0;
	}
}
