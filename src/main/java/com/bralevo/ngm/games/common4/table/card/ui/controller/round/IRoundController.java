/*
 * Declares the round callbacks a dynamic controller of type "round" receives: deal success or
 * failure, insurance success, input error codes, and the outcome of hit, double, stand and split
 * with the drawn cards.
 */
package com.bralevo.ngm.games.common4.table.card.ui.controller.round;

import com.bralevo.ngm.games.common4.table.card.model.player.CardModel;
import com.bralevo.ngm.games.common4.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common4.table.ui.widget.Card;

import java.util.List;

public interface IRoundController extends IDynamicController {

    String TYPE = "round";

    void onDeal(List<CardModel> dealingOrder);

    void onDealFailed(Throwable th);

    void onInsuranceSuccess(long premium);

    void onInputError(int error);

    void onHit(Card drawnCard);

    void onDoubleHand(Card drawnCard);

    void onStand();

    void onSplit(List<Card> drawnCards);
}
