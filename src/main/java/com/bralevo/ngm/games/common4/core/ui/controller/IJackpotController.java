/*
 * Contract for a jackpot scene controller: init receives the scene, and the other methods toggle
 * the bonus round and the notifier.
 */
package com.bralevo.ngm.games.common4.core.ui.controller;

import com.bralevo.ngm.uicore.stage.Scene;

public interface IJackpotController {
    void init(Scene<?> jackpotScene);

    void showJackpotBonusRound();
    void hideJackpotBonusRound();
    void startJackpotNotifier();
    void stopJackpotNotifier();
}
