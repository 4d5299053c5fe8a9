/*
 * Manages a base set of table limits plus its alternative sets for selection. initialize puts the
 * base and every alternative into one list sorted by the comparator. When there are no
 * alternatives, it selects the base directly. get returns the selection or falls back to the base.
 * The min and max lists extend the superclass results with positive side-bet limits from whichever
 * info get returns.
 */
package com.bralevo.ngm.games.common4.table.model.user;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.casino.common.types.game.response.LimitsData;
import com.bralevo.casino.common.types.game.response.SidebetLimits;
import com.bralevo.ngm.games.common4.core.model.user.SelectableGameLimits;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class TableGameLimits extends SelectableGameLimits<GameLimitsInfo> {

    public TableGameLimits() {
        // Sorts descending by min bet, then descending by max bet on ties. Min bets 5, 20 and 20,
        // with max bets 200 and 400 on the two 20s, sort as 20/400, 20/200, 5.
        super(new Comparator<GameLimitsInfo>() {
            @Override
            public int compare(GameLimitsInfo limitsLeft, GameLimitsInfo limitsRight) {
                Long leftMinBet = limitsLeft.getMinBet();
                Long rightMinBet = limitsRight.getMinBet();
                if (leftMinBet.longValue() == rightMinBet.longValue()) {
                    return limitsRight.getMaxBet().compareTo(limitsLeft.getMaxBet());
                }
                return limitsRight.getMinBet().compareTo(limitsLeft.getMinBet());
            }
        });
    }

    public TableGameLimits(Comparator<GameLimitsInfo> comparator) {
        super(comparator);
    }

    @Override
    public void initialize(GameLimitsInfo base) {
        super.initialize(base);
        // The base is itself one of the choices, so it is added alongside the alternatives before
        // sorting.
        if (this.base.getAltLimits() != null && !this.base.getAltLimits().isEmpty())  {
            list = new ArrayList<>();
            list.add(this.base);
            list.addAll(this.base.getAltLimits());
            if (comparator != null) {
                Collections.sort(list, comparator);
            }
        } else {
            this.selected = this.base;
        }
    }

    @Override
    public GameLimitsInfo get() {
        return isSelected() ? this.selected : this.base;
    }

    @Override
    public List<Long> getMinLimits() {
        // Side-bet minimums are appended to the list the superclass returns; a missing side-bet
        // block or map adds nothing.
        List<Long> minLimits = super.getMinLimits();
        SidebetLimits sidebetLimits = get().getSidebetLimits();
        if (sidebetLimits != null) {
            Map<String, LimitsData> limits = sidebetLimits.getLimits();
            if (limits != null) {
                for (LimitsData limitsData : limits.values()) {
                    checkAndAddLimit(limitsData.getMinBet(), minLimits);
                }
            }
        }
        return minLimits;
    }

    @Override
    public List<Long> getMaxLimits() {
        // Same flow as the minimums, using each side bet's max bet.
        List<Long> maxLimits = super.getMaxLimits();
        SidebetLimits sidebetLimits = get().getSidebetLimits();
        if (sidebetLimits != null) {
            Map<String, LimitsData> limits = sidebetLimits.getLimits();
            if (limits != null) {
                for (LimitsData limitsData : limits.values()) {
                    checkAndAddLimit(limitsData.getMaxBet(), maxLimits);
                }
            }
        }
        return maxLimits;
    }

    /**
     * Null and non-positive values are skipped, so a zero limit never enters the list.
     */
    protected void checkAndAddLimit(Long value, List<Long> limit) {
        if (value != null && value > 0) {
            limit.add(value);
        }
    }

}
