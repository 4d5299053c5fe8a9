/*
 * Contract for golden chip controllers, adding setChipsVisible to the inherited golden chips and
 * dynamic controller methods.
 */
package com.bralevo.ngm.games.common4.table.card.ui.controller.gc;

import com.bralevo.ngm.games.common4.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common4.table.roulette.ui.common.controller.IGoldenChipsController;

public interface IGcController extends IGoldenChipsController, IDynamicController {
    String TYPE = "golden_chips";

    void setChipsVisible(boolean visible);
}
