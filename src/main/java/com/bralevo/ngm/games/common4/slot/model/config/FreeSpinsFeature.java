/*
 * Adds to ReelsSpinFeature one flag for automatically starting extra spins, read from
 * "auto-start-more-spins" after the parent's setup has run and left false when the key is absent.
 */
package com.bralevo.ngm.games.common4.slot.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

public class FreeSpinsFeature extends ReelsSpinFeature {

    private boolean autoStartMoreSpins;

    @Override
    public void setup(JMObject<JMNode> source) {
        super.setup(source);
        if (source.contains("auto-start-more-spins")) {
            setAutoStartMoreSpins(source.getBoolean("auto-start-more-spins"));
        }
    }

    public boolean isAutoStartMoreSpins() {
        return autoStartMoreSpins;
    }

    public void setAutoStartMoreSpins(boolean autoStartMoreSpins) {
        this.autoStartMoreSpins = autoStartMoreSpins;
    }
}
