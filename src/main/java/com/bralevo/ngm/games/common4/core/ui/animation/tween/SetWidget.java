/*
 * Retargets a tween set at a widget found by a lookup path, searched from the widget it inherits
 * through its parent. The search runs in setParent. On success it replaces the widget, sets itself
 * as root and marks itself initialized. On failure it logs a warning and keeps the inherited
 * widget. Setting a new lookup clears initialized, so the next attachment searches again.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.utils.WidgetUtils;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.animation.tween.TweenSet;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.log.Logger;

public class SetWidget extends TweenSet {
	private String lookup;
	
	/**
	 * Once true, later setParent calls keep the found widget; copies start false because setProto
	 * goes through setLookup.
	 */
	protected boolean initialized;
	
	@Override
	public SetWidget copy() {
		return new SetWidget().setProto(this);
	}
	
	protected SetWidget setProto(SetWidget proto) {
		super.setProto(proto);
		setLookup(proto.getLookup());
		return this;
	}
	
	@Override
	public void setup(JMObject<JMNode> node) {
		super.setup(node);
		if(node.contains("lookup"))
			setLookup(node.getString("lookup"));
	}
	
	@Override
	protected <T extends TweenAnimation> T setParent(TweenAnimation parent) {
		super.setParent(parent);
		if(!initialized && lookup != null) {
			Widget w = lookupWidget();
			if(w != null) {
				widget = w;
				root = this;
				initialized = true;
			} else {
				Logger.warn("[SetWidget] Cannot find widget using provided path: " + lookup);
			}
		}
		return (T) this;
	}
	
	protected Widget lookupWidget() {
		return WidgetUtils.lookupWidget(getWidget(), getLookup());
	}

	public String getLookup() {
		return lookup;
	}

	public SetWidget setLookup(String lookup) {
		this.lookup = lookup;
		this.initialized = false;
		return this;
	}
}
