/*
 * Base for shapes that supply particle spawn positions. A subclass returns a point on its shape
 * from getPoint, and obtain adds the view's position and the caller's offset to it. Position, size
 * and the fill flag are read from a config object in setup and written back by getConfig. reset
 * clears only the position, and subclasses reset their own fields.
 */
package com.bralevo.ngm.uicore.widget.custom.spriteparticles.volumetric;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.Particles;
import com.bralevo.utils.Configurable;

/** Abstract Shapes View for Particles */
public abstract class AbstractVolumetricView implements VolumetricView, Configurable<JMObject<JMNode>> {

	private IPoint2D pos = new Point2D();
	private IPoint2D size = new Point2D();
	private boolean fill;
	private float angle;

	@Override
	public void setup(JMObject<JMNode> config) {
		// Each key is optional, and an absent key leaves the current value unchanged.
		if (config.contains(CFG.POS)) {
			getPos().set(JMM.point2D(config.get(CFG.POS)));
		}
		if (config.contains(CFG.SIZE)) {
			getSize().set(JMM.point2D(config.get(CFG.SIZE)));
		}
		if (config.contains(CFG.FILL)) {
			setFill(config.getBoolean(CFG.FILL, false));
		}
	}

	@Override
	public JMObject<JMNode> getConfig() {
		JMObject<JMNode> config = new JMBasicObject<JMNode>();
		config.put(CFG.TYPE, Particles.particleVolumetricViewType(getClass()));
		config.put(CFG.POS, JMM.jmNode(getPos()));
		config.put(CFG.SIZE, JMM.jmNode(getSize()));
		// Fill is written only when true, and setup keeps the current fill when the key is
		// missing.
		if (isFill()) {
			config.put(CFG.FILL, isFill());
		}
		return config;
	}

	/**
	 * For a shape point (10, -5), position (100, 50) and offset (2, 3), the result is (112, 48).
	 */
	public IPoint2D obtain(float x, float y) {
		IPoint2D p = getPoint();
		return new Point2D(p.x() + getPos().x() + x, p.y() + getPos().y() + y);
	}

	/**
	 * A shape point that carries an angle set by the subclass, which getPoint copies into the
	 * view.
	 */
	class Point extends Point2D {

		private float angle;

		Point(float x, float y) {
			super(x, y);
		}

		Point(float x, float y, float angle) {
			super(x, y);
			this.angle = angle;
		}

		void setAngle(float angle) {
			this.angle = angle;
		}

		float getAngle() {
			return angle;
		}
	}

	protected abstract IPoint2D getPoint();

	@Override
	public void reset() {
		// Size and fill are left as they are.
		getPos().set(0, 0);
	}

	public IPoint2D getPos() {
		return pos;
	}

	public void setPos(IPoint2D pos) {
		this.pos = pos;
	}

	public IPoint2D getSize() {
		return size;
	}

	public void setSize(IPoint2D size) {
		this.size = size;
	}

	public boolean isFill() {
		return fill;
	}

	public void setFill(boolean fill) {
		this.fill = fill;
	}

	@Override
	public boolean hasAngle() {
		return false;
	}

	@Override public void setAngle(float angle) {
		this.angle = angle;
	}
	@Override public float getAngle() {
		return angle;
	}

	interface CFG {
		String TYPE = "type";
		String POS = "pos";
		String SIZE = "size";
		String FILL = "fill";
	}

}
