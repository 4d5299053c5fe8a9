/*
 * Declares the win-presentation contract under the "win" type key. Each show method takes an
 * endAction callback for the step that follows it. calculateSideBetWins must run before side-bet
 * wins are read.
 */
package com.bralevo.ngm.games.common4.table.card.ui.controller.win;

import com.bralevo.ngm.games.common4.table.card.model.player.Player;
import com.bralevo.ngm.games.common4.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common4.table.card.ui.widget.HandPanel;

import java.util.List;

public interface IWinController extends IDynamicController {
    String TYPE = "win";

    void showBlackjackWin(int playerId, int betPlaceId, Runnable endAction);

    /**
     * The boolean tells whether a side-bet animation was started; StubWinController always returns
     * false.
     */
    boolean showSideBetsWin(Player player, Runnable endAction, String... sideBetTypes);

    void calculateSideBetWins(Player player, String... sideBetTypes);

    void showHandResult(int playerId, HandPanel handPanel, int betPlaceId, Runnable endAction);

    void showBust(HandPanel handPanel, int activeHandBetId, Runnable endAction);

    void collectWin(List<Integer> betPlaceIds, Runnable endAction);
}
