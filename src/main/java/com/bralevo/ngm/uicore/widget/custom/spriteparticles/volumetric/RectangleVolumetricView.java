/*
 * Rectangle outline centred on the origin, used as a spawn shape. prepare casts the size to ints
 * and adds points one unit apart along all four edges. Each point is tagged with the degree angle
 * of its direction from the centre. getPoint picks one at random and passes its angle to the view.
 */
package com.bralevo.ngm.uicore.widget.custom.spriteparticles.volumetric;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.utils.MathUtils;

import java.util.ArrayList;
import java.util.List;

public class RectangleVolumetricView extends AbstractVolumetricView {

	private static final float DEFAULT_WIDTH = 150F;
	private static final float DEFAULT_HEIGHT = 150F;
	private List<Point> points = new ArrayList<Point>();

	public RectangleVolumetricView() {
		this(DEFAULT_WIDTH, DEFAULT_HEIGHT);
	}

	public RectangleVolumetricView(float width, float height) {
		this(0, 0, width, height);
	}

	public RectangleVolumetricView(float x, float y, float width, float height) {
		getPos().set(x, y);
		getSize().set(width, height);
	}

	@Override
	protected IPoint2D getPoint() {
		int index = MathUtils.random(points.size() -1);
		Point point = points.get(index);
		setAngle(point.getAngle());
		return point;
	}

	@Override public void prepare() {
		int w = (int) getSize().x();
		int h = (int) getSize().y();
		// With width 150, x1 = -75 and x2 = 75, so x runs from -75 to 74 and each horizontal edge
		// gets 150 points.
		int x1 = -w / 2;
		int x2 = w / 2;
		int y1 = -h / 2;
		int y2 = h / 2;
		for (float x = x1; x < x2; x++) {
			points.add(new RectPoint(x, y2));
			points.add(new RectPoint(x, y1));
		}
		for (float y = y1; y < y2; y++) {
			points.add(new RectPoint(x2, y));
			points.add(new RectPoint(x1, y));
		}
	}

	public void reset() {
		super.reset();
		getSize().set(DEFAULT_WIDTH, DEFAULT_HEIGHT);
		// The size goes back to the default, and the list must be rebuilt by prepare.
		points.clear();
	}

	@Override
	public boolean hasAngle() {
		return true;
	}

	class RectPoint extends Point {
		RectPoint(float x, float y) {
			super(x, y);
			// Negating y makes the corner (75, -75) give 45 degrees.
			calcAngleByXY(x, y);
		}
		void calcAngleByXY(float x, float y) {
			// radians to degrees
			setAngle(MathUtils.atan2(-y, x) * 57.295776F);
		}
	}
}
