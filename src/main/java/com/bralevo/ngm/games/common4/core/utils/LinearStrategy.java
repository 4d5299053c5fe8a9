/*
 * Linearly interpolates between two points and truncates each coordinate toward zero, so 0 to 10
 * at progress 0.25 gives 2.
 */
package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;

public class LinearStrategy implements TranslateStrategy {

	@Override
	public IPoint2D get(IPoint2D start, IPoint2D finish, float progress) {
		return new Point2D(
			(int) (start.x() + (finish.x() - start.x()) * progress),
			(int) (start.y() + (finish.y() - start.y()) * progress)
		);
	}
}
