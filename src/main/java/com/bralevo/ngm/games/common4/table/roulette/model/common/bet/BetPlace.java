/*
 * Tracks one place on the roulette table: its configured pockets and bet type, the chips placed on
 * it through a BetUnit, and the limits for its bet type. The limits come from the global limits
 * map. canAddBet checks a possible total against them and records the outcome in betState. The
 * payout and pocket queries used to settle a spin are read from the same configs.
 */
package com.bralevo.ngm.games.common4.table.roulette.model.common.bet;

import com.bralevo.casino.common.types.game.response.LimitsData;
import com.bralevo.ngm.games.common4.table.model.BetLimits;
import com.bralevo.ngm.games.common4.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common4.table.roulette.model.config.BetTypeConfig;
import com.bralevo.ngm.games.common4.table.roulette.model.config.table.BetPlaceConfig;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;

import java.util.List;
import java.util.Map;

public class BetPlace {

    /**
     * Updated as a side effect of canAddBet and updateBetState, not when chips are added or
     * removed.
     */
    protected BetState betState;

    protected final BetUnit betUnit;

    // min and max bet for this place's bet type
    protected BetLimits betLimits;
    // Attempted bet is (betUnit + new chip).
    protected long attemptedBet;
    /**
     * Gives the pockets this place covers and its bet type, which selects betTypeConfig.
     */
    protected final BetPlaceConfig betPlaceConfig;
    protected final BetTypeConfig betTypeConfig;

    public BetPlace(BetPlaceConfig betPlaceConfig) {
        this.betUnit = new BetUnit();
        this.betState = BetState.VALID;
        this.betPlaceConfig = betPlaceConfig;
        this.betTypeConfig = getBetTypeConfig(betPlaceConfig);
        // The limits are computed once here from the global limits map; call updateBetLimits again
        // if that map changes.
        updateBetLimits();
    }

    protected BetTypeConfig getBetTypeConfig(BetPlaceConfig betPlaceConfig) {
        return RouletteGame.config().getBetTypesMap().get(betPlaceConfig.getBetType());
    }

    public void updateBetLimits() {
        LimitsData limitsData = RouletteGame.rouletteLimitsMap().get(betTypeConfig.getLimitType());
        long min = limitsData.getMinBet();
        // The max is scaled by the bet type's multiplier, while the min is not. For example, a max
        // of 500 with a multiplier of 2 gives 1000.
        long max = limitsData.getMaxBet() * betTypeConfig.getLimitMultiplier();
        betLimits = new BetLimits(min, max);
    }

    public void updateBetState() {
        if (!betUnit.hasBet()) {
            betState = BetState.VALID;
        } else {
            // Checking zero more chips re-evaluates the current total against the limits without
            // changing the bet.
            canAddBet(0);
        }
    }

    public boolean cantAddChip(ChipData chipData) {
        return !canAddBet(chipData.getValue().longValue());
    }

    public boolean canAddBet(BetUnit betUnit) {
        return canAddBet(betUnit.getTotalBet());
    }

    public boolean canAddBet(long value) {
        // Also stored in attemptedBet. For example, with limits 10 to 100 and a total of 95,
        // adding 10 gives 105, so the state becomes EXCEED_MAX and the result is false.
        attemptedBet = getTotalBet() + value;
        if (attemptedBet > betLimits.getMax()) {
            betState = BetState.EXCEED_MAX;
            return false;
        } else if (attemptedBet < betLimits.getMin()) {
            betState = BetState.EXCEED_MIN;
            // A total below the min is still allowed, since chips can be added until it reaches
            // the min; only the state records the shortfall.
            return true;
        } else {
            betState = BetState.VALID;
            return true;
        }
    }

    public void clearBet() {
        betUnit.clearBet();
    }

    public void addBet(ChipData chipData) {
        betUnit.addBet(chipData);
    }

    public void addBet(BetUnit betUnit) {
        this.betUnit.addBet(betUnit);
    }

    public void undoBet(BetUnit betUnit) {
        this.betUnit.undoBet(betUnit);
    }

    public Map<Long, Integer> getGcMap() {
        return betUnit.getGcMap();
    }

    public int getId() {
        return betPlaceConfig.getId();
    }

    public BetState getBetState() {
        return betState;
    }

    public boolean isNotValid() {
        return !betState.isValid();
    }

    public long getTotalBet() {
        return betUnit.getTotalBet();
    }

    public long getRegularBet() {
        return betUnit.getRegularBet();
    }

    public long getGoldenBet() {
        return betUnit.getGoldenBet();
    }

    public List<Long> getGcValues() {
        return betUnit.getGcValues();
    }

    public boolean hasBet() {
        return betUnit.hasBet();
    }

    public boolean hasRegularBet() {
        return betUnit.hasRegularBet();
    }

    public boolean hasGoldenBet() {
        return betUnit.hasGoldenBet();
    }

    public long getPayoutValue() {
        // This is the stake plus its winnings. For example, a total of 10 with a payout multiplier
        // of 2 returns 30.
        return betUnit.getTotalBet() * (betTypeConfig.getPayoutMultiplier() + 1);
    }

    public List<Integer> getPockets() {
        return betPlaceConfig.getPockets();
    }

    public boolean containsPocket(int pocketNumber) {
        // True when this place's configured pocket list contains the spun pocket number.
        return betPlaceConfig.getPockets().contains(pocketNumber);
    }

    // Getters

    public BetUnit getBetUnit() {
        return betUnit;
    }

    public BetLimits getBetLimits() {
        return betLimits;
    }

    public BetTypeConfig getBetTypeConfig() {
        return betTypeConfig;
    }

    public BetPlaceConfig getBetPlaceConfig() {
        return betPlaceConfig;
    }

    public BetType getBetType() {
        return betPlaceConfig.getBetType();
    }
}
