/*
 * Waves mode with a total count of one and no wins list, which also tracks a win range. A range
 * set now only takes effect at the next update, which also counts the spin.
 */
package com.bralevo.ngm.games.common.slot.model.state;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

public class WavesMode extends ReSpinMode {

	protected int tempWinRange;
	protected int totalWinRange;

	public WavesMode() {
		super(1, null);
	}

	@Override
	public void update() {
		spinsPlayed++;
		// Commits the range staged by setTotalWinRange, so getTotalWinRange keeps returning the
		// previous value until update runs.
		totalWinRange = tempWinRange;
	}

	@Override
	public void addWin(long win) {
		lastRoundWin = win;
		featureWin += win;
	}

	public int getTotalWinRange() {
		return totalWinRange;
	}

	public void setTotalWinRange(int totalWinRange) {
		this.tempWinRange = totalWinRange;
	}

	@Override
	public void writeState(JMObject<JMNode> state) {
		super.writeState(state);
		// Overwrites the "re-spin" name the parent has just written.
		state.put("name", "waves");
	}

}
