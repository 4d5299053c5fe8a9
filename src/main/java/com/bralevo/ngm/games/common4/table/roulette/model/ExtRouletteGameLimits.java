/*
 * Initializes roulette limits, but substitutes built-in fallback limits when the received data is
 * unusable. In that case it logs an error and sends a game error notification before passing the
 * data to the parent initializer. The fallback is a single limits set named "alt0", with fixed
 * amounts per bet type. Its alternative info reuses the same default min and max figures.
 */
package com.bralevo.ngm.games.common4.table.roulette.model;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.casino.common.types.game.response.LimitsData;
import com.bralevo.casino.common.types.game.response.RouletteLimitTypesEnum;
import com.bralevo.casino.common.types.game.response.RouletteLimits;
import com.bralevo.ngm.games.common4.table.model.user.RouletteGameLimits;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.utils.log.Logger;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExtRouletteGameLimits extends RouletteGameLimits {

    public ExtRouletteGameLimits() {}

    public ExtRouletteGameLimits(Comparator<RouletteLimits> comparator) {
        super(comparator);
    }

    @Override
    public void initialize(GameLimitsInfo data) {
        // Any of three cases triggers the fallback: no data, no limits list, or an empty list.
        if(data == null || data.getRouletteLimits() == null  || data.getRouletteLimits().isEmpty()) {
            data = getDummyLimits();
            Logger.getLogger(getClass()).error("The limits are empty or wrong data");
            RouletteGame.cp().sendGameErrorNotification(true);
        }
        // Reached in both paths, so the parent always receives non-empty limits.
        super.initialize(data);
    }

    private GameLimitsInfo getDummyLimits() {
        final GameLimitsInfo info = getDummyLimitsInfo();
        info.setRouletteLimits(getDummyRouletteLimits());
        return info;
    }

    /**
     * Min bet 1 and max bet 50000; the position limits and fun notice counters are all set to
     * zero.
     */
    private GameLimitsInfo getDummyLimitsInfo() {
        final GameLimitsInfo info = new GameLimitsInfo();
        info.setMinBet(1L);
        info.setMaxBet(50000L);
        final Long ZERO = 0L;
        info.setMinPosBet(ZERO);
        info.setMaxPosBet(ZERO);
        final Integer ZERO_INT = 0;
        info.setFunNoticeGames(ZERO_INT);
        info.setFunNoticePayouts(ZERO_INT);
        return info;
    }

    /**
     * Protected so a subclass can supply other fallback limits. The returned list from
     * Collections.singletonList cannot be modified.
     */
    protected List<RouletteLimits> getDummyRouletteLimits() {
        final Map<RouletteLimitTypesEnum, LimitsData> limits = new HashMap<>();
        final Long minLimit = 10L;
        // Table limit is 10 to 1,000,000 and straight limit is 10 to 10,000.
        limits.put(RouletteLimitTypesEnum.TABLE_LIMIT, new LimitsData( minLimit, 1_000_000L));
        limits.put(RouletteLimitTypesEnum.STRAIGHT_LIMIT, new LimitsData( minLimit, 10_000L));
        final Long highLimit = 100_000L;
        limits.put(RouletteLimitTypesEnum.COLUMN_AND_DOZEN_LIMIT, new LimitsData( minLimit, highLimit));
        Long fiftyLimit = 100L;
        // Fifty-fifty and double street limits both run from 100 to 100,000, while column and
        // dozen limits run from 10 to 100,000.
        limits.put(RouletteLimitTypesEnum.FIFTY_FIFTY_LIMIT, new LimitsData( fiftyLimit, highLimit));
        limits.put(RouletteLimitTypesEnum.DOUBLE_STREET_LIMIT, new LimitsData( fiftyLimit, highLimit));
        final RouletteLimits data = new RouletteLimits();
        data.setTableLimitsName("alt0");
        // A fresh info object is built here, separate from the one returned by getDummyLimits, but
        // it has the same values.
        data.setInfoAlternative(getDummyLimitsInfo());
        data.setLimits(limits);
        return Collections.singletonList(data);
    }

}
