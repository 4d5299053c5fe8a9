/*
 * Shows the total bet in the total_bet label and reports changes to the platform through
 * GameContext.cp().betChanged. It also stores a regular bet figure that nothing in this class
 * displays.
 */
package com.bralevo.ngm.games.common4.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Panel;

public class BottomPanel extends Panel {

	protected Label totalBetLabel;

	protected long regularBet;
	protected long totalBet;

	@Override
	public void setup(JMObject<JMNode> properties) {
		super.setup(properties);
		totalBetLabel = (Label) lookup("total_bet");
		updateTotalBet();
	}

	/**
	 * The platform is notified only when the value differs from the stored one, and before the
	 * field changes. The label is refreshed on every call.
	 */
	public void setTotalBet(long bet) {
		if (bet != totalBet) {
			notifyPlatformOnTotalBetChanged(bet);
		}
		totalBet = bet;
		updateTotalBet();
	}

	protected void notifyPlatformOnTotalBetChanged(long bet) {
		GameContext.cp().betChanged(bet);
	}

	public long getTotalBet() {
		return totalBet;
	}

	public void setRegularBet(long regularBet) {
		this.regularBet = regularBet;
	}

	public long getRegularBet() {
		return regularBet;
	}

	protected void updateTotalBet() {
		totalBetLabel.setText(GameContext.formatAmount(totalBet));
	}

}
