/*
 * Reads one bet type's limit category and its payout and limit multipliers from JSON-like config.
 * It resolves minimum and maximum stakes through the game-wide limits map.
 */
package com.bralevo.ngm.games.common4.table.roulette.model.config;

import com.bralevo.casino.common.types.game.response.LimitsData;
import com.bralevo.casino.common.types.game.response.RouletteLimitTypesEnum;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.roulette.model.config.table.IConfigItem;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;

public class BetTypeConfig implements IConfigItem {

    protected final RouletteLimitTypesEnum limitType;
    protected final int payoutMultiplier;
    protected final int limitMultiplier;

    public BetTypeConfig(JMObject<JMNode> data) {
        // The text is upper-cased before valueOf, so any letter case matches an enum name; an
        // unknown name throws IllegalArgumentException.
        limitType = RouletteLimitTypesEnum.valueOf(data.getString("limit_type").toUpperCase());
        payoutMultiplier = data.getInt("payout_multiplier");
        limitMultiplier = data.getInt("limit_multiplier");
    }

    public RouletteLimitTypesEnum getLimitType() {
        return limitType;
    }

    public int getPayoutMultiplier() {
        return payoutMultiplier;
    }

    public int getLimitMultiplier() {
        return limitMultiplier;
    }

    public long getMinLimit() {
        // The limits are looked up on every call, so the result follows the current limits map;
        // the minimum is not scaled.
        return ((LimitsData) RouletteGame.rouletteLimitsMap().get(limitType)).getMinBet();
    }

    public long getMaxLimit() {
        // Only the maximum is scaled, e.g. a category max of 100 with multiplier 5 allows 500.
        return ((LimitsData) RouletteGame.rouletteLimitsMap().get(limitType)).getMaxBet() * limitMultiplier;
    }

    @Override
    public String toString() {
        return "BetTypeConfig{" +
                "limitType=" + limitType +
                ", payoutMultiplier=" + payoutMultiplier +
                ", limitMultiplier=" + limitMultiplier +
                '}';
    }
}
