/*
 * Widget that implements INavigationButton while painting nothing and ignoring every disable,
 * visibility and back-image call, so callers can hold a navigation button without null checks.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.button.navigationbutton;

import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.widget.Widget;

public class StubNavigationButton extends Widget implements INavigationButton {

    @Override
    public void paint(G2D g) {
        // do nothing
    }

    @Override
    public void setDisabled(boolean value) {
        // do nothing
    }

    @Override
    public void setVisible(boolean visible) {
        // do nothing
    }

    @Override
    public void setShowBack(boolean showBack) {
        // do nothing
    }
}
