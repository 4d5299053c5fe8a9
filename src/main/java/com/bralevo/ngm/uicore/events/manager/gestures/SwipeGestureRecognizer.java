/*
 * Recognises a swipe from the displacement between a track's first and last points, ignoring the
 * path between them. The dominant axis picks the direction, and that axis's absolute displacement,
 * truncated to int, becomes the distance.
 */
package com.bralevo.ngm.uicore.events.manager.gestures;

import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.interaction.SwipeEvent;

import java.util.List;

public class SwipeGestureRecognizer extends AbstractGestureRecognizer {
    private static SwipeGestureRecognizer instance;
    private int deltaThresold = 10;

    public SwipeGestureRecognizer(int thresold) {
        this.deltaThresold = thresold;
    }

    public static SwipeGestureRecognizer getInstance() {
        if (instance == null) {
            instance = new SwipeGestureRecognizer(10);
        }
        return instance;
    }

    public int getDeltaThresold() {
        return deltaThresold;
    }

    public void setDeltaThresold(int deltaThresold) {
        this.deltaThresold = deltaThresold;
    }

    @Override
    public SwipeEvent execute(Object widget, List<IPoint2D> track) {
        if (track.size() < 2) {
            return null;
        }
        IPoint2D s = track.get(0);
        IPoint2D e = track.get(track.size() - 1);
        // Equal end points mean there is no displacement to classify.
        if (e.equals(s)) {
            return null;
        }

        float dX = e.x() - s.x(), dY = e.y() - s.y();
        double dist = 0;

        // At least one axis must exceed the threshold strictly, and a tie between the axes goes
        // vertical. E.g. dX -15 and dY 4 with threshold 10 give LEFT with distance 15.
        if (Math.abs(dX) > deltaThresold || Math.abs(dY) > deltaThresold) {
            if (Math.abs(dX) > Math.abs(dY)) {
                Dir dir = dX > 0 ? Dir.RIGHT() : Dir.LEFT();
                dist = Math.abs(dX);
                return new SwipeEvent(widget, dX, dY, dir, (int) dist);
            } else {
                Dir dir = dY > 0 ? Dir.DOWN() : Dir.UP();
                dist = Math.abs(dY);
                return new SwipeEvent(widget, dX, dY, dir, (int) dist);
            }
        }
        return null;
    }
}
