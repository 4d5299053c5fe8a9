/*
 * One frame of a ball animation, read from a node. "slice" is always read, while "pos" is
 * optional. With "pos" present, the frame takes its first two entries as x and y. Without it, the
 * frame is marked empty and both coordinates are 0.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.wheel;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;

public class BallAnimationFrame {

    protected final String slice;
    protected final int x;
    protected final int y;
    protected final boolean empty;

    public BallAnimationFrame(JMObject<JMNode> src) {
        slice = src.getString("slice");
        // The empty flag is what separates a real position at 0,0 from a frame with no position.
        if (src.contains("pos")) {
            int[] pos = JMM.intArray(src.get("pos"));
            x = pos[0];
            y = pos[1];
            empty = false;
        } else {
            x = 0;
            y = 0;
            empty = true;
        }
    }

    public String getSlice() {
        return slice;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public boolean isEmpty() {
        return empty;
    }


    @Override
    public String toString() {
        return "BallAnimationFrame{" +
                ", slice='" + slice + '\'' +
                ", x=" + x +
                ", y=" + y +
                '}';
    }
}
