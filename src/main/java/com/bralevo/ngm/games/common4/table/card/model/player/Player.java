/*
 * Seated player with a main hand, a split hand and side bet places, tracking the hand being
 * played, whether insurance was settled and the last deal state string. nextActiveHand walks the
 * hands split first and then main, skipping hands without a bet, and resetCurrentHand must be
 * called before a new walk. clear returns the player to "place_your_bets" and empties both hands
 * and win types, but leaves bet places untouched.
 */
package com.bralevo.ngm.games.common4.table.card.model.player;

import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common4.table.card.model.config.item.table.HandType;
import com.bralevo.ngm.games.common4.table.ui.widget.Card;

import java.util.Map;

public class Player extends BasePlayer {
    protected final PlayerHand mainHand;
    protected final PlayerHand splitHand;
    protected HandType currentHandType;
    protected boolean insuranceResolved = false;

    protected String lastDealState = "place_your_bets";

    protected RulesConfig rulesConfig = (RulesConfig) BjGame.config().getConfigItem("rules");

    public Player(int id, PlayerHand mainHand, PlayerHand splitHand, Map<String, BjBetPlace> sideBets) {
        super(id);
        this.mainHand = mainHand;
        this.splitHand = splitHand;

        this.sideBetPlacesMap.putAll(sideBets);
    }

    @Override
    public void resetCurrentHand() {
        this.currentHandType = null;
    }

    @Override
    public Hand nextActiveHand() {
        currentHandType = nextHandType(currentHandType);
        return getCurrentHand();
    }

    /**
     * From null, bets on both hands give SPLIT, MAIN, null; a main bet alone gives MAIN, null; a
     * split bet alone gives SPLIT, null; no bets give null at once. After MAIN the walk always
     * ends.
     */
    protected HandType nextHandType(HandType currHandType) {
        if (currHandType == null) {
            return hasSplitBet() ? HandType.SPLIT : hasMainBet() ? HandType.MAIN : null;
        }
        return currHandType.isSplit() && hasMainBet() ? HandType.MAIN : null;
    }

    @Override
    public void clear() {
        super.clear();
        mainHand.clear();

        // splitHand is treated as optional here.
        if (splitHand != null) {
            splitHand.clear();
        }

        lastDealState = "place_your_bets";
        insuranceResolved = false;
    }

    public BjBetPlace getHandBetPlace(HandType handType) {
        return getHand(handType).getBetPlace();
    }

    public boolean isExceedMainLimit() {
        return mainHand.getBetPlace().isExceedLimit();
    }

    public PlayerHand getCurrentHand() {
        return currentHandType != null ? getHand(currentHandType) : null;
    }

    public PlayerHand getHand(HandType handType) {
        return handType.isMain() ? mainHand : splitHand;
    }

    public HandType getCurrentHandType() {
        return currentHandType;
    }

    public PlayerHand getMainHand() {
        return mainHand;
    }

    public PlayerHand getSplitHand() {
        return splitHand;
    }

    public boolean hasMainBet() {
        return mainHand.getBetPlace().hasBet();
    }

    /**
     * Valid only while a hand is current: with currentHandType null, getCurrentHand returns null
     * and this call throws.
     */
    public BjBetPlace getCurrentBet() {
        return getCurrentHand().getBetPlace();
    }

    public boolean isInsuranceResolved() {
        return insuranceResolved;
    }

    public void setInsuranceResolved(boolean insuranceResolved) {
        this.insuranceResolved = insuranceResolved;
    }

    public String getLastDealState() {
        return lastDealState;
    }

    public void setLastDealState(String lastDealState) {
        this.lastDealState = lastDealState;
    }

    /**
     * Makes SPLIT current, moves one main card into the split hand and flags the split score,
     * while Hand.split flags the main score. With both flagged, isBlackjack reports neither hand.
     */
    public void split() {
        currentHandType = HandType.SPLIT;
        Card card = mainHand.split();
        splitHand.addCard(card);
        splitHand.getScore().split();
    }

    public boolean hasSplitBet() {
        return splitHand.getBetPlace().hasBet();
    }

    public boolean hasMainOrSplitBet() {
        return hasMainBet() || hasSplitBet();
    }

    @Override
    public String toString() {
        return "Player{" +
                ", id=" + id +
                ", winPayouts=" + sideBetWinTypesMap +
                ", currentBetType=" + currentHandType +
                ", insuranceRestored=" + insuranceResolved +
                ", lastDealState=" + lastDealState +
                '}';
    }
}
