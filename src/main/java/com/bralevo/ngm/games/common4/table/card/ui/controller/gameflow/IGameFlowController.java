/*
 * Contract for stepping a round through its hands and deal states; TYPE is the key under which the
 * controller is fetched.
 */
package com.bralevo.ngm.games.common4.table.card.ui.controller.gameflow;

import com.bralevo.ngm.games.common4.table.card.ui.controller.IDynamicController;

public interface IGameFlowController extends IDynamicController {

    String TYPE = "game_flow";

    void playNextHand();

    void switchToNextActivePlayer();

    void switchToNextActivePlayerHand();

    void setNextHandAndState();

    void playHand();

    /**
     * Continues play of the current hand once an insurance check has finished.
     */
    void playHandOnInsuranceFinished();
}
