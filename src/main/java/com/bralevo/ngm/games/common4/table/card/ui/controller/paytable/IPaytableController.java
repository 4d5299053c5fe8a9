/*
 * Defines the "paytable" dynamic controller type, whose single operation opens the paytable.
 */
package com.bralevo.ngm.games.common4.table.card.ui.controller.paytable;

import com.bralevo.ngm.games.common4.table.card.ui.controller.IDynamicController;

public interface IPaytableController extends IDynamicController {

    String TYPE = "paytable";

    void showPaytable();
}
