/*
 * Shared logic for wins along a path of slots. It tracks which symbol the path pays for while
 * wilds substitute, counts leading wilds per wild type, and picks the best PATH payout among the
 * symbol and wild candidates. Wilds default to the configured wild symbol id, and a "wilds" array
 * in setup replaces them.
 */
package com.bralevo.ngm.games.common4.slot.model.engine.math;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.engine.math.payout.IPayout;
import com.bralevo.ngm.games.common4.slot.model.engine.math.payout.PayoutComparator;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.project.JMM;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class PathWinCalculator extends RoundWinCalculator {

	protected int[] wilds;
	
	protected Comparator<IPayout> payoutComparator = new PayoutComparator();
	
	public PathWinCalculator(int... wilds) {
		setWilds(wilds);
	}
	
	public PathWinCalculator() {
		this(SlotGame.config().getWildSymbolId());
	}
	
	@Override
	public void setup(JMObject<JMNode> data) {
		super.setup(data);
		if (data.contains("wilds")) {
			int[] wilds = JMM.intArray(data.get("wilds"));
			setWilds(wilds);
		}
	}
	
	/**
	 * Returns the symbol the path now pays for, or -1 when the current symbol breaks the path.
	 * While the path is all wilds, a plain symbol takes over and a higher-index wild takes over
	 * with its counter set one above the previous wild's. A wild of equal or lower index adds to
	 * the current count. Once a plain symbol leads, wilds and that same symbol extend the path
	 * without touching the counters. With wilds {W1, W2}, starting from W1, the path W1, W2 ends
	 * on W2 with count 2.
	 */
	protected int getSymbolId(int winSymbolId, int currentSymbolId, int wildCounters[]){
		int winWildIdx = getWildIndex(winSymbolId);
		int currentWildIdx = getWildIndex(currentSymbolId);

		if (winWildIdx >= 0){
			if (currentWildIdx >= 0){
				if (winWildIdx < currentWildIdx){
					winSymbolId = currentSymbolId;
					wildCounters[currentWildIdx] = wildCounters[winWildIdx] + 1;
				}else{
					wildCounters[winWildIdx]++;
				}
			}else{
				winSymbolId = currentSymbolId;
			}
		}else if(currentWildIdx < 0 && winSymbolId != currentSymbolId){
			winSymbolId = -1;
		}
		
		return winSymbolId;
	}
	
	public void setWilds(int[] wilds) {
		this.wilds = wilds;
	}
	
	protected int getWildIndex(int wildId) {
		for (int i = 0; i < wilds.length; i++)
			if (wilds[i] == wildId)
				return i;
		return -1;
	}

	protected List<IPayout> fillPayouts(List<IPayout> payouts, List<Slot> slots, int winSymbolId, int safeSymbolsCount, int[] wildCounters){
		if (payouts == null)
			payouts = new ArrayList<IPayout>();
		
		// A path made only of wilds is paid through the wild counters alone.
		if (getWildIndex(winSymbolId) < 0)
			addPayout(payouts, SlotGame.config().getPaytable().getPayout(winSymbolId, safeSymbolsCount));
		
		for (int i=0; i<wilds.length; i++)
			if (wildCounters[i] > 0)
				addPayout(payouts, SlotGame.config().getPaytable().getPayout(wilds[i], wildCounters[i]));
		
		return payouts;
	}

	protected IPayout getMaxPayout(List<IPayout> payouts){
		if (payouts.isEmpty())
			return null;
		
		if (payouts.size() == 1)
			return payouts.get(0);
		
		// After sorting, the last element is the greatest by payoutComparator; note that the
		// caller's list is reordered.
		Collections.sort(payouts, payoutComparator);
		return payouts.get(payouts.size() - 1);
	}

	protected void addPayout(Collection<IPayout> col, IPayout payout){
		// Drops null payouts and any payout whose rule is not PATH, such as display-rule ones.
		if (payout != null && payout.getRule() == IPayout.Rule.PATH)
			col.add(payout);
	}
}
