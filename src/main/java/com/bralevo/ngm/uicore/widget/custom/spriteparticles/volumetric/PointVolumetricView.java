package com.bralevo.ngm.uicore.widget.custom.spriteparticles.volumetric;

import com.bralevo.ngm.uicore.common.IPoint2D;

public class PointVolumetricView extends AbstractVolumetricView {

	public PointVolumetricView() {
		this(0, 0);
	}

	public PointVolumetricView(float x, float y) {
		getPos().set(x, y);
	}

	@Override
	protected IPoint2D getPoint() {
		// Always returns the position, and obtain adds the position again, so a point view at (5,
		// 5) emits at (10, 10) plus the offset.
		return getPos();
	}

	@Override public void prepare() {

	}
}
