/*
 * Supplies cards for offline dealing: queued cheat cards are handed out first in order, then cards
 * are drawn at random from a shoe built from the rules config's deck count. Each draw removes its
 * card, so the shoe shrinks until addCheat or reset rebuilds it.
 */
package com.bralevo.ngm.games.common4.table.card.model.state;

import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common4.table.ui.widget.Card;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CardsGenerator {

    protected final Random random = new Random();
    protected final List<Card> decks = new ArrayList<>();
    protected final List<Card> cheats = new ArrayList<>();

    public Card nextCard() {
        // Never refills the shoe, so once it is empty and no cheat cards remain, Random.nextInt(0)
        // throws IllegalArgumentException.
        return !cheats.isEmpty() ? cheats.remove(0)
                : decks.remove(random.nextInt(decks.size()));
    }

    public void updateDeck() {
        decks.clear();
        // The shoe holds one copy of every suit and rank pair per deck, so a deck count of 6 gives
        // six identical copies of each card.
        int decksCount = ((RulesConfig) BjGame.configItem("rules")).getDecksCount();
        for (Card.Suit suit : Card.Suit.values()) {
            for (Card.Rank rank : Card.Rank.values()) {
                for (int n = 0; n < decksCount; n++) {
                    decks.add(new Card(rank, suit));
                }
            }
        }
    }

    public void addCheat(String cheatCode) {
        // Each call drops any earlier queue and rebuilds the full shoe, so a null code simply
        // resets the generator for a fresh deal.
        cheats.clear();
        updateDeck();
        if (cheatCode != null) {
            // skips the 5-character cheat prefix before the card list
            String cardsStr = cheatCode.substring(5);
            for (String node : cardsStr.split(",")) {
                Card card = Card.valueOf(node);
                // Entries with no rank are skipped, and a rank given without a suit is dealt as
                // clubs. Cheat cards are not taken out of the shoe, so the same card can also come
                // up in a random draw.
                if (card != null && card.getRank() != null) {
                    Card.Suit suit = card.getSuit();
                    if (suit == null) {
                        suit = Card.Suit.CLUBS;
                        card = new Card(card.getRank(), suit);
                    }
                    cheats.add(card);
                }
            }
        }
    }

    public void reset() {
        updateDeck();
        cheats.clear();
    }
}
