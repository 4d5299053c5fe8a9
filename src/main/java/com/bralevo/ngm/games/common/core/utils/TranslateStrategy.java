package com.bralevo.ngm.games.common.core.utils;

import com.bralevo.ngm.uicore.common.IPoint2D;

/**
 * Every strategy just returns the new position for the base of some certain delta factor,
 * which must be between 0.0f and 1.0f.
 *
 */

public interface TranslateStrategy {

    /**
     * Returns the next position for the base and delta.
     * 
     * @param from
     * @param to
     * @param delta [0.0 - 1.0]
     * @return next position
     */
    IPoint2D get(IPoint2D from, IPoint2D to, float delta);

}
