/*
 * Contract for particle spawn shapes: build points, return spawn positions, serialise the config,
 * and report the last point's angle when hasAngle is true.
 */
package com.bralevo.ngm.uicore.widget.custom.spriteparticles.volumetric;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.utils.reflection.Dynamic;

@Dynamic(Dynamic.Type.INHERITORS)
public interface VolumetricView {

	void prepare();

	IPoint2D obtain(float x, float y);

	JMObject<JMNode> getConfig();

	boolean hasAngle();
	void setAngle(float angle);
	float getAngle();

	void reset();

}
