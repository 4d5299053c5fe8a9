package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.widget.parents.Panel;

/**
 * Special panel implementation for serving overlay panels.
 * Disables all transformation matrix during background updating.
 */
public class OverlayPanel extends Panel {

    @Override
    protected void paintBackground(G2D g2, Background value) {
        // Draws the background with an identity state, so this panel's transformations do not move
        // or scale it; restore brings back the previous state.
        g2.save().set(G2DState.IDENTITY);
        super.paintBackground(g2, value);
        g2.restore();
    }
}
