/*
 * Implements the paytable contract with empty methods: init wires nothing from the view or
 * factories and showPaytable has no effect, so callers can invoke it without any paytable popup
 * being set up.
 */
package com.bralevo.ngm.games.common4.table.card.ui.controller.paytable;

import com.bralevo.ngm.games.common4.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common4.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common4.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common4.table.roulette.ui.controller.BaseController;

public class StubPaytableController extends BaseController implements IPaytableController {
    @Override
    public void init(BjView view, DynamicFactory<IAnimator> animatorFactory, DynamicFactory<IDynamicController> controllerFactory) {
    }

    @Override
    public void showPaytable() {
    }
}
