/*
 * Linear size interpolation that squeezes the width to show a card flip. Inside the open range
 * (flipStart, flipEnd) the linear result's x is multiplied by a factor that falls to 0 at flipTurn
 * and then rises again.
 */
package com.bralevo.ngm.games.common4.table.card.ui.animator.cards;

import com.bralevo.ngm.games.common4.core.utils.LinearStrategy;
import com.bralevo.ngm.uicore.common.IPoint2D;

public class FlipSizeStrategy extends LinearStrategy {

    private final float flipStart;
    private final float flipEnd;
    private final float flipTurn;

    public FlipSizeStrategy(float flipStart, float flipEnd, float flipTurn) {
        this.flipStart = flipStart;
        this.flipEnd = flipEnd;
        this.flipTurn = flipTurn;
    }

    @Override
    public IPoint2D get(IPoint2D from, IPoint2D to, float fraction) {
        IPoint2D p = super.get(from, to, fraction);
        if (fraction > flipStart && fraction < flipEnd) {
            // With flipStart 0 and flipTurn 0.25, fraction 0.1 scales x by 0.6, fraction 0.25 by
            // 0, and fraction 0.4 by 0.6.
            float flipFraction = (fraction - flipStart) / flipTurn;
            float x = fraction < flipTurn ? 1 - flipFraction : flipFraction - 1;
            p.setX(p.x() * x);
        }
        return p;
    }
}
