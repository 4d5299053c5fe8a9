/*
 * Frame with a configurable end point, defaulting to its full duration, which stop honours unless
 * force-stop is set.
 */
package com.bralevo.ngm.games.common4.core.audio;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.media.AudioPool;
import com.bralevo.ngm.uicore.media.Sound;

import java.util.List;

public class Soundtrack extends Sound.Frame {

    protected int end;
    protected boolean forceStop;

    @Override
    public void setup(JMObject<JMNode> node) {
        super.setup(node);
        end = node.getInt("end", getDuration());
        if (node.contains("force-stop")) {
            forceStop = node.getBoolean("force-stop");
        }
    }

    public int getEndPoint() {
        return end;
    }

    public boolean isForceStop() {
        return forceStop;
    }

    @Override
    public void stop() {
        if (isForceStop()) {
            super.stop();
        } else {
            // Without force-stop, only handles at or before the end point are stopped: with end
            // 4000 a handle at 3500 stops while one at 4200 plays on. Walking down from the last
            // index keeps the indices valid if stopping a handle removes it.
            List<AudioPool.Handle> handles = getHandles();
            for (int i = handles.size() - 1; i >= 0; i--) {
                if (handles.get(i).getPosition() <= getEndPoint()) {
                    handles.get(i).stop();
                }
            }
        }
    }

}
