/*
 * Declares the bottom-panel controller contract: showing messages, showing and hiding a win amount
 * with completion callbacks, updating bet and balance figures, and switching autoplay on or off
 * with a callback once done.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.common.controller;

import com.bralevo.ngm.games.common4.table.roulette.ui.controller.IController;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.bottompanel.MessagePanel;

public interface IBottomPanelController extends IController {

    void showMessage(MessagePanel.Message message);

    void updateAutoplayMessage();

    void hideWinPanelBeforeDeal();

    void showWin(long amount, Runnable endAction);

    void updateBet(long bet);

    void updateBalance(long amount);

    void startAutoplay(Runnable onStarted);

    void stopAutoplay(Runnable onStopped);

    void runOnWinPanelHidden(Runnable runOnWinPanelHidden);
}
