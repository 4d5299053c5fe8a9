/*
 * Carries a snapshot of round state (action ids, player cards, per-key Golden Chip follow-up data
 * and the total bet), which BjEngine keeps through setBrokenData and returns through
 * getBrokenData.
 */
package com.bralevo.ngm.games.common4.table.card.model.engine;

import com.bralevo.ngm.games.common4.table.card.model.engine.gc.PlayerGcFollowUpData;
import com.bralevo.ngm.games.common4.table.card.model.player.CardModel;

import java.util.List;
import java.util.Map;

public class BjBrokenData {

    protected final List<Integer> actionIds;
    protected final List<CardModel> playerCards;
    protected final Map<Integer, PlayerGcFollowUpData> playerGcFollowUps;
    protected final long totalBet;

    /**
     * The list and map references are stored as passed, with no copy or null check, so later
     * changes the caller makes through them show up through the getters.
     */
    public BjBrokenData(
            List<Integer> actionIds,
            List<CardModel> playerCards,
            Map<Integer, PlayerGcFollowUpData> playerGcFollowUps,
            long totalBet
    ) {
        this.actionIds = actionIds;
        this.playerCards = playerCards;
        this.playerGcFollowUps = playerGcFollowUps;
        this.totalBet = totalBet;
    }

    public List<Integer> getActionIds() {
        return actionIds;
    }

    public List<CardModel> getPlayerCards() {
        return playerCards;
    }

    public Map<Integer, PlayerGcFollowUpData> getPlayerGcFollowUps() {
        return playerGcFollowUps;
    }

    public long getTotalBet() {
        return totalBet;
    }
}
