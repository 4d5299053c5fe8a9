/*
 * Contract through which game logic reports player-facing events: chip placement, the deal
 * outcome, the place-your-bets prompt, autoplay changes, table and position limit breaches, golden
 * chip rule breaches and button clicks. In the base implementation, onBetUpdated resets the
 * counter that placeYourBets uses to tell a first prompt from a repeat.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.notifier;

import com.bralevo.ngm.games.common4.table.roulette.model.common.DealResult;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetPlace;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetState;

import java.util.List;

public interface IUserNotifier {

    void error(String imageName, String messageText);

    void chipsPlaced(List<Integer> indices, List<Integer> tailChipIndices);

    void chipPlaced(Integer index, boolean onChip);

    void dealFinished(DealResult dealResult, Runnable finishAction);

    void placeYourBets();

    void onBetUpdated();

    void stopAnimationsBeforeDeal();

    void autoplayStarted();

    void autoplayStopped();

    void autoplaySlideIn();

    void autoplaySlideOut();

    void exceedTableMax();

    void notReachedTableMin();

    void exceedPlaceLimits(List<BetPlace> places, BetState betState);

    void clicked();

    void noAutoplayWithGc();

    void onlyOneGc();

    void neighborsGc();

    void noGoldenChipsToRemove();

    void noRegularChipsToRemove();

    void maxGoldenChipsCount();

    void mixingBonuses();

    void mixingWithReal();

    void useRegularChips();
}
