/*
 * Contract for showing the round's total bet and the balance; TYPE is the key used to fetch it
 * from the controller factory.
 */
package com.bralevo.ngm.games.common4.table.card.ui.controller.betpanel;

import com.bralevo.ngm.games.common4.table.card.ui.controller.IDynamicController;

/** Shows total round bet and balance */
public interface IBetPanelController extends IDynamicController {
    String TYPE = "bet_panel";

    void updateBet(long totalBet);

    void updateBalance(long balance);
}
