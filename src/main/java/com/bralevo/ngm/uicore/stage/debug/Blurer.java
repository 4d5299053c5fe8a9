/*
 * A 400 by 400 blur post effect that follows the pointer. Once activated, a registered tracker
 * re-centres the widget on each tracked pointer position, and each UP or DOWN key press raises or
 * lowers the blur radius by one. The pivot sits at 50 percent on both axes and the widget is
 * unmanaged. paint outlines the area with a translucent one-pixel stroke and then restores the
 * caller's stroke settings.
 */
package com.bralevo.ngm.uicore.stage.debug;

import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.events.keyboard.KeyEvent;
import com.bralevo.ngm.uicore.events.manager.InteractionListener;
import com.bralevo.ngm.uicore.events.manager.keyboard.KeyAction;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.graphic.effects.BlurEffect;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.widget.graphics.PostEffect;

public class Blurer extends PostEffect {

	boolean active;
	InteractionListener.PointerTracker tracker;

	public Blurer() {
		super(new BlurEffect());
		final BlurEffect effect = (BlurEffect) getEffect();
		effect.setBlurRadius(2);
		setPivotX(new UnitValue(50f, Unit.PERCENT));
		setPivotY(new UnitValue(50f, Unit.PERCENT));
		setManaged(false);
		resize(400, 400);
		
		tracker = new InteractionListener.PointerTracker() {
			@Override
			public void onInteractionKey(KeyEvent event) {
				// Only key presses count, so holding and releasing a key changes the radius once
				// rather than twice.
				if (event.getAction() != KeyAction.PRESS) {
					return;
				}
				switch (event.getKey()) {
				case UP:
					effect.setBlurRadius(effect.getBlurRadius() + 1);
					break;
				case DOWN:
					effect.setBlurRadius(effect.getBlurRadius() - 1);
					break;
				}
			}

			@Override
			public void onInteractionTrack(Pointer pointer, double time, float x, float y, boolean pressed) {
				// Pos.CENTER places the widget's centre on the pointer position rather than its
				// corner.
				Blurer.this.relocate(x, y, Pos.CENTER);
			}

			@Override
			public boolean isKeyboardTrackable() {
				return true;
			}
		};
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * The listener is registered or unregistered on every call, and active just records the last
	 * value passed.
	 */
	public void activate(boolean active) {
		if (active) {
			Events.registerListener(tracker);
		} else {
			Events.unregisterListener(tracker);
		}
		this.active = active;
	}

	@Override
	public void paint(G2D g) {
		super.paint(g);
		G2DState state = g.getState();
		int color = state.getStrokeColor();
		float width = state.getStrokeWidth();
		// The caller's stroke colour and width are saved first and put back after the outline, so
		// later drawing on the same G2D keeps its own stroke.
		state.setStroke(0x66000000, 1);
		g.strokeRect(0, 0, width(), height());
		state.setStroke(color, width);
	}
}
