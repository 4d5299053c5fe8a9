/*
 * Adds golden chips to the chip panel contract: available values with counts, removing one chip,
 * toggling visibility with a completion action, and anchoring against the button size.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips;

import com.bralevo.ngm.uicore.common.UnitValue;

import java.util.Map;

public interface IGoldenChipsPanel extends IChipsPanel {
    void updateGc(Map<Long, Integer> gcValuesMap);

    void removeOneGc(Long value);

    void setGcVisible(boolean visible, float gcButtonSize, Runnable endAction);

    void updateAnchor(float gcButtonSize, UnitValue left);

    boolean isGcVisible();

    UnitValue getAnchor();
}
