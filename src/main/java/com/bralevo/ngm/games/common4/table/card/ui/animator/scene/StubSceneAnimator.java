/*
 * Scene animator that does nothing, for use wherever an ISceneAnimator is expected but no screen
 * scrolling is wanted; every method body is empty apart from a null return.
 */
package com.bralevo.ngm.games.common4.table.card.ui.animator.scene;

import com.bralevo.ngm.games.common4.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common4.table.card.model.player.Player;
import com.bralevo.ngm.games.common4.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.uicore.animation.Animation;

import java.util.List;

public class StubSceneAnimator implements ISceneAnimator {

    @Override
    public void init(BjView bjView, DynamicFactory<IAnimator> dynamicFactory) {

    }

    @Override
    public void enableScrolling(boolean b) {
    }

    @Override
    public void setActivePlayers(List<Player> activePlayers) {
    }

    @Override
    public void scrollToPlayer(int currentPlayer) {
    }

    @Override
    public Animation getScrollToPlayerAnimation(int currentPlayer) {
        // Returns null, the same value PhoneSceneAnimator gives when no scroll is needed, so
        // callers already handle it.
        return null;
    }

}
