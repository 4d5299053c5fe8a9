package com.bralevo.ngm.games.common4.slot.model.engine.math;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.slot.model.IDisplay;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.engine.math.payout.IPayout;
import com.bralevo.ngm.games.common4.slot.model.engine.math.payout.OneSymbolPaytable;
import com.bralevo.ngm.games.common4.slot.model.engine.math.payout.Paytable;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DisplayWinCalculator extends RoundWinCalculator {
	private boolean singlePerReel;
	
	@Override
	public void setup(JMObject<JMNode> data) {
		super.setup(data);
		if (data.contains("single-per-reel")) {
			setSinglePerReel(data.getBoolean("single-per-reel"));
		}
	}
	
	@Override
	public List<RoundWin> calculate(IDisplay display, List<RoundWin> roundWins) {
		List<RoundWin> wins = new ArrayList<>();

		Paytable paytable = (Paytable)SlotGame.config().getPaytable();
		for (OneSymbolPaytable symbolPayout : paytable.getData().values()) {
			Map<Integer,IPayout> data = symbolPayout.getData();
			if (data.isEmpty())
				continue;
			
			// The rule of the symbol's first payout decides whether the symbol pays by display.
			// Symbols with no payouts were already skipped above.
			IPayout payout = data.values().iterator().next();
			if (payout.getRule() != IPayout.Rule.DISPLAY)
				continue;
			
			List<Slot> slots = getWinSlots(payout.getSymbolId(), display);
			// The payout is looked up again for the actual slot count, and it is null when that
			// count has no entry.
			payout = symbolPayout.getPayout(slots.size());
			if (isSymbolsWon(slots, payout)) {
				RoundWin roundWin = createRoundWin(slots, payout);
				if (roundWin != null)
					wins.add(roundWin);
			}
		}
		
		return wins;
	}
	
	protected List<Slot> getWinSlots(int symbol, IDisplay display) {
		if (isSinglePerReel()) {
			List<Slot> slots = new ArrayList<>();
			
			// Scans reels left to right and each reel top to bottom, keeping only the first match
			// per reel. Matches at rows 0 and 2 of reel 0 and row 1 of reel 3 give Slot(0,0) and
			// Slot(3,1).
			for (int i=0; i<display.getWidth(); i++) {
				int reelSize = display.getHeight(i);
				for (int j=0; j<reelSize; j++) {
					Slot slot = new Slot(i, j);
					if (display.isSymbolPayoutIdMatches(slot, symbol, SlotGame.config().isCheckOriginalSymbols())) {
						slots.add(slot);
						break;
					}
				}
			}
			return slots;
		}
		
		return display.getSlotsOf(symbol, SlotGame.config().isCheckOriginalSymbols());
	}
	
	protected boolean isSymbolsWon(List<Slot> slots, IPayout payout) {
		// Requires a payout and at least its symbol count of slots.
		return payout != null && slots.size() >= payout.getSymbolCount();
	}
	
	protected RoundWin createRoundWin(List<Slot> slots, IPayout payout) {
		return new RoundWin(
				RoundWin.Type.SCATTER,
				0,
				slots, 
				payout, 
				0,
				isAnimated(),
				isFramed());
	}

	public boolean isSinglePerReel() {
		return singlePerReel;
	}

	public void setSinglePerReel(boolean singlePerReel) {
		this.singlePerReel = singlePerReel;
	}
	
}
