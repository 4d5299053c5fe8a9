/*
 * Contract for chip animators: making chip widgets from chip data or bet units, and building the
 * animations that move chips between a source chip and a chip stack to place, clear or undo bets.
 * It also covers a linear chip animation between two points and the chip move duration.
 */
package com.bralevo.ngm.games.common4.table.card.ui.animator.chips;

import com.bralevo.ngm.games.common4.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common4.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common4.table.ui.widget.Chip;
import com.bralevo.ngm.games.common4.table.ui.widget.ChipStack;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.IPoint2D;

public interface IChipsAnimator extends IAnimator {

    Chip createChip(ChipData chipData);

    Chip createChip(BetUnit betUnit);

    /**
     * Callers should allow for a null result, since ChipsAnimator returns null when there is no
     * chip to move.
     */
    Animation placeBet(Chip actual, ChipStack stack, Chip chip, Runnable onEnd);

    Animation clearBet(Chip actual, ChipStack stack);

    Animation undoBet(Chip actual, ChipStack stack, BetUnit betUnit);

    Animation getLinearChipsAnimation(IPoint2D from, IPoint2D to, BetUnit betUnit, boolean showRemainder,
                                      Runnable onStart, Runnable onEnd, boolean immediately);

    int getMoveChipDuration();

}
