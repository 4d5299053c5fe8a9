/*
 * Contract for rebuilding an interrupted round; TYPE is its key in the controller factory.
 */
package com.bralevo.ngm.games.common4.table.card.ui.controller.brokengame;

import com.bralevo.ngm.games.common4.table.card.ui.controller.IDynamicController;

/** Restores broken game on table */
public interface IBrokenGameController extends IDynamicController {
    String TYPE = "broken_game";

    void restore();
}
