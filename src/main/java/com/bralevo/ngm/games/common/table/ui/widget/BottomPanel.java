/*
 * Stores the regular and total bet amounts for the bottom bar and shows the total in its total_bet
 * label, formatted through the game context.
 */
package com.bralevo.ngm.games.common.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Panel;

public class BottomPanel extends Panel {

    protected long regularBet;
    protected long totalBet;

    protected Label totalBetLabel;

    @Override
    public void setup(JMObject<JMNode> props) {
        super.setup(props);
        totalBetLabel = (Label) lookup("total_bet");
        updateTotalBet();
    }

    public void setTotalBet(long bet) {
        totalBet = bet;
        updateTotalBet();
    }

    public long getTotalBet() {
        return totalBet;
    }

    /**
     * Only stores the amount; unlike setTotalBet it refreshes no label.
     */
    public void setRegularBet(long bet) {
        regularBet = bet;

    }

    public long getRegularBet() {
        return regularBet;
    }

    protected void updateTotalBet() {
        totalBetLabel.setText(GameContext.formatAmount(totalBet));
    }
}
