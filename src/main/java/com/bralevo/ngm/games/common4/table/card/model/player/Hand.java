/*
 * A player's cards paired with a Score that is kept in step as cards are added, split off or
 * cleared. The constructor obtains the Score from the overridable createScore hook. Cards with a
 * null rank are ignored. split removes one card, rebuilds the score from the single card left and
 * marks it as split.
 */
package com.bralevo.ngm.games.common4.table.card.model.player;

import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common4.table.ui.widget.Card;

import java.util.ArrayList;
import java.util.List;

public class Hand {
    protected final RulesConfig rulesConfig;
    protected final int id;
    protected final int playerId;
    protected final List<Card> cards;
    protected final Score score;

    public Hand(int id, int playerId) {
        // Reads game config in the constructor, so the rules item must be available before any
        // hand is built.
        rulesConfig = (RulesConfig) BjGame.config().getConfigItem("rules");
        cards = new ArrayList<>();
        this.id = id;
        this.playerId = playerId;
        score = createScore();
    }

    protected Score createScore() {
        return new Score();
    }

    public int getId() {
        return id;
    }

    public int getPlayerId() {
        return playerId;
    }

    public Score getScore() {
        return score;
    }

    /**
     * Returns a copy, so callers cannot change the cards without also updating the score.
     */
    public List<Card> getCards() {
        return new ArrayList<>(cards);
    }

    public boolean isSplit() {
        return score.isSplit();
    }

    public void addCard(Card card) {
        if(card.getRank() != null) {
            cards.add(card);
            score.addRank(card.getRank());
        }
    }

    public Card split() {
        // Expects at least two cards. For K then Q, the old order moves Q out and keeps K;
        // otherwise K moves and Q stays.
        int index = rulesConfig.isOldServerSplitOrder() ? cards.size() - 1 : 0;
        Card card = cards.remove(index); // Split one of main hand cards and move to the split hand
        score.clear(); // Hand will contain one card after split, so clear score and update with this one card
        score.addRank(cards.get(0).getRank()); // Leaves only one card in score object

        score.split(); // Force split flag

        return card;
    }

    public void clear() {
        cards.clear();
        score.clear();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Hand hand = (Hand) o;

        if (id != hand.id) {
            return false;
        }
        if (playerId != hand.playerId) {
            return false;
        }
        if (!cards.equals(hand.cards)) {
            return false;
        }
        return score.equals(hand.score);
    }

    @Override
    public int hashCode() {
        // Uses only id and playerId, which equal hands always share, so it stays consistent with
        // equals while the cards change.
        int result = id;
        result = 31 * result + playerId;
        return result;
    }

    @Override
    public String toString() {
        return "Hand{" +
                "id=" + id +
                ", playerId=" + playerId +
                ", score=" + score +
                ", cards=" + cards +
                '}';
    }
}
