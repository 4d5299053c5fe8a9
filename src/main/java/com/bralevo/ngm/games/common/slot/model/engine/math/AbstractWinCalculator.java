/*
 * Holds a float priority that getPriority returns, 0 unless given, and routes the two-argument
 * calculate to the one-argument calculate, dropping the previous wins.
 */
package com.bralevo.ngm.games.common.slot.model.engine.math;

import com.bralevo.ngm.games.common.slot.model.IDisplay;
import com.bralevo.ngm.games.common.slot.model.common.RoundWin;

import java.util.List;

/**
 * Base implementation for both display and round calculators. Sets calculator's
 * priority.
 */
public abstract class AbstractWinCalculator implements IWinCalculator {

    protected float priority;

    public AbstractWinCalculator() {
        this(0);
    }
    
    public AbstractWinCalculator(float priority) {
        this.priority = priority;
    }

    @Override
    public float getPriority() {
        return priority;
    }

    @Override
    public List<RoundWin> calculate(IDisplay display, List<RoundWin> previousWins) {
        // Subclasses that need the earlier wins, such as WavesCalculator, override this overload.
        return calculate(display);
    }

}
