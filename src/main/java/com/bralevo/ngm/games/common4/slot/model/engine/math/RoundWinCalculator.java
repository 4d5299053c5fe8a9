/*
 * Adds two display flags to calculators. animated defaults to true, and framed defaults to the
 * inverse of the symbol-frame-disabled setting, which is read from game config when the calculator
 * is constructed. setup overrides either flag from its node.
 */
package com.bralevo.ngm.games.common4.slot.model.engine.math;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;

public abstract class RoundWinCalculator extends AbstractWinCalculator {

	private boolean animated = true;
	private boolean framed = !SlotGame.config().getAnimationsConfig().isSymbolFrameDisabled();
	
	@Override
	public void setup(JMObject<JMNode> data) {
		super.setup(data);
		if (data.contains("animated")){
			setAnimated(data.getBoolean("animated"));
		}
		if (data.contains("framed")){
			setFramed(data.getBoolean("framed"));
		}
	}

	public boolean isAnimated() {
		return animated;
	}
	
	public void setAnimated(boolean animated) {
		this.animated = animated;
	}
	
	public boolean isFramed() {
		return framed;
	}
	
	public void setFramed(boolean framed) {
		this.framed = framed;
	}
}
