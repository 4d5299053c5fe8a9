/*
 * A lock condition that is in force while the user's game data is marked broken, or while the
 * limits are selectable and none has been selected yet.
 */
package com.bralevo.ngm.games.common4.table.ui.cp.lock;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.user.GameLimits;
import com.bralevo.ngm.games.common4.core.model.user.SelectableGameLimits;

public class GameStartLocks implements ICpMenuLock {

	@Override
	public boolean requireLock() {
		return isBroken() || !limitsSelected();
	}
	
	protected boolean isBroken() {
		return GameContext.user().getGameData().isBroken();
	}
	
	protected boolean limitsSelected() {
		GameLimits limits = GameContext.limits();
		if (limits instanceof SelectableGameLimits) {
			return ((SelectableGameLimits)limits).isSelected();
		}
		// Limits that are not selectable count as already chosen, so they never trigger this lock.
		return true;
	}

}
