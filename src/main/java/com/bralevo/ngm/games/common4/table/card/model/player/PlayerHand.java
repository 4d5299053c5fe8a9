/*
 * Hand that also carries the bet place staked on it, which Player reads to decide which hands get
 * played.
 */
package com.bralevo.ngm.games.common4.table.card.model.player;

public class PlayerHand extends Hand {
    protected final BjBetPlace betPlace;

    public PlayerHand(int id, int playerId, BjBetPlace betPlace) {
        super(id, playerId);
        this.betPlace = betPlace;
    }

    public BjBetPlace getBetPlace() {
        return betPlace;
    }
}
