/*
 * Evaluates paylines. For each of the first N configured lines, N being the bet's line count, it
 * walks the line's slots under PathWinCalculator's wild rules and records the best payout as a
 * LINE RoundWin numbered from 1. REVERSE reverses the slot list before the walk, and BIDIRECTIONAL
 * walks it both ways. The walk uses instance fields that clear() resets before each line and after
 * the whole call.
 */
package com.bralevo.ngm.games.common4.slot.model.engine.math;

import com.bralevo.ngm.games.common4.slot.model.IDisplay;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.model.engine.math.payout.IPayout;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Payline;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PaylineWinCalculator extends PathWinCalculator {

	/**
	 * Has no initializer because setWilds fills it during the superclass constructor, and an
	 * initializer would run afterwards and replace it.
	 */
	protected int[] wildCounters;
	
	protected int lineSymbolId;
	protected List<IPayout> payoutsCache = new ArrayList<>();
	
	public PaylineWinCalculator() {
	}
	
	public PaylineWinCalculator(int... wilds) {
		super(wilds);
	}
	
	@Override
	public List<RoundWin> calculate(IDisplay display, List<RoundWin> roundWins) {
		List<RoundWin> wins = new ArrayList<RoundWin>();
		int bet = SlotGame.engine().getBet().getLines();

		List<Payline> paylines = SlotGame.config().getPaylines();
		for (int i = 0; i < bet; i++){
			List<Slot> slots = paylines.get(i).getSlots();
			if (SlotGame.config().getWinCalculatorBehavior() == SlotGameConfiguration.WinCalculatorBehavior.REVERSE)
				Collections.reverse(slots);
			
			IPayout payout = calculatePayout(display, slots);
			if (payout!= null)
				wins.add(createRoundWin(i + 1, slots, payout, SlotGame.config().getWinCalculatorBehavior() == SlotGameConfiguration.WinCalculatorBehavior.REVERSE));
			
			if (SlotGame.config().getWinCalculatorBehavior() == SlotGameConfiguration.WinCalculatorBehavior.BIDIRECTIONAL) {
				Collections.reverse(slots);
				
				IPayout reversePayout = calculatePayout(display, slots);
				if (reversePayout != null) {
					// Add the reverse payout unless it covers the whole line and equals the forward payout
					if (reversePayout.getSymbolCount() < slots.size() || !reversePayout.equals(payout))
						wins.add(createRoundWin(i + 1, slots, reversePayout, true));
				}
			}
		}
		clear();
		return wins;
	}
	
	protected IPayout calculatePayout(IDisplay display, List<Slot> slots) {
		// Starting from the first wild lets any first symbol take over. With wild W, the line W,
		// W, A, W, B gives A over 4 slots and stops at B, so the candidates are A for 4 and W for
		// 2.
		clear();
		int counter = 0;
		for (Slot slot : slots) {
			int id = display.getSymbolPayoutId(slot);
			id = getSymbolId(lineSymbolId, id, wildCounters);
			if (id >= 0)
				lineSymbolId = id;
			else
				break;

			counter++;
		}
		return getMaxPayout(fillPayouts(payoutsCache, slots, lineSymbolId, counter, wildCounters));
	}

	
	protected RoundWin createRoundWin(int lineNumber, List<Slot> slots, IPayout payout, boolean reverseOrder) {
		// Only the winning prefix of the line, as long as the payout's symbol count, becomes the
		// win's slots.
		RoundWin win = new RoundWin(
				RoundWin.Type.LINE,
				lineNumber,
				slots.subList(0, payout.getSymbolCount()),
				payout,
				0,
				isAnimated(),
				isFramed());
		
		win.setReverseOrder(reverseOrder);
		return win;
	}

	@Override
	public void setWilds(int[] wilds){
		super.setWilds(wilds);
		wildCounters = new int[wilds.length];
	}
	
	protected void clear(){
		Arrays.fill(wildCounters, 0);
		payoutsCache.clear();
		lineSymbolId = wilds[0];
	}
}
