/*
 * Card subclass that can be built from a server response card, whose value and suit strings are
 * numeric ordinals into Rank and Suit.
 */
package com.bralevo.ngm.games.common4.table.card.model.player;

import com.bralevo.ngm.games.common4.table.ui.widget.Card;

public class CardModel extends Card {
    public CardModel() {
        super();
    }

    public CardModel(Card.Rank rank, Card.Suit suit) {
        super(rank, suit);
    }

    public CardModel(com.bralevo.casino.common.types.game.response.Card serverCard) {
        set(parseRank(serverCard.getValue()), parseSuit(serverCard.getSuit()));
    }

    protected Card.Rank parseRank(final String rank) {
        // A non-numeric string throws NumberFormatException and an out-of-range number throws
        // ArrayIndexOutOfBoundsException; "0" maps to the first declared constant.
        final int rankInt = Integer.valueOf(rank);
        return Card.Rank.values()[rankInt];
    }

    protected Card.Suit parseSuit(final String suit) {
        final int suitInt = Integer.valueOf(suit);
        return Card.Suit.values()[suitInt];
    }

    @Override
    public String toString() {
        return "CardModel{" +
                getRank() + ", " +
                getSuit() +
                '}';
    }
}
