package com.bralevo.ngm.games.common.core.utils;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;

/**
 * Linear strategy between two points, uses basic linear formula:
 * A(x, y) + (B(x, y) - A(x, y)) * kv, where kv - key value and
 * must be between 0 and 1. kv = 0 gives A, kv = 1 gives B.
 */

public class LinearStrategy implements TranslateStrategy {

    public IPoint2D get(IPoint2D from, IPoint2D to, float delta) {

        int cx = (int) (from.x() + (to.x() - from.x()) * delta);
        int cy = (int) (from.y() + (to.y() - from.y()) * delta);

        return new Point2D(cx, cy);
    }

}
