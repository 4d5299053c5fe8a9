/*
 * Minimal score controller that needs only the game-flow controller. A voiced processScore call
 * goes straight to the next hand with no checks. The silent call and the lifecycle hooks do
 * nothing. initInternal must run before processScore, because it supplies the game-flow
 * controller.
 */
package com.bralevo.ngm.games.common4.table.card.ui.controller.score;

import com.bralevo.ngm.games.common4.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common4.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.controller.BaseDynamicController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.gameflow.IGameFlowController;
import com.bralevo.ngm.games.common4.table.card.ui.stage.view.BjView;

public class StubScoreController extends BaseDynamicController implements IScoreController {

    protected IGameFlowController gameFlowController;

    @Override
    protected void initInternal(BjView view, DynamicFactory<IAnimator> animatorFactory, DynamicFactory<IDynamicController> controllerFactory) {
        gameFlowController = (IGameFlowController) controllerFactory.get("game_flow");
    }

    /**
     * The hand's score is never looked at, so every call advances play, whatever the hand holds.
     */
    @Override
    public void processScore() {
        gameFlowController.playNextHand();
    }

    /**
     * Left empty, so nothing follows from a silent call and play does not advance from it.
     */
    @Override
    public void processScoreWithoutVoice() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void reset() {

    }

    @Override
    public void update() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }
}
