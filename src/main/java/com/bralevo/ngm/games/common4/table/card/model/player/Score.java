/*
 * Keeps a running point total for a hand's ranks, using per-rank values and rule limits read from
 * the cards and rules config at construction. addRank adds a rank's points and, while the total
 * exceeds the maximum, moves full-value aces to their alternative value, so aces counts the aces
 * still at full value. The blackjack, bust, Charlie and split checks read this state, and result
 * holds a Result string set from outside.
 */
package com.bralevo.ngm.games.common4.table.card.model.player;

import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.model.config.item.CardsConfig;
import com.bralevo.ngm.games.common4.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common4.table.ui.widget.Card;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Score {
    protected final List<Card.Rank> ranks;
    protected final Map<Card.Rank, Integer> rankScoresMap;
    /**
     * Copied at construction, so later config changes do not reach an existing Score. A missing
     * TEN or A entry fails when unboxed.
     */
    protected final int tenValueCardPoints;
    protected final int acePoints;
    protected final int charlieCardsCount;
    protected final int maxPoints;
    protected final int blackjackCardsCount;
    protected final int aceAlternativePoints;
    protected boolean split;
    protected int points;
    protected int aces;
    protected String result = Result.DEFAULT; // ui/server results
    protected boolean showAlternativePoints = true;

    public Score() {
        ranks = new ArrayList<>();

        CardsConfig cardsConfig = (CardsConfig) BjGame.configItem("cards");
        rankScoresMap = cardsConfig.getRankScoresMap();
        tenValueCardPoints = rankScoresMap.get(Card.Rank.TEN);
        acePoints = rankScoresMap.get(Card.Rank.A);

        RulesConfig rulesConfig = (RulesConfig) BjGame.configItem("rules");
        charlieCardsCount = rulesConfig.getCharlieCardsCount();
        maxPoints = rulesConfig.getMaxPoints();
        blackjackCardsCount = rulesConfig.getBlackjackCardsCount();
        aceAlternativePoints = rulesConfig.getAlternativeAcePoints();
    }

    public Score(List<Card> cards) {
        this();
        for (final Card entry : cards) {
            addRank(entry.getRank());
        }
    }

    public List<Card.Rank> getRanks() {
        return ranks;
    }

    public int getPoints() {
        return points;
    }

    public int getLowerPoints() {
        // With ace 11, alternative 1 and max 21, A+6 has points 17 and one full ace, so this
        // returns 7. At exactly 21, or with showAlternativePoints off, it returns points.
        if (aces != 0 && points != maxPoints && showAlternativePoints) {
            return points - acePoints + aceAlternativePoints;
        }
        return points;
    }

    public boolean isEmpty() {
        return ranks.isEmpty();
    }

    public void split() {
        split = true;
    }

    public boolean isSplit() {
        return split;
    }

    /**
     * Compares point values rather than ranks, so K and Q can split; exactly two cards are
     * required.
     */
    public boolean isCanSplit() {
        return ranks.size() == 2 &&
                getRankPoints(0).equals(getRankPoints(1));
    }

    /**
     * A split hand never counts, even when it reaches maxPoints in blackjackCardsCount cards.
     */
    public boolean isBlackjack() {
        return !split &&
                points == maxPoints &&
                ranks.size() == blackjackCardsCount;
    }

    /**
     * addRank leaves no full aces whenever points exceed maxPoints, so this amounts to points >
     * maxPoints.
     */
    public boolean isBust() {
        return getLowerPoints() > maxPoints;
    }

    public boolean isCharlie() {
        return ranks.size() == charlieCardsCount && !isBust();
    }

    public boolean isPush() {
        return Result.PUSH.equals(result);
    }

    public boolean hasMaxPoints() {
        return points == maxPoints;
    }

    public boolean isFirstCardTenValued() {
        return !ranks.isEmpty() &&
                getRankPoints(0) == tenValueCardPoints;
    }

    protected Integer getRankPoints(int index) {
        return rankScoresMap.get(ranks.get(index));
    }

    public boolean isFirstCardAce() {
        return !ranks.isEmpty() &&
                ranks.get(0) == Card.Rank.A;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public boolean isShowAlternativePoints() {
        return showAlternativePoints;
    }

    public void setShowAlternativePoints(boolean showAlternativePoints) {
        this.showAlternativePoints = showAlternativePoints;
    }

    /**
     * With ace 11, alternative 1 and max 21: A then A gives 22, so one ace drops to 12 with aces
     * 1. Adding 9 gives 21, and adding 5 more gives 26, which drops the last ace to 16 with aces
     * 0.
     */
    public void addRank(Card.Rank rank) {
        ranks.add(rank);
        points += rankScoresMap.get(rank);

        if (rank == Card.Rank.A) {
            aces++;
        }
        // While over max points, count high-valued Aces with their alternative points
        while (points > maxPoints && aces > 0) {
            points -= acePoints - aceAlternativePoints; // Replace one Ace's points with its alternative points
            aces--;
        }
    }

    public void clear() {
        aces = 0;
        points = 0;
        split = false;
        ranks.clear();
        result = Result.DEFAULT;
        showAlternativePoints = true;
    }

    @Override
    public String toString() {
        return "Score{" +
                ", ranks=" + ranks +
                ", split=" + split +
                ", points=" + points +
                ", aces=" + aces +
                ", result=" + result +
                '}';
    }

    /**
     * String codes for result: clear restores DEFAULT, and isPush compares against PUSH.
     */
    public interface Result {
        String DEFAULT = "#default";
        String BLACKJACK = "blackjack";
        String WIN = "win";
        String LOSS = "loss";
        String PUSH = "push";
        String CHARLIE = "charlie";
    }
}
