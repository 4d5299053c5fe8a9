package com.bralevo.ngm.uicore.module.debug;

import com.bralevo.ngm.uicore.UICoreModule;
import com.bralevo.ngm.uicore.module.debug.ui.DebugScrollPanel;
import com.bralevo.ngm.uicore.module.debug.ui.widgets.DebugInputRow;
import com.bralevo.ngm.uicore.module.debug.ui.widgets.DebugPanel;
import com.bralevo.ngm.uicore.module.debug.ui.widgets.DebugSpinnerRow;
import com.bralevo.ngm.uicore.module.debug.ui.widgets.DebugTogglePanel;
import com.bralevo.ngm.uicore.module.debug.ui.widgets.DebugToggleRow;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.Widgets;

/**
 * Debug module.
 */
public class DebugModule extends UICoreModule {

	/**
	 * Must be set before init() runs, because init reads it only once.
	 */
	private static boolean showByRequest;

	@Override
	public void init() {
		// Widget types are registered whether or not DEBUG is active, so layouts that name them
		// still resolve.
		Widgets.register("debug.scroll", DebugScrollPanel.class);
		Widgets.register("debug.row.input", DebugInputRow.class);
		Widgets.register("debug.row.spinner", DebugSpinnerRow.class);
		Widgets.register("debug.row.toggle", DebugToggleRow.class);
		Widgets.register("debug.panel", DebugPanel.class);
		Widgets.register("debug.toggle-panel", DebugTogglePanel.class);
		// Sections are registered and the UI placed on the stage only when the DEBUG flag is
		// active.
		if (Flag.DEBUG.isActive()) {
			registerDebugSections();
			// With showByRequest set, the caller has to call Debug.addToStage() itself.
			if (!showByRequest)
				Debug.addToStage();
		}
	}
	
	/**
	 * Sets whether DebugModule should initialize Debug UI immediately or wait for Debug user to do that.
	 * Should be set before module initializing.
	 *
	 * @param showByRequest new value.
	 */
	public static void setShowByRequest(boolean showByRequest) {
		DebugModule.showByRequest = showByRequest;
	}

	/**
	 * Registers the module's debug sections; descendants may override to register their own.
	 */
	protected void registerDebugSections(){
		Debug.addSection(GraphicsDebugSection.class);
	}
}
