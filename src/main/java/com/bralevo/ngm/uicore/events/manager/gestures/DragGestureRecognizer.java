/*
 * Turns any track of two or more points into a DragEvent that starts at the first point, uses the
 * offset to the last point as its delta and the current project time, and is tagged
 * Pointer.CUSTOM. Intermediate points are ignored and no minimum distance applies, so a track that
 * returns to its start yields a zero-delta drag.
 */
package com.bralevo.ngm.uicore.events.manager.gestures;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.events.interaction.DragEvent;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.project.Project;

import java.util.List;

public class DragGestureRecognizer extends AbstractGestureRecognizer {

    private static DragGestureRecognizer instance;

    public static DragGestureRecognizer getInstance() {
        if (instance == null) {
            instance = new DragGestureRecognizer();
        }
        return instance;
    }

    @Override
    public Event execute(Object widget, List<IPoint2D> track) {
        if (track.size() < 2) {
            return null;
        }
        IPoint2D start = track.get(0);
        IPoint2D end = track.get(track.size() - 1);
        float deltaX = end.x() - start.x();
        float deltaY = end.y() - start.y();
        return new DragEvent(widget, Project.now(), Pointer.CUSTOM, start.x(), start.y(), deltaX, deltaY);
    }
}
