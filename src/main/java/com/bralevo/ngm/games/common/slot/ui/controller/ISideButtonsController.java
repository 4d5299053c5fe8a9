/*
 * Operations for the side buttons: hiding them, showing win lines for given bets, setting the
 * disabled style, reading the selected line count and enabling them.
 */
package com.bralevo.ngm.games.common.slot.ui.controller;

public interface ISideButtonsController {

    void hideAll();

    void showWinLines(boolean noExp, Integer... showBets);

    void setUpdateUIStyleOnDisableButtons(boolean value);

    int getSelectedLines();

    void enableSideButtons(boolean val);
}
