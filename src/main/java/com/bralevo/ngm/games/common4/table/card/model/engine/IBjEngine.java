/*
 * Declares the blackjack engine contract: getters for the shared EngineModel, the balance manager,
 * the win calculator and the broken-game data, plus one method for each betting operation, such as
 * adding, subtracting, rebetting, doubling, splitting, insuring and clearing bets. Every betting
 * operation reports its outcome as a BetActionResult status. The restore methods are counterparts
 * of insurance, doubleBetPlace and split that take a player id or Player, and for doubling and
 * splitting also PlayerGcFollowUpData. requestFreezeBalance takes a flag to freeze or unfreeze the
 * balance.
 */
package com.bralevo.ngm.games.common4.table.card.model.engine;

import com.bralevo.ngm.games.common4.table.card.model.bet.BetActionResult;
import com.bralevo.ngm.games.common4.table.card.model.engine.balance.IBalanceManager;
import com.bralevo.ngm.games.common4.table.card.model.engine.calculator.IWinCalculator;
import com.bralevo.ngm.games.common4.table.card.model.engine.gc.PlayerGcFollowUpData;
import com.bralevo.ngm.games.common4.table.card.model.player.Player;
import com.bralevo.ngm.games.common4.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common4.table.ui.widget.Card;

import java.util.List;

public interface IBjEngine {

    EngineModel getModel();

    IBalanceManager getBalanceManager();

    IWinCalculator getWinCalculator();

    BjBrokenData getBrokenData();

    void setBrokenData(BjBrokenData brokenData);

    void clear();

    BetActionResult addBet(int place, ChipData data);

    BetActionResult subtractBet(int place, ChipData chipData);

    BetActionResult rebet(boolean withMoneyBetsOnly);

    BetActionResult rebetAndDouble(boolean withMoneyBetsOnly);

    BetActionResult split(int playerId, int cardId, boolean normalInstead);

    BetActionResult doubleBetPlace(int place, boolean normalInstead);

    BetActionResult doubleBet(boolean normalInstead);

    BetActionResult insurance(int placeId, float value);

    BetActionResult clearBets(List<Integer> betIds);

    BetActionResult clearBet(int id);

    BetActionResult clearAllBets();

    BetActionResult restoreInsurance(int playerId, float betAmount);

    BetActionResult restoreDoubleBetPlace(int playerId, PlayerGcFollowUpData followUpData);

    BetActionResult restoreSplit(Player p, Card c1, Card c2, PlayerGcFollowUpData followUpData);

    BetActionResult saveBets();

    BetActionResult returnGcBets();

    void requestFreezeBalance(boolean freeze);
}
