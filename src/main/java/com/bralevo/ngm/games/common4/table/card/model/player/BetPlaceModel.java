/*
 * Reads a bet place's id and interactive flag from a config field that holds either a bare value
 * or an object. A bare value becomes the id and is always interactive; an object supplies "id"
 * (default -1) and "interactive" (default true).
 */
package com.bralevo.ngm.games.common4.table.card.model.player;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;

public class BetPlaceModel {
    protected final int betId;
    protected final boolean interactive;

    public BetPlaceModel(JMObject<JMNode> config, String fieldName) {
        if (JMHelper.isValue(config.get(fieldName))) {
            betId = config.getInt(fieldName);
            interactive = true;
        } else {
            JMObject<JMNode> jObj = JMM.toObject(config.get(fieldName));
            betId = jObj.getInt("id", -1);
            interactive = jObj.getBoolean("interactive", true);
        }
    }

    public BetPlaceModel(int betId, boolean interactive) {
        this.betId = betId;
        this.interactive = interactive;
    }

    public int getBetId() {
        return betId;
    }

    public boolean isInteractive() {
        return interactive;
    }
}
