/*
 * Sound frame whose repeat count can be fixed in its node: with force-loop set, play ignores the
 * caller's cycles and uses repeat.
 */
package com.bralevo.ngm.games.common4.core.audio;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.media.SoundHandler;

public class Loop extends Sound.Frame {

    /**
     * Stays -1 unless the node has a "repeat" key; play passes it unchanged as the cycle count.
     */
    protected int repeat = -1;
    protected boolean forceLoop;

    @Override
    public void setup(JMObject<JMNode> node) {
        super.setup(node);
        if (node.contains("repeat")) {
            repeat = node.getInt("repeat");
        }
        if (node.contains("force-loop")) {
            forceLoop = node.getBoolean("force-loop");
        }
    }

    public int getRepeat() {
        return repeat;
    }

    public boolean isForceLoop() {
        return forceLoop;
    }

    @Override
    public boolean play(int offset, int cycles, SoundHandler handler) {
        return super.play(offset, isForceLoop() ? getRepeat() : cycles, handler);
    }
}
