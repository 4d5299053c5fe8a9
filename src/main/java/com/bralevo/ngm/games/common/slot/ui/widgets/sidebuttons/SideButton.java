package com.bralevo.ngm.games.common.slot.ui.widgets.sidebuttons;

import com.bralevo.ngm.uicore.widget.Widget;

/**
 * Generic side button: the children "on" and "off" show whether its line is played, the child "win" is the win effect.
 */
public class SideButton extends AbstractSideButton {

    @Override
    public void setOn(boolean on) {
        setChildVisible("on", on);
        setChildVisible("off", !on);
    }

    @Override
    public Widget winEffect() {
        return (Widget) lookup("win");
    }

    @Override
    public void hideEffect() {
        setChildVisible("win", false);
    }

    protected void setChildVisible(String id, boolean visible) {
        Widget child = (Widget) lookup(id);
        if (child != null) {
            child.setVisible(visible);
        }
    }
}
