/*
 * A fade popup that, once set up, holds the golden chips button found under a fixed id, disables
 * the control panel menu context when shown, and forwards amounts to that button.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.popup.RouletteFadePopup;
import com.bralevo.ngm.games.common4.table.ui.cp.context.CpMenuContext;

public class RouletteGcTipPopup extends RouletteFadePopup {

    protected GoldenChipsButton gcButton;

    @Override
    public void setup(JMObject<JMNode> node) {
        super.setup(node);
        gcButton = (GoldenChipsButton) lookup("golden_chips_button_tip");
    }

    @Override
    protected void onShow() {
        CpMenuContext.disable();
    }

    public void setGcAmount(int amount) {
        // gcButton is assigned in setup, so this must not be called before setup.
        gcButton.setAmount(amount);
    }

}
