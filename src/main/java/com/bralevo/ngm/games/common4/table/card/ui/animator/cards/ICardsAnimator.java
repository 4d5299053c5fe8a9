/*
 * Card animation operations for the table: deal sequences and single deals, flips, sweeping a hand
 * to the pack, splitting a hand and snapping split layouts into place, plus a flag for where bet
 * labels go after a split. Five methods return Animation objects to run, while
 * updateSplitPosition, setRestoreSplitPositions and createDealCard take effect at once.
 */
package com.bralevo.ngm.games.common4.table.card.ui.animator.cards;

import com.bralevo.ngm.games.common4.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.widget.BjBetPlaceWidget;
import com.bralevo.ngm.games.common4.table.card.ui.widget.HandPanel;
import com.bralevo.ngm.games.common4.table.ui.widget.Card;
import com.bralevo.ngm.games.common4.table.ui.widget.ImageCard;
import com.bralevo.ngm.uicore.animation.Animation;

public interface ICardsAnimator extends IAnimator {

    Animation.Sequence handClearAnimation(HandPanel hand, Runnable clearHandAction);

    Animation cardDealSequence(Animation step0, Card card, HandPanel hand, boolean dealerDownCard, Runnable dealSound, Runnable layoutUpdateAction);

    Animation cardDealAnimation(Card card, HandPanel hand, boolean dealerDownCard);

    Animation createFlipAnimation(HandPanel hand, ImageCard card);

    Animation splitAnimation(HandPanel mainHand, HandPanel splitHand, BjBetPlaceWidget mainPlace, BjBetPlaceWidget splitPlace, int playerId);

    void updateSplitPosition(int playerId, HandPanel mainHand, HandPanel splitHand, BjBetPlaceWidget myPlace);

    void setRestoreSplitPositions(boolean restoreSplitPositions);

    ImageCard createDealCard(Card card);
}
