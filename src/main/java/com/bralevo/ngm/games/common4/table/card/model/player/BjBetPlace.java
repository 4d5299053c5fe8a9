/*
 * Models one bet spot as an ordinary bet unit plus a separate unit for the double action bet,
 * checked against table limits. Every change through addBet, undoBet or clearBet recomputes
 * betState from the combined total of both units, while addDoubleActionBet leaves the state as it
 * was. hasBet and hasGoldenBet look only at the ordinary unit, while the totals sum both.
 */
package com.bralevo.ngm.games.common4.table.card.model.player;

import com.bralevo.ngm.games.common4.table.model.BetLimits;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetState;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common4.table.roulette.model.common.chip.ChipData;

import java.util.ArrayList;
import java.util.List;

public class BjBetPlace {
    protected final int id;
    protected final BetLimits betLimits;

    protected final BetUnit betUnit;
    protected final BetUnit doubleActionBet;
    protected BetState betState = BetState.VALID;

    public BjBetPlace(int id, BetLimits limits) {
        this.id = id;
        betLimits = limits;
        // These factory hooks run inside the constructor, so a subclass override runs before that
        // subclass's own field initializers.
        betUnit = createBetUnit();
        doubleActionBet = createDoubleActionBet();
    }

    protected BetUnit createDoubleActionBet() {
        return new BetUnit();
    }

    protected BetUnit createBetUnit() {
        return new BetUnit();
    }

    /**
     * An empty place is always VALID; otherwise the max is checked before the min. With limits
     * 10..500: a total of 5 gives EXCEED_MIN, 600 gives EXCEED_MAX, and 100 gives VALID.
     */
    public void updateBetState() {
        long totalBet = getTotalBet();

        if(totalBet > 0 && totalBet > betLimits.getMax()) {
            betState = BetState.EXCEED_MAX;
        } else if(totalBet > 0 && totalBet < betLimits.getMin()) {
            betState = BetState.EXCEED_MIN;
        } else {
            betState = BetState.VALID;
        }
    }

    public boolean canAddBet(BetUnit bet) {
        return canAddBet(bet.getTotalBet());
    }

    /**
     * Checks only the maximum. With max 500 and a current total of 480, adding 20 passes and 21
     * fails.
     */
    public boolean canAddBet(long bet) {
        return getTotalBet() + bet <= betLimits.getMax();
    }

    public void addDoubleActionBet(BetUnit bet) {
        doubleActionBet.addBet(bet);
    }

    public boolean hasDoubleActionBet() {
        return doubleActionBet.hasBet();
    }

    public BetUnit getDoubleActionBet() {
        return doubleActionBet;
    }

    public void addBet(ChipData chip) {
        betUnit.addBet(chip);
        updateBetState();
    }

    public void addBet(BetUnit bet) {
        betUnit.addBet(bet);
        updateBetState();
    }

    /**
     * While the double action unit holds any bet, the undo goes there, and it reaches the ordinary
     * unit only once that unit is empty.
     */
    public void undoBet(BetUnit undoBet) {
        if (doubleActionBet.hasBet()) {
            doubleActionBet.undoBet(undoBet);
        } else {
            betUnit.undoBet(undoBet);
        }
        updateBetState();
    }

    public void clearBet() {
        betUnit.clearBet();
        doubleActionBet.clearBet();
        updateBetState();
    }

    public boolean hasBet() {
        return betUnit.hasBet();
    }

    public boolean isExceedLimit() {
        return betState.isExceedMax() || betState.isExceedMin();
    }

    public boolean hasGoldenBet() {
        return betUnit.hasGoldenBet();
    }

    public BetUnit getBetUnit() {
        return betUnit;
    }

    public long getGoldenBet() {
        return betUnit.getGoldenBet() + doubleActionBet.getGoldenBet();
    }

    public long getRegularBet() {
        return betUnit.getRegularBet() + doubleActionBet.getTotalBet();
    }

    public long getTotalBet() {
        return betUnit.getTotalBet() + doubleActionBet.getTotalBet();
    }

    /**
     * Builds a new list on each call, with the ordinary unit's values first and then the double
     * action unit's, treating a null list from either as empty.
     */
    public List<Long> getGcValues() {
        List<Long> gcValues;
        if (betUnit.getGcValues() == null) {
            gcValues = new ArrayList<>();
        } else { // Copy so the bet unit's own list is not modified
            gcValues = new ArrayList<>(betUnit.getGcValues());
        }
        if (doubleActionBet.getGcValues() != null) {
            gcValues.addAll(doubleActionBet.getGcValues());
        }
        return gcValues;
    }

    public int getId() {
        return id;
    }

    public BetLimits getBetLimits() {
        return betLimits;
    }

    @Override
    public String toString() {
        return "BjBetPlace{" +
                "betUnit=" + betUnit +
                ", doubleActionBet=" + doubleActionBet +
                ", getId=" + id +
                ", betLimits=" + betLimits +
                ", betState=" + betState +
                '}';
    }
}
