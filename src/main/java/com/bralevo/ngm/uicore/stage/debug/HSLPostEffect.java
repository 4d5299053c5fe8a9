/*
 * Full-stage post effect that applies a colorizing HSLFilter and keeps itself at stage size while
 * attached. The active flag is only stored here; GraphicsDebug reads it to decide whether to add
 * or remove the effect.
 */
package com.bralevo.ngm.uicore.stage.debug;

import com.bralevo.ngm.uicore.graphic.effects.HSLFilter;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.graphics.PostEffect;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;

public class HSLPostEffect extends PostEffect {

	boolean active;

	public HSLPostEffect() {
		super(new HSLFilter());
		((HSLFilter)getEffect()).setColorize(true);
		// The size comes from the explicit resize calls here.
		setManaged(false);
		resize(Stage.width(), Stage.height());
		resizeListener = new InvalidationListener() {

			@Override
			public void invalidated(Observable observable) {
				resize(Stage.width(), Stage.height());
			}
		};
	}

	/**
	 * @return the active
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 * @param active the active to set
	 */
	public void activate(boolean active) {
		this.active = active;
	}


	InvalidationListener resizeListener;

	@Override
	protected void onStageAttach() {
		super.onStageAttach();
		// The listener is created in the constructor, so it exists before any attach, and detach
		// removes it again.
		Stage.sizeProperty().addListener(resizeListener);
	}

	@Override
	protected void onStageDetach() {
		super.onStageDetach();
		Stage.sizeProperty().removeListener(resizeListener);
	}
}
