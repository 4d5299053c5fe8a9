/*
 * Marker view bound to the debug win panel layout, declaring no elements.
 */
package com.bralevo.ngm.games.common4.slot.ui.view;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;

@JMM("debug-win-panel")
public interface DebugWinPanelView extends View {
}
