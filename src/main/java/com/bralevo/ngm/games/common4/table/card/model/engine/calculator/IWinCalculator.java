package com.bralevo.ngm.games.common4.table.card.model.engine.calculator;

import com.bralevo.ngm.games.common4.table.card.model.engine.calculator.side.ISideBetCalculator;
import com.bralevo.ngm.games.common4.table.card.model.player.Player;
import com.bralevo.ngm.games.common4.table.card.model.player.Score;

import java.util.List;

/**
 * Interface for calculation of the winnings of players and the dealer's side bets
 */
public interface IWinCalculator {

    /**
     * Is any player can still play or all of them are busted or got blackjack
     */
    boolean isAnyPlayerCanPlay();

    /**
     * Calculate and add blackjack win to hand
     * @param playerId player id
     * @param handId hand id
     */
    long addBlackjackWin(int playerId, int handId);

    /**
     * Calculate win for a side bet of player
     * @param player player
     * @param sideBetType side bet type
     * @return side bet payoff
     */
    long calculateSideBetWin(Player player, String sideBetType);

    /**
     * Get player's win for side bet
     * @param player player
     * @param sideBetType side bet type
     */
    long getSideBetWin(Player player, String sideBetType);

    /**
     * Calculate dealer win type for side bet
     * @param sideBetType side bet type
     */
    void calculateDealerWinType(String sideBetType);

    /**
     * Get dealer's win for side bet
     * @param sideBetType side bet type
     */
    long getDealerBetWin(String sideBetType);

    /**
     * Calculate the results of the game
     */
    long calculateResults();

    /**
     * Make the list of bet place ids containing bets which have been won
     */
    List<Integer> getWinBetIds();

    /**
     * Get bet win to add to a bet place
     * @param score hand score
     * @param betPlaceId bet place id
     * @return win to add
     */
    long getWinBetToAdd(Score score, int betPlaceId);

    /**
     * Get win player gets if buys insurance
     */
    long getInsuranceWin();

    /**
     * Get side bet win calculator for side bet calculation.
     * @param sideBetType side bet type
     * @return win calculator
     */
    ISideBetCalculator getSideBetCalculator(String sideBetType);

}
