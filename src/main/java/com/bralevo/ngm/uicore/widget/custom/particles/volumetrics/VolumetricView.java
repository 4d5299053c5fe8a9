package com.bralevo.ngm.uicore.widget.custom.particles.volumetrics;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.resources.ConfigurableResource;
import com.bralevo.utils.reflection.Dynamic;

/**
 * Base class that designed for configuring start point of the emitter.
 */
@Dynamic(Dynamic.Type.INHERITORS)
public interface VolumetricView extends ConfigurableResource {

	/**
	 * Builds the candidate start points from current settings; call it after setup and before
	 * obtain.
	 */
	void prepare();

	/**
	 * Returns a new start position offset by (x, y) and, for shapes with an angle, updates
	 * getAngle to match that point.
	 */
	IPoint2D obtain(float x, float y);

	void reset();

	/**
	 * True when obtain also yields a meaningful emission direction through getAngle.
	 */
	boolean hasAngle();

 	void setAngle(float rotation);

 	float getAngle();

}
