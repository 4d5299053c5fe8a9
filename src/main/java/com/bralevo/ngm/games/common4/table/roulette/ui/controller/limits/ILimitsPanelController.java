/*
 * Contract for controlling the table limits panel: toggling its disabled state and refreshing the
 * limits it shows.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.controller.limits;

import com.bralevo.ngm.games.common4.table.roulette.ui.controller.IController;

public interface ILimitsPanelController extends IController {

    void setDisabled(boolean disabled);

    void updateLimits();
}
