/*
 * Reads a ball animation layout from a node tree: an "offset" pair gives the x and y offsets, and
 * a "states" object maps each state name to an array of frame objects. Each array becomes a list
 * of BallAnimationFrame in array order, stored under the state name so callers can fetch a whole
 * list or one frame by state id and index.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.wheel;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.roulette.utils.JmmUtils;
import com.bralevo.ngm.uicore.project.JMM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BallAnimationConfig {

    protected final int offsetX;
    protected final int offsetY;
    protected final Map<String, List<BallAnimationFrame>> framesMap;

    public BallAnimationConfig(JMObject<JMNode> src) {
        // Only the first two entries of "offset" are read, as x then y.
        int[] offset = JMM.intArray(src.get("offset"));
        offsetX = offset[0];
        offsetY = offset[1];
        framesMap = new HashMap<>();
        JMObject states = (JMObject) src.get("states");
        // Every field of "states" becomes one map entry, keyed by the field name.
        for (String state : (Iterable<String>)states.fields()) {
            framesMap.put(state, parseFramesList(JmmUtils.getArray(states, state)));
        }
    }

    protected List<BallAnimationFrame> parseFramesList(JMArray<JMObject<JMNode>> src) {
        // The list is sized to the array length, and the frame order follows the array index.
        List<BallAnimationFrame> frames = new ArrayList<>(src.size());
        for (int i = 0; i < src.size(); i++) {
            JMObject frame = src.get(i);
            frames.add(new BallAnimationFrame(frame));
        }
        return frames;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public Map<String, List<BallAnimationFrame>> getFramesMap() {
        return framesMap;
    }

    public List<BallAnimationFrame> getFrames(String id) {
        return framesMap.get(id);
    }

    /**
     * The id must be one of the state keys; for an unknown id, framesMap.get returns null and the
     * chained get throws a NullPointerException.
     */
    public BallAnimationFrame getFrame(String id, int frame) {
        return framesMap.get(id).get(frame);
    }

}
