package com.bralevo.ngm.uicore.widget.custom.particles.textures;

import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.properties.IntegerProperty;

/**
 * Texture class that used as TextureBox for ParticleSystem.
 */
public class Texture {

	// common fields
	private final Widget widget;
	
	// constructor
	public Texture(Widget widget) {
		this.widget = widget;
	}

	public void resize(float width, float height) {
		widget.resize(width, height);
	}

	public void paint(G2D g2d) {
		widget.paint(g2d);
	}

	public float width() {
		return widget.width();
	}

	public float height() {
		return widget.height();
	}

	// weight fields
	private IntegerProperty weight;

	private int _weight = 1;

	/**
	 * This is the relative "desirability" of this object.
	 */
	public IntegerProperty weightProperty() {
		if (weight == null) {
			// Writes through this property are mirrored into _weight, so getWeight stays valid
			// whether or not the property was ever created.
			weight = new IntegerProperty(_weight) {
				@Override protected void invalidate() {
					_weight = getValue();
					super.invalidate();
				}
			};
		}
		return weight;
	}

	public int getWeight() {
		return _weight;
	}

	public void setWeight(int value) {
		// Until weightProperty has been called, the plain field is the only store and no listeners
		// exist to notify.
		if (weight == null) {
			_weight = value;
		} else {
			weight.setValue(value);
		}
	}

	public void invalidateWeight() {
		setWeight(adjustWeight());
	}

	protected int adjustWeight() {
		// Clamps the weight to at least 1, so zero or negative weights become 1.
		return Math.max(1, getWeight());
	}

	// sprite-like fields
	private float frameDeltaRest;
	private int currentFrame;

	/**
	 * This is the remains of Frame. This number will be used on next frame
	 * @param delta the remaining frame delta
	 */
	public void setFrameDeltaRest(float delta) {
		this.frameDeltaRest = delta;
	}

	/**
	 * Update currentFrame field.
	 * @param sprite the Sprite element, that uses for rendering Particles.
	 */
	private void updateFrames(Sprite sprite) {
		// as soon as we can get quantity of Frames without delta
		// normalize frameDeltaRest on rendering control (fps)
		float frameDelta = sprite.getFramesCount() / 2500.f;
		// Whole frames to advance is the accumulated delta scaled by framesCount/2500; with 25
		// frames and a rest of 250 the step is floor(2.5) = 2.
		int frameStep = MathUtils.ifloor( frameDeltaRest * frameDelta );
		// Subtracts only the time consumed by whole frames, so the fractional remainder (50 in
		// that example) carries into the next call.
		frameDeltaRest -= frameStep / frameDelta;
		int framesCount = sprite.getFramesCount();
		// A sprite with no frames is left untouched, which also avoids a modulo by zero.
		if (framesCount != 0) {
			currentFrame = (currentFrame + frameStep) % framesCount;
			sprite.setCurrentFrame(currentFrame);
		}
	}
}
