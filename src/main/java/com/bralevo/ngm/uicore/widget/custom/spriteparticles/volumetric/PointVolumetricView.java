package com.bralevo.ngm.uicore.widget.custom.spriteparticles.volumetric;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;

public class PointVolumetricView extends AbstractVolumetricView {

	public PointVolumetricView() {
		this(0, 0);
	}

	public PointVolumetricView(float x, float y) {
		getPos().set(x, y);
	}

	@Override
	protected IPoint2D getPoint() {
		// The point sits at the view's origin, and obtain adds the position, so a point view at
		// (5, 5) emits at (5, 5) plus the offset.
		return Point2D.ZERO;
	}

	@Override public void prepare() {

	}
}
