/*
 * Contract for a controller that drives jackpot ticker updates and enters or leaves the jackpot
 * bonus round.
 */
package com.bralevo.ngm.games.common.core.ui.controller;

public interface IJackpotController {

    void startJackpotNotifier();

    void stopJackpotNotifier();

    void showJackpotBonusRound();

    void hideJackpotBonusRound();
}
