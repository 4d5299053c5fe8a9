/*
 * A slot game message box that, while shown, hides the main view's game widgets listed in the
 * constructor, with the jackpot panel added only when the game configuration supports it.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets;

import com.bralevo.ngm.games.common.core.ui.CustomMessageBox;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.view.IBaseMainView;

public class SlotMessageBox extends CustomMessageBox {

    public SlotMessageBox(IBaseMainView mainView) {
        super(mainView);
        addWidgetsToHide(mainView.reels());
        addWidgetsToHide(mainView.leftSideButtons());
        addWidgetsToHide(mainView.rightSideButtons());
        addWidgetsToHide(mainView.roundButtons());
        addWidgetsToHide(mainView.betControls());
        addWidgetsToHide(mainView.fsbControls());
        addWidgetsToHide(mainView.autoplay());
        addWidgetsToHide(mainView.bottomContainer());
        addWidgetsToHide(mainView.freeSpinsElements());
        addWidgetsToHide(mainView.logo());
        addWidgetsToHide(mainView.reelset());
        addWidgetsToHide(mainView.interactionsPanel());
        // The jackpot panel is registered only when the configuration reports support for it.
        if (SlotGame.config().isMarvelJackpotSupported()) {
            addWidgetsToHide(mainView.marvelPanel());
        }
    }
}
