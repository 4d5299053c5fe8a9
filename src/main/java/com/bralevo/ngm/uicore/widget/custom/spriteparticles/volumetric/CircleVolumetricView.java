/*
 * Circle outline used as a spawn shape. prepare appends 360 points, one per whole degree from -180
 * to 179, at the radius current at that moment. getPoint picks one at random and stores its degree
 * angle in the view, so getAngle afterwards gives the direction of the returned point. The radius
 * is kept in a plain float, and once radiusProperty has been created, changes go through that
 * property. A later radius change does not move points that already exist until reset clears them
 * and prepare runs again.
 */
package com.bralevo.ngm.uicore.widget.custom.spriteparticles.volumetric;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.properties.FloatProperty;

import java.util.ArrayList;
import java.util.List;

public class CircleVolumetricView extends AbstractVolumetricView {

	private static final float DEFAULT_RADIUS = 150F;

	/**
	 * Backing value for the radius, kept in step by the property's invalidate once the property
	 * exists.
	 */
	private float _radius;
	private float innerRadius;
	private FloatProperty radius;
	private List<Point> points = new ArrayList<Point>();

	public CircleVolumetricView() {
		this(0, 0, DEFAULT_RADIUS);
	}

	public CircleVolumetricView(float radius) {
		this(0, 0, radius);
	}

	public CircleVolumetricView(float x, float y, float radius) {
		this(x, y, radius, 0);
	}

	public CircleVolumetricView(float x, float y, float radius, float innerRadius) {
		getPos().set(x, y);
		setRadius(radius);
		setInnerRadius(innerRadius);
	}

	@Override
	public void setup(JMObject<JMNode> config) {
		super.setup(config);
		if (config.contains(CFG.RADIUS)) {
			setRadius(config.getFloat(CFG.RADIUS, DEFAULT_RADIUS));
		}
		if (config.contains(CFG.INNER_RADIUS)) {
			setInnerRadius(config.getFloat(CFG.INNER_RADIUS, DEFAULT_RADIUS));
		}
	}

	@Override
	public JMObject<JMNode> getConfig() {
		JMObject<JMNode> config = super.getConfig();
		config.put(CFG.RADIUS, getRadius());
		config.put(CFG.INNER_RADIUS, getInnerRadius());
		return config;
	}

	@Override
	public IPoint2D getPoint() {
		// prepare must have filled the list before this is called.
		int index = MathUtils.random(points.size() -1);
		Point point = points.get(index);
		setAngle(point.getAngle());
		return point;
	}

	@Override public void prepare() {
		// The y value is negated, so with radius 150, i = 90 gives (0, -150) and i = 0 gives (150,
		// 0).
		for (int i = -180; i < 180; i++) {
			float r = getRadius();
			float x = MathUtils.cos(MathUtils.toRadians(i)) * r;
			float y = -MathUtils.sin(MathUtils.toRadians(i)) * r;
			// Points are appended without clearing, so calling prepare twice doubles the list
			// until reset.
			points.add(new Point(x, y, i));
		}
	}

	@Override
	public boolean hasAngle() {
		return true;
	}

	public FloatProperty radiusProperty() {
		if (radius == null) {
			// Created lazily and starting from the current radius; each invalidation copies the
			// new value back into _radius.
			radius = new FloatProperty(_radius) {
				@Override
				protected void invalidate() {
					_radius = getValue();

					super.invalidate();
				}
			};
		}
		return radius;
	}

	public float getRadius() {
		return _radius;
	}

	public void setRadius(float radius) {
		// Once the property exists, the value is routed through it so that its invalidation runs
		// and keeps _radius in step.
		if (this.radius == null) _radius = radius;
		else this.radius.setValue(radius);
	}

	public float getInnerRadius() {
		return innerRadius;
	}

	public void setInnerRadius(float innerRadius) {
		this.innerRadius = innerRadius;
	}

	@Override
	public void reset() {
		super.reset();
		setRadius(DEFAULT_RADIUS);
		// Clearing the points means prepare must run again before getPoint.
		points.clear();
	}

	interface CFG extends AbstractVolumetricView.CFG {
		String RADIUS = "radius";
		String INNER_RADIUS = "inner-radius";
	}
}
