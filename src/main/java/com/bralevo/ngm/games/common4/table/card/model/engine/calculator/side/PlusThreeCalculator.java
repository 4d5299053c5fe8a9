/*
 * The plus-three side bet judges the player's cards plus the dealer's first card as a three-card
 * poker hand, only when the player holds two cards. calculateType tries suited trips, straight
 * flush, trips, straight and flush in that order, returning NONE otherwise. The straight test
 * sorts a copy with CardComparator and also accepts an ace-low run.
 */
package com.bralevo.ngm.games.common4.table.card.model.engine.calculator.side;

import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.model.config.item.payout.PayoutConfig;
import com.bralevo.ngm.games.common4.table.ui.widget.Card;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PlusThreeCalculator extends BaseSideBetCalculator {

    public static final String PLUS_THREE_TYPE = "plus_three";

    protected static final int PLUS_THREE_CARDS_COUNT = 3;

    protected final PayoutConfig payoutConfig = (PayoutConfig) BjGame.configItem("payout");
    protected final Comparator<Card> comparator = new CardComparator();

    public PlusThreeCalculator() {
        super(PLUS_THREE_TYPE);
    }

    @Override
    public String getWinType(List<Card> playerCards, List<Card> dealerCards) {
        // The dealer list must be non-empty; copying leaves the player's list untouched.
        List<Card> cards = new ArrayList<>(playerCards);
        cards.add(dealerCards.get(0));

        return cards.size() == PLUS_THREE_CARDS_COUNT ? calculateType(cards) : NONE;
    }

    protected String calculateType(List<Card> cards) {
        boolean trips = isTrips(cards);
        boolean flush = isFlush(cards);

        if (trips && flush) {
            return "suited_trips";
        }

        // Straight is only computed after the suited-trips check; three equal ranks can never form
        // a run anyway.
        boolean straight = isStraight(cards);

        if (straight && flush) {
            return "straight_flush";
        } else if (trips) {
            return "trips";
        } else if (straight) {
            return "straight";
        } else if (flush) {
            return "flush";
        }

        return NONE;
    }

    protected boolean isTrips(List<Card> cards) {
        Card.Rank rank = cards.get(0).getRank();
        for (Card card : cards) {
            if (card.getRank() != rank) {
                return false;
            }
        }
        return true;
    }

    protected boolean isFlush(List<Card> cards) {
        Card.Suit suit = cards.get(0).getSuit();
        for (Card card : cards) {
            if (card.getSuit() != suit) {
                return false;
            }
        }
        return true;
    }

    /**
     * Counts the cards whose rank ordinal equals the lowest ordinal plus their sorted index, so
     * SIX, SEVEN, EIGHT scores 3 when those ordinals are consecutive.
     */
    protected boolean isStraight(List<Card> cards) {
        List<Card> sortedCards = getSortedCards(cards);
        int first = sortedCards.get(0).getRank().ordinal();
        int count;
        count = 0;
        int index = 0;
        for (Card card : sortedCards) {
            if (card.getRank().ordinal() - first == index) {
                ++count;
            }
            ++index;
        }
        // Ace-low case: when A sorts last, 2, 3, A scores 2 above and this bonus brings it to 3.
        // By contrast, 2, 4, A scores 1 plus 1 and is still not a straight.
        if (first == Card.Rank.TWO.ordinal()
                && sortedCards.get(sortedCards.size() - 1).getRank() == Card.Rank.A) {
            ++count; //Ace equals to One point, if previous logic fails
        }
        return count == sortedCards.size();
    }

    protected List<Card> getSortedCards(List<Card> cards) {
        ArrayList<Card> cardsCopy = new ArrayList<>(cards);
        Collections.sort(cardsCopy, comparator);
        return cardsCopy;
    }
}
