package com.bralevo.ngm.games.common.core.audio;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.media.Sound;

/**
 * Sound frame with a configurable end point.
 */

public class Soundtrack extends Sound.Frame {

    protected int end;

    @Override
    public void setup(JMObject<JMNode> settings) {
        super.setup(settings);
        // Without an "end" setting the end point is the full duration from the base frame setup,
        // which must therefore run first.
        end = settings.getInt("end", getDuration());
    }

    /**
     * Returns ending point, by default the duration.
     */
    public int getEndPoint() {
        return end;
    }

}
