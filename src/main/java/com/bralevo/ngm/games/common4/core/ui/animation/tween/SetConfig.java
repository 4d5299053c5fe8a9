/*
 * Zero-duration tween that applies a stored JMObject config to its widget by passing it to the
 * widget's setup. Without a config, run does nothing.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.project.JMM;

public class SetConfig extends TweenAnimation {

	private JMObject<JMNode> config;

	@Override
	public SetConfig copy() {
		return new SetConfig().setProto(this);
	}
	
	protected SetConfig setProto(SetConfig animation) {
		super.setProto(animation);
		// setConfig stores the reference as given, so a copy shares the same config object with
		// its prototype.
		setConfig(animation.getConfig());
		return this;
	}

	@Override
	public void setup(JMObject<JMNode> node) {
		super.setup(node);
		if (node.contains("config")) {
			// Read only when the key is present; otherwise the config keeps its current value.
			setConfig(JMM.toObject(node.get("config"), false));
		}
	}

	@Override
	protected Animation createAnimation() {
		return new Animation.Action() {
			@Override
			public void run() {
				if (getConfig() != null) {
					getWidget().setup(config);
				}
			}
		};
	}

	public JMObject<JMNode> getConfig() {
		return config;
	}

	public SetConfig setConfig(JMObject<JMNode> config) {
		this.config = config;
		return this;
	}

	@Override
	protected float duration() {
		return 0f;
	}

}
