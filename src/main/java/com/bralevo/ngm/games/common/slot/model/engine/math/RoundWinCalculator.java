/*
 * Adds animated and framed flags that subclasses pass into each RoundWin they build. Both
 * constructors set animated to true and framed to the inverse of the configured
 * symbol-frame-disabled setting; the setters can change either later.
 */
package com.bralevo.ngm.games.common.slot.model.engine.math;

import com.bralevo.ngm.games.common.slot.project.SlotGame;

/**
 * Base class for calculators producing round wins. Holds animated and framed
 * flags for created wins.
 */
public abstract class RoundWinCalculator extends AbstractWinCalculator {

    private boolean animated;
    private boolean framed;

    /**
     * Priority stays at the default of 0.
     */
    public RoundWinCalculator() {
        this.animated = true;
        this.framed = !SlotGame.config().getAnimationsConfig().isSymbolFrameDisabled();
    }

    public RoundWinCalculator(float priority) {
        super(priority);
        this.animated = true;
        this.framed = !SlotGame.config().getAnimationsConfig().isSymbolFrameDisabled();
    }

    public boolean isAnimated() {
        return animated;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public boolean isFramed() {
        return framed;
    }

    public void setFramed(boolean framed) {
        this.framed = framed;
    }
}
