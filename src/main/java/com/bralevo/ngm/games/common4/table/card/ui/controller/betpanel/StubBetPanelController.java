/*
 * No-op implementation of the bet panel contract: init and both display methods have empty bodies,
 * so callers such as the broken-game restore can invoke it without a bottom panel being shown.
 */
package com.bralevo.ngm.games.common4.table.card.ui.controller.betpanel;

import com.bralevo.ngm.games.common4.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common4.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common4.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common4.table.roulette.ui.controller.BaseController;

public class StubBetPanelController extends BaseController implements IBetPanelController {

    /**
     * Overrides init directly with an empty body, so no view lookup or event registration takes
     * place.
     */
    @Override
    public void init(BjView view, DynamicFactory<IAnimator> animatorFactory, DynamicFactory<IDynamicController> controllerFactory) {}

    @Override
    public void updateBet(long totalBet) {}

    @Override
    public void updateBalance(long balance) {}
}
