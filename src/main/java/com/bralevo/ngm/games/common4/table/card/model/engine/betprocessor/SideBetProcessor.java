package com.bralevo.ngm.games.common4.table.card.model.engine.betprocessor;

import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common4.table.card.model.player.BjBetPlace;
import com.bralevo.ngm.games.common4.table.card.model.player.Player;

/**
 * Checks the side bets of a player. Override this class to change how side bets are checked.
 */
public class SideBetProcessor {

    protected final String[] sideBetTypes;

    /**
     * The side bet types are read from the rules config once, at construction, so later config
     * changes are not picked up by this instance.
     */
    public SideBetProcessor() {
        RulesConfig rulesConfig = (RulesConfig) BjGame.configItem("rules");
        sideBetTypes = rulesConfig.getSideBetTypes();
    }

    /**
     * Checks if a player has a bet in any of the side bet types.
     * @param player current player
     * @return true if the player has a side bet, false otherwise
     */
    public boolean hasBet(Player player) {
        for (String sideBetType : sideBetTypes) {
            if (player.hasSideBet(sideBetType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks if a player has exceeded the limit for any of the side bet types.
     * @param player current player
     * @return true if any of the side bets has exceeded the limit, false otherwise
     */
    public boolean isExceedLimit(Player player) {
        // Expects every configured side bet type to have a place on the player, because a missing
        // place would fail on the isExceedLimit call.
        for (String sideBetType : sideBetTypes) {
            BjBetPlace place = player.getSideBetPlace(sideBetType);
            if (place.isExceedLimit()) {
                return true;
            }
        }
        return false;
    }

}
