/*
 * Desktop form of the bottom panel, of which only the total-bet label is shown. The bet label is
 * found in setup, so updateBet must come after it. Balance updates are ignored, and the state id
 * is only stored and returned.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.bottompanel;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;
import com.bralevo.utils.i18n.MoneyFormatter;

public class DesktopBottomPanel extends StackPanel implements IBottomPanel {

    protected final MoneyFormatter formatter = GameContext.moneyFormatter();

    /**
     * Starts as "regular", the id of BottomPanel.State.REGULAR; setState changes no visuals.
     */
    protected String stateId = BottomPanel.State.REGULAR.id();

    protected Label betLabel;


    // -- Init.

    @Override
    public void setup(JMObject<JMNode> data) {

        super.setup(data);

        // Bet label.
        betLabel = lookup("bet_label");
    }


    // -- Update.

    @Override
    public void updateBalance() {    }

    /**
     * Balance updates do nothing on this panel.
     */
    @Override
    public void updateBalance(long amount) {    }

    @Override
    public void updateBet(long totalBet) {
        // The label holds the lower-cased "total_bet" text, a colon, a line break and the
        // formatted amount.
        String betTitle = Resources.getText("total_bet").toLowerCase();
        betLabel.setText(betTitle + ":\n" + formatter.formatAmount(totalBet));
    }


    // -- State.

    @Override
    public void setState(String stateId) {
        this.stateId = stateId;
    }

    @Override
    public String getState() {
        return stateId;
    }
}
