/*
 * Hand whose createScore hook supplies a DealerScore, so dealer hands never count as Charlie.
 */
package com.bralevo.ngm.games.common4.table.card.model.player;

public class DealerHand extends Hand {
    public DealerHand(int id, int playerId) {
        super(id, playerId);
    }

    @Override
    protected Score createScore() {
        return new DealerScore();
    }
}
