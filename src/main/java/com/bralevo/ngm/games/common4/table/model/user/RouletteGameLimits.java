/*
 * Manages roulette limit sets that a player can choose between. initialize first runs the
 * superclass setup. Then it either builds a sorted list of the roulette limit sets to pick from
 * or, when there is only one, selects it at once. get returns the chosen set's alternative info
 * once a selection exists, otherwise the base info. The min and max lists come from the selected
 * set's per-type limits.
 */
package com.bralevo.ngm.games.common4.table.model.user;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.casino.common.types.game.response.LimitsData;
import com.bralevo.casino.common.types.game.response.RouletteLimitTypesEnum;
import com.bralevo.casino.common.types.game.response.RouletteLimits;
import com.bralevo.ngm.games.common4.core.model.user.SelectableGameLimits;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class RouletteGameLimits extends SelectableGameLimits<RouletteLimits> {

    public RouletteGameLimits() {
        // Default order is descending by straight-limit min bet, with ties broken by descending
        // max bet. Min bets 10 and 50 put 50 first; equal min 10 with max bets 500 and 1000 put
        // 1000 first. Every set must contain a STRAIGHT_LIMIT entry.
        super(new Comparator<RouletteLimits>() {
            @Override
            public int compare(RouletteLimits limitsLeft, RouletteLimits limitsRight) {
                LimitsData leftLimit = limitsLeft.getLimits().get(RouletteLimitTypesEnum.STRAIGHT_LIMIT);
                LimitsData rightLimit = limitsRight.getLimits().get(RouletteLimitTypesEnum.STRAIGHT_LIMIT);

                Long leftMinBet = leftLimit.getMinBet();
                Long rightMinBet = rightLimit.getMinBet();
                // Compared as primitives so equal values held in distinct Long objects count as a
                // tie.
                if (leftMinBet.longValue() == rightMinBet.longValue()) {
                    return rightLimit.getMaxBet().compareTo(leftLimit.getMaxBet());
                }
                return rightLimit.getMinBet().compareTo(leftLimit.getMinBet());
            }
        });
    }

    public RouletteGameLimits(Comparator<RouletteLimits> comparator) {
        super(comparator);
    }

    @Override
    public void initialize(GameLimitsInfo base) {
        super.initialize(base);
        // Throws NullPointerException with this message when the base info carries no roulette
        // limit list.
        Objects.requireNonNull(this.base.getRouletteLimits(), "[RouletteLimits] Could not initialize limits. Data should contain at least one roulette limits set");
        if (this.base.getRouletteLimits().size() > 1) {
            list = new ArrayList<>();
            list.addAll(this.base.getRouletteLimits());
            if (comparator != null) {
                Collections.sort(list, comparator);
            }
        } else {
            // A single set needs no choice, so it becomes the selection; an empty list makes
            // get(0) throw IndexOutOfBoundsException.
            this.selected = this.base.getRouletteLimits().get(0);
        }
    }

    @Override
    public GameLimitsInfo get() {
        return isSelected() ? this.selected.getInfoAlternative() : this.base;
    }

    @Override
    public List<Long> getMinLimits() {
        // With no selection yet, the superclass decides the minimums.
        if (selected == null) {
            return super.getMinLimits();
        }
        List<Long> minLimits = new ArrayList<>();
        for (LimitsData limit : selected.getLimits().values()){
            if (limit != null) {
                Long minBet = limit.getMinBet();
                // Zero and negative min bets are dropped; order follows the map's value iteration.
                if (minBet > 0) {
                    minLimits.add(minBet);
                }
            }
        }
        return minLimits;
    }

    @Override
    public List<Long> getMaxLimits() {
        if (selected == null) {
            return super.getMaxLimits();
        }
        List<Long> maxLimits = new ArrayList<>();
        Map<RouletteLimitTypesEnum, LimitsData> limits = selected.getLimits();
        for (RouletteLimitTypesEnum type : limits.keySet()){
            LimitsData limit = limits.get(type);
            if (limit != null) {
                Long maxBet = limit.getMaxBet();
                // The overall table limit is excluded, so only per-bet-type maximums are returned.
                if (maxBet > 0 && !RouletteLimitTypesEnum.TABLE_LIMIT.equals(type)) {
                    maxLimits.add(maxBet);
                }
            }
        }
        return maxLimits;
    }
}
