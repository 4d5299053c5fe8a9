/*
 * The lucky side bet scores the player's cards plus the dealer's first card, and only a three-card
 * set qualifies, meaning the player holds exactly two. Types are tried from most specific to
 * least: 7-7-7, a run starting at six, 21, then 20 and 19. The 777, run and 21 types are each
 * split by whether all three suits match. isBigWin marks the 777 and run types.
 */
package com.bralevo.ngm.games.common4.table.card.model.engine.calculator.side;

import com.bralevo.ngm.games.common4.table.card.model.player.Score;
import com.bralevo.ngm.games.common4.table.ui.widget.Card;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LuckyCalculator extends BaseSideBetCalculator {

    public static final String LUCKY_TYPE = "lucky";
    public static final String SUITED_777 = "suited_777";
    public static final String UNSUITED_777 = "unsuited_777";
    public static final String SUITED_678 = "suited_678";
    public static final String UNSUITED_678 = "unsuited_678";
    public static final String SUITED_21 = "suited_21";
    public static final String UNSUITED_21 = "unsuited_21";
    public static final String ANY_20 = "any_20";
    public static final String ANY_19 = "any_19";

    private static final int PLUS_THREE_CARDS_COUNT = 3;
    private static final int POINTS_20 = 20;
    private static final int POINTS_19 = 19;

    private final Comparator<Card> comparator = new CardComparator();

    public LuckyCalculator() {
        super(LUCKY_TYPE);
    }

    @Override
    public String getWinType(List<Card> playerCards, List<Card> dealerCards) {
        // Copying leaves the caller's list untouched; dealerCards must hold at least one card.
        List<Card> cards = new ArrayList<>(playerCards);
        cards.add(dealerCards.get(0));

        return cards.size() == PLUS_THREE_CARDS_COUNT ? calculateType(cards) : NONE;
    }

    private String calculateType(List<Card> cards) {
        boolean suited = isSuited(cards);

        if (isTripleSeven(cards)) {
            return suited ? SUITED_777 : UNSUITED_777;
        } else if (isStraight(cards)) {
            return suited ? SUITED_678 : UNSUITED_678;
        }

        // The 777 and run tests come first, so those hands get their own types and never fall
        // through to the 21 types.
        Score score = new Score(cards);
        if (score.hasMaxPoints()) {
            return suited ? SUITED_21 : UNSUITED_21;
        }

        // A match on either the main or the lower total counts, and 20 is tested before 19.
        double points = score.getPoints();
        double lowerPoints = score.getLowerPoints();

        if (points == POINTS_20 || lowerPoints == POINTS_20) {
            return ANY_20;
        } else if (points == POINTS_19 || lowerPoints == POINTS_19) {
            return ANY_19;
        }

        return NONE;
    }

    /**
     * Needs the first card to be a SEVEN and every other card to share its rank.
     */
    private boolean isTripleSeven(List<Card> cards) {
        Card.Rank rank = cards.get(0).getRank();
        if (rank != Card.Rank.SEVEN) {
            return false;
        }
        for (Card card : cards) {
            if (card.getRank() != rank) {
                return false;
            }
        }
        return true;
    }

    private boolean isSuited(List<Card> cards) {
        Card.Suit suit = cards.get(0).getSuit();
        for (Card card : cards) {
            if (card.getSuit() != suit) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only a run whose lowest sorted card is SIX can pass, with each card's ordinal exactly its
     * index above the first. For example, SIX, SEVEN, EIGHT passes if those ordinals are
     * consecutive. Any other lowest rank leaves count at zero, so three cards return false.
     */
    private boolean isStraight(List<Card> cards) {
        List<Card> sortedCards = getSortedCards(cards);
        int count = 0;
        Card.Rank rank = sortedCards.get(0).getRank();
        if (rank == Card.Rank.SIX) {
            int first = rank.ordinal();
            int index = 0;
            for (Card card : sortedCards) {
                if (card.getRank().ordinal() - first == index) {
                    ++count;
                }
                ++index;
            }
        }
        return count == sortedCards.size();
    }

    private List<Card> getSortedCards(final List<Card> cards) {
        ArrayList<Card> copy = new ArrayList<>(cards);
        Collections.sort(copy, comparator);
        return copy;
    }

    public static boolean isBigWin(String type) {
        return SUITED_777.equals(type) || UNSUITED_777.equals(type) ||
                SUITED_678.equals(type) || UNSUITED_678.equals(type);
    }
}
