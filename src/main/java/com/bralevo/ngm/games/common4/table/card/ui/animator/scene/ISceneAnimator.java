/*
 * Contract for animators that move the table view between player screens: turning scrolling on or
 * off, setting the active players, and jumping or animating to a player's screen.
 */
package com.bralevo.ngm.games.common4.table.card.ui.animator.scene;

import com.bralevo.ngm.games.common4.table.card.model.player.Player;
import com.bralevo.ngm.games.common4.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.uicore.animation.Animation;

import java.util.List;

public interface ISceneAnimator extends IAnimator {

    void enableScrolling(boolean b);

    void setActivePlayers(List<Player> players);

    void scrollToPlayer(int currentPlayer);

    Animation getScrollToPlayerAnimation(int currentPlayer);

}
