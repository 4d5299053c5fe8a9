/*
 * Implements IGcController with every method left empty, so a caller holding an IGcController can
 * call any of them with no effect.
 */
package com.bralevo.ngm.games.common4.table.card.ui.controller.gc;

import com.bralevo.ngm.games.common4.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common4.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common4.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common4.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common4.table.roulette.ui.controller.BaseController;

public class StubGcController extends BaseController implements IGcController {
    /**
     * The view and both factories are ignored, so no widgets, popups, handlers or listeners are
     * set up and nothing needs removing later.
     */
    @Override
    public void init(BjView view, DynamicFactory<IAnimator> animatorFactory, DynamicFactory<IDynamicController> controllerFactory) {
        //do nothing
    }

    @Override
    public void setChipsVisible(boolean visible) {
        //do nothing
    }

    @Override
    public void updateAvailableGc() {
        //do nothing
    }

    @Override
    public void onChipPlaced(ChipData chipData) {
        //do nothing
    }

    @Override
    public void removePlacedGC() {
        //do nothing
    }

    /**
     * Popup requests are dropped, so an onConfirm callback passed here or to showConfirmPopup
     * never runs.
     */
    @Override
    public void showNoSuitableGcPopup(Runnable onConfirm) {
        //do nothing
    }

    @Override
    public void showConfirmPopup(String content, Runnable onConfirm) {
        //do nothing
    }
}
