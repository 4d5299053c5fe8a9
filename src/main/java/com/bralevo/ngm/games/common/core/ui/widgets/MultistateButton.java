/*
 * Makes a multistate panel act as a button. While pressed it shrinks to 90% around its centre, and
 * it restores the saved transform on end or cancel. A recognized click gesture becomes a
 * ClickEvent followed by an ActionEvent.
 */
package com.bralevo.ngm.games.common.core.ui.widgets;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.manager.gestures.HitLastGestureRecognizer;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;

import java.util.List;

public class MultistateButton extends MultistatePanel {
	
	protected Transform2D xformDefault;
	
	public MultistateButton() {
		setImpatient(true);
	}

	@Override
	protected boolean listenInteractions() {
		return isInteractiveAndVisible();
	}
	
	@Override
	public void onInteractionStart(InteractionEvent event) {
		super.onInteractionStart(event);
		pressedTransform();
	}
	
	@Override
	public void onInteractionEnd(InteractionEvent event) {
		restoreTransform();
		super.onInteractionEnd(event);
	}
	
	@Override
	public void onInteractionCancel() {
		restoreTransform();
		super.onInteractionCancel();
	}
	
	protected void pressedTransform() {
		// The saved transform doubles as a pressed flag, so a repeated start does not overwrite
		// the original with the already scaled one.
		if(xformDefault != null){
			return;
		}
		xformDefault = transform().copy();
		float scale = 0.9f;
		// Scaling about width/2, height/2 keeps the centre fixed; for example, a 100x40 button
		// becomes 90x36 around (50, 20).
		transform().scaleTo(scale, scale, width()/2, height()/2);
		invalidateCache();
	}
	
	protected void restoreTransform() {
		if(xformDefault != null) {
			transform().set(xformDefault);
			xformDefault = null;
			invalidateCache();
		}
	}
	
	@Override
	protected void proceedGesture(List<IPoint2D> traceTo) {
		// A null result means no click was recognized, and then no event fires.
		ClickEvent event = HitLastGestureRecognizer.getInstance().execute(this, traceTo);
		if (event!=null){
			fireEvent(event);
			fireEvent(new ActionEvent(this));
		}
	}
}
