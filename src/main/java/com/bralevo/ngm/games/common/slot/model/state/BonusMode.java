/*
 * Bonus round mode that is cancelable, is written with the name "bonus", and reports no win of its
 * own.
 */
package com.bralevo.ngm.games.common.slot.model.state;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.model.state.AbstractMode;

public class BonusMode extends AbstractMode {

    public BonusMode() {
        setCancelable(true);
    }

    public void writeState(JMObject<JMNode> data) {
        super.writeState(data);
        data.put("name", "bonus");
    }

    /**
     * @return total bonus win, always 0 in this base mode
     */
    public long getTotalWin() {
        return 0;
    }
}
