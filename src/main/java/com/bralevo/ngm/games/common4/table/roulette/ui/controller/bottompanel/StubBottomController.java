/*
 * Implements the bottom panel controller contract with methods that do nothing: bet, balance,
 * message and autoplay updates are dropped. Callbacks passed to startAutoplay, stopAutoplay,
 * showWin and runOnWinPanelHidden are never invoked, so a caller that continues only from those
 * callbacks will not continue.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.controller.bottompanel;

import com.bralevo.ngm.games.common4.table.roulette.ui.common.controller.IBottomPanelController;
import com.bralevo.ngm.games.common4.table.roulette.ui.controller.BaseController;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.bottompanel.MessagePanel;

public class StubBottomController extends BaseController implements IBottomPanelController {

    @Override
    public void updateAutoplayMessage() {

    }

    @Override
    public void startAutoplay(Runnable onStopListener) {

    }

    @Override
    public void stopAutoplay(Runnable stopCallback) {

    }

    @Override
    public void updateBet(long bet) {

    }

    @Override
    public void updateBalance(long balance) {

    }

    @Override
    public void showMessage(MessagePanel.Message message) {

    }

    @Override
    public void showWin(long balance, Runnable callback) {

    }

    @Override
    public void hideWinPanelBeforeDeal() {
    }

    @Override
    public void runOnWinPanelHidden(Runnable callback) {

    }

}
