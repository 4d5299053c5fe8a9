/*
 * Table game bet limits where the base info may carry alternative limit sets. When alternatives
 * exist, the base and its alternatives form the selectable list sorted by the comparator;
 * otherwise the base is selected at once. The min and max lists extend the parent's lists with the
 * positive side bet limits of whichever info get returns, so both lists follow the current
 * selection.
 */
package com.bralevo.ngm.games.common.table.model.user;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.casino.common.types.game.response.LimitsData;
import com.bralevo.casino.common.types.game.response.SidebetLimits;
import com.bralevo.ngm.games.common.core.model.user.SelectableGameLimits;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class TableGameLimits extends SelectableGameLimits<GameLimitsInfo> {
    public TableGameLimits() {
        // Sorts descending by minimum bet, then by maximum bet for equal minimums. For example,
        // (100,5000), (100,10000), (500,2000) sort as (500,2000), (100,10000), (100,5000).
        super(new Comparator<GameLimitsInfo>() {
            @Override
            public int compare(GameLimitsInfo o1, GameLimitsInfo o2) {
                if (o1.getMinBet().longValue() == o2.getMinBet().longValue()) {
                    return o2.getMaxBet().compareTo(o1.getMaxBet());
                }
                return o2.getMinBet().compareTo(o1.getMinBet());
            }
        });
    }

    public TableGameLimits(Comparator<GameLimitsInfo> comparator) {
        super(comparator);
    }

    @Override
    public void initialize(GameLimitsInfo data) {
        super.initialize(data);
        if (base.getAltLimits() != null && !base.getAltLimits().isEmpty()) {
            list = new ArrayList<>();
            // The base itself stays a choice alongside its alternatives.
            list.add(this.base);
            list.addAll(this.base.getAltLimits());
            if (comparator != null) {
                Collections.sort(list, comparator);
            }
        } else {
            selected = base;
        }
    }

    @Override
    public GameLimitsInfo get() {
        return isSelected() ? selected : base;
    }

    @Override
    public List<Long> getMinLimits() {
        List<Long> minLimits = super.getMinLimits();
        // Side bet limits come from the selected info when one is chosen, otherwise from the base.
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
     * Null and non-positive values are skipped, so they never count as limits.
     */
    protected void checkAndAddLimit(Long limit, List<Long> limits) {
        if (limit != null && limit > 0) {
            limits.add(limit);
        }
    }

}
