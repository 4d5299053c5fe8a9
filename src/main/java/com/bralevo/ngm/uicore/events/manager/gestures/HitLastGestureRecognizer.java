/*
 * Produces a click when the last point of the track hits the widget, wherever the track began, and
 * converts that point to widget-local coordinates.
 */
package com.bralevo.ngm.uicore.events.manager.gestures;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.List;

public class HitLastGestureRecognizer extends AbstractGestureRecognizer {

    static HitLastGestureRecognizer instance;

    public static HitLastGestureRecognizer getInstance() {
        if (instance == null) {
            instance = new HitLastGestureRecognizer();
        }
        return instance;
    }
    
    @Override
    public ClickEvent execute(Object widget, List<IPoint2D> track) {
        // An empty track has no last point and yields no event; a single point is enough.
        if (track.isEmpty()) {
            return null;
        }
        IPoint2D point = track.get(track.size()-1);
        Widget w = (Widget) widget;
        if (w.hitTest(point)) {
            return new ClickEvent(widget, w.sceneToLocal(point));
        }
        return null;
    }

}
