/*
 * Condition tween whose evaluate handles two forms. "visible" gives the widget's visibility, and
 * "props[name]" tells whether the widget has a non-null property called name. Any other string, or
 * null, yields null.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.ngm.uicore.common.ExecMode;

public class IfWidgetProps extends TweenIf {
	
	public IfWidgetProps() {
	}

	public IfWidgetProps(ExecMode mode) {
		super(mode);
	}

	@Override
	public IfWidgetProps copy() {
		return (IfWidgetProps) new IfWidgetProps().setProto(this);
	}

	@Override
	protected Boolean evaluate(String condition) {
		if (condition != null) {
			if (condition.equals("visible")) {
				return getWidget().isVisible();
			} else if (condition.startsWith("props[") && condition.endsWith("]")) {
				// For example, "props[color]" gives the property name "color".
				String prop = condition.substring("props[".length(), condition.length() - 1);
				return getWidget().getProperty(prop) != null;
			}
		}
		return null;
	}
}
