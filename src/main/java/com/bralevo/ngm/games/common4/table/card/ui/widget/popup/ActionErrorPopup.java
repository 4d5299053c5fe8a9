/*
 * Error popup that, on hide, passes a runnable supplied at show time to the inherited
 * hide(Runnable), and cancels the auto-hide timer first.
 */
package com.bralevo.ngm.games.common4.table.card.ui.widget.popup;

import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.model.state.BjGameState;

public class ActionErrorPopup extends BjErrorPopup {

  protected final BjGameState gameState = BjGame.state();
  protected Runnable hideAction;

  public void showWithHideAction(Runnable hide) {
    hideAction = hide;
    show();
  }

  @Override
  public void hide() {
    timer.cancel();
    hide(hideAction);
  }
}
