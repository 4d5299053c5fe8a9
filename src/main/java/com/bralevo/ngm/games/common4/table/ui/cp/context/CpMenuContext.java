/*
 * Static access point for the control-panel menu state. It holds one shared ICpMenuController,
 * which starts as a NolockCpMenuController, and forwards each call to whichever controller was set
 * last.
 */
package com.bralevo.ngm.games.common4.table.ui.cp.context;

import com.bralevo.ngm.games.common4.table.ui.cp.ICpMenuController;

public class CpMenuContext {
	protected static ICpMenuController controller = new NolockCpMenuController();
	
	/**
	 * Replaces the controller for every later caller. A null argument makes each forwarding method
	 * below throw NullPointerException.
	 */
	public static void setController(ICpMenuController controller) {
		CpMenuContext.controller = controller;
	}
	
	public static ICpMenuController controller() {
		return controller;
	}

	public static void forceState(Boolean visible, Boolean enabled) {
		controller.forceState(visible, enabled);
	}

	public static void disable() {
		controller.disable();
	}

	public static void enable() {
		controller.enable();
	}
	
	public static void hideAndDisable() {
		controller.hideAndDisable();
	}
	
	public static void showAndDisable() {
		controller.showAndDisable();
	}
	
	public static void showAndEnable() {
		controller.showAndEnable();
	}
	
	public static void showIfEnabled() {
		controller.showIfEnabled();
	}
	
	
}
