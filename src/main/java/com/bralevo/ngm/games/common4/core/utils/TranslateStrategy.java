package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.ngm.uicore.common.IPoint2D;

/**
 * Strategy for placing a point between two positions at a given progress.
 */
public interface TranslateStrategy {
	/**
	 * Return position on line from point 'start' to 'finish' at specific 'progress' [0..1].
	 * @param start start position
	 * @param finish finish position
	 * @param progress value in range 0..1
	 * @return point on line
	 */
	IPoint2D get(IPoint2D start, IPoint2D finish, float progress);
}
