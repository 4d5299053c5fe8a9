/*
 * Contract for a win calculator: compute wins for a display and report whether it is enabled.
 */
package com.bralevo.ngm.games.common4.slot.model.engine.math;

import com.bralevo.ngm.games.common4.slot.model.IDisplay;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;

import java.util.List;

public interface IWinCalculator {

	List<RoundWin> calculate(IDisplay display, List<RoundWin> roundWins);
	
	boolean isEnabled();
}
