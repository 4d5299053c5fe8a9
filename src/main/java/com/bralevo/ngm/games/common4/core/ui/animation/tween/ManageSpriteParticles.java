/*
 * Zero-duration tween with a single Action step that calls start, stop or terminate on its widget
 * when that widget is a SpriteParticles. The choice comes from the "action" value read in setup.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.SpriteParticles;

public class ManageSpriteParticles extends TweenAnimation {

	private Action action;

	@Override
	public ManageSpriteParticles copy() {
		return new ManageSpriteParticles().setProto(this);
	}
	
	/**
	 * Copies the base tween settings and then the action, which is how copy() produces a duplicate
	 * of this step.
	 */
	protected ManageSpriteParticles setProto(ManageSpriteParticles animation) {
		super.setProto(animation);
		setAction(animation.getAction());
		return this;
	}

	@Override
	public void setup(JMObject<JMNode> node) {
		super.setup(node);
		// Only a plain "action" value is read. null is passed as enumVal's fallback, and a null
		// action makes run do nothing.
		if (node.isValue("action")) {
			setAction(JMM.enumVal(node.getValue("action"), Action.class, null));
		}
	}

	@Override
	protected Animation createAnimation() {
		return new Animation.Action() {
			@Override
			public void run() {
				Widget widget = getWidget();
				// Widgets that are not SpriteParticles, and a null action, are left untouched.
				if (widget instanceof SpriteParticles && getAction() != null) {
					SpriteParticles particles = (SpriteParticles) widget;
					switch (getAction()) {
						case START:
							particles.start();
							break;
						case STOP:
							particles.stop();
							break;
						case TERMINATE:
							particles.terminate();
							break;
					}
				}
			}
		};
	}

	public Action getAction() {
		return action;
	}

	public ManageSpriteParticles setAction(Action action) {
		this.action = action;
		return this;
	}

	@Override
	protected float duration() {
		return 0f;
	}

	public enum Action {
		START, STOP, TERMINATE
	}

}
