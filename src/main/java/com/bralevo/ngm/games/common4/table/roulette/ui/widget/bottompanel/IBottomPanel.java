/*
 * Contract shared by the bottom panels for switching state by id and updating the shown balance
 * and total bet.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.bottompanel;

public interface IBottomPanel {

    //
    // State.
    //

    void setState(String stateId);

    String getState();

    //
    // Update.
    //

    void updateBalance();

    void updateBet(long totalBet);

    /**
     * Shows the given amount instead of reading the account balance.
     */
    void updateBalance(long amount);

}
