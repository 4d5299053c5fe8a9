/*
 * No-op limits panel controller whose disable and refresh calls have no effect and which needs no
 * view.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.controller.limits;

import com.bralevo.ngm.games.common4.table.roulette.ui.controller.BaseController;

public class StubLimitsPanelController extends BaseController implements ILimitsPanelController {

    @Override
    public void setDisabled(boolean disabled) {
    }

    @Override
    public void updateLimits() {
    }
}
