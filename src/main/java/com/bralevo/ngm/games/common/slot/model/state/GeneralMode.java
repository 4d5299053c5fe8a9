/*
 * Mode for regular play, active from construction and written with the name "regular"; GameState
 * pushes one first into every new or reset stack.
 */
package com.bralevo.ngm.games.common.slot.model.state;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.model.state.AbstractMode;

public class GeneralMode extends AbstractMode {

    public GeneralMode() {
        setActive(true);
    }

    public void writeState(JMObject<JMNode> data) {
        super.writeState(data);
        data.put("name", "regular");
    }
}
