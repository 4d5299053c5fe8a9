/*
 * Forwards PlayN lifecycle events to whatever core Project currently holds, ignoring them when
 * there is none. Pause and resume are forwarded only while the GAMELOOP_PAUSABLE flag is active;
 * exit and fatal errors always are.
 */
package com.bralevo.ngm.uicore.platform;

import com.bralevo.ngm.uicore.GameCore;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.Project;

import playn.core.PlayN;

public class LifecycleListener implements PlayN.LifecycleListener {
	
	/**
	 * Subclasses may override this to decide pausing by other rules.
	 */
	protected boolean isPausable() {
		return Flag.GAMELOOP_PAUSABLE.isActive();
	}
	
	@Override
	public void onPause() {
		if (!isPausable()) {
			return;
		}
		GameCore gameCore = Project.getGameCore();
		if (gameCore != null) {
			gameCore.onPause();
		}
	}

	@Override
	public void onResume() {
		if (!isPausable()) {
			return;
		}
		GameCore gameCore = Project.getGameCore();
		if (gameCore != null) {
			gameCore.onResume();
		}
	}

	@Override
	public void onExit() {
		GameCore gameCore = Project.getGameCore();
		if (gameCore != null) {
			gameCore.onExit();
		}
	}
	

	@Override
	public void onFatalError(Throwable t) {
		GameCore gameCore = Project.getGameCore();
		if (gameCore != null) {
			gameCore.onFatalError(t);
		}
	}
}
