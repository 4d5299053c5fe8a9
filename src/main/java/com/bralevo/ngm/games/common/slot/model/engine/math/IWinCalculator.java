package com.bralevo.ngm.games.common.slot.model.engine.math;

import com.bralevo.ngm.games.common.slot.model.IDisplay;
import com.bralevo.ngm.games.common.slot.model.common.RoundWin;

import java.util.List;

/**
 * Calculators split win calculations into separate parts. Each calculator
 * has its own detection conditions. Player's wins are result of all
 * calculators work.
 */
public interface IWinCalculator {

    /**
     * Calculates wins using display data
     * @param display current display
     * @return list of wins, or null if none
     */
    public List<RoundWin> calculate(IDisplay display);

    /**
     * Calculates wins using display data
     * @param display current display
     * @param roundWins previous wins
     * @return list of wins, or null if none
     */
    public List<RoundWin> calculate(IDisplay display, List<RoundWin> roundWins);

    /**
     * Returns priority of calculator
     * @return priority
     */
    public float getPriority();

}
