/*
 * Contract for validating, starting, failing and finishing a deal; TYPE is the controller's
 * factory key.
 */
package com.bralevo.ngm.games.common4.table.card.ui.controller.deal;

import com.bralevo.ngm.games.common4.table.card.ui.controller.IDynamicController;

public interface IDealController extends IDynamicController {

    String TYPE = "deal";

    void prepareDeal();

    void deal();

    void onDealFailed(Throwable thr);

    void onDealFinished();

}
