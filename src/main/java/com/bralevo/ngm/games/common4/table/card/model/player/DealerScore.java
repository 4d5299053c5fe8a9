/*
 * Score whose isCharlie always returns false, whatever the card count.
 */
package com.bralevo.ngm.games.common4.table.card.model.player;

public class DealerScore extends Score {
    @Override
    public boolean isCharlie() {
        return false;
    }
}
