package com.bralevo.ngm.games.common4.table.card.model.engine.betprocessor;

import com.bralevo.ngm.games.common4.table.card.model.player.Player;

/**
 * Checks the main bet of a player. Override this class to change how the main bet is checked.
 */
public class MainBetProcessor {

    /**
     * This method checks whether a given player has a main bet.
     * @param player The player to check.
     * @return True if the player has a main bet, false otherwise.
     */
    public boolean hasBet(Player player) {
        // Delegates to the player so that subclasses can replace the rule without changing Player.
        return player.hasMainBet();
    }

    /**
     * This method checks whether a given player has exceeded their main bet limit.
     * @param player The player to check.
     * @return True if the player has exceeded their main bet limit, false otherwise.
     */
    public boolean isExceedLimit(Player player) {
        // Delegates to the player's own main limit check. Override this method to apply a
        // different limit.
        return player.isExceedMainLimit();
    }

}
