/*
 * Zero-duration tween with a single Action step that starts or stops the widget's own tween
 * animation. The choice comes from the "action" value read in setup.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.project.JMM;

public class ManageTweenAnimation extends TweenAnimation {

	private Action action;

	@Override
	public ManageTweenAnimation copy() {
		return new ManageTweenAnimation().setProto(this);
	}
	
	/**
	 * Copies the base tween settings and then the action, which is how copy() produces a duplicate
	 * of this step.
	 */
	protected ManageTweenAnimation setProto(ManageTweenAnimation animation) {
		super.setProto(animation);
		setAction(animation.getAction());
		return this;
	}

	@Override
	public void setup(JMObject<JMNode> node) {
		super.setup(node);
		if (node.isValue("action")) {
			// null is passed as enumVal's fallback here, and run treats a null action like START.
			setAction(JMM.enumVal(node.getValue("action"), Action.class, null));
		}
	}

	@Override
	protected Animation createAnimation() {
		return new Animation.Action() {
			@Override
			public void run() {
				// Every value except STOP, null included, starts the animation.
				switch (getAction() == null ? ManageTweenAnimation.Action.START : getAction()) {
					case STOP:
						getWidget().stopTweenAnimation();
						break;

					default:
						getWidget().startTweenAnimation();
						break;
				}
			}
		};
	}

	public Action getAction() {
		return action;
	}

	public ManageTweenAnimation setAction(Action action) {
		this.action = action;
		return this;
	}

	@Override
	protected float duration() {
		return 0f;
	}

	public enum Action {
		START, STOP
	}

}
