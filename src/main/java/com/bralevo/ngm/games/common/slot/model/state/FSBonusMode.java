/*
 * Spin-counted bonus mode with no trigger reels whose feature win is cleared on each update, so
 * featureWin holds only wins added since the last update; written with the name "fsb".
 */
package com.bralevo.ngm.games.common.slot.model.state;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

public class FSBonusMode extends CompletableFeatureMode {
    public FSBonusMode(int spins) {
        super(spins, null);
    }

    @Override
    public void update() {
        super.update();
        featureWin = 0;
    }

    public void writeState(JMObject<JMNode> data) {
        super.writeState(data);
        data.put("name", "fsb");
    }
}
