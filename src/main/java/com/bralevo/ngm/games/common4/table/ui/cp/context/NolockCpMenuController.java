/*
 * Implements the menu controller by passing a visible/enabled pair straight to
 * GameContext.cp().setMenuState. It checks no lock conditions, so each call is passed on at once.
 */
package com.bralevo.ngm.games.common4.table.ui.cp.context;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.platform.IPlatformMessenger;
import com.bralevo.ngm.games.common4.table.ui.cp.ICpMenuController;

public class NolockCpMenuController implements ICpMenuController {

	@Override
	public void forceState(Boolean visible, Boolean enabled) {
		GameContext.cp().setMenuState(visible, enabled);
	}

	@Override
	public void disable() {
		// Passes null for visible, unlike hideAndDisable, which passes false.
		GameContext.cp().setMenuState(null, false);
	}

	@Override
	public void enable() {
		GameContext.cp().setMenuState(null, true);
	}
	
	@Override
	public void hideAndDisable() {
		GameContext.cp().setMenuState(false, false);
	}
	
	@Override
	public void showAndEnable() {
		GameContext.cp().setMenuState(true, true);
	}
	
	@Override
	public void showAndDisable() {
		GameContext.cp().setMenuState(true, false);
	}
	
	@Override
	public void showIfEnabled() {
		// Sends the same (true, true) pair as showAndEnable, because this controller holds no lock
		// state that could keep the menu disabled.
		GameContext.cp().setMenuState(true, true);
	}
	
}
