/*
 * Contract for side buttons that show win lines, enable or style the buttons, and report the
 * selected line count.
 */
package com.bralevo.ngm.games.common4.slot.ui.controller;

public interface ISideButtonsController {

    void showWinLines(boolean force, Integer... winLines);

    void enableSideButtons(boolean enable);

    void setUpdateUIStyleOnDisableButtons(boolean updateUI);

    void hideAll();

    int getSelectedLines();
}
