/*
 * Multistate button that plays animations from an optional Animator. Press plays on interaction
 * start, release on click, and cancel on interaction end or cancel. Each new animation stops the
 * one before it, and changing visibility stops playback and resets the animator. Gestures become
 * clicks through a hit-last recognizer, which also fires an ActionEvent.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets;

import com.bralevo.ngm.uicore.animation.IAnimation;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.manager.gestures.HitLastGestureRecognizer;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;
import com.bralevo.utils.concurrent.Handler;

import java.util.List;

public class RoundButton extends MultistatePanel {

	protected Animator animator;

	public RoundButton() {
		super();
		// Release plays on the click itself, not on interaction end.
		addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
			@Override
			public void handle(ClickEvent event) {
				if (animator != null) {
					setAnimation(animator.release());
					startAnimation();
				}
			}
		});
	}

	/**
	 * Sets Button animator
	 * @param animator animator to set
	 */
	public void setButtonAnimator(Animator animator) {
		this.animator = animator;
	}

	/**
	 * Gets Button animator
	 * @return current animator
	 */
	public Animator getButtonAnimator() {
		return animator;
	}

	/**
	 * Gets back plate of button to animate
	 * @return Widget found as back plate
	 */
	public Widget getBack() {
		// Unlike shine and icon, back falls back to the button itself when the current state is
		// not a parent widget.
		return getWidget("back", this);
	}

	/**
	 * Gets shine of Button to animate
	 * @return Widget found as shine
	 */
	public Widget getShine() {
		return getWidget("shine", null);
	}

	/**
	 * Gets Icon of Button to animate
	 * @return Widget found as Icon
	 */
	public Widget getIcon() {
		return getWidget("icon", null);
	}

	protected Widget getWidget(String id, Widget def) {
		return (getCurrent() instanceof ParentWidget)
				? ((ParentWidget)getCurrent()).lookup(id)
				: def;
	}

	@Override
	protected boolean listenInteractions() {
		// Interactions are only listened to while the button is both interactive and visible.
		return isInteractiveAndVisible();
	}

	@Override
	public void onInteractionStart(InteractionEvent event) {
		super.onInteractionStart(event);
		if (animator != null) {
			setAnimation(animator.press());
			startAnimation();
		}
	}

	@Override
	public void onInteractionEnd(InteractionEvent event) {
		// The cancel animation starts before the base handling runs, and a click that follows then
		// swaps in the release animation.
		if (animator != null) {
			setAnimation(animator.cancel());
			startAnimation();
		}
		super.onInteractionEnd(event);
	}

	@Override
	public void onInteractionCancel() {
		super.onInteractionCancel();
		if (animator != null) {
			setAnimation(animator.cancel());
			startAnimation();
		}
	}

	@Override
	public void setVisible(boolean visible) {
		// Stops playback and resets the animator before the visibility change, so no half-played
		// animation survives a hide or show.
		stopAnimation();
		if (animator != null) {
			animator.reset();
		}
		super.setVisible(visible);
	}

	@Override
	protected void setAnimation(IAnimation animation) {
		// The running animation is stopped before it is replaced, so two never run at once.
		if (getAnimation() != null) {
			getAnimation().stop();
		}
		super.setAnimation(animation);
	}

	@Override
	protected void proceedGesture(List<IPoint2D> points) {
		ClickEvent event = HitLastGestureRecognizer.getInstance().execute(this, points);
		// A null event means the gesture did not count as a click, so neither event is fired.
		if (event != null) {
			fireEvent(event);
			fireEvent(new ActionEvent(this));
		}
	}

///////////////////////////////////////////////////////////////////////////
//////////// Animator interface section
///////////////////////////////////////////////////////////////////////////

	public interface Animator {

		IAnimation show();

		IAnimation hide();

		IAnimation press();

		IAnimation release();

		IAnimation cancel();

		void reset();

	}

}
