/*
 * Contract for a turret widget that is moved under a neighbor bet place widget, aligned to its
 * anchors and shown or hidden.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.table;

import com.bralevo.ngm.games.common4.table.roulette.ui.widget.table.neighbor.NeighborPlaceWidget;

public interface INeighborsTurretWidget {

    void updateNeighborsTurretWidgetAnchors();

    void reparentToBetPlaceWidget(NeighborPlaceWidget neighborPlaceWidget);

    void setVisible(boolean show);
}
