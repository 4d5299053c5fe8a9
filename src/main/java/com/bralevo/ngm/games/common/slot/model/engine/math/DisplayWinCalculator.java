package com.bralevo.ngm.games.common.slot.model.engine.math;

import com.bralevo.ngm.games.common.slot.model.IDisplay;
import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;

import java.util.ArrayList;
import java.util.List;

/**
 * Calculates wins using data from display: the slots holding the configured
 * symbol.
 */
public abstract class DisplayWinCalculator extends RoundWinCalculator {

    private boolean checkOriginalSymbols;
    private int symbolPayoutId;
    private int symbolCount;

    public DisplayWinCalculator(float priority, boolean checkOriginalSymbols, int symbolPayoutId, int symbolCount) {
        this(priority);
        setCheckOriginalSymbols(checkOriginalSymbols);
        setSymbolPayoutId(symbolPayoutId);
        setSymbolCount(symbolCount);
    }

    public DisplayWinCalculator(float priority) {
        super(priority);
    }

    /**
     * Calculates display wins. Fetches all the win information from display.
     */
    @Override
    public List<RoundWin> calculate(IDisplay display) {
        // The second argument selects original symbols instead of the changed ones.
        List<Slot> slots = display.getSlotsOf(getSymbolPayoutId(), isCheckOriginalSymbols());
        // With a symbol count of 0 or less any result, even an empty slot list, passes this check.
        if (isSymbolsWon(slots.size())) {
            RoundWin win = createRoundWin(slots);
            // A null win from createRoundWin means the calculator handled the result itself and
            // adds no entry.
            if (win != null) {
                List<RoundWin> result = new ArrayList<>(1);
                result.add(win);
                return result;
            }
        }
        // No win returns null rather than an empty list, so callers must check for null.
        return null;
    }

    /**
     * Checks if given symbols count is enough for wining.
     *
     * @param count symbols count
     * @return true if symbols won
     */
    protected boolean isSymbolsWon(int count) {
        // The win threshold is inclusive: with symbolCount 3, three or more matching slots win.
        return count >= getSymbolCount();
    }

    /**
     * Returns true if calculator uses not modified original round symbols.
     *
     * @return useOriginalSymbols
     */
    public boolean isCheckOriginalSymbols() {
        return checkOriginalSymbols;
    }

    /**
     * If set to <code>true</code> then the calculator will use original
     * symbols instead of the changed ones.
     *
     * @param useOriginalSymbols checkOriginalSymbols
     */
    public void setCheckOriginalSymbols(boolean useOriginalSymbols) {
        this.checkOriginalSymbols = useOriginalSymbols;
    }

    /**
     * Returns symbol payout id for this calculator.
     *
     * @return symbolPayoutId
     */
    public int getSymbolPayoutId() {
        return symbolPayoutId;
    }

    /**
     * Sets symbol payout id for this calculator.
     *
     * @param symbolPayoutId
     */
    public void setSymbolPayoutId(int symbolPayoutId) {
        this.symbolPayoutId = symbolPayoutId;
    }

    /**
     * Returns symbol count required for this calculator to win.
     *
     * @return symbolCount
     */
    public int getSymbolCount() {
        return symbolCount;
    }

    /**
     * Sets symbol count required for this calculator to win.
     *
     * @param symbolCount
     */
    public void setSymbolCount(int symbolCount) {
        this.symbolCount = symbolCount;
    }

    /**
     * Returns win for given filtered slots list.
     *
     * @param slots slots list
     * @return round win
     */
    protected abstract RoundWin createRoundWin(List<Slot> slots);

}
