/*
 * A final event that records where a click happened, and the position stays Point2D.ZERO when only
 * a source is given.
 */
package com.bralevo.ngm.uicore.events.interaction;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.Event;

/** 
 * Replacement and extension to {@link com.bralevo.ngm.uicore.events.interaction.MouseEvent MouseEvent}.
 */
public final class ClickEvent extends Event {

	/**
	 * The one-argument constructor keeps this default, while the two-argument constructor
	 * overwrites it with whatever is passed, including null.
	 */
	IPoint2D pos = Point2D.ZERO;
	
	public ClickEvent(Object source) {
		super(source);
	}

	public ClickEvent(Object source, IPoint2D pos) {
		super(source);
		this.pos = pos;
	}
	
	public IPoint2D getPos() {
		return pos;
	}

	@Override
	public String toString() {
		return "ClickEvent [pos=" + getPos() + ", source=" + getSource() + "]";
	}
}
