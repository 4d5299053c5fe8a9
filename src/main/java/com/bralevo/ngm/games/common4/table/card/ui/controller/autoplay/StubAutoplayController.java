/*
 * Autoplay controller that does nothing: every method is empty and getAutoDealAction returns null.
 * It extends BaseController directly rather than BaseDynamicController, so it has no lifecycle
 * state checks and init can be called more than once.
 */
package com.bralevo.ngm.games.common4.table.card.ui.controller.autoplay;

import com.bralevo.ngm.games.common4.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common4.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common4.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common4.table.roulette.ui.controller.BaseController;

public class StubAutoplayController extends BaseController implements IAutoplayController {

    @Override
    public void init(BjView table, DynamicFactory<IAnimator> animatorFactory, DynamicFactory<IDynamicController> controllerFactory) {

    }

    @Override
    public Runnable getAutoDealAction() {
        // Callers that schedule this action must handle null when the stub is in use.
        return null;
    }

    @Override
    public void startAutoplay() {

    }

    @Override
    public void stopAutoplay() {

    }

    @Override
    public void onDealFailed() {

    }
}
