/*
 * Anchor panel that attaches itself to a neighbor bet place widget and copies the anchors of that
 * widget's chip stack onto itself, so it covers the same area as the chip stack.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.table;

import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.RouletteChipStack;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.table.neighbor.NeighborPlaceWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;

public class NeighborsTurretWidget extends AnchorPanel implements INeighborsTurretWidget {

    protected NeighborPlaceWidget neighborPlaceWidget;

    @Override
    public void reparentToBetPlaceWidget(NeighborPlaceWidget betPlaceWidget) {
        // The target is stored even when it is null. A null target turns later anchor updates into
        // no-ops, and nothing here removes the widget from an earlier parent.
        neighborPlaceWidget = betPlaceWidget;
        if (neighborPlaceWidget != null) {
            betPlaceWidget.addChildren(new Widget[]{this});
            updateNeighborsTurretWidgetAnchors();
        }
    }

    @Override
    public void updateNeighborsTurretWidgetAnchors() {
        if (neighborPlaceWidget != null) {
            RouletteChipStack chipStack = neighborPlaceWidget.getChipStack();
            // All four anchors are copied from the chip stack. Call this again whenever the chip
            // stack's anchors change, because nothing here tracks them.
            AnchorLayout.setTopAnchor(this, AnchorLayout.getTopAnchor(chipStack));
            AnchorLayout.setRightAnchor(this, AnchorLayout.getRightAnchor(chipStack));
            AnchorLayout.setBottomAnchor(this, AnchorLayout.getBottomAnchor(chipStack));
            AnchorLayout.setLeftAnchor(this, AnchorLayout.getLeftAnchor(chipStack));
        }
    }
}
