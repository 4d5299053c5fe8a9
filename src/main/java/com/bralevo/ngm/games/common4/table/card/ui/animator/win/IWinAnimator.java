/*
 * Declares the animation builders for settling blackjack bets: hand win, loss and result
 * sequences, side bet and insurance results, bust and dealer side outcomes, collecting pushed
 * bets, and moving chips onto or off bet places. Most methods return an Animation or Sequence and
 * take a Runnable to run when it ends. Methods returning void start their animation themselves.
 */
package com.bralevo.ngm.games.common4.table.card.ui.animator.win;

import com.bralevo.ngm.games.common4.table.card.model.player.Player;
import com.bralevo.ngm.games.common4.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.widget.BjBetPlaceWidget;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Animation.Sequence;
import com.bralevo.ngm.uicore.media.Sound;

import java.util.List;

public interface IWinAnimator extends IAnimator {

    Animation createHandWinAnimation(int playerId, Sound sound, BjBetPlaceWidget betPlace, long win, Runnable endAction);

    Animation createHandLossAnimation(int playerId, Sound sound, BjBetPlaceWidget betPlace, BetUnit betUnit, Runnable endAction);

    Sequence createHandResultAnimation(int playerId, Sound sound, Runnable endAction);

    Animation createSideBetsAnimation(long win, Player player, Runnable endAction, String[] sideBetTypes, long[] sideBetWins);

    Animation createSideBetResultAnimation(long win, Player player, Runnable endAction, String[] sideBetTypes, long[] sideBetWins);

    Sequence createCollectWinAnimation(List<Integer> betWidgets, Runnable endAction);

    void clearWinBet();

    Animation createBjWinAnimation(long win, BjBetPlaceWidget betWidget, long betWinAmount, Runnable endAction);
    
    Sequence createBustAnimation(int betType, Runnable endAction);
    
    void animateInsuranceBet(BjBetPlaceWidget betWidget, long winAmount, Runnable endAction);

    void moveChipsToBetPlace(BjBetPlaceWidget betWidget, BetUnit betUnit, boolean updateBetLabel, Runnable endAction);

    Animation getMoveChipsAnimation(BjBetPlaceWidget betPlace, BetUnit betUnit, boolean updateBetLabel, Runnable endAction);

    /**
     * The given animation is played before the win chips move, and startAction runs between them.
     */
    Animation createDealerSideWinAnimation(Animation anim, BjBetPlaceWidget betWidget, String highlightId, long winAmount, Runnable startAction);

    Animation createDealerSideLossAnimation(BjBetPlaceWidget betWidget);

}
