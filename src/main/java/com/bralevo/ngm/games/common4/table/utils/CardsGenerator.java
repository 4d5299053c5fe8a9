/*
 * Deals cards, taking queued cheat cards first in order and otherwise a uniformly random rank and
 * suit.
 */
package com.bralevo.ngm.games.common4.table.utils;

import com.bralevo.ngm.games.common4.table.ui.widget.Card;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CardsGenerator {
    private static final Random RANDOM = new Random();

    private static List<Card> cheatCards = new ArrayList<>();

    public static Card next() {
        if (cheatCards.isEmpty()) {
            return new Card(Card.Rank.values()[RANDOM.nextInt(Card.Rank.values().length)],
                    Card.Suit.values()[RANDOM.nextInt(Card.Suit.values().length)]);
        }

        // The cheat list is shared static state, and cards added through getCheatCards are
        // consumed front first.
        return cheatCards.remove(0);
    }

    public static List<Card> getCheatCards() {
        return cheatCards;
    }
}
