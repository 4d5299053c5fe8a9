/*
 * Operations for showing, hiding, enabling and disabling the platform menu.
 */
package com.bralevo.ngm.games.common4.table.ui.cp;

public interface ICpMenuController {
    void disable();
    void enable();
    void hideAndDisable();
    void showAndDisable();
    void showAndEnable();
    void showIfEnabled();
    void forceState(Boolean visible, Boolean enable);
}
