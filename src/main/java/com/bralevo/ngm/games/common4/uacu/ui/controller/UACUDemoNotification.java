/*
 * Shows the demo notification only when the base conditions hold and the UACU win panel is
 * currently shown, which requires the UI's win panel to be a UACUWinPanel.
 */
package com.bralevo.ngm.games.common4.uacu.ui.controller;

import com.bralevo.ngm.games.common4.slot.ui.controller.DemoNotification;
import com.bralevo.ngm.games.common4.uacu.ui.widgets.UACUWinPanel;

public class UACUDemoNotification extends DemoNotification {

    @Override
    public boolean isAvailable() {
        return super.isAvailable() && ((UACUWinPanel) ui.getWinPanel()).isWinPanelShown();
    }
}
