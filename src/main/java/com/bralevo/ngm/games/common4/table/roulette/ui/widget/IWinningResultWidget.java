/*
 * Contract for widgets that show the winning number and can be hidden.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget;

public interface IWinningResultWidget {

    void setVisible(boolean value);

    void setWinningNumber(int winningNumber);

}
