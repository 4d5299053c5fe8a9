/*
 * Fading popup for tipping, with a golden-chips button looked up in setup. Callers set its amount
 * through setGcAmount, which needs setup to have run. Showing it only hides the control panel menu
 * and leaves UI element state as it is, while the inherited onHide still restores both and sends
 * the scene request.
 */
package com.bralevo.ngm.games.common4.table.card.ui.widget.popup;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.platform.IPlatformMessenger;
import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.model.state.BjGameState;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.GoldenChipsButton;
import com.bralevo.ngm.games.common4.table.ui.cp.context.CpMenuContext;

public class BjGcTipPopup extends BjFadePopup {

  protected final IPlatformMessenger cp = GameContext.cp();
  protected final BjGameState gameState = BjGame.state();

  protected GoldenChipsButton gcButton;

  public void setGcAmount(int amount) {
    gcButton.setAmount(amount);
  }

  @Override
  public void setup(JMObject<JMNode> cfg) {
    super.setup(cfg);
    gcButton = (GoldenChipsButton) lookup("golden_chips_button_tip");
  }

  @Override
  protected void onShow() {
    CpMenuContext.hideAndDisable();
  }
}
