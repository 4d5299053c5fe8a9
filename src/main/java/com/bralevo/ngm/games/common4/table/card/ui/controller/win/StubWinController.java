/*
 * Win controller with no animations. Each show or collect call runs endAction at once if it is not
 * null, so a round can go on without any win visuals. It extends the roulette BaseController and
 * overrides init directly with an empty body, so it fetches no animators or controllers. Side-bet
 * win calculation is also left empty, so no side-bet wins are computed through this class.
 */
package com.bralevo.ngm.games.common4.table.card.ui.controller.win;

import com.bralevo.ngm.games.common4.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common4.table.card.model.player.Player;
import com.bralevo.ngm.games.common4.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common4.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common4.table.card.ui.widget.HandPanel;
import com.bralevo.ngm.games.common4.table.roulette.ui.controller.BaseController;

import java.util.List;

public class StubWinController extends BaseController implements IWinController {

    @Override
    public boolean showSideBetsWin(Player player, Runnable endAction, String... sideBetTypes) {
        // endAction runs before the false return, so the caller's chain goes on even though no
        // side-bet animation was started.
        runEndAction(endAction);

        return false;
    }

    @Override
    public void calculateSideBetWins(Player player, String... sideBetTypes) {

    }

    @Override
    public void init(BjView view, DynamicFactory<IAnimator> animatorFactory, DynamicFactory<IDynamicController> controllerFactory) {

    }

    @Override
    public void showBlackjackWin(int playerId, int betPlaceId, Runnable endAction) {
        runEndAction(endAction);
    }

    @Override
    public void showHandResult(int playerId, HandPanel handPanel, int activeHandBetId, Runnable endAction) {
        runEndAction(endAction);
    }

    @Override
    public void showBust(HandPanel handPanel, int activeHandBetId, Runnable endAction) {
        runEndAction(endAction);
    }

    @Override
    public void collectWin(List<Integer> betPlaceIds, Runnable endAction) {
        runEndAction(endAction);
    }

    /**
     * A null endAction is allowed and simply skipped, so callers may pass none.
     */
    protected void runEndAction(Runnable endAction) {
        if (endAction != null) {
            endAction.run();
        }
    }

}
