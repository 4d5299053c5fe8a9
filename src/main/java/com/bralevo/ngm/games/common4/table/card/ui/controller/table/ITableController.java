/*
 * Declares the table-side operations that other controllers drive during a round under the "table"
 * type key: dealing and clearing cards, hand focus, score redraws, bet-place state, chip
 * selection, splits, and showing busts and wins. Several of the animated calls take a Runnable
 * callback so callers can chain the next step. In this document ScoreController uses
 * activateAndSwitchHandFocus, deactivateAndSwitchHandFocus, updateScore and showBust, always
 * passing a hand id taken from the engine model's current active hand. Implementations are picked
 * by type key through the controller factory.
 */
package com.bralevo.ngm.games.common4.table.card.ui.controller.table;

import com.bralevo.ngm.games.common4.table.card.model.player.CardModel;
import com.bralevo.ngm.games.common4.table.card.model.player.Player;
import com.bralevo.ngm.games.common4.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common4.table.card.ui.widget.BjBetPlaceWidget;
import com.bralevo.ngm.games.common4.table.card.ui.widget.HandPanel;
import com.bralevo.ngm.games.common4.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common4.table.ui.widget.Card;
import com.bralevo.ngm.games.common4.table.ui.widget.Chip;

import java.util.List;

public interface ITableController extends IDynamicController {
    String TYPE = "table";

    void onDealStart();

    /**
     * ScoreController calls this with isOnRight true when a hand is about to be handled on the
     * silent score pass.
     */
    void activateAndSwitchHandFocus(int handId, boolean isOnRight);

    /**
     * ScoreController calls this with isOnRight true when split aces close a hand.
     */
    void deactivateAndSwitchHandFocus(int handId, boolean isOnRight);

    void dealCard(int handId);

    /**
     * ScoreController calls this after it changes a Score's result or alternative-points flag, so
     * the redraw shows those changes.
     */
    void updateScore(int handId);

    void prepareDealing(List<CardModel> playerCards);

    void onDealFinished();

    void showLastBets(boolean isLastBetPossible);

    void hideBetPlaces(List<Integer> betPlaceIds, boolean isMain);

    void prepareClearHands();

    void showInvalidBetPlaces(boolean isInvalid);

    void showEmptyMainBetPopup(List<BjBetPlaceWidget> betPlaceWidgets);

    void saveBets();

    void setBetsEnabled(boolean isEnabled);

    void stopChipsStacksBounceAnimation();

    void hitDealer(List<Card> dealerCards);

    /**
     * ScoreController passes the current active hand id and the current bet's id here.
     */
    void showBust(int handId, int betPlaceId);

    void collectWin(List<Integer> betPlaceIds, Runnable callback);

    void showHandWin(int playerId, int handId, int betPlaceId);

    void showEarlyWin(int playerId, int betPlaceId, Runnable callback);

    void showSideBetsWin(Player player, Runnable callback);

    /**
     * Overload that adds a flag for early side bets to the two-argument form.
     */
    void showSideBetsWin(Player player, Runnable callback, boolean isEarlySideBets);

    void clear();

    void dealSingleCard(int handId, int cardIndex, Card card, Runnable callback);

    void updateRestoredTable();

    void clearHand(int handId);

    void focusPlayer(int playerId, Runnable callback);

    Chip getSelectedChipCopy();

    ChipData getSelectedChipData();

    void setRestoredHandDoubled(int handId);

    void resetLayoutOrder(int playerId);

    HandPanel getHandPanel(Integer handId);

    void restoreLostDoubleBet(int betPlaceId);

    void split(int handId, List<Card> cardList, Runnable callback);

    void bringSideBetsToFront(int handId);

    void animateSideBets(boolean animateSideBets);
}
