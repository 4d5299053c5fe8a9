/*
 * Roulette bet limits built from a limits info message that carries one or more roulette limit
 * sets. initialize either selects the only set at once or gathers all sets into the selectable
 * list, sorted by the comparator, so that a choice can be made later. Until a set is selected, get
 * and the min/max lists fall back to the base info and the parent's behaviour. Once a set is
 * selected, its alternative info and its per-bet-type limits are used instead.
 */
package com.bralevo.ngm.games.common.table.model.user;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.casino.common.types.game.response.LimitsData;
import com.bralevo.casino.common.types.game.response.RouletteLimitTypesEnum;
import com.bralevo.casino.common.types.game.response.RouletteLimits;
import com.bralevo.ngm.games.common.core.model.user.SelectableGameLimits;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class RouletteGameLimits extends SelectableGameLimits<RouletteLimits> {
    public RouletteGameLimits() {
        // Orders sets by their straight-up limit, descending: a higher minimum comes first, and
        // equal minimums put the higher maximum first. For example, straight minimums 500 and 100
        // sort as 500, then 100. Every set must carry a straight limit entry for this compare to
        // work.
        super(new Comparator<RouletteLimits>() {
            @Override
            public int compare(RouletteLimits o1, RouletteLimits o2) {

                LimitsData ld1 = o1.getLimits().get(RouletteLimitTypesEnum.STRAIGHT_LIMIT);
                LimitsData ld2 = o2.getLimits().get(RouletteLimitTypesEnum.STRAIGHT_LIMIT);

                if (ld1.getMinBet().longValue() == ld2.getMinBet().longValue())
                    return ld2.getMaxBet().compareTo(ld1.getMaxBet());
                return ld2.getMinBet().compareTo(ld1.getMinBet());
            }
        });
    }

    public RouletteGameLimits(Comparator<RouletteLimits> comparator) {
        super(comparator);
    }

    @Override
    public void initialize(GameLimitsInfo data) {
        super.initialize(data);
        // A missing set list throws here with this message, while an empty list fails at get(0)
        // below instead.
        Objects.requireNonNull(base.getRouletteLimits(), "[RouletteLimits] Could not initialize limits. Data should contain at least one roulette limits set");
        if (base.getRouletteLimits().size() > 1) {
            list = new ArrayList<>();
            list.addAll(base.getRouletteLimits());
            if (comparator != null) {
                Collections.sort(list, comparator);
            }
        } else
            selected = base.getRouletteLimits().get(0);
    }

    @Override
    public GameLimitsInfo get() {
        return isSelected() ? selected.getInfoAlternative() : base;
    }

    @Override
    public List<Long> getMinLimits() {
        if (selected == null) {
            return super.getMinLimits();
        }
        List<Long> result = new ArrayList<>();
        // Collects every positive minimum across all bet types of the selected set, the table
        // limit included.
        for (LimitsData limitsData : ((RouletteLimits) selected).getLimits().values()) {
            if (limitsData != null && limitsData.getMinBet() > 0) {
                result.add(limitsData.getMinBet());
            }
        }
        return result;
    }

    @Override
    public List<Long> getMaxLimits() {
        if (selected == null) {
            return super.getMaxLimits();
        }
        List<Long> result = new ArrayList<>();
        Map<RouletteLimitTypesEnum, LimitsData> limits = ((RouletteLimits) selected).getLimits();
        for (RouletteLimitTypesEnum rlte : limits.keySet()) {
            LimitsData limitsData = limits.get(rlte);
            // The table-wide limit is left out, so only per-bet-type maximums count.
            if (limitsData != null && limitsData.getMaxBet() > 0 && !RouletteLimitTypesEnum.TABLE_LIMIT.equals(rlte)) {
                result.add(limitsData.getMaxBet());
            }
        }
        return result;
    }
}
