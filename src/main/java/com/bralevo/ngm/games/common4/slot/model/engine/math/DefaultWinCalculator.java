/*
 * Hands the whole calculation to a WayWinCalculator when the configured math pattern is ALL_WAYS,
 * and to a PaylineWinCalculator otherwise. The inner calculator gets the wilds already set by the
 * superclass constructor, and setup is applied to both, so they read the same settings.
 */
package com.bralevo.ngm.games.common4.slot.model.engine.math;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.slot.model.IDisplay;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;

import java.util.List;

public class DefaultWinCalculator extends PathWinCalculator {

	
	protected PathWinCalculator calculator;

	public DefaultWinCalculator() {
		calculator = SlotGame.config().getMathPattern() == SlotGameConfiguration.MathPattern.ALL_WAYS ?
				new WayWinCalculator() :
				new PaylineWinCalculator();
			
		calculator.setWilds(wilds);
	}
	
	@Override
	public void setup(JMObject<JMNode> data) {
		super.setup(data);
		if (calculator != null)
			calculator.setup(data);
	}
	
	@Override
	public List<RoundWin> calculate(IDisplay display, List<RoundWin> roundWins) {
		return calculator.calculate(display, roundWins);
	}
}
