/*
 * Contract between the round controller and the network layer: configure it first, then call deal
 * and the per-hand actions, whose results come back through the controller given to configure.
 */
package com.bralevo.ngm.games.common4.table.card.net.roundprocessor;

import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipsRequestData;
import com.bralevo.ngm.games.common4.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common4.table.card.ui.controller.round.IRoundController;

public interface IBjRoundProcessor {

    public IBjRoundProcessor configure(DelayedHandler roundHandler, IRoundController roundController);

    public DelayedHandler getRoundHandler();

    public void deal();

    public void hit();

    public void stand();

    public void doubleHand(long bet, GoldenChipsRequestData goldenChipsRequestData);

    public void split(long bet, GoldenChipsRequestData goldenChipsRequestData);

    /**
     * insuranceAnswer is an action id such as the insurance yes or no constants of
     * BjRoundProcessor.
     */
    public void insurance(int insuranceAnswer, long insuranceBet);

    public void addCheat(String cheat);

    public void reset();
}
